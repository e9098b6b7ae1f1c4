/*
 * Setup, close and upload take their arguments and do nothing with them.
 */
package com.velsavan.android.monitor

import android.content.Context

import java.util.concurrent.Executor

object AndroidMonitor {
    fun setup(context: Context, uploadExecutor: Executor? = null) {}

    fun close(context: Context) {}

    fun upload(context: Context) {}
}
