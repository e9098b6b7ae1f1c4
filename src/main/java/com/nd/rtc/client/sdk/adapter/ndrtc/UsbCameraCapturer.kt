/*
 * Feeds frames from a USB video device into a WebRTC capture pipeline as an external capturer.
 * initialize stores the texture helper and observer, then opens the device on the helper's handler
 * thread. startCapture, stopCapture and dispose also post their work to that handler, so opening,
 * preview control and closing run in posting order. With no helper, none of these steps run.
 * startCapture copies each callback buffer into an NV21 frame for the observer and arms a
 * five-second watchdog that reports stalls through eventsHandler.
 */
package com.nd.rtc.client.sdk.adapter.ndrtc

import android.annotation.SuppressLint
import android.content.Context
import android.os.SystemClock

import com.nd.rtc.client.capturer.ExternalVideoCapturer
import com.nd.rtc.logger.Logger
import com.serenegiant.usb.IFrameCallback
import com.serenegiant.usb.Size
import com.serenegiant.usb.USBMonitor
import com.serenegiant.usb.UVCCamera

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.nio.ByteBuffer
import java.util.concurrent.TimeUnit

import org.webrtc.CameraEnumerationAndroid
import org.webrtc.CapturerObserver
import org.webrtc.NV21Buffer
import org.webrtc.SurfaceTextureHelper
import org.webrtc.VideoFrame

import owt.base.Stream

@SuppressLint("CheckResult")
@Suppress("DEPRECATION")
class UsbCameraCapturer(
    private val usbMonitor: USBMonitor,
    private val device: ExternalUSBCamera,
    var innerWidth: Int,
    var innerHeight: Int,
    var innerFramerate: Int,
    var eventsHandler: UsbCameraEventsHandler?
) : ExternalVideoCapturer(device.id) {

    companion object {
        const val TAG = "UsbCameraCapturer"
    }

    /**
     * Created and closed only inside posted handler tasks; stays null if opening fails, and
     * startCapture then skips camera setup but still arms the watchdog.
     */
    private var camera: UVCCamera? = null
    private var surfaceTextureHelper: SurfaceTextureHelper? = null
    private var capturerObserver: CapturerObserver? = null
    private var capturerDetectorDisposable: Disposable? = null
    /**
     * Holds the elapsedRealtime of the last delivered frame, which the watchdog compares against
     * the current time.
     */
    private var lastCaptureTimeMs: Long = 0

    override fun isScreencast(): Boolean {
        return false
    }

    override fun initialize(
        surfaceTextureHelper: SurfaceTextureHelper?,
        context: Context?,
        observer: CapturerObserver?
    ) {
        Logger.info(TAG, "initialize")
        this.surfaceTextureHelper = surfaceTextureHelper
        capturerObserver = observer

        surfaceTextureHelper?.handler?.post {
            try {
                camera = UVCCamera().apply {
                    // Any exception from openDevice or open is caught below, leaving camera null.
                    open(usbMonitor.openDevice(this@UsbCameraCapturer.device.device))
                    Logger.info(TAG, "supportedSize: $supportedSize")
                }
            } catch (e: Exception) {
                Logger.error(TAG, "open camera failed ${e.message}", e)
            }
        }
    }

    override fun startCapture(width: Int, height: Int, framerate: Int) {
        Logger.info(TAG, "startCapture $width $height $framerate")

        surfaceTextureHelper?.handler?.post {
            innerWidth = width
            innerHeight = height
            innerFramerate = framerate

            try {
                // getClosestSupportedSize picks the listed size nearest the request; asking for
                // 1280x720 from a list holding 640x480 and 1280x720 gives 1280x720. Every frame is
                // then wrapped at this chosen size, not at the requested one.
                camera?.let { camera ->
                    val supportSizes: List<Size> = camera.supportedSizeList
                    //选择一个最佳分辨率
                    val closestSupportedSize = CameraEnumerationAndroid.getClosestSupportedSize(
                        supportSizes.map {
                            org.webrtc.Size(
                                it.width,
                                it.height
                            )
                        }, width, height
                    )

                    camera.setPreviewSize(closestSupportedSize.width, closestSupportedSize.height, 0)
                    camera.setFrameCallback(
                        object : IFrameCallback {
                            // Called once per camera frame. The timestamp comes from
                            // elapsedRealtime in milliseconds converted to nanoseconds, so it has
                            // only millisecond precision.
                            override fun onFrame(buffer: ByteBuffer) {
                                val timestampNanos = TimeUnit.MILLISECONDS.toNanos(SystemClock.elapsedRealtime())

                                //数据缓存
                                val byteArray = ByteArray(buffer.capacity())
                                // Copies buffer.capacity() bytes into a fresh array for each
                                // frame; the NV21Buffer wraps this array, and its release callback
                                // does nothing.
                                buffer.get(byteArray)

                                val videoBuffer = NV21Buffer(
                                    byteArray,
                                    closestSupportedSize.width, closestSupportedSize.height
                                ) { }
                                val videoFrame = VideoFrame(videoBuffer, 0, timestampNanos)
                                capturerObserver?.onFrameCaptured(videoFrame)
                                // Drops this method's reference once the observer returns, so an
                                // observer that keeps the frame must retain it itself.
                                videoFrame.release()

                                // Refreshes the watchdog's reference time.
                                lastCaptureTimeMs = SystemClock.elapsedRealtime()
                            }
                        }, 4
                    )
                    camera.previewTexture = surfaceTextureHelper?.surfaceTexture
                    camera.startPreview()
                }
            } catch (e: Exception) {
                Logger.error(TAG, "startCapture failed ${e.message}", e)
            }

            //设置一个定时器，数据丢了是能捕捉到
            capturerDetectorDisposable?.dispose()
            // The old watchdog is disposed just above, so a restart never leaves two running. With
            // the time reset to 0, a first tick before any frame measures from boot and reports a
            // stall.
            lastCaptureTimeMs = 0
            // Runs on the handler's looper, first after 5 s and then every 5 s.
            capturerDetectorDisposable = AndroidSchedulers.from(surfaceTextureHelper?.handler?.looper).
                    schedulePeriodicallyDirect({
                val dataLose = SystemClock.elapsedRealtime() - lastCaptureTimeMs
                // With the last frame at 100000 ms and a tick at 106000 ms, the gap is 6000 and an
                // error is reported; it repeats on each tick until frames resume.
                if (dataLose > 5000) {
                    Logger.error(TAG, "no data in $dataLose ms")
                    eventsHandler?.onCameraError("no data in $dataLose ms")
                }
            }, 5, 5, TimeUnit.SECONDS)
        }
    }

    override fun stopCapture() {
        Logger.info(TAG, "stopCapture")

        // The watchdog stops at once on the caller's thread; preview stops later on the handler
        // thread, which also stops a watchdog that a start still queued there installs.
        capturerDetectorDisposable?.dispose()
        surfaceTextureHelper?.handler?.post {
            capturerDetectorDisposable?.dispose()
            try {
                // Only the preview stops; the camera stays open for a later startCapture until
                // dispose closes it.
                camera?.stopPreview()
            } catch (e: Exception) {
                Logger.error(TAG, "stopCapture failed ${e.message}", e)
            }
        }
    }

    /**
     * Only logs; neither the inner fields nor the camera's preview size change.
     */
    override fun changeCaptureFormat(width: Int, height: Int, framerate: Int) {
        Logger.info(TAG, "changeCaptureFormat $width $height $framerate")
    }

    /**
     * Cancels the watchdog at once and again on the handler, which also cancels one installed by a
     * start still queued there. Once the helper is set to null, later calls post nothing. If close
     * throws, camera and helper stay set.
     */
    override fun dispose() {
        Logger.info(TAG, "dispose")

        capturerDetectorDisposable?.dispose()
        capturerDetectorDisposable = null
        lastCaptureTimeMs = 0

        surfaceTextureHelper?.handler?.post {
            capturerDetectorDisposable?.dispose()
            capturerDetectorDisposable = null
            try {
                camera?.close()
                camera = null
                surfaceTextureHelper?.dispose()
                surfaceTextureHelper = null
            } catch (e: Exception) {
                Logger.error(TAG, "dispose failed ${e.message}", e)
            }
        }
    }

    /**
     * Always reports the source as a camera.
     */
    override fun getVideoSource(): Stream.StreamSourceInfo.VideoSourceInfo {
        return Stream.StreamSourceInfo.VideoSourceInfo.CAMERA
    }

    /**
     * Returns the last requested width, not the supported size chosen in startCapture; the same
     * holds for height and rate.
     */
    override fun getWidth(): Int {
        return innerWidth
    }

    override fun getHeight(): Int {
        return innerHeight
    }

    override fun getFps(): Int {
        return innerFramerate
    }

    /**
     * Receives the watchdog's stall reports, whose message gives the gap in milliseconds.
     */
    interface UsbCameraEventsHandler {
        fun onCameraError(message: String?)
    }
}
