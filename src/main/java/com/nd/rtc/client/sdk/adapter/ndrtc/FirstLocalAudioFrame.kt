/*
 * Event reporting the elapsed value, captured at construction, for the first local audio frame.
 */
package com.nd.rtc.client.sdk.adapter.ndrtc

import com.nd.rtc.client.sdk.adapter.IRtcEngineEventHandler

class FirstLocalAudioFrame(private val elapsed : Int) : (IRtcEngineEventHandler) -> Unit {
    override fun invoke(handler: IRtcEngineEventHandler) {
        handler.onFirstLocalAudioFrame(elapsed)
    }

}
