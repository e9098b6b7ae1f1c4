/*
 * Wraps a WebRTC Camera2 capturer so it can serve as an OWT video capturer, with the camera chosen
 * by facing at creation. The factory picks a device name, builds the capturer and stores the
 * requested size, frame rate and facing, which the getters report unchanged. Camera switches pass
 * through this instance as a switch handler, so isCameraFront follows the facing the library
 * reports, and dispose releases the texture helper kept from initialize.
 */
package com.nd.rtc.client.capturer

import android.content.Context

import com.nd.rtc.logger.Logger

import org.webrtc.Camera2Capturer
import org.webrtc.Camera2Enumerator
import org.webrtc.CameraEnumerator
import org.webrtc.CameraVideoCapturer.CameraEventsHandler
import org.webrtc.CameraVideoCapturer.CameraSwitchHandler
import org.webrtc.CapturerObserver
import org.webrtc.SurfaceTextureHelper

import owt.base.Stream.StreamSourceInfo.VideoSourceInfo
import owt.base.VideoCapturer

internal class OwtVideo2Capturer private constructor(context: Context, cameraName: String,
                                                     eventsHandler: CameraEventsHandler?)
    : Camera2Capturer(context, cameraName, eventsHandler),
        VideoCapturer, CameraSwitchHandler, GetCameraInfo {

    companion object {
        @JvmStatic
        fun create(context: Context, width: Int, height: Int, fps: Int,
                   isCameraFront: Boolean,
                   eventsHandler: CameraEventsHandler): OwtVideo2Capturer {
            val deviceName = getDeviceName(context, isCameraFront)

            val instance = OwtVideo2Capturer(context, deviceName, eventsHandler)
            // These values are only stored and reported through getWidth, getHeight and getFps;
            // nothing in this class starts capture with them.
            instance.width = width
            instance.height = height
            instance.fps = fps
            // Holds the requested facing even when getDeviceName fell back to a camera of the
            // other facing, until a switch reports the real one.
            instance.isCameraFront = isCameraFront

            return instance
        }

        private fun getDeviceName(context: Context, isCameraFront: Boolean): String {
            val enumerator: CameraEnumerator = Camera2Enumerator(context)
            var deviceName: String? = null
            // Takes the first name with a matching facing: with cameras listed as back then front
            // and isCameraFront true, the second is returned; with no cameras at all the fallback
            // index 0 throws.
            for (name in enumerator.deviceNames) {
                if (enumerator.isFrontFacing(name) && isCameraFront ||
                        enumerator.isBackFacing(name) && !isCameraFront) {
                    deviceName = name
                    break
                }
            }
            // Falls back to the first camera when none has the requested facing
            return deviceName ?: enumerator.deviceNames[0]
        }
    }

    private var width = 0
    private var height = 0
    private var fps = 0
    var isCameraFront = false
        private set

    /**
     * Kept from initialize so dispose can release it; stays null if initialize never ran or
     * received null.
     */
    private var surfaceTextureHelper: SurfaceTextureHelper? = null

    override fun initialize(surfaceTextureHelper: SurfaceTextureHelper?, applicationContext: Context, capturerObserver: CapturerObserver) {
        super.initialize(surfaceTextureHelper, applicationContext, capturerObserver)

        this.surfaceTextureHelper = surfaceTextureHelper
    }

    override fun getWidth(): Int {
        return width
    }

    override fun getHeight(): Int {
        return height
    }

    override fun getFps(): Int {
        return fps
    }

    override fun getVideoSource(): VideoSourceInfo {
        return VideoSourceInfo.CAMERA
    }

    override fun getCameraInfo(): CameraInfo {
        TODO("Not yet implemented")
    }

    /**
     * Calls the base implementation directly with this instance as the handler, so only this
     * class's callbacks run.
     */
    fun switchCamera() {
        super.switchCamera(this)
    }

    override fun switchCamera(switchEventsHandler: CameraSwitchHandler) {
        // This instance updates its state before forwarding, so the caller's handler already sees
        // the new isCameraFront.
        super.switchCamera(object : CameraSwitchHandler {
            override fun onCameraSwitchDone(cameraFacing: Boolean) {
                this@OwtVideo2Capturer.onCameraSwitchDone(cameraFacing)
                switchEventsHandler.onCameraSwitchDone(cameraFacing)
            }

            override fun onCameraSwitchError(error: String) {
                this@OwtVideo2Capturer.onCameraSwitchError(error)
                switchEventsHandler.onCameraSwitchError(error)
            }
        })
    }

    override fun dispose() {
        super.dispose()

        // Disposes the helper on its own handler thread after the base capturer is disposed; with
        // no helper or handler nothing is posted.
        surfaceTextureHelper?.handler?.post(object : Runnable {
            override fun run() {
                surfaceTextureHelper?.dispose()
                surfaceTextureHelper = null
            }
        })
    }

    override fun onCameraSwitchDone(frontFacing: Boolean) {
        isCameraFront = frontFacing
    }

    override fun onCameraSwitchError(s: String) {
        Logger.error("OwtVideo2Capturer", "onCameraSwitchError $s")
    }
}
