/*
 * Captures a remote screen-cast state change for one uid and passes uid, state, reason and elapsed
 * unchanged to onRemoteScreenCastStateChanged of each handler it is invoked with.
 */
package com.nd.rtc.client.sdk.adapter.ndrtc

import com.nd.rtc.client.sdk.adapter.IRtcEngineEventHandler

internal class RtcEngineEventHandlerOnRemoteScreenCastStateChanged(
        private val uid: String,
        private val state: Int,
        private val reason: Int,
        private val elapsed: Int) : (IRtcEngineEventHandler) -> Unit {
    override fun invoke(handler: IRtcEngineEventHandler) {
        handler.onRemoteScreenCastStateChanged(uid, state, reason, elapsed)
    }
}
