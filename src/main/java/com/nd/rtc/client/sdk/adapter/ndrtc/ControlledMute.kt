/*
 * Event that converts an OWT track kind to the adapter's TrackKind through its kind value and
 * reports it to onControlledMute.
 */
package com.nd.rtc.client.sdk.adapter.ndrtc

import com.nd.rtc.client.sdk.adapter.IRtcEngineEventHandler
import com.nd.rtc.client.sdk.adapter.TrackKind
import owt.base.MediaConstraints

class ControlledMute(private val trackKind: MediaConstraints.TrackKind) :
    (IRtcEngineEventHandler) -> Unit {
    override fun invoke(handler: IRtcEngineEventHandler) {
        handler.onControlledMute(TrackKind.kindOf(trackKind.kind))
    }

}
