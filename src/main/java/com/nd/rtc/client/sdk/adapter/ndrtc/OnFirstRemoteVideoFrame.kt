/*
 * Packages a first remote video frame event as a function object, so each handler it is invoked on
 * receives the same five stored values unchanged.
 */
package com.nd.rtc.client.sdk.adapter.ndrtc

import com.nd.rtc.client.sdk.adapter.IRtcEngineEventHandler

internal class OnFirstRemoteVideoFrame(
        private val uid: String,
        private val deviceId: String,
        private val width: Int,
        private val height: Int,
        private val elapsed: Int
) : (IRtcEngineEventHandler) -> Unit {

    override fun invoke(handler: IRtcEngineEventHandler) {
        handler.onFirstRemoteVideoFrame(uid, deviceId, width, height, elapsed)
    }
}
