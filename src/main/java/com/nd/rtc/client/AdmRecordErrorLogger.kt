/*
 * Implements the audio device module's record error callback by writing each of its three error
 * reports to the debug log under the NdConferenceClient tag; it only logs and does not stop or
 * retry recording.
 */
package com.nd.rtc.client

import com.nd.rtc.logger.Logger
import org.webrtc.audio.JavaAudioDeviceModule

class AdmRecordErrorLogger : JavaAudioDeviceModule.AudioRecordErrorCallback {
    override fun onWebRtcAudioRecordInitError(s: String) {
        Logger.debug("NdConferenceClient", "onWebRtcAudioRecordInitError $s")
    }

    override fun onWebRtcAudioRecordStartError(
        audioRecordStartErrorCode: JavaAudioDeviceModule.AudioRecordStartErrorCode,
        s: String) {
        Logger.debug("NdConferenceClient", "onWebRtcAudioRecordStartError $audioRecordStartErrorCode $s")
    }

    override fun onWebRtcAudioRecordError(s: String) {
        Logger.debug("NdConferenceClient", "onWebRtcAudioRecordError $s")
    }

}
