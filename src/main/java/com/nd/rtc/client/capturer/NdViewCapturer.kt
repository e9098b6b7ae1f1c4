/*
 * Captures a view supplied by a delegate as WebRTC video frames. initialize stores the frame
 * observer and starts a dedicated handler thread. startCapture and stopCapture post steps that
 * switch a self-reposting loop on and off on that thread. Each pass waits to keep at least
 * frameMinGap between frames and grabs the view as a bitmap, using PixelCopy on API 26+ and the
 * drawing cache below that. It then converts the bitmap to NV21 and hands it to the active
 * observer. Capture state is changed on that handler thread, except in dispose, which runs the
 * stop step on the caller.
 */
package com.nd.rtc.client.capturer

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Rect
import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.SystemClock
import android.view.PixelCopy
import android.view.View
import androidx.annotation.RequiresApi
import com.nd.rtc.logger.Logger
import io.reactivex.Observable
import java.util.concurrent.TimeUnit
import kotlin.math.ceil
import kotlin.math.max
import kotlin.math.min
import org.webrtc.CapturerObserver
import org.webrtc.NV21Buffer
import org.webrtc.SurfaceTextureHelper
import org.webrtc.VideoFrame
import org.webrtc.YuvHelper
import owt.base.Stream.StreamSourceInfo.VideoSourceInfo

/**
 * VideoCapturer that captures frames from the view provided by [ViewCapturerDelegate]
 *
 * @param viewCapturerDelegate provides the device id, source type and view to capture
 * @param width width
 * @param height height
 * @param fps frames per second, no frame rate limit when 0, optional
 */
class NdViewCapturer(
    private val viewCapturerDelegate: ViewCapturerDelegate,
    width: Int,
    height: Int,
    fps: Int = 0
) : ExternalVideoCapturer(viewCapturerDelegate.getId()) {

    companion object {
        const val TAG = "NdViewCapturer"
    }

    /**
     * Supplies what is captured; getView is asked again on every loop pass, and a null view only
     * skips that pass.
     */
    interface ViewCapturerDelegate {
        fun getId(): String
        fun getType(): VideoSourceInfo
        fun getView(): View?
    }

    private val innerWidth = width
    private val innerHeight = height
    private val innerFps = fps

    /**
     * capturerObserver is the observer received in initialize. Frames go only to
     * activeCapturerObserver, which is set while capture runs, so frames produced after stop are
     * dropped.
     */
    private var capturerObserver: CapturerObserver? = null
    private var activeCapturerObserver: CapturerObserver? = null

    private var handler: Handler? = null
    /**
     * Loop flag; a pass that finds it false ends the loop without posting again.
     */
    private var running = false

    /**
     * Minimum milliseconds between frames, truncated: fps 15 gives 1000/15 = 66.67, so 66; fps 0
     * gives 0, which never waits.
     */
    private var frameMinGap: Long = if (fps == 0) 0 else (1000 / fps.toFloat()).toLong()
    /**
     * Reset to 0 on stop, so the first pass after a start never waits.
     */
    private var lastTimestamp: Long = 0
    /**
     * Time of the last logged PixelCopy failure, used to log at most once every 10 seconds.
     */
    private var lastErrorTimestamp: Long = 0

    /**
     * Reused PixelCopy target on API 26+; replaced when its size changes or it was recycled, and
     * cleared on stop.
     */
    private var bitmap: Bitmap? = null

    override fun initialize(
        surfacetextureHelper: SurfaceTextureHelper?,
        applicationContext: Context,
        capturerObserver: CapturerObserver?
    ) {
        // Must run before startCapture: without the handler, startCapture and stopCapture do
        // nothing.
        this.capturerObserver = capturerObserver

        // Capture and conversion run on this thread, which keeps the blocking PixelCopy wait off
        // the main thread where its callback is delivered.
        val threadHandler = HandlerThread("NdViewCapturer")
        threadHandler.start()
        handler = Handler(threadHandler.looper)
    }

    override fun startCapture(width: Int, height: Int, framerate: Int) {
        Logger.info(TAG, "startCapture")
        handler?.apply {
            // Drops queued messages with what 0 before posting the start step.
            removeMessages(0)

            post(startRunnable)
        }
    }

    override fun stopCapture() {
        Logger.info(TAG, "stopCapture")
        handler?.apply {
            removeMessages(0)

            post(stopRunnable)
        }
    }

    /**
     * Queues stop and then start on the same thread, so they run in that order; the reported size
     * and fps stay the constructor values.
     */
    override fun changeCaptureFormat(width: Int, height: Int, framerate: Int) {
        Logger.info(TAG, "changeCaptureFormat ${width}x$height $framerate")
        stopCapture()
        startCapture(width, height, framerate)
    }

    /**
     * Stops at once on the calling thread instead of queuing, then lets the thread end after its
     * already queued messages; a pass that then sees running false posts nothing more.
     */
    override fun dispose() {
        Logger.info(TAG, "dispose")
        stopRunnable.run()
        handler?.looper?.apply {
            quitSafely()
        }
    }

    /**
     * Screen-cast and whiteboard sources count as screencast; other delegate types do not.
     */
    override fun isScreencast() = (videoSource == VideoSourceInfo.SCREEN_CAST)
            || (videoSource == VideoSourceInfo.WHITEBOARD)

    override fun getWidth() = innerWidth

    override fun getHeight() = innerHeight

    override fun getFps() = innerFps

    override fun getVideoSource(): VideoSourceInfo {
        return viewCapturerDelegate.getType()
    }

    private fun setRunning(value: Boolean) {
        Logger.info(TAG, "update running $value")
        running = value
    }

    private fun tick() {
        handler?.post(runnable)
    }

    /**
     * NV21 keeps one chroma pair per 2x2 block, so dimensions are made even: a 361x641 bitmap is
     * sent as 360x640, dropping the last column and row.
     */
    private fun onBitmapCaptured(bitmap: Bitmap) {
        val start = SystemClock.elapsedRealtime()

        var safeWidth = bitmap.width
        var safeHeight = bitmap.height
        if (safeWidth % 2 == 1) {
            safeWidth--
        }
        if (safeHeight % 2 == 1) {
            safeHeight--
        }

        // Frame timestamps are nanoseconds on the elapsedRealtime clock.
        val ts = TimeUnit.MILLISECONDS.toNanos(SystemClock.elapsedRealtime())
        val nv21 = convertBitmapToNV21(safeWidth, safeHeight, bitmap)
        // The release callback does nothing, so the NV21 array is simply left for garbage
        // collection.
        val i420Buffer = NV21Buffer(nv21, safeWidth, safeHeight, {})
        // Rotation 0 sends the bitmap as it is.
        val videoFrame = VideoFrame(i420Buffer, 0, ts)

        // With no active observer the frame is built and then discarded.
        activeCapturerObserver?.onFrameCaptured(videoFrame)

        // Drops this capturer's reference once the observer has returned.
        videoFrame.release()

        val costTime = SystemClock.elapsedRealtime() - start
        debug("onBitmapCaptured cost ${costTime}ms")
    }

    /**
     * Pre-API-26 path: renders through the drawing cache and copies the result, so the cache can
     * be switched off again. Any failure is logged and gives null, which skips the frame.
     */
    private fun loadBitmapFromView(v: View): Bitmap? {
        try {
            v.isDrawingCacheEnabled = true
            v.setDrawingCacheBackgroundColor(Color.TRANSPARENT)
            val bitmap = Bitmap.createBitmap(v.getDrawingCache(true))
            bitmap.setHasAlpha(true)
            v.isDrawingCacheEnabled = false
            return bitmap
        } catch (t: Throwable) {
            Logger.error(TAG, "loadBitmapFromView failed ${t.message}", t)
        }
        return null
    }

    /**
     * Blocks the calling thread until PixelCopy answers on the main looper, so it must not be
     * called on the main thread. The view's context must be an Activity; any failure comes out of
     * blockingFirst as an exception.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    private fun loadBitmapFromViewO(v: View): Bitmap {
        return Observable.create<Bitmap> { emitter ->
            try {
                val activity = v.context as Activity

                // scale down so that the shorter side fits the capture size
                val scale = max(min(v.width, v.height) * 1F / min(getWidth(), getHeight()), 1F)
                // Example: a 1080x1920 view with a 360x640 capture gives scale 1080/360 = 3 and a
                // 360x640 bitmap; a view smaller than the capture keeps scale 1, so it is never
                // enlarged.
                val width = ceil((v.width / scale)).toInt()
                val height = ceil((v.height / scale)).toInt()

                // reuse the bitmap while it is still valid and has the same size
                if (bitmap == null || bitmap!!.isRecycled || width != bitmap!!.width || height != bitmap!!.height) {
                    Logger.info(TAG, "create new bitmap(${width}x$height)")
                    bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                }
                val bm = bitmap!!
                // PixelCopy takes a window-coordinate rectangle, so the view's position in its
                // window gives the source area, which is scaled into the bitmap.
                val locationInWindow = IntArray(2)
                v.getLocationInWindow(locationInWindow)
                val left = locationInWindow[0]
                val top = locationInWindow[1]
                // Result 0 is PixelCopy's success code; any other code becomes an error.
                PixelCopy.request(activity.window, Rect(left, top, left + v.width, top + v.height), bm, { result ->
                    if (result == 0) {
                        emitter.onNext(bm)
                    } else {
                        emitter.onError(Exception("result no success $result"))
                    }
                    emitter.onComplete()
                }, Handler(Looper.getMainLooper()))
            } catch (e: Throwable) {
                emitter.onError(e)
            }
        }.blockingFirst()
    }

    /**
     * getPixels with stride width reads only the top-left width x height area, which crops
     * odd-sized bitmaps. NV21 holds width*height luma bytes plus half as many interleaved VU
     * bytes: 360x640 needs 230400 + 115200 = 345600.
     */
    private fun convertBitmapToNV21(width: Int, height: Int, scaled: Bitmap): ByteArray {
        val tmBitmap2NV21 = SystemClock.elapsedRealtime()

        val pixels = IntArray(width * height)

        scaled.getPixels(pixels, 0, width, 0, 0, width, height)
        debug("scaled.getPixels(${width}x$height) cost ${(SystemClock.elapsedRealtime() - tmBitmap2NV21)}ms")

        val nv21 = ByteArray(width * height * 3 / 2)

        YuvHelper.ARGBToNV21(pixels, nv21, width, height)

        debug("convertBitmapToNV21 cost ${(SystemClock.elapsedRealtime() - tmBitmap2NV21)}ms")
        return nv21
    }

    private fun encodeYUV420SP(yuv420sp: ByteArray, argb: IntArray, width: Int, height: Int) {
        val start = SystemClock.elapsedRealtime()

        val frameSize = width * height
        var yIndex = 0
        var uvIndex = frameSize
        var R: Int
        var G: Int
        var B: Int
        var Y: Int
        var U: Int
        var V: Int
        var index = 0

        // loop through each pixel and create a YUV420 pixel from the RGB pixel
        loop@ for (j in 0 until height) {
            for (i in 0 until width) {
                try {
                    R = argb[index] and 0xff0000 shr 16
                    G = argb[index] and 0xff00 shr 8
                    B = argb[index] and 0xff shr 0
                    // well known RGB to YUV algorithm
                    Y = (66 * R + 129 * G + 25 * B + 128 shr 8) + 16
                    U = (-38 * R - 74 * G + 112 * B + 128 shr 8) + 128
                    V = (112 * R - 94 * G - 18 * B + 128 shr 8) + 128

                    // NV21 has a plane of Y and interleaved planes of VU each sampled by a factor of 2
                    //    meaning for every 4 Y pixels there are 1 V and 1 U.  Note the sampling is every other
                    //    pixel AND every other scanline.
                    yuv420sp[yIndex++] = ((if (Y < 0) 0 else if (Y > 255) 255 else Y).toByte())
                    if (j % 2 == 0 && index % 2 == 0) {
                        yuv420sp[uvIndex++] = ((if (V < 0) 0 else if (V > 255) 255 else V).toByte())
                        yuv420sp[uvIndex++] = ((if (U < 0) 0 else if (U <= 255) U else 255).toByte())
                    }
                } catch (e: Exception) {
                    Logger.error(TAG, "encodeYUV420SP failed ${e.message}", e)
                    break@loop
                }
                index++
            }
        }


        debug("encodeYUV420SP cost ${(SystemClock.elapsedRealtime() - start)}ms")
    }

    /**
     * On the handler thread, takes the observer from initialize, marks running and enters the
     * first loop pass directly.
     */
    private var startRunnable: Runnable = Runnable {
        Logger.info(TAG, "startRunnable")
        activeCapturerObserver = capturerObserver
        setRunning(true)
        runnable.run()
    }

    /**
     * Resets all per-run state, so a later start recreates the bitmap and does not wait before its
     * first frame.
     */
    private var stopRunnable: Runnable = Runnable {
        Logger.info(TAG, "stopRunnable")
        activeCapturerObserver = null
        setRunning(false)
        lastTimestamp = 0
        lastErrorTimestamp = 0
        bitmap = null
    }

    /**
     * One loop pass. Every path except the not-running one posts the next pass, so the loop lasts
     * until running is false.
     */
    private var runnable = Runnable {
        if (running) {
            val curr = SystemClock.elapsedRealtime()

            // Too early: sleeps the remainder on the handler thread and re-posts, so the next pass
            // captures. Example: with a 66 ms gap and 20 ms elapsed, it sleeps 46 ms.
            if (curr - lastTimestamp < frameMinGap) {
                Thread.sleep(frameMinGap - (curr - lastTimestamp))

                tick()
                return@Runnable
            }

            // Stamped before capturing, so the gap is measured start to start and capture time
            // counts toward it.
            lastTimestamp = curr

            viewCapturerDelegate.getView()?.apply {
                var copyStart = SystemClock.elapsedRealtime()

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    try {
                        val bm = loadBitmapFromViewO(this)
                        onBitmapCaptured(bm)
                        debug("tick cost ${(SystemClock.elapsedRealtime() - copyStart)}ms")
                        tick()
                        return@Runnable
                    } catch (e: Exception) {
                        // A failed copy skips this frame; logging once per 10 seconds keeps a
                        // lasting failure from flooding the log.
                        val currentTimeMillis = SystemClock.elapsedRealtime()
                        if (currentTimeMillis - lastErrorTimestamp > 10 * 1000) {
                            lastErrorTimestamp = currentTimeMillis
                            Logger.error(TAG, "loadBitmapFromViewO failed ${e.message}")
                        }
                        tick()
                        return@Runnable
                    }
                } else {
                    loadBitmapFromView(this)?.apply {
                        onBitmapCaptured(this)

                        debug("tick cost ${(SystemClock.elapsedRealtime() - copyStart)}ms")
                        tick()
                        return@Runnable
                    }
                }
            }
            tick()
        } else {
            Logger.info(TAG, "skip tick, not running")
        }
    }

    // debug logging is disabled
    private fun debug(message: String) {
    }
}
