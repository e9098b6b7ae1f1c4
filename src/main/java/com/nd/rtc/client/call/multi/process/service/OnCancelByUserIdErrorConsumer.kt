/*
 * Prints the stack trace of a Throwable from the onCancelByUserId path and logs its message as a
 * warning.
 */
package com.nd.rtc.client.call.multi.process.service

import com.nd.rtc.logger.Logger

import io.reactivex.functions.Consumer

internal class OnCancelByUserIdErrorConsumer :Consumer<Throwable>{
    override fun accept(it: Throwable) {
        it.printStackTrace()
        Logger.warn("VideoCallSubService", "onCancelByUserId getBinder error:${it.message}")
    }
}
