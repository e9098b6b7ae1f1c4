package com.nd.rtc.client.capturer

import com.nd.rtc.logger.Logger

import org.webrtc.CameraVideoCapturer

open class SimpleCameraEventsHandler(val deviceId: String) : CameraVideoCapturer.CameraEventsHandler {
    companion object {
        const val TAG = "NdConferenceClient"
    }

    private var mFailToConnectToCameraServiceCount = 0

    /**
     * Callback invoked when camera open failure occurs.
     */
    override fun onCameraError(errorDescription: String) {
        // These three messages share one counter. It is raised only once, so the logged count
        // stays 1 until onCameraOpening or onFirstFrameAvailable resets it.
        if (errorDescription == "Fail to connect to camera service"
            || errorDescription == "Camera failed to start within timeout."
            || errorDescription == "Camera is being used after Camera.release() was called") {

            // Repeated failures after the first are only logged at info level
            if (mFailToConnectToCameraServiceCount > 0) {
                Logger.info(TAG, "onCameraError($deviceId)(${mFailToConnectToCameraServiceCount}) $errorDescription")
                return
            }

            mFailToConnectToCameraServiceCount++
        }

        // Any other message is always logged as an error.
        Logger.error(TAG, "onCameraError($deviceId) $errorDescription")
    }

    /**
     * Callback invoked when camera is disconnected.
     */
    override fun onCameraDisconnected() {
        Logger.error(TAG, "onCameraDisconnected($deviceId)")
    }

    /**
     * Callback invoked when camera freezed.
     */
    override fun onCameraFreezed(errorDescription: String) {
        Logger.error(TAG, "onCameraFreezed($deviceId) $errorDescription")
    }

    /**
     * Callback invoked when camera opening.
     */
    override fun onCameraOpening(cameraName: String) {
        Logger.info(TAG, "onCameraOpening($deviceId) $cameraName")

        // Reset so the next connect failure after an open attempt is logged as an error again.
        mFailToConnectToCameraServiceCount = 0
    }

    /**
     * Callback invoked when first camera frame is available.
     */
    override fun onFirstFrameAvailable() {
        Logger.info(TAG, "onFirstFrameAvailable($deviceId)")

        mFailToConnectToCameraServiceCount = 0
    }

    /**
     * Callback invoked when camera closed.
     */
    override fun onCameraClosed() {
        Logger.info(TAG, "onCameraClosed($deviceId)")
    }
}
