/*
 * Writes a debug log line under the NdConferenceClient tag whenever the audio device module starts
 * or stops recording, and does nothing else.
 */
package com.nd.rtc.client

import com.nd.rtc.logger.Logger
import org.webrtc.audio.JavaAudioDeviceModule

class AdmRecordStateLogger : JavaAudioDeviceModule.AudioRecordStateCallback {
    override fun onWebRtcAudioRecordStart() {
        Logger.debug("NdConferenceClient", "onWebRtcAudioRecordStart")
    }

    override fun onWebRtcAudioRecordStop() {
        Logger.debug("NdConferenceClient", "onWebRtcAudioRecordStop")
    }

}
