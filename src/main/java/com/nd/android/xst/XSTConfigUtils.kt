/*
 * Turns nullable ints, comma-separated strings and JSON fields into booleans, long lists and view
 * visibility, with null read as false or empty.
 */
package com.nd.android.xst

import android.text.TextUtils
import android.view.View

import org.json.JSONObject

internal fun convertToBooleanByBit(realValue: Int?): Boolean {
    return if (realValue == null) {
        false
    } else {
        // Only the lowest bit counts, so 3 gives true and 2 gives false.
        realValue and 0x0001 > 0
    }
}

internal fun convertToBooleanByInt(realValue: Int?): Boolean {
    return if (realValue == null) {
        return false
    } else {
        // Unlike the bit check, 3 gives false here.
        realValue == 1
    }
}

/**
 * These JVM names keep the extensions from clashing with the top-level functions of the same
 * signature.
 */
@JvmName("bitToBoolean")
internal fun Int?.convertToBooleanByBit(): Boolean = convertToBooleanByBit(this)

@JvmName("intToBoolean")
internal fun Int?.convertToBooleanByInt(): Boolean = convertToBooleanByInt(this)

internal fun convertToListLong(realValue: String?): List<Long> {
    return ArrayList<Long>().apply {
        realValue?.takeIf {
            !TextUtils.isEmpty(it)
        }?.apply {
            split(",").forEach {
                // "1,2" yields [1, 2], while a part such as " 2" throws NumberFormatException.
                add(it.toLong())
            }
        }
    }
}

fun controlViewVisibility(view: View, isVisible: Boolean?) {
    if (isVisible == true) {
        view.visibility = View.VISIBLE
    } else {
        view.visibility = View.GONE
    }
}

fun JSONObject.fromBit(
    key: String,
): Boolean {
    // optInt gives 0 for a missing key, which reads as false.
    val realValue = optInt(key)
    return convertToBooleanByBit(realValue)
}

internal const val TOC = 1

internal const val TOB = 2
