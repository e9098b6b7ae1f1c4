/*
 * Prints and logs a failed binder lookup during init; nothing else reacts to the error.
 */
package com.nd.rtc.client.call.multi.process.service

import com.nd.rtc.logger.Logger

import io.reactivex.functions.Consumer

object InitErrorConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        t.printStackTrace()
        Logger.info("VideoCallSubService", "init getBinder error:" + t.message)
    }
}
