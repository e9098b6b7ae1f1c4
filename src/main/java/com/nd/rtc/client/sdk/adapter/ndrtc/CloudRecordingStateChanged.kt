/*
 * Event passing a cloud recording state and its error code, both raw integers, to
 * onCloudRecordingStateChanged.
 */
package com.nd.rtc.client.sdk.adapter.ndrtc

import com.nd.rtc.client.sdk.adapter.IRtcEngineEventHandler

class CloudRecordingStateChanged(private val state : Int, private val errorCode : Int) :
    (IRtcEngineEventHandler) -> Unit {
    override fun invoke(handler: IRtcEngineEventHandler) {
        handler.onCloudRecordingStateChanged(state, errorCode)
    }
}
