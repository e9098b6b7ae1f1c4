/*
 * Writes a debug log line under the NdConferenceClient tag whenever the audio device module starts
 * or stops audio playout, and does nothing else.
 */
package com.nd.rtc.client

import com.nd.rtc.logger.Logger
import org.webrtc.audio.JavaAudioDeviceModule

class AdmTrackStateLogger : JavaAudioDeviceModule.AudioTrackStateCallback {
    override fun onWebRtcAudioTrackStart() {
        Logger.debug("NdConferenceClient", "onWebRtcAudioTrackStart")
    }

    override fun onWebRtcAudioTrackStop() {
        Logger.debug("NdConferenceClient", "onWebRtcAudioTrackStop")
    }

}
