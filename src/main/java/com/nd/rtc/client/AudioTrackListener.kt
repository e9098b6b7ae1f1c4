/*
 * Watches a cumulative received-byte count to report the first decoded audio and to detect stalls.
 * startFirstAudioDetect stamps the start time; onBytesReceived treats each change of the count as
 * a new frame; a caller polls checkOnBytesReceivedTimeout. Each timeout calls onFirstAudioTimeout
 * and widens the limit by 5000 ms, up to 15000 ms; a new frame resets it to 5000 ms.
 */
package com.nd.rtc.client

import com.nd.rtc.logger.Logger

/**
 * 音频轨监听器：检测首包与轨道无帧超时。
 */
abstract class AudioTrackListener {

    private var bytesReceived: Long = 0
    private var detectStartTimestamp: Long = 0
    private var lastFrameTimestamp: Long = 0
    private var timeout = INITIAL_TIMEOUT_MS

    fun onBytesReceived(bytesReceived: Long) {
        val orgBytesReceived = this.bytesReceived

        // A zero total or a total equal to the last one is not a new frame, so it leaves the
        // timestamps and the limit as they are.
        if (bytesReceived == 0L || bytesReceived == orgBytesReceived) {
            return
        }

        this.bytesReceived = bytesReceived
        timeout = INITIAL_TIMEOUT_MS
        // Only the first frame after startFirstAudioDetect fires onFirstAudioDecoded, because that
        // call clears lastFrameTimestamp.
        val isFirstFrame = lastFrameTimestamp == 0L
        lastFrameTimestamp = android.os.SystemClock.elapsedRealtime()

        if (isFirstFrame) {
            Logger.info("AudioTrackListener", "onFirstAudioDecoded cost ${lastFrameTimestamp - detectStartTimestamp}ms")
            onFirstAudioDecoded()
        }
    }

    fun startFirstAudioDetect() {
        detectStartTimestamp = android.os.SystemClock.elapsedRealtime()
        lastFrameTimestamp = 0
    }

    private fun getLastFrameTimestamp() : Long {
        // Before any frame, time is measured from the detect start.
        return if (lastFrameTimestamp == 0L) detectStartTimestamp else lastFrameTimestamp
    }

    fun checkOnBytesReceivedTimeout() : Pair<Boolean, Long> {
        val cost = android.os.SystemClock.elapsedRealtime() - getLastFrameTimestamp()
        var ret = false

        if (cost > timeout) {
            ret = true
            // With no new frames, the check fires when the measured gap passes 5000 ms, then 10000
            // ms, then every later poll after it passes 15000 ms, since the gap keeps growing from
            // the same timestamp.
            timeout = kotlin.math.min(timeout + TIME_STEP_MS, MAX_TIMEOUT_MS)
            onFirstAudioTimeout()
        }

        return Pair<Boolean, Long>(ret, cost)
    }

    abstract fun onFirstAudioDecoded()
    abstract fun onFirstAudioTimeout()

    companion object {
        const val INITIAL_TIMEOUT_MS = 5000L

        const val TIME_STEP_MS = 5000L
        const val MAX_TIMEOUT_MS = 15000L
    }
}
