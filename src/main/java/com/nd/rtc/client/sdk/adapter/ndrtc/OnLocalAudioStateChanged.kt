/*
 * Defers a local audio state change, so a handler invoked later receives the captured state and
 * error values as given.
 */
package com.nd.rtc.client.sdk.adapter.ndrtc

import com.nd.rtc.client.sdk.adapter.IRtcEngineEventHandler

internal class OnLocalAudioStateChanged(
        private val state: Int,
        private val error: Int
) : (IRtcEngineEventHandler) -> Unit {

    override fun invoke(handler: IRtcEngineEventHandler) {
        handler.onLocalAudioStateChanged(state, error)
    }
}
