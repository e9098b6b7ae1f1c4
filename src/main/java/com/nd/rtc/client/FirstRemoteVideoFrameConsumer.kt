/*
 * Consumer that reports a first remote video frame with the renderer events' user and device ids,
 * -1 for both size arguments, and the client's elapsed value.
 */
package com.nd.rtc.client

import com.nd.rtc.client.NdConferenceClient.ConferenceRendererEvents
import io.reactivex.functions.Consumer

internal class FirstRemoteVideoFrameConsumer(private val events: ConferenceRendererEvents) : Consumer<IRtcEngineEventHandler> {

    override fun accept(t: IRtcEngineEventHandler) {
        t.onFirstRemoteVideoFrame(events.userId, events.deviceId, -1, -1, events.client.elapsed)
    }
}
