/*
 * Consumer that reports the first local video frame to a handler, with the renderer events' device
 * id, the local stream's resolution width and height, and the client's elapsed value.
 */
package com.nd.rtc.client

import com.nd.rtc.client.NdConferenceClient.ConferenceRendererEvents
import io.reactivex.functions.Consumer
import owt.base.LocalStream

internal class FirstLocalFrameConsumer(private val stream: LocalStream, private val events: ConferenceRendererEvents) : Consumer<IRtcEngineEventHandler> {

    override fun accept(t: IRtcEngineEventHandler) {
        t.onFirstLocalVideoFrame(events.deviceId, stream.resolutionWidth, stream.resolutionHeight, events.client.elapsed)
    }
}
