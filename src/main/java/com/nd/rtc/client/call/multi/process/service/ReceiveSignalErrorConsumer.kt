/*
 * Prints the stack trace and logs the message when getting the binder fails while relaying a
 * received signal; the error stops here.
 */
package com.nd.rtc.client.call.multi.process.service

import com.nd.rtc.logger.Logger

import io.reactivex.functions.Consumer

object ReceiveSignalErrorConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        t.printStackTrace()
        Logger.info("VideoCallSubService", "onReceiveSignal getBinder error:" + t.message)
    }
}
