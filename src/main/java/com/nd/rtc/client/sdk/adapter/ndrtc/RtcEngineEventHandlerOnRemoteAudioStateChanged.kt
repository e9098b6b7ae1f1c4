/*
 * Captures a remote audio state change for one uid and passes the same uid, state, reason and
 * elapsed values to onRemoteAudioStateChanged of each handler it is invoked with.
 */
package com.nd.rtc.client.sdk.adapter.ndrtc

import com.nd.rtc.client.sdk.adapter.IRtcEngineEventHandler

internal class RtcEngineEventHandlerOnRemoteAudioStateChanged(
        private val uid: String,
        private val state: Int,
        private val reason: Int,
        private val elapsed: Int) : (IRtcEngineEventHandler) -> Unit {
    override fun invoke(handler: IRtcEngineEventHandler) {
        handler.onRemoteAudioStateChanged(uid, state, reason, elapsed)
    }
}
