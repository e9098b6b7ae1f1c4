package com.nd.xst.classsdk.utils

import android.os.Handler
import android.os.HandlerThread

/**
 * The one thread on which the class SDK's background database work runs, in order.
 */
object XSTDBHandlerThread {
    private val handler: Handler by lazy {
        Handler(HandlerThread("xst-class-db").apply { start() }.looper)
    }

    fun postRunner(runner: () -> Unit) {
        handler.post(runner)
    }
}
