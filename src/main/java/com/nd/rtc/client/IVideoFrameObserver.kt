/*
 * Callback contract delivering recorded video frames with the sender's uid; the frame is nullable.
 */
package com.nd.rtc.client

interface IVideoFrameObserver {
    fun onRecordFrame(uid: String, videoFrame: VideoFrame?)
}
