/*
 * Implements the audio device module's playout track error callback: init, start and runtime
 * errors are each written to the debug log under the NdConferenceClient tag, with the start error
 * code placed before its message.
 */
package com.nd.rtc.client

import com.nd.rtc.logger.Logger
import org.webrtc.audio.JavaAudioDeviceModule

class AdmTrackErrorLogger : JavaAudioDeviceModule.AudioTrackErrorCallback {
    override fun onWebRtcAudioTrackInitError(s: String) {
        Logger.debug("NdConferenceClient", "onWebRtcAudioTrackInitError $s")
    }

    override fun onWebRtcAudioTrackStartError(
        audioTrackStartErrorCode: JavaAudioDeviceModule.AudioTrackStartErrorCode,
        s: String) {
        Logger.debug("NdConferenceClient", "onWebRtcAudioTrackStartError $audioTrackStartErrorCode $s")
    }

    override fun onWebRtcAudioTrackError(s: String) {
        Logger.debug("NdConferenceClient", "onWebRtcAudioTrackError $s")
    }
}
