package com.nd.rtc.client.capturer

import android.content.Context
import android.os.SystemClock
import java.io.IOException
import java.io.RandomAccessFile
import java.util.Timer
import java.util.concurrent.TimeUnit
import kotlin.concurrent.fixedRateTimer
import org.webrtc.CapturerObserver
import org.webrtc.NV21Buffer
import org.webrtc.SurfaceTextureHelper
import org.webrtc.VideoFrame

/**
 * Plays a Y4M file (YUV4MPEG2, 4:2:0) as video: once capture starts, the frames are read in turn
 * at the requested rate and handed to the observer as NV21 buffers; at the end it starts over.
 * Opening the file reads its header, so a missing or malformed file throws IOException.
 */
abstract class File2VideoCapturer @Throws(IOException::class) constructor(deviceId: String, inputFile: String) :
    ExternalVideoCapturer(deviceId) {

    private val file = RandomAccessFile(inputFile, "r")
    val frameWidth: Int
    val frameHeight: Int
    private val firstFrame: Long
    private var observer: CapturerObserver? = null
    private var timer: Timer? = null

    init {
        try {
            val header = file.readLine() ?: throw IOException("empty file $inputFile")
            if (!header.startsWith("YUV4MPEG2 ")) {
                throw IOException("not a Y4M file: $inputFile")
            }
            val params = header.split(" ")
            frameWidth = params.first { it.startsWith("W") }.substring(1).toInt()
            frameHeight = params.first { it.startsWith("H") }.substring(1).toInt()
            firstFrame = file.filePointer
        } catch (e: Exception) {
            file.close()
            throw e
        }
    }

    override fun initialize(helper: SurfaceTextureHelper?, context: Context?, observer: CapturerObserver?) {
        this.observer = observer
    }

    override fun startCapture(width: Int, height: Int, framerate: Int) {
        timer?.cancel()
        timer = fixedRateTimer(period = 1000L / framerate.coerceAtLeast(1)) { nextFrame()?.let { observer?.onFrameCaptured(it) } }
        observer?.onCapturerStarted(true)
    }

    @Synchronized
    private fun nextFrame(): VideoFrame? {
        var line = file.readLine()
        if (line == null) {
            file.seek(firstFrame)
            line = file.readLine() ?: return null
        }
        if (!line.startsWith("FRAME")) {
            return null
        }
        val i420 = ByteArray(frameWidth * frameHeight * 3 / 2)
        file.readFully(i420)
        // I420 keeps the U plane then the V plane; NV21 interleaves them as V, U
        val ySize = frameWidth * frameHeight
        val quarter = ySize / 4
        val nv21 = i420.copyOf()
        for (i in 0 until quarter) {
            nv21[ySize + 2 * i] = i420[ySize + quarter + i]
            nv21[ySize + 2 * i + 1] = i420[ySize + i]
        }
        return VideoFrame(NV21Buffer(nv21, frameWidth, frameHeight, null), 0,
            TimeUnit.MILLISECONDS.toNanos(SystemClock.elapsedRealtime()))
    }

    override fun stopCapture() {
        timer?.cancel()
        timer = null
        observer?.onCapturerStopped()
    }

    override fun changeCaptureFormat(width: Int, height: Int, framerate: Int) {
        startCapture(width, height, framerate)
    }

    override fun dispose() {
        stopCapture()
        file.close()
    }

    override fun isScreencast(): Boolean = false
}
