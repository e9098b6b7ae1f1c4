/*
 * Restarts capture on the handler's device: it looks up the capturer by device id and, if one is
 * found, stops it and starts it again.
 */
package com.nd.rtc.client

import com.nd.rtc.logger.Logger

/**
 * 重新启动采集
 */
internal class RetryCameraCaptureRunnable(private val handler: CreateVideoCapturerHandler) :
    Runnable {
    override fun run() {
        val capturer = handler.manager.getVideoCapturer(handler.deviceId)
        if (capturer != null) {
            try {
                Logger.info("NdConferenceClient", "retry startCapture")
                capturer.stopCapture()
                // The capturer's own width, height and fps are reused, so the restart keeps the
                // same format.
                capturer.startCapture(
                    capturer.width,
                    capturer.height,
                    capturer.fps
                )
            } catch (e: Exception) {
                // Errors are logged and dropped, so a failed retry never leaves run.
                Logger.error("NdConferenceClient", "retry startCapture failed", e)
            }

        }
    }
}
