package com.nd.rtc.client

import java.nio.ByteBuffer

/**
 * A video frame handed to an [IVideoFrameObserver] for recording: its type, the source it came
 * from (camera, screen...), its size, the I420 planes with their strides, the rotation and the
 * presentation time in milliseconds.
 */
class VideoFrame(
    val type: Int,
    val source: Int,
    val width: Int,
    val height: Int,
    val strideY: Int,
    val strideU: Int,
    val strideV: Int,
    val dataY: ByteBuffer,
    val dataU: ByteBuffer,
    val dataV: ByteBuffer,
    val rotation: Int,
    val timestamp: Long
)
