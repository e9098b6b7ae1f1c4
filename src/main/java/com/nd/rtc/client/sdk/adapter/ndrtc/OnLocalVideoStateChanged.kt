/*
 * Defers a local video state change for a specific device, passing device id, state and error to
 * the handler in that order.
 */
package com.nd.rtc.client.sdk.adapter.ndrtc

import com.nd.rtc.client.sdk.adapter.IRtcEngineEventHandler

internal class OnLocalVideoStateChanged(
        private val deviceId: String,
        private val state: Int,
        private val error: Int
) : (IRtcEngineEventHandler) -> Unit {

    override fun invoke(handler: IRtcEngineEventHandler) {
        handler.onLocalVideoStateChanged(deviceId, state, error)
    }
}
