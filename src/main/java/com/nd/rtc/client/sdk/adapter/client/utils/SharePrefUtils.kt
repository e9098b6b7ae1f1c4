package com.nd.rtc.client.sdk.adapter.client.utils

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.provider.Settings

/**
 * The RTC SDK's own preferences (file "nd_rtc_prefs"); objects are kept as their JSON.
 */
object SharePrefUtils {

    private const val NAME = "nd_rtc_prefs"

    private fun prefs(context: Context): SharedPreferences =
        context.applicationContext.getSharedPreferences(NAME, Context.MODE_PRIVATE)

    @SuppressLint("HardwareIds")
    @JvmStatic
    fun getAndroidId(context: Context): String? =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)

    @JvmStatic
    fun getString(context: Context, key: String, defValue: String?): String? = prefs(context).getString(key, defValue)

    @JvmStatic
    fun putString(context: Context, key: String, value: String?) {
        prefs(context).edit().putString(key, value).apply()
    }

    @JvmStatic
    fun getBoolean(context: Context, key: String, defValue: Boolean): Boolean = prefs(context).getBoolean(key, defValue)

    @JvmStatic
    fun putBoolean(context: Context, key: String, value: Boolean) {
        prefs(context).edit().putBoolean(key, value).apply()
    }

    @JvmStatic
    fun <T> getObject(context: Context, key: String, defValue: T?, clazz: Class<T>): T? {
        val json = getString(context, key, null) ?: return defValue
        return try {
            ObjectMapperUtils.getMapperInstance().readValue(json, clazz)
        } catch (e: Exception) {
            defValue
        }
    }

    @JvmStatic
    fun putObject(context: Context, key: String, value: Any?) {
        putString(context, key, if (value == null) null else ObjectMapperUtils.getMapperInstance().writeValueAsString(value))
    }

    @JvmStatic
    fun remove(context: Context, vararg keys: String) {
        prefs(context).edit().apply { keys.forEach { remove(it) } }.apply()
    }
}
