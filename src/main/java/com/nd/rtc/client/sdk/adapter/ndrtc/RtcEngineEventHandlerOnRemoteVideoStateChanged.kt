/*
 * Captures a remote video state change for a uid and deviceId pair and forwards all five values,
 * in the same order, to onRemoteVideoStateChanged of each handler it is invoked with.
 */
package com.nd.rtc.client.sdk.adapter.ndrtc

import com.nd.rtc.client.sdk.adapter.IRtcEngineEventHandler

internal class RtcEngineEventHandlerOnRemoteVideoStateChanged(
        private val uid: String,
        private val deviceId: String,
        private val state: Int,
        private val reason: Int,
        private val elapsed: Int)
    : (IRtcEngineEventHandler) -> Unit {
    override fun invoke(handler: IRtcEngineEventHandler) {
        handler.onRemoteVideoStateChanged(uid, deviceId, state, reason, elapsed)
    }
}
