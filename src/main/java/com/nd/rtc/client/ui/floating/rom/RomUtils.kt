package com.nd.rtc.client.ui.floating.rom

import android.annotation.SuppressLint

/**
 * Which system the device runs: MIUI names its version in the system property ro.miui.ui.version.name.
 */
object RomUtils {

    @JvmStatic
    fun checkIsMiuiRom(): Boolean = !getSystemProperty("ro.miui.ui.version.name").isNullOrEmpty()

    @SuppressLint("PrivateApi")
    private fun getSystemProperty(name: String): String? = try {
        Class.forName("android.os.SystemProperties").getMethod("get", String::class.java).invoke(null, name) as String?
    } catch (e: Exception) {
        null
    }
}
