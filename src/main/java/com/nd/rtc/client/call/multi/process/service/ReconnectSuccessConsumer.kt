/*
 * Only logs that the binder was obtained again after a disconnect; the binder it receives is not
 * used.
 */
package com.nd.rtc.client.call.multi.process.service

import com.nd.rtc.client.call.ISubInterface
import com.nd.rtc.logger.Logger

import io.reactivex.functions.Consumer

object ReconnectSuccessConsumer : Consumer<ISubInterface> {
    override fun accept(binder: ISubInterface) {
        Logger.info("VideoCallSubService", "onServiceDisconnected getBinder success")
    }
}
