/*
 * Captures a routing value and, when invoked with a handler, passes it to that handler's
 * onAudioRouteChanged.
 */
package com.nd.rtc.client.sdk.adapter.ndrtc

import com.nd.rtc.client.sdk.adapter.IRtcEngineEventHandler

internal class AudioRouteChangedAction(
    private val routing: Int
) : Function1<IRtcEngineEventHandler, Unit> {
    override fun invoke(handler: IRtcEngineEventHandler) = handler.onAudioRouteChanged(routing)
}
