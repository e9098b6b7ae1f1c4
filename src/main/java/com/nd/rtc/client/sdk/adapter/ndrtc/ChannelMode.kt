/*
 * Event forwarding the channel mode string, which may be null, unchanged to onChannelMode.
 */
package com.nd.rtc.client.sdk.adapter.ndrtc

import com.nd.rtc.client.sdk.adapter.IRtcEngineEventHandler

class ChannelMode(private val mode : String?) : (IRtcEngineEventHandler) -> Unit {
    override fun invoke(handler: IRtcEngineEventHandler) {
        handler.onChannelMode(mode)
    }
}
