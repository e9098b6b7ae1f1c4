/*
 * Turns off the local stream's video: it disables the track, stops the device's capturer, reports
 * size 0x0 for the device, detaches renderer "0" and drops the first-decoded-frame listener.
 */
package com.nd.rtc.client

import owt.base.LocalStream
import owt.base.VideoCapturer

internal class EnableLocalVideoAction(
    private val inner: LocalStream,
    private val manager: LocalStreamManager,
    private val deviceId: String
) : () -> Unit {

    override fun invoke() {
        inner.disableVideo()
        (manager.videoDeviceCapturerMap[deviceId] as VideoCapturer?)?.stopCapture()
        manager.onLocalVideoStateChanged(
            deviceId, 0, 0
        )
        manager.conferenceClientDelegate.detachRendererFromStream(
            "0",
            inner
        )
        manager.removeFirstVideoDecodedListener(inner)
    }
}
