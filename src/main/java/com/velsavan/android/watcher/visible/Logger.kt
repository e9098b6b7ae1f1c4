/*
 * Debug-gated logging: init must run first to detect a debuggable app; until then d stays silent,
 * while e always logs.
 */
package com.velsavan.android.watcher.visible

import android.content.Context
import android.content.pm.ApplicationInfo
import android.util.Log

object Logger {
    private var TAG: String = "vis-watcher[DebugOnly]"
    private var isDebug: Boolean = false

    fun init(ctx: Context) {
        isDebug = try {
            ctx.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
        } catch (e: Throwable) {
            false
        }
    }

    /**
     * The message lambda runs only in debug mode, so its string is never built otherwise.
     */
    fun d(genMsg: () -> String) {
        if (isDebug) {
            Log.d(TAG, genMsg.invoke())
        }
    }

    fun e(msg: String, e: Throwable) {
        Log.e(TAG, msg, e)
    }

}
