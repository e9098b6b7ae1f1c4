/*
 * Event reporting the first decoded remote screen-cast frame for a user id, with its size and
 * elapsed value, forwarded in constructor order.
 */
package com.nd.rtc.client.sdk.adapter.ndrtc

import com.nd.rtc.client.sdk.adapter.IRtcEngineEventHandler

class FirstRemoteScreenCastDecoded(
    private val uid: String,
    private val width: Int,
    private val height: Int,
    private val elapsed: Int
) : (IRtcEngineEventHandler) -> Unit {
    override fun invoke(handler: IRtcEngineEventHandler) {
        handler.onFirstRemoteScreenCastDecoded(uid, width, height, elapsed)
    }

}
