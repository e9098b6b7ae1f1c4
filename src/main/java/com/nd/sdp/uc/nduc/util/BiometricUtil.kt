package com.nd.sdp.uc.nduc.util

import android.content.Context
import android.hardware.biometrics.BiometricManager
import android.hardware.fingerprint.FingerprintManager
import android.os.Build
import com.nd.smartcan.frame.util.AppContextUtils

/**
 * What the device offers for signing in again without a password: a fingerprint (touch), or any
 * other strong biometric (face) that the system can check.
 */
object BiometricUtil {

    /** True when the device has a fingerprint reader with at least one enrolled finger. */
    @Suppress("DEPRECATION")
    fun enableTouch(context: Context?): Boolean {
        if (context == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false
        }
        val manager = context.getSystemService(FingerprintManager::class.java) ?: return false
        return try {
            manager.isHardwareDetected && manager.hasEnrolledFingerprints()
        } catch (e: SecurityException) {
            false
        }
    }

    /** True when the system can check an enrolled biometric now. */
    @Suppress("DEPRECATION")
    fun enableBiometric(): Boolean {
        val context = AppContextUtils.getContext() ?: return false
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return enableTouch(context)
        }
        val manager = context.getSystemService(BiometricManager::class.java) ?: return false
        return manager.canAuthenticate() == BiometricManager.BIOMETRIC_SUCCESS
    }
}
