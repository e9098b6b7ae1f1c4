/*
 * Holds a joined user's uid and elapsed value and passes both to onUserJoined of each handler
 * invoked.
 */
package com.nd.rtc.client.sdk.adapter.ndrtc

import com.nd.rtc.client.sdk.adapter.IRtcEngineEventHandler

internal class RtcEngineEventHandlerOnUserJoined(private val uid: String, private val elapsed: Int)
    : (IRtcEngineEventHandler) -> Unit {
    override fun invoke(handler: IRtcEngineEventHandler) {
        handler.onUserJoined(uid, elapsed)
    }
}
