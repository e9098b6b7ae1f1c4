/*
 * Error consumer for the timeout binder lookup; prints the stack trace, then logs the throwable's
 * message as a warning.
 */
package com.nd.rtc.client.call.multi.process.service

import com.nd.rtc.logger.Logger

import io.reactivex.functions.Consumer

object TimeOutErrorLogger : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        throwable.printStackTrace()
        Logger.warn("VideoCallSubService", "timeOut getBinder error:" + throwable.message)
    }
}
