/*
 * Event that passes a chat-mute flag for the whole channel, fixed at construction, to
 * onChannelChatMuted.
 */
package com.nd.rtc.client.sdk.adapter.ndrtc

import com.nd.rtc.client.sdk.adapter.IRtcEngineEventHandler

class ChannelChatMuted(private val chatMuted: Boolean) : (IRtcEngineEventHandler) -> Unit {
    override fun invoke(handler: IRtcEngineEventHandler) {
        handler.onChannelChatMuted(chatMuted)
    }
}
