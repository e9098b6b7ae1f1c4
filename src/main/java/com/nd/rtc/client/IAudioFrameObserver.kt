/*
 * Callback contract for recorded audio frames; the frame parameter is nullable.
 */
package com.nd.rtc.client

interface IAudioFrameObserver {
    fun onRecordFrame(audioFrame: AudioFrame?)
}
