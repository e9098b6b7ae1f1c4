package com.nd.rtc.client.sdk.adapter.client.utils

import java.util.Locale

/**
 * The language that the RTC services and pages are asked for: the device's, as a language tag
 * ("zh-CN", "en-US").
 */
object LocaleUtils {
    @JvmStatic
    fun getLang(): String = Locale.getDefault().toLanguageTag()

    /** The bare language of the device ("zh", "en"). */
    @JvmStatic
    val language: String get() = Locale.getDefault().language
}
