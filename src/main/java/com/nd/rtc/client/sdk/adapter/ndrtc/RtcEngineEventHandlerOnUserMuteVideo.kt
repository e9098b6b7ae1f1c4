/*
 * Holds a uid, a deviceId and a video mute flag, and reports all three through onUserMuteVideo on
 * each handler it is invoked with.
 */
package com.nd.rtc.client.sdk.adapter.ndrtc

import com.nd.rtc.client.sdk.adapter.IRtcEngineEventHandler

internal class RtcEngineEventHandlerOnUserMuteVideo(
        private val uid: String,
        private val deviceId: String,
        private val muted: Boolean)
    : (IRtcEngineEventHandler) -> Unit {
    override fun invoke(handler: IRtcEngineEventHandler) {
        handler.onUserMuteVideo(uid, deviceId, muted)
    }
}
