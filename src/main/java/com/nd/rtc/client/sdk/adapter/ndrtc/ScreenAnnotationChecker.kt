/*
 * Reports whether the brush drawing class can be loaded by calling Class.forName on every read of
 * isValid, with no caching; a missing class logs a warning and yields false.
 */
package com.nd.rtc.client.sdk.adapter.ndrtc

import com.nd.rtc.logger.Logger

import kotlin.jvm.JvmStatic

object ScreenAnnotationChecker {

    @JvmStatic
    val isValid: Boolean
        get() {
            var valid = false
            try {
                Class.forName("com.nd.brushsdk.BrushView")
                valid = true
            } catch (e: ClassNotFoundException) {
                Logger.warn("ScreenAnnotationChecker", "com.nd.brushsdk.BrushView not found")
            }
            return valid
        }
}
