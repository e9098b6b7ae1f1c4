/*
 * Error consumer for the user-busy binder lookup; prints the stack trace and logs a warning
 * carrying the message.
 */
package com.nd.rtc.client.call.multi.process.service

import com.nd.rtc.logger.Logger

import io.reactivex.functions.Consumer

object UserBusyErrorLogger : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        throwable.printStackTrace()
        Logger.warn("VideoCallSubService", "onUserBusy getBinder error:" + throwable.message)
    }
}
