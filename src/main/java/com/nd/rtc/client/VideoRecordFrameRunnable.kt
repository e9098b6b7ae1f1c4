/*
 * Runnable that hands one recorded video frame and its uid to every observer in the client's video
 * frame observer list, in iteration order.
 */
package com.nd.rtc.client

import com.nd.rtc.client.NdConferenceClient.ConferenceVideoFrameObserver
import com.nd.rtc.logger.Logger

internal class VideoRecordFrameRunnable(private val observer: ConferenceVideoFrameObserver, private val uid: String, private val videoFrame: VideoFrame) : Runnable {

    override fun run() {
        for (frameObserver in observer.client.videoFrameObserverList) {
            // An exception thrown by one observer is logged and the loop continues with the next
            // observer.
            try {
                frameObserver.onRecordFrame(uid, videoFrame)
            } catch (e: Exception) {
                Logger.error("NdConferenceClient", "IVideoFrameObserver($frameObserver).onRecordFrame failed", e)
            }
        }
    }
}
