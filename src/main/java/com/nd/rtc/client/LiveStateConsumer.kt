/*
 * Reports a live state to a handler, with 0 as the second argument.
 */
package com.nd.rtc.client

import io.reactivex.functions.Consumer

internal class LiveStateConsumer(private val state: Int) : Consumer<IRtcEngineEventHandler> {
    override fun accept(t: IRtcEngineEventHandler) {
        t.onLiveStateChanged(state, 0)
    }
}
