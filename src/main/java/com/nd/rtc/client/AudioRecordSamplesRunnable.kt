/*
 * Runnable that delivers one batch of recorded audio samples to every observer in the client's
 * audio frame observer set, building a fresh AudioFrame from the sample data, channel count and
 * sample rate for each observer.
 */
package com.nd.rtc.client

import com.nd.rtc.client.NdConferenceClient.ConferenceSamplesReadyCallback
import com.nd.rtc.logger.Logger
import org.webrtc.audio.JavaAudioDeviceModule

internal class AudioRecordSamplesRunnable(private val callback: ConferenceSamplesReadyCallback, private val samples: JavaAudioDeviceModule.AudioSamples) : Runnable {

    override fun run() {
        for (observer in callback.client.audioFrameObserverList) {
            // A failure in one observer is logged and does not stop delivery to the rest.
            try {
                with(samples) {
                    observer.onRecordFrame(AudioFrame(data, 2, channelCount, sampleRate))
                }
            } catch (e: Exception) {
                Logger.error("NdConferenceClient", "IAudioFrameObserver($observer).onRecordFrame failed", e)
            }
        }
    }
}
