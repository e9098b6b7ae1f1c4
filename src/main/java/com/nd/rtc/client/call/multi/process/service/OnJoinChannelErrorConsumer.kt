/*
 * Prints a Throwable's stack trace and logs its message as an onJoinChannel warning under the
 * VideoCallSubService tag.
 */
package com.nd.rtc.client.call.multi.process.service

import com.nd.rtc.logger.Logger

import io.reactivex.functions.Consumer

internal class OnJoinChannelErrorConsumer :Consumer<Throwable> {
    override fun accept(it: Throwable) {
        it.printStackTrace()
        Logger.warn("VideoCallSubService", "onJoinChannel getBinder error:${it.message}")
    }
}
