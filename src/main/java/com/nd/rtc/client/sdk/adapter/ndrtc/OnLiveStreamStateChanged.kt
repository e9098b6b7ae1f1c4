/*
 * Defers a live stream state change callback; invoking it on a handler passes the stored state and
 * error code through.
 */
package com.nd.rtc.client.sdk.adapter.ndrtc

import com.nd.rtc.client.sdk.adapter.IRtcEngineEventHandler

internal class OnLiveStreamStateChanged(
        private val state: Int,
        private val errorCode: Int
) : (IRtcEngineEventHandler) -> Unit {

    override fun invoke(handler: IRtcEngineEventHandler) {
        handler.onLiveStreamStateChanged(state, errorCode)
    }
}
