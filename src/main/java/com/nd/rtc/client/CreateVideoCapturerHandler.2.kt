package com.nd.rtc.client

import com.nd.rtc.client.capturer.SimpleCameraEventsHandler
import com.nd.rtc.logger.Logger
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit
import owt.base.MediaConstraints
import owt.base.OwtError
import owt.conference.RemoteStream

/**
 * 相机事件处理：相机出错或断开时禁发视频并重试采集
 */
class CreateVideoCapturerHandler(internal val manager: OldLocalStreamManager, name: String) :
    SimpleCameraEventsHandler(name) {

    // 标志位,当相机可用时,自动解禁视频
    var autoUnmute = false

    /**
     * A camera error starts the same mute-then-retry flow as a disconnect.
     */
    override fun onCameraError(s: String) {
        super.onCameraError(s)
        //相机出错
        muteAndAutoRetryCameraCapture()
    }

    override fun onCameraDisconnected() {
        super.onCameraDisconnected()
        //相机断开连接
        muteAndAutoRetryCameraCapture()
    }

    override fun onFirstFrameAvailable() {
        super.onFirstFrameAvailable()
        //摄像头可用
        if (autoUnmute) {
            //触发解禁
            Logger.info("NdConferenceClient", "camera is available, try trigger unmute video")
            // Cleared before unmuting so a later first frame cannot trigger a second unmute.
            autoUnmute = false
            manager.muteVideoStream(deviceId, false)
        }
    }

    fun muteAndAutoRetryCameraCapture() {
        Logger.info("NdConferenceClient", "muteAndAutoRetryCameraCapture")
        //首先通知对端视频出错--禁发
        val rs = manager.getVideoRemoteStream()
        // With no remote stream, neither a mute nor a retry happens.
        if (rs != null) {
            // Only active video is muted first. Otherwise a retry happens only if an earlier
            // successful mute already set autoUnmute.
            if (rs.hasVideo() && rs.videoStatus == RemoteStream.StreamStatus.ACTIVE) {
                val pub = manager.avPublication
                if (pub != null) {
                    //在极速模式下,进行设置处理
                    if (manager.conferenceClientDelegate.isFastModeEnabled) {
                        // In fast mode, video with no active audio ends the session and stops
                        // publishing instead. The return skips any retry.
                        if (!rs.hasAudio() || rs.hasAudio() && rs.audioStatus != RemoteStream.StreamStatus.ACTIVE) {
                            //音频不可用,则结束会话
                            manager.manualTriggerLocalStreamOnEnd(
                                rs,
                                OwtError("no_retry_camera capture failure")
                            )
                            //停止音视频发布
                            pub.stop()
                            return
                        }
                    }

                    // The retry starts only after this mute succeeds. If the mute fails, nothing
                    // retries and autoUnmute stays false.
                    pub.mute(
                        MediaConstraints.TrackKind.VIDEO,
                        MuteVideoRetryCallback("mute video muteAndAutoRetryCameraCapture", rs, this)
                    )
                }
            } else {
                // 相机出错了, 仍然需要动态去获取视频
                // 1、在自动解禁的情况下进入
                // 2、重试相机采集
                if (autoUnmute) {
                    handleCameraException()
                }
            }
        }
    }

    fun handleCameraException() {
        // 推流无视频，需要重试相机，相机重试成功后会动态上线视频
        Logger.info("NdConferenceClient", "handleCameraException")
        val capturer = manager.videoCapturer
        if (capturer != null) {
            Logger.info("NdConferenceClient", "retry startCapture in 3 seconds")
            // Runs on the main thread 3 seconds later and is held in conferenceDisposable. Each
            // error schedules its own retry.
            manager.conferenceDisposable
                .add(AndroidSchedulers.mainThread().scheduleDirect(RetryCameraCaptureRunnable(this),
                    3,
                    TimeUnit.SECONDS))
        }
    }
}
