/*
 * Handles the result of one remote-stream subscription attempt delivered through
 * TimeoutActionCallback. On a valid success it records the subscription in the manager's shared
 * sets and maps. It then applies the volume, in-call and default-mute rules, notifies track
 * states, replays cached mute operations and attaches a RemoteStreamSubscriptionObserver. A
 * success delivered as invalid only stops the subscription. On failure it either schedules a retry
 * after 5 seconds, narrowing the retried track kinds by the error text, or records the stream in
 * retrySubscribeSet and reports state 4 for each present track kind.
 */
package com.nd.rtc.client

import com.nd.rtc.client.screencast.ScreenCastManager
import com.nd.rtc.client.utils.AudioVolumeMonitor
import com.nd.rtc.client.utils.SchedulersUtils
import com.nd.rtc.client.utils.StatsReportPrinter
import com.nd.rtc.client.utils.TimeoutActionCallback
import com.nd.rtc.logger.Logger
import com.nd.rtc.logger.NDRtcException
import java.util.concurrent.TimeUnit
import owt.base.MediaConstraints
import owt.base.OwtError
import owt.conference.RemoteStream
import owt.conference.Subscription

private const val TAG = "NdConferenceClient-Remote"

/**
 * 订阅远端流的结果回调
 */
internal class SubscribeRemoteStreamCallback(val manager: RemoteStreamManager,
                                             val userId: String,
                                             val streamId: String,
                                             val remoteStream: RemoteStream,
                                             val subAudio: Boolean,
                                             val subVideo: Boolean,
                                             name: String) : TimeoutActionCallback<Subscription>(name) {
    override fun onValidSuccess(subscription: Subscription) {
        Logger.info(TAG, "Success to subscribe $userId($streamId), subscriptionId = ${subscription.id}")
        // The stream leaves both the in-flight set and the pending-retry set before its
        // Subscription is stored under the same streamId.
        manager.subscribingSet.remove(streamId)
        manager.retrySubscribeSet.remove(streamId)
        manager.subscriptionMap[streamId] = subscription
        val hasAudio = remoteStream.hasAudio()
        val hasVideo = remoteStream.hasVideo()

        val isScreenCast = ScreenCastManager.isScreenCast(remoteStream)

        // The local participant id passed here is null when info() or self() returns null.
        StatsReportPrinter.addSubscriptionStats(manager.conferenceClientDelegate.context(),
                remoteStream,
                subscription,
                manager.conferenceClientDelegate.statsObserver,
                manager.conferenceClientDelegate.conferenceClient.info()?.self()?.id,
                userId,
                manager.conferenceClientDelegate.isSinglePC)

        if (hasAudio) {
            // 设置音量
            if (manager.audioTrackVolume >= 0) {
                // Only the first audio track gets the volume, and a negative audioTrackVolume
                // leaves the track untouched.
                remoteStream.mediaStream.audioTracks[0].volume = manager.audioTrackVolume
            }
            // 开启远端音量监测
            remoteStream.audioTrackId()?.let {
                // Volume monitoring starts only when audioTrackId() returns a non-null id.
                AudioVolumeMonitor.getInstance().start(subscription, it, userId)
            }

            if (manager.conferenceClientDelegate.isInCallState) {
                // 处于通话状态时，本地设置远端静音
                Logger.info(TAG, "isInCallState local mute")

                manager.manualTriggerRemoteStreamEnableAudio(remoteStream, false)
            }

            if (remoteStream.audioStatus == RemoteStream.StreamStatus.ACTIVE) {
                // 更新一下远端音频流的状态，通知外界
                manager.notifyOnUserMuteAudio(userId, false)

                // 默认关闭所有参会人的音频
                if (manager.defaultMuteAllRemoteAudioStreams) {
                    // The mute is recorded per streamId, and the listener then gets state 0 with
                    // reason 3 instead of the state 1 and state 2 pair sent in the else branch.
                    manager.subscriptionAudioLocalMuteMap[streamId] = true

                    val audioDeviceId = remoteStream.audioDeviceId
                    manager.notifyOnRemoteAudioStateChanged(userId, audioDeviceId, streamId, 0, 3)
                } else {
                    val audioDeviceId = remoteStream.audioDeviceId
                    manager.notifyOnRemoteAudioStateChanged(userId, audioDeviceId, streamId, 1, 0)
                    manager.notifyOnRemoteAudioStateChanged(userId, audioDeviceId, streamId, 2, 0)
                }

                // 未被本地静音，添加监听数据到来的监听器
                if (manager.isStreamLocalMuted(remoteStream, MediaConstraints.TrackKind.AUDIO).not()) {
                    manager.addFirstAudioDecodedListener(remoteStream, userId)
                }
            } else {
                // An audio track that is not ACTIVE at subscribe time is reported through the same
                // path as a remote mute.
                manager.onRemoteStreamMuteWhat(userId, remoteStream, MediaConstraints.TrackKind.AUDIO, true)
            }

            // 检测出有未完毕的预操作，触发
            if (manager.muteAudioOperationCache.remove(streamId)) {
                manager.muteRemoteStream(remoteStream, MediaConstraints.TrackKind.AUDIO, true)
            }
        }
        if (hasVideo) {
            if (remoteStream.videoStatus == RemoteStream.StreamStatus.ACTIVE) {
                // A screen-cast video track reports through the screen-cast callback only and
                // skips notifyOnUserMuteVideo.
                if (isScreenCast) {
                    // 默认关闭所有参会人的屏幕共享
                    if (manager.defaultMuteAllRemoteScreenStreams) {
                        manager.subscriptionVideoLocalMuteMap[streamId] = true

                        manager.notifyOnRemoteScreenCastStateChanged(userId, streamId, 0, 3)
                    } else {
                        manager.notifyOnRemoteScreenCastStateChanged(userId, streamId, 1, 0)
                        manager.notifyOnRemoteScreenCastStateChanged(userId, streamId, 2, 0)
                    }
                } else {
                    // 更新一下远端视频流的状态，通知外界
                    val videoDeviceId = remoteStream.videoDeviceId
                    manager.notifyOnUserMuteVideo(userId, videoDeviceId, false)

                    // 默认关闭所有参会人的视频
                    if (manager.defaultMuteAllRemoteVideoStreams) {
                        // Same default-mute pattern as audio: the mute is recorded per streamId
                        // and the listener gets state 0 with reason 3.
                        manager.subscriptionVideoLocalMuteMap[streamId] = true

                        manager.notifyOnRemoteVideoStateChanged(userId, videoDeviceId, streamId, 0, 3)
                    } else {
                        manager.notifyOnRemoteVideoStateChanged(userId, videoDeviceId, streamId, 1, 0)
                        manager.notifyOnRemoteVideoStateChanged(userId, videoDeviceId, streamId, 2, 0)
                    }
                }

                // 未被本地静音，尝试渲染远端视图
                if (manager.isStreamLocalMuted(remoteStream, MediaConstraints.TrackKind.VIDEO).not()) {
                    // Rendering and the first-frame listener are set up only for streams not muted
                    // locally.
                    manager.conferenceClientDelegate.tryRenderView(remoteStream)
                    // 添加监听数据到来的监听器
                    manager.addFirstVideoDecodedListener(remoteStream, userId)
                } else {
                    Logger.info(TAG, "local muted, don't tryRenderView")
                }
            } else {
                manager.onRemoteStreamMuteWhat(userId, remoteStream, MediaConstraints.TrackKind.VIDEO, true)
            }

            // 检测出有未完毕的预操作，触发
            if (manager.muteVideoOperationCache.remove(streamId)) {
                manager.muteRemoteStream(remoteStream, MediaConstraints.TrackKind.VIDEO, true)
            }
        }
        // subscription 监听
        val observer = RemoteStreamSubscriptionObserver(this, subscription,
                hasAudio, hasVideo, isScreenCast)
        subscription.addObserver(observer)
        // Stored per streamId, so a later success for the same stream replaces the previous
        // observer in the map.
        manager.subscriptionObserverMap[streamId] = observer
    }

    override fun onInvalidSuccess(subscription: Subscription) {
        // The subscription was established but is not wanted, so it is stopped instead of being
        // recorded.
        subscription.stop(true)
    }

    override fun onValidFailure(owtError: OwtError) {
        // 如果不在会议中，直接返回，
        if (!manager.conferenceClientDelegate.isInConference) {
            // Because this returns first, streamId stays in subscribingSet.
            Logger.debug(TAG, "ignore onFailure due to not in conference")
            return
        }
        manager.subscribingSet.remove(streamId)
        // The retry starts from the originally requested track kinds, and each matched error below
        // can drop one kind.
        var audioResub = subAudio
        var videoResub = subVideo

        // A retry is scheduled only when connectionState equals 3; any other value takes the
        // deferred path below.
        if (manager.conferenceClientDelegate.connectionState == 3) {
            // 某些情况下，不需要继续重试
            when (owtError.errorMessage) {
                "Failed to set remote answer sdp: Failed to set remote video description send parameters." -> {
                    Logger.error(TAG, "don't subscribe $streamId video, Setting codecs without a video codec is invalid",
                            NDRtcException("ERROR-SUBSCRIBE-VIDEO-FAIL", owtError.toString()))
                    videoResub = false
                }
                "Target video stream does NOT satisfy:Requested video stream" -> {
                    Logger.warn(TAG, "don't subscribe $streamId video, video stream does not satisfy")
                    videoResub = false
                }
                "Target audio stream does NOT satisfy:Requested audio stream" -> {
                    Logger.warn(TAG, "don't subscribe $streamId audio, audio stream does not satisfy")
                    audioResub = false
                }
                else -> {
                    // Only one error is logged, with screen cast first, then audio, then video.
                    if (ScreenCastManager.isScreenCast(remoteStream)) {
                        Logger.error(TAG, "don't subscribe $streamId screencast,${owtError.errorMessage}",
                                NDRtcException("ERROR-SUBSCRIBE-SCREENCAST-FAIL", owtError.toString()))
                    } else if (subAudio) {
                        Logger.error(TAG, "don't subscribe $streamId audio,${owtError.errorMessage}",
                                NDRtcException("ERROR-SUBSCRIBE-AUDIO-FAIL", owtError.toString()))
                    } else if (subVideo) {
                        Logger.error(TAG, "don't subscribe $streamId video,${owtError.errorMessage}",
                                NDRtcException("ERROR-SUBSCRIBE-VIDEO-FAIL", owtError.toString()))
                    }
                }
            }
            // "no_retry_" anywhere in the message disables both kinds, and a null message compares
            // as false.
            if (owtError.errorMessage?.contains("no_retry_") == true) {
                audioResub = false
                videoResub = false
            }
            // Example: subAudio and subVideo are true and the error is the unsatisfied-video
            // message, so videoResub becomes false and audio alone is retried after 5000 ms.
            if (audioResub || videoResub) {
                // 继续重试订阅失败的资源
                Logger.warn(TAG, "retry to subscribe $userId($streamId) in 5s, ioExecutor:${SchedulersUtils.ioExecutor}")
                // The delayed runnable is tied to conferenceDisposable and carries the narrowed
                // audio and video flags.
                SchedulersUtils.runOnIOThread(SubscribeRetryRunnable(this, audioResub, videoResub), manager.conferenceDisposable, 5000L, TimeUnit.MILLISECONDS)
            }
        } else {
            // 连接断开了，等下次加入房间的时候再来订阅
            Logger.info(TAG, "retry to subscribe $userId($streamId) in future")
            manager.retrySubscribeSet.add(streamId)
            // 通知给外界订阅失败
            if (ScreenCastManager.isScreenCast(remoteStream)) {
                // Failure is reported as state 4 with reason 0: once for a screen cast, otherwise
                // once for each track kind the stream has.
                manager.notifyOnRemoteScreenCastStateChanged(userId, streamId, 4, 0)
            } else {
                if (remoteStream.hasAudio()) {
                    val audioDeviceId = remoteStream.audioDeviceId
                    manager.notifyOnRemoteAudioStateChanged(userId, audioDeviceId, streamId, 4, 0)
                }
                if (remoteStream.hasVideo()) {
                    val videoDeviceId = remoteStream.videoDeviceId
                    manager.notifyOnRemoteVideoStateChanged(userId, videoDeviceId, streamId, 4, 0)
                }
            }
        }
    }
}
