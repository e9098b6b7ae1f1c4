package com.nd.android.xst.util

import org.json.JSONArray
import org.json.JSONObject

/** Collects the elements of this array that are of type [T]; a null array gives an empty list. */
inline fun <reified T> JSONArray?.toList(): List<T> = mutableListOf<T>().apply {
    this@toList?.let { array ->
        for (i in 0 until array.length()) {
            val item = array.get(i)
            // Items of another type are dropped, so the list may be shorter than the array.
            if (item is T) add(item)
        }
    }
}


/**
 * A null object gives an empty map.
 */
fun JSONObject?.toMap(): Map<String, String> = mutableMapOf<String, String>().apply {
    this@toMap?.let { json ->
        json.keys().forEach { key ->
            this[key] = json.optString(key)
        }
    }
}
