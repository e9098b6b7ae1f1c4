/*
 * Small UI extensions: display-cutout safe insets, a landscape check and a DiffUtil callback
 * factory.
 */
package com.nd.xst.interact.sdk.utils

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.os.Build
import androidx.recyclerview.widget.DiffUtil
import com.nd.hy.android.commons.util.device.AndroidUtil

/**
 * Returns null below Android P, or when the window, its decor view, the root insets or the cutout
 * is absent; otherwise returns the four safe-inset distances.
 */
val Activity.safeInsets: Rect?
    get() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return null
        }
        val displayCutout = window?.decorView?.rootWindowInsets?.displayCutout ?: return null
        return Rect(
            displayCutout.safeInsetLeft,
            displayCutout.safeInsetTop,
            displayCutout.safeInsetRight,
            displayCutout.safeInsetBottom
        )
    }

val Context.isLand get() = AndroidUtil.getScreenDimention(this).let { it[0] > it[1] }


/**
 * Without a lambda, contents are compared with ==, that is, equals; item identity stays reference
 * equality from DiffCallback.
 */
fun <T : Any> diffCallback(sameEq: (oldItem: T, newItem: T) -> Boolean = { old, new -> old == new }): DiffUtil.ItemCallback<T> =
        DiffCallback(sameEq)
