/*
 * Watches decoded WebRTC video frames to report when the first frame arrives and when frames stop
 * coming. startFirstVideoDetect stamps a start time and clears the frame count. onFrame records
 * each frame's time and calls onFirstVideoDecoded once per detection run. The caller polls
 * checkOnFrameTimeout, which measures the time since the last frame (or since the start) against a
 * timeout that grows on each miss and resets on every frame.
 */
package com.nd.rtc.client

import android.os.SystemClock
import com.nd.rtc.logger.Logger
import java.util.concurrent.atomic.AtomicInteger
import org.webrtc.VideoFrame
import org.webrtc.VideoSink

abstract class VideoTrackListener: VideoSink {
    companion object {
        const val INITIAL_TIMEOUT_MS = 5000L
        const val MAX_TIMEOUT_MS = 15000L
        const val TIME_STEP_MS = 5000L
    }
    private var timeout   = INITIAL_TIMEOUT_MS
    private var frameCount = AtomicInteger(0)
    private var detectStartTimestamp = 0L
    private var lastFrameTimestamp   = 0L

    /**
     * 视频帧 fetch 时回调
     */
    override fun onFrame(videoFrame: VideoFrame) {
        timeout           = INITIAL_TIMEOUT_MS // 解码出每一帧后 timeout 重置为最小值
        lastFrameTimestamp = SystemClock.elapsedRealtime()
        // getAndIncrement returns the old count, so only the first frame after
        // startFirstVideoDetect triggers the callback.
        if (frameCount.getAndIncrement() == 0) {
            Logger.info("VideoTrackListener", "onFirstVideoDecoded cost ${SystemClock.elapsedRealtime() - detectStartTimestamp}ms")
            onFirstVideoDecoded()
        }
    }

    /**
     * 开始首帧检测
     */
    fun startFirstVideoDetect() {
        frameCount.set(0)
        detectStartTimestamp = SystemClock.elapsedRealtime()
        lastFrameTimestamp    = 0L
    }

    private fun getLastFrameTimestamp(): Long {
        // Zero means no frame has arrived since the start, so the gap is measured from
        // detectStartTimestamp.
        return if (lastFrameTimestamp == 0L) {
            detectStartTimestamp
        } else {
            lastFrameTimestamp
        }
    }

    fun checkOnFrameTimeout(): Pair<Boolean, Long> {
        val duration = SystemClock.elapsedRealtime() - getLastFrameTimestamp()
        return if (duration > timeout) {
            // Repeated misses raise the timeout 5000 → 10000 → 15000, after which it stays at
            // 15000 until a frame resets it.
            timeout = (timeout + TIME_STEP_MS).coerceAtMost(MAX_TIMEOUT_MS)  // 每次超时递增，不超过最大值
            onFirstVideoTimeout()
            Pair(true, duration)
        } else {
            Pair(false, duration)
        }
    }

    abstract fun onFirstVideoDecoded()
    abstract fun onFirstVideoTimeout()
}
