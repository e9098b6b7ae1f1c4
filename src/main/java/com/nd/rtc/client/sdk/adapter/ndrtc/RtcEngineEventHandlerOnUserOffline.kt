/*
 * Holds a user's uid and a reason code and passes both to onUserOffline of each handler invoked.
 */
package com.nd.rtc.client.sdk.adapter.ndrtc

import com.nd.rtc.client.sdk.adapter.IRtcEngineEventHandler

internal class RtcEngineEventHandlerOnUserOffline(private val uid: String, private val reason: Int)
    : (IRtcEngineEventHandler) -> Unit {
    override fun invoke(handler: IRtcEngineEventHandler) {
        handler.onUserOffline(uid, reason)
    }
}
