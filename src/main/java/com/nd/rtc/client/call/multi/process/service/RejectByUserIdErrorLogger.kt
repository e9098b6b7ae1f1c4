/*
 * Handles a failed binder lookup for reject-by-user-id by printing the stack trace and logging a
 * warning.
 */
package com.nd.rtc.client.call.multi.process.service

import com.nd.rtc.logger.Logger

import io.reactivex.functions.Consumer

object RejectByUserIdErrorLogger : Consumer<Throwable> {

    override fun accept(throwable: Throwable) {
        throwable.printStackTrace()
        Logger.warn("VideoCallSubService", "onRejectByUserId getBinder error:" + throwable.message)
    }
}
