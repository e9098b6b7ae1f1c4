/*
 * Reports a live stream state to a handler, with 0 as the second argument.
 */
package com.nd.rtc.client

import io.reactivex.functions.Consumer

internal class LiveStreamStateConsumer(private val state: Int) : Consumer<IRtcEngineEventHandler> {
    override fun accept(t: IRtcEngineEventHandler) {
        t.onLiveStreamStateChanged(state, 0)
    }
}
