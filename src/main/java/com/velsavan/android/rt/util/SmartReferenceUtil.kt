/*
 * Decides whether an object is an Activity or a Fragment, checking once at load time which
 * Fragment libraries are on the classpath.
 */
package com.velsavan.android.rt.util

import android.app.Activity

internal object SmartReferenceUtil {

    val useAndroidX: Boolean
    val useSupport: Boolean

    init {
        useAndroidX = hasRuntimeClass("androidx.fragment.app.Fragment")
        useSupport = hasRuntimeClass("android.support.v4.app.Fragment")
    }

    /**
     * Whether class exists in runtime.
     *
     * @return true 存在，false 不存在
     */
    private fun hasRuntimeClass(className: String): Boolean {
        return try {
            Class.forName(className)

            true
        } catch (e: ClassNotFoundException) {
            false
        }

    }

    /**
     * Check the object is an ui related.
     */
    fun isUIObject(obj: Any?): Boolean {
        // Only one Fragment family is tested. With AndroidX present, support and platform
        // Fragments return false, and null always gives false.
        return obj is Activity || if (useAndroidX) {
            obj is androidx.fragment.app.Fragment
        } else if (useSupport) {
            Class.forName("android.support.v4.app.Fragment").isInstance(obj)
        } else {
            obj is android.app.Fragment
        }
    }
}
