/*
 * Forwards one received signal's id, time and content to the binder once it arrives, and logs the
 * id and the delivering thread.
 */
package com.nd.rtc.client.call.multi.process.service

import com.nd.rtc.client.call.ISubInterface
import com.nd.rtc.logger.Logger

import io.reactivex.functions.Consumer

class ReceiveSignalConsumer(
    private val msgId: Long,
    private val msgTime: Long,
    private val content: String
) : Consumer<ISubInterface> {
    override fun accept(t: ISubInterface) {
        Logger.info("VideoCallSubService", "binder.onReceiveSignal msgId:$msgId, thread:" + Thread.currentThread().id)
        t.onReceiveSignal(msgId, msgTime, content)
    }
}
