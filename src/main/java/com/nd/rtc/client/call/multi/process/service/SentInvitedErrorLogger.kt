/*
 * Error consumer for the sent-invited binder lookup; prints the stack trace, then logs a warning
 * with the throwable's message.
 */
package com.nd.rtc.client.call.multi.process.service

import com.nd.rtc.logger.Logger

import io.reactivex.functions.Consumer

object SentInvitedErrorLogger : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        throwable.printStackTrace()
        Logger.warn("VideoCallSubService", "onSentInvited getBinder error:" + throwable.message)
    }
}
