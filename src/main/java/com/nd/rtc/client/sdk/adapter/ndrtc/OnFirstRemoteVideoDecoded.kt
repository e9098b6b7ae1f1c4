/*
 * Packages a first-decoded remote video event as a function object; invoking it on a handler
 * passes all five stored values through in declaration order.
 */
package com.nd.rtc.client.sdk.adapter.ndrtc

import com.nd.rtc.client.sdk.adapter.IRtcEngineEventHandler

internal class OnFirstRemoteVideoDecoded(
        private val uid: String,
        private val deviceId: String,
        private val width: Int,
        private val height: Int,
        private val elapsed: Int
) : (IRtcEngineEventHandler) -> Unit {

    override fun invoke(handler: IRtcEngineEventHandler) {
        handler.onFirstRemoteVideoDecoded(uid, deviceId, width, height, elapsed)
    }
}
