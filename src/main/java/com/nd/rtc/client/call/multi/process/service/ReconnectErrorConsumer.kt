/*
 * Logs a warning with the throwable attached when getting the binder again after a disconnect
 * fails, then prints the trace.
 */
package com.nd.rtc.client.call.multi.process.service

import com.nd.rtc.logger.Logger

import io.reactivex.functions.Consumer

object ReconnectErrorConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        Logger.warn("VideoCallSubService", "onServiceDisconnected getBinder onError:" + t.message, t)
        t.printStackTrace()
    }
}
