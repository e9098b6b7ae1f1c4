/*
 * Defers a live state change callback, handing the stored state and error code to a handler
 * unchanged when invoked.
 */
package com.nd.rtc.client.sdk.adapter.ndrtc

import com.nd.rtc.client.sdk.adapter.IRtcEngineEventHandler

internal class OnLiveStateChanged(
        private val state: Int,
        private val errorCode: Int
) : (IRtcEngineEventHandler) -> Unit {

    override fun invoke(handler: IRtcEngineEventHandler) {
        handler.onLiveStateChanged(state, errorCode)
    }
}
