/*
 * Captures a uid and, when invoked with a handler, passes it to that handler's
 * onActiveSpeakerChanged.
 */
package com.nd.rtc.client.sdk.adapter.ndrtc

import com.nd.rtc.client.sdk.adapter.IRtcEngineEventHandler

internal class ActiveSpeakerChangedAction(
    private val uid: String
) : Function1<IRtcEngineEventHandler, Unit> {
    override fun invoke(handler: IRtcEngineEventHandler) = handler.onActiveSpeakerChanged(uid)
}
