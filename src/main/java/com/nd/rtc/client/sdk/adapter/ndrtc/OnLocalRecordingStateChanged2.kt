/*
 * Forwards state and error code to onRecordStateChanged with the same body as
 * OnLocalRecordingStateChanged1, under a separate type.
 */
package com.nd.rtc.client.sdk.adapter.ndrtc

import com.nd.rtc.client.sdk.adapter.IRtcEngineEventHandler

internal class OnLocalRecordingStateChanged2(
        private val state: Int,
        private val errorCode: Int
) : (IRtcEngineEventHandler) -> Unit {

    override fun invoke(handler: IRtcEngineEventHandler) {
        handler.onRecordStateChanged(state, errorCode)
    }
}
