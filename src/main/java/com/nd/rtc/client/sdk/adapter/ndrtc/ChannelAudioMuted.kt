/*
 * Event carrying the channel-wide audio mute flag and whether users may unmute themselves, passed
 * unchanged to onChannelAudioMuted.
 */
package com.nd.rtc.client.sdk.adapter.ndrtc

import com.nd.rtc.client.sdk.adapter.IRtcEngineEventHandler

class ChannelAudioMuted(private val audioMuted: Boolean, private val allowUnmuteBySelf: Boolean) :
    (IRtcEngineEventHandler) -> Unit {
    override fun invoke(handler: IRtcEngineEventHandler) {
        handler.onChannelAudioMuted(audioMuted, allowUnmuteBySelf)
    }
}
