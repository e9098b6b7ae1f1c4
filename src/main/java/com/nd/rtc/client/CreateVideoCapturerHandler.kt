/*
 * Recovers camera capture for one device after a camera error or disconnect. Both camera events
 * lead to muteAndAutoRetryCameraCapture. While the device's remote video is active, fast mode ends
 * the stream and stops the publication; otherwise the video is muted and autoUnmute is set. A
 * muted device gets a capture restart three seconds later on the main thread, and each further
 * error while autoUnmute is set schedules another one. The first frame that arrives with
 * autoUnmute set clears the flag and unmutes the video, which ends the cycle.
 */
package com.nd.rtc.client

import com.nd.rtc.client.capturer.SimpleCameraEventsHandler
import com.nd.rtc.client.utils.SimpleActionCallback
import com.nd.rtc.logger.Logger
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit
import owt.base.MediaConstraints
import owt.base.OwtError
import owt.base.VideoCapturer
import owt.conference.Publication
import owt.conference.RemoteStream

internal class CreateVideoCapturerHandler(
    internal val manager: LocalStreamManager,
    deviceId: String,
    name: String
) : SimpleCameraEventsHandler(deviceId) {

    /**
     * Set only after a recovery mute succeeds. While it is true, camera errors keep scheduling
     * restarts, and the next first frame triggers one unmute.
     */
    var autoUnmute = false

    override fun onCameraError(s: String) {
        super.onCameraError(s)
        muteAndAutoRetryCameraCapture()
    }

    override fun onCameraDisconnected() {
        super.onCameraDisconnected()
        muteAndAutoRetryCameraCapture()
    }

    override fun onFirstFrameAvailable() {
        super.onFirstFrameAvailable()
        if (autoUnmute) {
            Logger.info("NdConferenceClient", "camera($deviceId) is available, try trigger unmute video")
            // Cleared before unmuting, so a later first frame does not unmute again.
            autoUnmute = false
            //停止采集也是一种mute行为，需要配套unmute来重启采集
            manager.muteVideoStream(deviceId, false)
        }
    }

    fun muteAndAutoRetryCameraCapture() {
        Logger.info("NdConferenceClient", "muteAndAutoRetryCameraCapture")
        // Nothing happens when the manager has no remote stream for this device.
        manager.getVideoRemoteStream(deviceId)?.let { remoteStream ->
            if (remoteStream.videoStatus == RemoteStream.StreamStatus.ACTIVE) {
                //得到publication
                val videoPublication =
                    manager.videoDevicePublicationMap[deviceId] as Publication?
                videoPublication?.let { pub ->
                    if (manager.conferenceClientDelegate.isFastModeEnabled) {
                        //快速模式，不会自动重试摄像头
                        manager.manualTriggerLocalStreamOnEnd(
                            remoteStream, OwtError(
                                "no_retry_camera capture failure"
                            )
                        )
                        // The stream is reported as ended before the publication is stopped, and
                        // this branch schedules no retry.
                        pub.stop()
                    } else {
                        //非快速模式，激活autoUnmute，尝摄像头可用后自动重试
                        pub.mute(
                            MediaConstraints.TrackKind.VIDEO, object : SimpleActionCallback<Void?>(
                                "mute video($deviceId) muteAndAutoRetryCameraCapture"
                            ) {
                                override fun onSuccess(result: Void?) {
                                    super.onSuccess(result)
                                    Logger.info(
                                        "NdConferenceClient",
                                        "set autoUnmute=true, wait for camera($deviceId) available"
                                    )
                                    // Set only in onSuccess, so a failed mute leaves autoUnmute
                                    // unchanged and schedules no restart from this path.
                                    autoUnmute = true;
                                    handleCameraException()
                                }
                            })
                    }
                }
            } else {
                // Here the video is no longer active. If a recovery is already pending, each new
                // error schedules another restart, so retries repeat until a frame arrives.
                if(autoUnmute) {
                    //触发mute，等待摄像头可用，自动重试错误
                    handleCameraException()
                }
            }
        }

    }

    /**
     * Schedules one capture restart, three seconds later on the main thread, only when a capturer
     * is registered both when scheduling and when the task runs.
     */
    fun handleCameraException() {
        Logger.info("NdConferenceClient", "handleCameraException")

        //重试创建摄像头
        val videoCapturer = manager.videoDeviceCapturerMap[deviceId] as VideoCapturer?
        videoCapturer?.let { capturer ->
            Logger.info("NdConferenceClient", "retry startCapture $deviceId in 3 seconds")
            // The pending task is added to conferenceDisposable along with the conference's other
            // subscriptions.
            manager.conferenceDisposable.add(
                AndroidSchedulers.mainThread()
                    .scheduleDirect(object : Runnable {
                        override fun run() {
                            // Looked up again when the task runs, so a capturer removed during the
                            // delay is skipped.
                            val videoCapturer = manager.videoDeviceCapturerMap[deviceId] as VideoCapturer?
                            videoCapturer?.let { videoCapturer ->
                                try {
                                    Logger.info("NdConferenceClient", "retry startCapture $deviceId")
                                    // Capture is stopped first and then restarted with the
                                    // capturer's own width, height and fps.
                                    videoCapturer.stopCapture()
                                    videoCapturer.startCapture(
                                        videoCapturer.width,
                                        videoCapturer.height,
                                        videoCapturer.fps
                                    )
                                } catch (e: Exception) {
                                    // A failed restart is only logged, and no further retry is
                                    // scheduled from here.
                                    Logger.error(
                                        "NdConferenceClient",
                                        "retry startCapture $deviceId failed",
                                        e
                                    )
                                }
                            }
                        }
                    }, 3, TimeUnit.SECONDS)

            )
        }
    }
}
