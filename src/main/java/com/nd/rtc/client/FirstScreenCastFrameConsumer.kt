/*
 * Consumer that reports a first remote screen-cast frame for the renderer events' user id, passing
 * -1 for both size arguments and the client's elapsed value.
 */
package com.nd.rtc.client

import com.nd.rtc.client.NdConferenceClient.ConferenceRendererEvents
import io.reactivex.functions.Consumer

internal class FirstScreenCastFrameConsumer(private val events: ConferenceRendererEvents) : Consumer<IRtcEngineEventHandler> {

    override fun accept(t: IRtcEngineEventHandler) {
        t.onFirstRemoteScreenCastFrame(events.userId, -1, -1, events.client.elapsed)
    }
}
