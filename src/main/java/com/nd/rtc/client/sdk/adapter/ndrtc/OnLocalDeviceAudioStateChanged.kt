/*
 * Defers a local device audio state change and forwards its captured state and error to each
 * handler it is invoked on.
 */
package com.nd.rtc.client.sdk.adapter.ndrtc

import com.nd.rtc.client.sdk.adapter.IRtcEngineEventHandler

internal class OnLocalDeviceAudioStateChanged(
        private val state: Int,
        private val error: Int
) : (IRtcEngineEventHandler) -> Unit {

    override fun invoke(handler: IRtcEngineEventHandler) {
        handler.onLocalDeviceAudioStateChanged(state, error)
    }
}
