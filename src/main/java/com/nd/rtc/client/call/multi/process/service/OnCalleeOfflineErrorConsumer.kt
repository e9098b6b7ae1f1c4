/*
 * Prints a Throwable's stack trace and logs its message as an onCalleeOffline warning under the
 * VideoCallSubService tag.
 */
package com.nd.rtc.client.call.multi.process.service

import com.nd.rtc.logger.Logger

import io.reactivex.functions.Consumer

internal class OnCalleeOfflineErrorConsumer :Consumer<Throwable> {
    override fun accept(it: Throwable) {
        it.printStackTrace()
        Logger.warn("VideoCallSubService", "onCalleeOffline getBinder error:${it.message}")
    }
}
