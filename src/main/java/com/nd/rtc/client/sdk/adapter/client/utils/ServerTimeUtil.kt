/*
 * Estimates the current server time from the last known server timestamp plus the monotonic time
 * elapsed since it was recorded, starting from the device clock until setServerTime is called.
 */
package com.nd.rtc.client.sdk.adapter.client.utils

import android.os.SystemClock

object ServerTimeUtil {

    private var innerServerTime: Long = 0

    private var innerStartUpdateTime: Long = 0

    val updateTime: Long
        get() = innerStartUpdateTime

    init {
        innerServerTime = System.currentTimeMillis()
        innerStartUpdateTime = SystemClock.elapsedRealtime()
    }

    fun setServerTime(serverTime: Long) {
        innerServerTime = serverTime
        innerStartUpdateTime = SystemClock.elapsedRealtime()
    }

    fun computeServerTime(): Long {
        // Example: setServerTime(1000000) at elapsed 5000, then a call at elapsed 8000, returns
        // 1003000; elapsedRealtime is unaffected when the wall clock is changed.
        return (innerServerTime + (SystemClock.elapsedRealtime() - innerStartUpdateTime))
    }

}
