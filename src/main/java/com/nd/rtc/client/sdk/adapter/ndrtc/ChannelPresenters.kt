/*
 * Event that turns a presenter list into a host change notification.
 */
package com.nd.rtc.client.sdk.adapter.ndrtc

import com.nd.rtc.client.sdk.adapter.IRtcEngineEventHandler

class ChannelPresenters(private val presenters : List<String>) : (IRtcEngineEventHandler) -> Unit {
    override fun invoke(handler: IRtcEngineEventHandler) {
        // Only the first presenter is reported as host; an empty list reports null.
        handler.onHostChanged(presenters.firstOrNull())
    }

}
