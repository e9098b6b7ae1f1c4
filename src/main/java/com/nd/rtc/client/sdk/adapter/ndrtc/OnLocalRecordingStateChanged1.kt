/*
 * Wraps a recording state change as a function object; on invoke it reports state and error code
 * through the handler's onRecordStateChanged.
 */
package com.nd.rtc.client.sdk.adapter.ndrtc

import com.nd.rtc.client.sdk.adapter.IRtcEngineEventHandler

// 本地录制状态回调
internal class OnLocalRecordingStateChanged1(
        private val state: Int,
        private val errorCode: Int
) : (IRtcEngineEventHandler) -> Unit {

    override fun invoke(handler: IRtcEngineEventHandler) {
        handler.onRecordStateChanged(state, errorCode)
    }
}
