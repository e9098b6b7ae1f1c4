/*
 * Event that forwards the channel's locked flag, fixed at construction, to onChannelLocked.
 */
package com.nd.rtc.client.sdk.adapter.ndrtc

import com.nd.rtc.client.sdk.adapter.IRtcEngineEventHandler

class ChannelLocked(private val locked : Boolean) : (IRtcEngineEventHandler) -> Unit {
    override fun invoke(handler: IRtcEngineEventHandler) {
        handler.onChannelLocked(locked)
    }
}
