/*
 * Hands the OWT error code of a failed join, without its message, to a handler's onError.
 */
package com.nd.rtc.client

import io.reactivex.functions.Consumer
import owt.base.OwtError

internal class JoinChannelFailureConsumer(private val owtError: OwtError) : Consumer<IRtcEngineEventHandler> {
    override fun accept(t: IRtcEngineEventHandler) {
        t.onError(owtError.errorCode)
    }
}
