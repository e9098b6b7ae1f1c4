/*
 * Three stateless helpers that read the app's debuggable flag, measure the system status bar
 * height and check whether the caller is on the main thread.
 */
package com.nd.hy.ele.common.widget.util

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.res.Resources
import android.os.Looper

object AppUtils {
    //当前app是否在调试模式
    fun isDebuggableApp(ctx: Context): Boolean {
        // A missing applicationInfo counts as flags 0, so the method returns false.
        val flags = ctx.applicationInfo?.flags ?: 0
        return flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
    }

    @JvmStatic
    fun getStatusBarHeight(): Int {
        val system = Resources.getSystem()
        val id = system.getIdentifier("status_bar_height", "dimen", "android")
        return system.getDimensionPixelSize(id)
    }

    /**
     * 判断当前是不是在主线程
     */
    fun isMainThread(): Boolean {
        // myLooper() is null on a thread without a looper, so such threads return false.
        return Looper.getMainLooper() == Looper.myLooper()
    }
}
