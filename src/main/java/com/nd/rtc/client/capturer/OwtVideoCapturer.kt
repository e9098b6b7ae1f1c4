/*
 * Wraps a WebRTC Camera1 capturer so it can serve as an OWT video capturer, with the camera chosen
 * by facing at creation. The factory resolves a device name, builds the capturer and stores the
 * requested size, frame rate and facing, which the getters report unchanged. getCameraInfo maps
 * the current camera name back to a Camera1 id to read its hardware facing. Switches update
 * isCameraFront through this instance's handler callbacks, and dispose releases the texture helper
 * kept from initialize.
 */
package com.nd.rtc.client.capturer

import android.content.Context
import android.hardware.Camera

import com.nd.rtc.logger.Logger

import org.webrtc.Camera1Capturer
import org.webrtc.Camera1Enumerator
import org.webrtc.CameraEnumerator
import org.webrtc.CameraVideoCapturer.CameraEventsHandler
import org.webrtc.CameraVideoCapturer.CameraSwitchHandler
import org.webrtc.CapturerObserver
import org.webrtc.SurfaceTextureHelper

import owt.base.Stream.StreamSourceInfo.VideoSourceInfo
import owt.base.VideoCapturer

internal class OwtVideoCapturer private constructor(cameraId: String,
                                                    eventsHandler: CameraEventsHandler?,
                                                    captureToTexture: Boolean)
    : Camera1Capturer(cameraId, eventsHandler, captureToTexture),
        VideoCapturer, CameraSwitchHandler, GetCameraInfo {
    companion object {
        @JvmStatic
        fun create(width: Int, height: Int, fps: Int,
                   captureToTexture: Boolean,
                   isCameraFront: Boolean,
                   eventsHandler: CameraEventsHandler): OwtVideoCapturer {

            val deviceName = getDeviceName( captureToTexture, isCameraFront)

            val capturer = OwtVideoCapturer(deviceName,eventsHandler, captureToTexture)
            // Only stored for the getters; nothing in this class applies them to capture.
            capturer.width = width
            capturer.height = height
            capturer.fps = fps
            // Holds the requested facing even if the fallback chose another camera; only a
            // completed switch changes it.
            capturer.isCameraFront = isCameraFront

            return capturer
        }
        private fun getDeviceName(captureToTexture: Boolean, isCameraFront: Boolean): String {

            val enumerator: CameraEnumerator = Camera1Enumerator(captureToTexture)
            var deviceName: String? = null
            // Returns the first name whose facing matches; for back then front cameras with
            // isCameraFront false the first is chosen, and an empty list makes the fallback index
            // 0 throw.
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

    private var surfaceTextureHelper: SurfaceTextureHelper? = null

    /**
     * Built with the same captureToTexture flag as the capturer so its name list is compared
     * against names this capturer uses.
     */
    private var camera1Enumerator: Camera1Enumerator = Camera1Enumerator(captureToTexture)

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

    override fun getCameraInfo(): CameraInfo? {
        try {
            val numberOfCameras = Camera.getNumberOfCameras()
            // Assumes the enumerator lists names in the same order as Camera1 ids, so position
            // camId in the list names camera camId.
            for (camId in 0 until numberOfCameras) {

                // If the list is shorter than the camera count, get throws and the catch below
                // logs it and returns null; a name that matches no id also ends in null.
                if (cameraName != camera1Enumerator.deviceNames?.get(camId)) continue

                //获取到了camId
                val cameraInfo = Camera.CameraInfo()
                Camera.getCameraInfo(camId, cameraInfo)

                val name = cameraName
                val deviceName = cameraName
                // Facing comes from the hardware info for the matched id, not from the
                // isCameraFront field.
                val cameraFront = cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT

                // Both name fields carry the same current camera name.
                return CameraInfo(name, deviceName, cameraFront)
            }
        } catch (ex: Exception) {
            Logger.error("OwtVideoCapturer", "getCameraInfo failed ${ex.message}", ex)
        }

        return null
    }

    /**
     * Calls the base switch directly with this as handler, so only this instance's callbacks run.
     */
    fun switchCamera() {
        super.switchCamera(this)
    }

    override fun switchCamera(switchEventsHandler: CameraSwitchHandler) {
        // Updates this instance before forwarding, so the caller's handler reads the new
        // isCameraFront.
        super.switchCamera(object : CameraSwitchHandler {
            override fun onCameraSwitchDone(cameraFacing: Boolean) {
                this@OwtVideoCapturer.onCameraSwitchDone(cameraFacing)
                switchEventsHandler.onCameraSwitchDone(cameraFacing)
            }

            override fun onCameraSwitchError(error: String) {
                this@OwtVideoCapturer.onCameraSwitchError(error)
                switchEventsHandler.onCameraSwitchError(error)
            }
        })
    }

    override fun dispose() {
        super.dispose()

        // Disposes the helper on its own handler thread after the base capturer; with no helper or
        // handler nothing is posted.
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
        Logger.error("OwtVideoCapturer", "onCameraSwitchError $s")
    }

}
