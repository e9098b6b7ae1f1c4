/*
 * Prints the stack trace and logs the message when getting the binder fails during a
 * connect-status update; the error stops here.
 */
package com.nd.rtc.client.call.multi.process.service

import com.nd.rtc.logger.Logger

import io.reactivex.functions.Consumer

object ConnectStatusErrorConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        t.printStackTrace()
        Logger.info("VideoCallSubService", "onConnectStatus getBinder error:" + t.message)
    }
}
