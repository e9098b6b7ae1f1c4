/*
 * Triggers a single 50 ms vibration at default amplitude and does nothing on devices without a
 * vibrator. API 26 and later use VibrationEffect; earlier versions call the older millisecond
 * overload.
 */
package com.nd.rtc.client.ui.utils

import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator

object VibratorHelper
{
    private var vibrator: Vibrator? = null

    /**
     * 单次短震动
     */
    fun oneShot(context: Context) {
        vibrator = context.applicationContext.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator?
        vibrator?.takeIf { it.hasVibrator() }?.also {
            //兼容sdk 26以上及以下的震动api
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrator?.vibrate(VibrationEffect.createOneShot(50, VibrationEffect.DEFAULT_AMPLITUDE));
            } else {
                vibrator?.vibrate(50)
            }
        }
    }
}
