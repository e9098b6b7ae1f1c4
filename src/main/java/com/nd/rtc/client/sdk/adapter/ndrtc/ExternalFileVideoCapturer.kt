/*
 * Plays video frames from a file through OwtFileVideoCapturer, but reports the source to the
 * stream layer as a camera with a fixed frame rate.
 */
package com.nd.rtc.client.sdk.adapter.ndrtc

import com.nd.rtc.client.capturer.OwtFileVideoCapturer
import com.nd.rtc.client.sdk.adapter.ExternalDevice
import owt.base.Stream

class ExternalFileVideoCapturer(
    private val device: ExternalDevice,
    filePath: String,
    fileName: String
) : OwtFileVideoCapturer(filePath, fileName) {
    /**
     * The source is reported as CAMERA, so the file-backed stream is labelled like a camera
     * capture.
     */
    override fun getVideoSource(): Stream.StreamSourceInfo.VideoSourceInfo {
        return Stream.StreamSourceInfo.VideoSourceInfo.CAMERA
    }

    /**
     * A constant 15 fps, whatever the file holds.
     */
    override fun getFps(): Int {
        return 15
    }

}
