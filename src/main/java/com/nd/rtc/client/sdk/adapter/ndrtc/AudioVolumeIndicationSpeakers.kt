/*
 * Event that delivers a captured list of speaker volumes to a handler, copying the list into a new
 * array on each invocation.
 */
package com.nd.rtc.client.sdk.adapter.ndrtc

import com.nd.rtc.client.sdk.adapter.IRtcEngineEventHandler

class AudioVolumeIndicationSpeakers(private val speakers: List<IRtcEngineEventHandler.AudioVolumeInfo>) :
    (IRtcEngineEventHandler) -> Unit {
    override fun invoke(handler: IRtcEngineEventHandler) {
        handler.onAudioVolumeIndication(speakers.toTypedArray())
    }
}
