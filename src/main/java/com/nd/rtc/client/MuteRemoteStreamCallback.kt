/*
 * Runs after a request to mute or unmute a remote stream's audio, video or both succeeds, and
 * turns that outcome into state notifications on RemoteStreamManager. Audio and video are handled
 * by two separate blocks, so AUDIO_AND_VIDEO runs both, audio first. Muting reports state 0 and
 * drops the first-decoded listener. Unmuting an ACTIVE track that the manager no longer holds as
 * locally muted reports states 1 then 2 and re-adds the listener. An unmuted track that is not
 * ACTIVE reports state 0 with reason 5. Screen-cast streams use the screen-cast notifier in place
 * of the video one.
 */
package com.nd.rtc.client

import com.nd.rtc.client.screencast.ScreenCastManager
import com.nd.rtc.client.utils.SimpleActionCallback
import com.nd.rtc.logger.Logger

import owt.base.MediaConstraints
import owt.conference.RemoteStream

/**
 * 屏蔽/取消屏蔽流（音频或视频）之后，需要按实际的屏蔽结果处理各种状态回调
 */
internal class MuteRemoteStreamCallback(
    private val manager: RemoteStreamManager,
    private val trackKind: MediaConstraints.TrackKind,
    private val muted: Boolean,
    private val remoteStream: RemoteStream,
    private val userId: String,
    private val streamId: String,
    tag: String
) : SimpleActionCallback<Void?>(tag) {
    /**
     * Only success is handled here, and the base callback's handling runs before any notification
     * is sent.
     */
    override fun onSuccess(t: Void?) {
        super.onSuccess(t)

        if (trackKind == MediaConstraints.TrackKind.AUDIO || trackKind == MediaConstraints.TrackKind.AUDIO_AND_VIDEO) {
            if (muted) {
                // The reason comes from the remote audio status. ACTIVE gives 3, and any other
                // status gives 8.
                val audioState =
                    if (remoteStream.audioStatus == RemoteStream.StreamStatus.ACTIVE)
                        3 else 8
                // 本地屏蔽远端音频流
                manager.notifyOnRemoteAudioStateChanged(
                    userId,
                    remoteStream.audioDeviceId,
                    streamId,
                    0,
                    audioState
                )
                // Drops the first-decoded audio listener for this stream and user. The unmute
                // branch registers it again.
                manager.removeFirstAudioDecodedListener(remoteStream, userId)
            } else {
                if (remoteStream.audioStatus == RemoteStream.StreamStatus.ACTIVE) {
                    // 远端音频流可用
                    if (manager.isStreamLocalMuted(remoteStream, MediaConstraints.TrackKind.AUDIO)) {
                        Logger.warn(
                            "NdConferenceClient-Remote",
                            "muteRemoteStream success, but stream($streamId) $trackKind is still muted"
                        )
                    } else {
                        // Two notifications are sent in order, state 1 and then state 2, both with
                        // reason 4. The video and screen-cast paths send the same pair.
                        manager.notifyOnRemoteAudioStateChanged(
                            userId,
                            remoteStream.audioDeviceId,
                            streamId,
                            1,
                            4
                        )
                        manager.notifyOnRemoteAudioStateChanged(
                            userId,
                            remoteStream.audioDeviceId,
                            streamId,
                            2,
                            4
                        )
                        // Registers the first-decoded audio listener again. It was removed on
                        // mute.
                        manager.addFirstAudioDecodedListener(remoteStream, userId)
                    }
                } else {
                    // 远端音频流禁用/删除了音频轨道
                    manager.notifyOnRemoteAudioStateChanged(
                        userId,
                        remoteStream.audioDeviceId,
                        streamId,
                        0,
                        5
                    )
                }
            }
        }

        // Runs independently of the audio block. For AUDIO_AND_VIDEO, both blocks run.
        if (trackKind == MediaConstraints.TrackKind.VIDEO || trackKind == MediaConstraints.TrackKind.AUDIO_AND_VIDEO) {
            if (muted) {
                // This is the same 3-or-8 choice as for audio, but it is read from videoStatus.
                val remoteState =
                    if (remoteStream.videoStatus == RemoteStream.StreamStatus.ACTIVE)
                        3 else 8
                // 本地屏蔽远端视频流
                if (ScreenCastManager.isScreenCast(remoteStream)) {
                    // Screen-cast notifications carry no device id, unlike regular video
                    // notifications.
                    manager.notifyOnRemoteScreenCastStateChanged(
                        userId,
                        streamId,
                        0,
                        remoteState
                    )
                } else {
                    manager.notifyOnRemoteVideoStateChanged(
                        userId,
                        remoteStream.videoDeviceId,
                        streamId,
                        0,
                        remoteState
                    )
                }
                // The renderer is detached and the first-decoded video listener is removed. The
                // unmute branch calls tryRenderView and adds the listener back.
                manager.conferenceClientDelegate.detachRendererFromStream(remoteStream)
                manager.removeFirstVideoDecodedListener(remoteStream, userId)
            } else {
                if (remoteStream.videoStatus == RemoteStream.StreamStatus.ACTIVE) {
                    // 远端视频流未被屏蔽
                    if (manager.isStreamLocalMuted(remoteStream, MediaConstraints.TrackKind.VIDEO)) {
                        // As with audio, a stream still marked locally muted only gets a warning.
                        // No render or listener change is made.
                        Logger.warn(
                            "NdConferenceClient-Remote",
                            "muteRemoteStream success, but stream($streamId) $trackKind is still muted"
                        )
                    } else {
                        // 远端视频流未屏蔽，切换为正常流时，主动通知远端流相关回调
                        manager.apply {
                            // The screen-cast check picks the notifier. For example, an unmuted
                            // ACTIVE screen cast sends screen-cast state 1 and then state 2, both
                            // with reason 4.
                            if (ScreenCastManager.isScreenCast(remoteStream)) {
                                notifyOnRemoteScreenCastStateChanged(userId, streamId, 1, 4)
                                notifyOnRemoteScreenCastStateChanged(userId, streamId, 2, 4)
                            } else {
                                notifyOnRemoteVideoStateChanged(userId, remoteStream.videoDeviceId, streamId, 1, 4)
                                notifyOnRemoteVideoStateChanged(userId, remoteStream.videoDeviceId, streamId, 2, 4)
                            }
                        }

                        // Rendering is attempted only in this ACTIVE, not-locally-muted case, and
                        // only after both state notifications have been sent.
                        manager.conferenceClientDelegate.tryRenderView(remoteStream)
                        manager.addFirstVideoDecodedListener(remoteStream, userId)
                    }
                } else {
                    // 远端视频流禁用/删除了视频轨道
                    val remoteStateReason = 5
                    // A track that is not ACTIVE reports state 0 with reason 5. It goes to the
                    // screen-cast or video notifier, as in the mute path.
                    if (ScreenCastManager.isScreenCast(remoteStream)) {
                        manager.notifyOnRemoteScreenCastStateChanged(
                            userId,
                            streamId,
                            0,
                            remoteStateReason
                        )
                    } else {
                        manager.notifyOnRemoteVideoStateChanged(
                            userId,
                            remoteStream.videoDeviceId,
                            streamId,
                            0,
                            remoteStateReason
                        )
                    }
                    Logger.info("NdConferenceClient-Remote", "remote mute, don't tryRenderView")
                }

                // 取消屏蔽视频流后，更新订阅流缓存
                val mediaSourceType = manager.remoteStreamTypeMap[streamId]
                // This refresh runs on every successful video unmute, whatever the status or
                // local-mute checks gave. Streams with no entry in remoteStreamTypeMap are
                // skipped.
                if (mediaSourceType != null) {
                    manager.updateSubscribeRemoteStream(userId, remoteStream.videoDeviceId, ScreenCastManager.isScreenCast(remoteStream), mediaSourceType)
                }
            }
        }
    }
}
