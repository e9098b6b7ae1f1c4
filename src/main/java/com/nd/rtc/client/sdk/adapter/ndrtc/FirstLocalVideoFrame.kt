/*
 * Event reporting the first local video frame's device id, width, height and elapsed value, all
 * fixed at construction, to onFirstLocalVideoFrame.
 */
package com.nd.rtc.client.sdk.adapter.ndrtc

import com.nd.rtc.client.sdk.adapter.IRtcEngineEventHandler

class FirstLocalVideoFrame(private val deviceId : String, private val width : Int, private val height : Int,
                           private val elapsed : Int) : (IRtcEngineEventHandler) -> Unit {
    override fun invoke(handler: IRtcEngineEventHandler) {
        handler.onFirstLocalVideoFrame(deviceId, width, height, elapsed)
    }
}
