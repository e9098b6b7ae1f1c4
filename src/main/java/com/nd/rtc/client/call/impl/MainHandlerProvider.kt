/*
 * Each call returns a new Handler bound to the main looper, so work posted to it runs on the main
 * thread.
 */
package com.nd.rtc.client.call.impl

import android.os.Handler
import android.os.Looper

internal object MainHandlerProvider: ()->Handler {
    override fun invoke(): Handler {
        return Handler(Looper.getMainLooper())
    }
}
