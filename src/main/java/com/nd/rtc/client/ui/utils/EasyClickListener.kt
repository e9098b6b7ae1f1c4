/*
 * Base click listener that accepts a click only when more than fastInterval ms have passed since
 * the last accepted one. It can give haptic feedback, then forwards the click to onEasyClick.
 */
package com.nd.rtc.client.ui.utils

import android.os.Build
import android.os.SystemClock
import android.view.HapticFeedbackConstants
import android.view.View

abstract class EasyClickListener : View.OnClickListener {
    //连续点击时间间隔，毫秒
    private val fastInterval: Long
    private val haptic: Boolean

    //最后一次的点击时间
    private var lastTimestamps: Long = 0

    @JvmOverloads
    constructor(
            fastInterval: Long = 500,
            haptic: Boolean = true
    ) {
        this.fastInterval = fastInterval
        this.haptic = haptic
    }

    override fun onClick(v: View?) {
        SystemClock.elapsedRealtime().let {
            // elapsedRealtime is a monotonic clock, so changing the wall clock has no effect. With
            // 500 ms, an accepted click at 1000 drops a click at 1500 and accepts one at 1501.
            // Dropped clicks leave lastTimestamps as it was.
            if (it - lastTimestamps > fastInterval) {
                lastTimestamps = it
                if (haptic && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    v?.performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK,
                            HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING)
                }
                onEasyClick(v)
            }
        }
    }

    /**
     * 只有在连续点击时间间隔前提下才会触发
     */
    abstract fun onEasyClick(v: View?)
}
