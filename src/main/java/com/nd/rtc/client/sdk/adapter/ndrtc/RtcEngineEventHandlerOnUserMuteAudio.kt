/*
 * Holds a uid and its audio mute flag and reports them through onUserMuteAudio on each handler
 * invoked.
 */
package com.nd.rtc.client.sdk.adapter.ndrtc

import com.nd.rtc.client.sdk.adapter.IRtcEngineEventHandler

internal class RtcEngineEventHandlerOnUserMuteAudio(private val uid: String, private val muted: Boolean)
    : (IRtcEngineEventHandler) -> Unit {
    override fun invoke(handler: IRtcEngineEventHandler) {
        handler.onUserMuteAudio(uid, muted)
    }
}
