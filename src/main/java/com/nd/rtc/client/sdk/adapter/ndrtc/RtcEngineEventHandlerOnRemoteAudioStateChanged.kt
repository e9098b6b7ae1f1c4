package com.nd.rtc.client.sdk.adapter.ndrtc

import com.nd.rtc.client.sdk.adapter.IRtcEngineEventHandler

/**
 * Captures the remote audio state arguments so the same call can be applied to each handler.
 */
internal class RtcEngineEventHandlerOnRemoteAudioStateChanged(
        private val uid: String,
        private val state: Int,
        private val reason: Int,
        private val elapsed: Int) : (IRtcEngineEventHandler) -> Unit {
    override fun invoke(p1: IRtcEngineEventHandler) {
        p1.onRemoteAudioStateChanged(uid, state, reason, elapsed)
    }
}
