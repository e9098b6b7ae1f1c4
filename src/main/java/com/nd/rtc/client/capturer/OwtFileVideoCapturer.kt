/*
 * Exposes the file-based capturer from File2VideoCapturer to OWT as a raw-file video source that
 * reports 30 fps and a width and height of 0.
 */
package com.nd.rtc.client.capturer

import java.io.IOException
import owt.base.Stream
import owt.base.VideoCapturer

open class OwtFileVideoCapturer @Throws(IOException::class) constructor(deviceId: String, inputFile: String) : File2VideoCapturer(deviceId, inputFile), VideoCapturer {
    override fun getVideoSource(): Stream.StreamSourceInfo.VideoSourceInfo {
        return Stream.StreamSourceInfo.VideoSourceInfo.RAW_FILE
    }

    override fun getFps(): Int {
        return 30
    }

    override fun getHeight(): Int {
        return 0
    }

    override fun getWidth(): Int {
        return 0
    }
}
