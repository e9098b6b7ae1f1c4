/*
 * Logs a failed event delivery together with the canonical class name of the handler that was
 * being notified.
 */
package com.nd.rtc.client

import com.nd.rtc.logger.Logger
import io.reactivex.functions.Consumer

internal class NotifyEventErrorConsumer(private val handler: IRtcEngineEventHandler) : Consumer<Throwable> {
    override fun accept(e: Throwable?) {
        Logger.error("NdConferenceClient", "notifyEvent failed on ${handler.javaClass.canonicalName}", e)
    }
}
