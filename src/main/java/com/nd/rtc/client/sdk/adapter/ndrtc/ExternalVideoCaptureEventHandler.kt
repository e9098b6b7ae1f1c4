/*
 * Reacts to a USB camera error on the main thread. It shows a short toast naming the failing
 * device, then stops that device's external video capture by its id.
 */
package com.nd.rtc.client.sdk.adapter.ndrtc

import android.widget.Toast
import com.nd.rtc.client.sdk.adapter.ExternalDevice
import com.nd.rtc.client.sdk.adapter.utils.SchedulersUtils

class ExternalVideoCaptureEventHandler(
    private val device: ExternalDevice,
    private val engine: NdrtcSdkEngine
) : UsbCameraCapturer.UsbCameraEventsHandler {
    override fun onCameraError(message: String?) {
        // Both steps are posted to the main thread because a Toast must be shown from there. The
        // capture is stopped only after the toast has been queued.
        SchedulersUtils.runOnMainThread(Runnable {
            Toast.makeText(
                engine.context,
                engine.context.getString(R.string.ndrtc_external_video_device_error, device.name),
                Toast.LENGTH_SHORT
            ).show()
            engine.rtcEngine.stopExternalVideoCapture(device.id)
        })
    }
}
