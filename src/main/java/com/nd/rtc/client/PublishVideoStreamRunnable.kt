/*
 * Runs one attempt to publish a device's local video to the conference. It first clears the
 * device's retry mark, then returns early unless video is enabled for the device, the client is in
 * the conference, no publication exists, and no attempt is in flight. It then creates or reuses
 * the capturer and stream, sets the per-device flag, and publishes with a timed
 * PublishVideoCallback that clears the flag when the attempt ends.
 */
package com.nd.rtc.client

import com.nd.rtc.logger.Logger
import java.util.concurrent.atomic.AtomicBoolean
import owt.base.LocalStream
import owt.base.VideoCapturer

internal class PublishVideoStreamRunnable(val manager: LocalStreamManager,
                                          val deviceId: String) :
        Runnable {

    override fun run() {
        val stream = manager.videoDeviceStreamMap[deviceId]
        stream?.apply {
            // The retry mark is removed first, so a skipped run below still consumes it.
            manager.streamRetryPublishSet.remove(id())
        }
        if (!manager.conferenceClientDelegate.isEnableVideo
                || !manager.enabledVideoDeviceIds.contains(deviceId)) {
            Logger.info("NdConferenceClient-Local",
                    "skip publishVideoStream($deviceId), video disabled")
            return
        }
        if (!manager.conferenceClientDelegate.isInConference) {
            Logger.info("NdConferenceClient-Local",
                    "skip publishVideoStream($deviceId), not in conference")
            return
        }
        if (manager.videoDevicePublicationMap[deviceId] != null) {
            Logger.warn("NdConferenceClient-Local",
                    "skip publishVideoStream($deviceId), " +
                            "video($deviceId) publication is already created")
            return
        }

        // The per-device flag is created lazily on first use; it stays true from here until the
        // callback or a failure branch below sets it back to false.
        if (manager.videoDevicePublishingMap[deviceId] == null) {
            manager.videoDevicePublishingMap[deviceId] = AtomicBoolean(false)
        }
        val innerPublishing = manager.videoDevicePublishingMap[deviceId]!!
        if (innerPublishing.get()) {
            Logger.info("NdConferenceClient-Local",
                    "skip publishVideoStream($deviceId), is on the way")
            return
        }
        innerPublishing.set(true)

        Logger.info("NdConferenceClient-Local", "publishVideoStream($deviceId)")
        // With no stream, the cached capturer is used, else one is created and cached, and if
        // creation fails state 3 is reported with reason 4; with a stream, it is re-enabled and
        // capture restarts at the stored size.
        if (manager.videoDeviceStreamMap[deviceId] == null) {
            val videoCapturer = manager.videoDeviceCapturerMap[deviceId]
                    ?: manager.createVideoCapturer(deviceId)?.apply {
                            manager.videoDeviceCapturerMap[deviceId] = this
                        }
                    ?: run {
                        Logger.warn("NdConferenceClient-Local",
                                "$deviceId videoCapturer create failed")
                        manager.onLocalVideoStateChanged(deviceId, 3, 4)
                        innerPublishing.set(false)
                        return
                    }
            // If building the LocalStream throws, the capturer stays cached, state 3 with reason 4
            // is reported and the flag is released.
            try {
                manager.videoDeviceStreamMap[deviceId] = LocalStream(videoCapturer)
            } catch (e: Exception) {
                manager.onLocalVideoStateChanged(deviceId, 3, 4)
                innerPublishing.set(false)
                return
            }
        } else {
            (manager.videoDeviceStreamMap[deviceId] as LocalStream?)?.enableVideo()
            (manager.videoDeviceCapturerMap[deviceId] as VideoCapturer?)?.apply {
                startCapture(width, height, fps)
            }
        }

        // Both lookups rely on the branch above having left a capturer and a stream stored for the
        // device.
        val videoCapturer = manager.videoDeviceCapturerMap[deviceId]!!
        val videoStream = manager.videoDeviceStreamMap[deviceId]!!
        val tag = "publish video($deviceId)"
        // The callback is timed with manager.publishTimeout and manager.conferenceDisposable
        // before publish is called.
        val callback = PublishVideoCallback(this, innerPublishing, videoStream, videoCapturer, tag).apply {
            timing(manager.publishTimeout, manager.conferenceDisposable)
        }
        manager.conferenceClientDelegate.conferenceClient.publish(
                videoStream,
                manager.getPublishVideoOptions(deviceId),
                callback)
    }

}
