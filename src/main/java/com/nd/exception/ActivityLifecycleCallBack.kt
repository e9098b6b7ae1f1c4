/*
 * Registers itself once as an activity lifecycle listener, marks the app foreground on resume and
 * background on pause, and starts an exception report when an activity stops and more than
 * REPORT_INTERVAL has passed since the last report. init must run first, because it sets
 * lastReportTime to now minus (REPORT_INTERVAL minus a random 1..30000). For example, a random
 * value of 10000 makes the first report due on the first stop more than 10 s after init.
 */
package com.nd.exception

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.SystemClock
import android.util.Log
import com.nd.exception.constant.Constant
import com.nd.exception.constant.Constant.REPORT_INTERVAL

object ActivityLifecycleCallBack : Application.ActivityLifecycleCallbacks {
    private var hasInit = false
    private var lastReportTime = 0L

    /**
     * Together with the hasInit flag, this makes repeated or concurrent calls register the
     * listener only once.
     */
    @Synchronized
    fun init(application: Application) {
        if (hasInit) {
            return
        }
        hasInit = true
        application.registerActivityLifecycleCallbacks(this)
        // 首次上报时间点随机提前 1~30000 毫秒
        lastReportTime = SystemClock.elapsedRealtime() - (REPORT_INTERVAL - (1..30000).random())
    }

    override fun onActivityStarted(activity: Activity?) {
    }

    override fun onActivityResumed(activity: Activity?) {
        ExceptionModule.setAppForeground(true)
    }

    override fun onActivityPaused(activity: Activity?) {
        ExceptionModule.setAppForeground(false)
    }

    override fun onActivityStopped(activity: Activity?) {
        Log.i(Constant.TAG, "INTERVAL=${SystemClock.elapsedRealtime() - lastReportTime}, REPORT_INTERVAL=${REPORT_INTERVAL}")
        // The comparison is strict. lastReportTime is reset before startReport, so stops that
        // follow within the interval do not start another report.
        if (SystemClock.elapsedRealtime() - lastReportTime > REPORT_INTERVAL) {
            lastReportTime = SystemClock.elapsedRealtime()
            ExceptionModule.startReport()
        }
    }

    override fun onActivityCreated(activity: Activity?, savedInstanceState: Bundle?) {
    }

    override fun onActivitySaveInstanceState(activity: Activity?, outState: Bundle?) {
    }

    override fun onActivityDestroyed(activity: Activity?) {
    }
}
