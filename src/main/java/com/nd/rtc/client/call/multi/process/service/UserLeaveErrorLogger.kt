/*
 * Error consumer for the user-leave binder lookup; prints the stack trace, then logs a warning,
 * where a null message shows as the text null.
 */
package com.nd.rtc.client.call.multi.process.service

import com.nd.rtc.logger.Logger

import io.reactivex.functions.Consumer

object UserLeaveErrorLogger : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        throwable.printStackTrace()
        Logger.warn("VideoCallSubService", "onUserLeave getBinder error:" + throwable.message)
    }
}
