/*
 * Audio device module samples callback that forwards recorded samples to the client's conference
 * samples callback and passes each read buffer through MediaCaptureService.onRead. When the
 * client's microphone is muted, the whole buffer is filled with zero bytes first, so the capture
 * service sees silence.
 */
package com.nd.rtc.client

import com.nd.rtc.client.capturer.MediaCaptureService
import org.webrtc.audio.JavaAudioDeviceModule
import java.nio.ByteBuffer

class MicMuteSamplesCallback(val client: NdConferenceClient) : JavaAudioDeviceModule.SamplesReadyCallback {

    private lateinit var emptyBytes: ByteArray

    override fun onWebRtcAudioRecordSamplesReady(samples: JavaAudioDeviceModule.AudioSamples?) {
        client.conferenceSamplesReadyCallback.onWebRtcAudioRecordSamplesReady(samples)
    }

    override fun onRead(audioBuffer: ByteBuffer, sizeInBytes: Int) : Int {
        if (client.microphoneMute) {
            // While muted, overwrite the buffer with silence before passing it on
            if (!::emptyBytes.isInitialized) {
                // Allocated lazily once, sized to the first muted buffer's capacity, and reused
                // afterwards.
                emptyBytes = ByteArray(audioBuffer.capacity())
            }
            audioBuffer.clear()
            audioBuffer.put(emptyBytes)
            return MediaCaptureService.onRead(audioBuffer, sizeInBytes)
        } else {
            return MediaCaptureService.onRead(audioBuffer, sizeInBytes)
        }
    }
}
