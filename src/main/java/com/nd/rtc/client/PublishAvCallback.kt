/*
 * Handles the result of publishing the combined audio/video local stream and keeps the shared
 * state in task.manager in step with it. On a valid success, it stores the publication and
 * attaches an observer that reacts to end, error, mute and unmute events. It then starts stats and
 * volume monitoring and applies the requested enable and mute state to the microphone and camera.
 * On a valid failure, it republishes at once after a timeout while connectionState is 3, schedules
 * a later retry for ordinary errors, or reports failure states and disposes the stream. Most
 * handlers drop the event when the client is no longer in the conference.
 */
package com.nd.rtc.client

import android.content.Context
import android.media.AudioManager

import com.nd.rtc.client.AbsLocalStreamManager.ConferencePublicationObserver
import com.nd.rtc.client.utils.AudioVolumeMonitor
import com.nd.rtc.client.utils.StatsReportPrinter
import com.nd.rtc.client.utils.TimeoutActionCallback
import com.nd.rtc.client.utils.TimeoutOwtError
import com.nd.rtc.logger.Logger
import com.nd.rtc.logger.NDRtcException


import ndrtc.speechexcite.SpeechExcitationInfo

import owt.base.MediaConstraints.TrackKind
import owt.base.OwtError
import owt.base.Stream.StreamSourceInfo.VideoSourceInfo
import owt.conference.Publication

/**
 * 描述：内部私有类外部使用
 */
class PublishAvCallback internal constructor(
        private val task: PublishAvStreamTask,
        private val innerEnableAudio: Boolean,
        private val isAudioRecordAvailable: Boolean,
        private val innerEnableVideo: Boolean,
        private val isVideoCapturerAvailable: Boolean,
        private val innerDefaultMuteAudio: Boolean,
        private val innerDefaultMuteVideo: Boolean,
        name: String)
    : TimeoutActionCallback<Publication>(name) {
    /**
     * Steps run in a set order: clear the publishing flag, store the publication, build its
     * observer, register it, then apply the default mute and capture state.
     */
    override fun onValidSuccess(t: Publication) {
        if (!task.manager.conferenceClientDelegate.isInConference) {
            //已经不在房间内了，忽略回调
            Logger.info(TAG, "ignore publish success due to not in conference")
            return
        }
        Logger.info(TAG, "Success to publish av publicationId = " + t.id())
        task.manager.avPublishing.set(false)
        task.manager.avPublication = t
        //ConferencePublicationObserver 是 manager 的内部类，需要以 manager 为接收者创建
        task.manager.avPublicationObserver = with(task.manager) { object : ConferencePublicationObserver(
                t) {
            /**
             * Set to true only in onUnmute. They let onEnded and onError treat a track as open
             * when the task started with that kind disabled but the track was later unmuted.
             */
            var unmuteWhenInnerDisabledAudio = false
            var unmuteWhenInnerDisabledVideo = false
            override fun onEnded() {
                if (!task.manager.conferenceClientDelegate.isInConference) {
                    //已经不在房间内了，忽略回调
                    Logger.debug(TAG, "ignore av publication onEnded due to not in conference")
                    return
                }
                // A later publish replaces avPublication, so events from an older publication are
                // ignored here to avoid tearing down the stream that replaced it.
                if (task.manager.avPublication != publication) {
                    //换流了，不是本次操作的流
                    Logger.warn(TAG, "av publication onEnd publication(${publication.id()}), but current avPublication's id is ${task.manager.avPublication?.id()}, ignore it")
                    return
                }
                Logger.info(TAG, "av publication onEnd publicationId = ${publication.id()}, userId = ${task.manager.conferenceClientDelegate.userId}")
                // Teardown order matters: volume monitoring stops and the publication is disposed
                // before the stream, and the stats entry is removed while avStream still has its
                // id.
                AudioVolumeMonitor.getInstance().stop(task.manager.conferenceClientDelegate.userId)
                task.manager.disposeAvPublication()
                StatsReportPrinter.removePublicationStats(task.manager.avStream?.id(), task.manager.conferenceClientDelegate.isSinglePC)
                // The id is captured before disposeAvStream so the retry-set lookup below still
                // has it after the stream is released.
                val avStreamId = task.manager.avStream?.id()
                task.manager.disposeAvStream(true)

                //如果流还在重试列表中，则尝试发布
                if (task.manager.streamRetryPublishSet.contains(avStreamId)) {
                    task.manager.retryPublishAvStreamInFuture()
                }

                //只有用户调用接口关闭时，执行 本地禁用状态回调
                if ((innerEnableAudio || unmuteWhenInnerDisabledAudio)
                        && isAudioRecordAvailable) {
                    // Reports the microphone as closed with state 0 and error 0. The device-level
                    // mute and its callback are applied only if not already muted, so that
                    // callback does not fire twice.
                    task.manager.setMicrophoneCaptureMute(true)
                    task.manager.onLocalAudioStateChanged(0, 0)
                    if (!task.manager.isMediaCaptureMute()) {
                        task.manager.setMediaCaptureMute(true)
                        task.manager.onLocalDeviceAudioStateChanged(0, 0)
                    }
                }

                if ((innerEnableVideo || unmuteWhenInnerDisabledVideo)
                        && isVideoCapturerAvailable) {
                    task.manager.onLocalVideoStateChanged(state = 0, error = 0)
                }
            }

            override fun onError(owtError: OwtError) {
                if (!task.manager.conferenceClientDelegate.isInConference) {
                    //已经不在房间内了，忽略回调
                    Logger.debug(TAG, "ignore av publication onError due to not in conference")
                    return
                }
                if (task.manager.avPublication != publication) {
                    //换流了，不是本次操作的流
                    Logger.warn(TAG, "av publication onError publicationId = ${publication.id()}, userId = ${task.manager.conferenceClientDelegate.userId}, error = $owtError, but publication is removed")
                    return
                }
                // Three substring filters run in order. A message containing "Participant
                // terminate", "permission_disabled" or "no_retry_" returns without changing the
                // reported states and without queuing a retry.
                owtError.errorMessage?.let {
                    if (it.contains("Participant terminate")) {
                        Logger.info(TAG, "ignore av publication onError publicationId = ${publication.id()}, userId = ${task.manager.conferenceClientDelegate.userId}, error = $owtError")
                        return
                    }
                }
                owtError.errorMessage?.let {
                    //注意，此处是底层hardcode的
                    if (it.contains(
                                    "permission_disabled")) {
                        //敢把我发布的流删掉，就别再想让我发布任何流了！！
                        Logger.info(TAG, "ignore av publication onError publicationId = ${publication.id()}, userId = ${task.manager.conferenceClientDelegate.userId}, error = $owtError")
                        return
                    }
                }
                owtError.errorMessage?.let {
                    //不要重试的错误，不再重试
                    if (it.contains("no_retry_")) {
                        Logger.info(TAG, "ignore av publication onError publicationId = ${publication.id()}, userId = ${task.manager.conferenceClientDelegate.userId}, error = $owtError")
                        //摄像头采集失败时上报视频失败状态
                        if (it == "no_retry_camera capture failure") {
                            task.manager.onLocalVideoStateChanged(state = 3, error = 4)
                        }
                        return
                    }
                }
                // Remaining errors move each open track to state 3 with error 1 and add the stream
                // id to the retry set. No retry is scheduled here; onEnded later finds the id in
                // streamRetryPublishSet and calls retryPublishAvStreamInFuture.
                Logger.error(TAG, "av publication onError publicationId = ${publication.id()}, userId = ${task.manager.conferenceClientDelegate.userId}, error = $owtError")
                //如果此时是打开状态，就转变成失败状态
                if ((innerEnableAudio || unmuteWhenInnerDisabledAudio)
                        && isAudioRecordAvailable) {
                    task.manager.onLocalAudioStateChanged(3, 1)
                }

                if ((innerEnableVideo || unmuteWhenInnerDisabledVideo)
                        && isVideoCapturerAvailable) {
                    task.manager.onLocalVideoStateChanged(state = 3, error = 1)
                }
                Logger.info(TAG, "try publish av in future")
                task.manager.avStream?.id()?.let {
                    task.manager.streamRetryPublishSet.add(it)
                }
            }

            override fun onMute(trackKind: TrackKind) {
                if (!task.manager.conferenceClientDelegate.isInConference) {
                    //已经不在房间内了，忽略回调
                    Logger.debug(TAG, "ignore onMute due to not in conference")
                    return
                }
                Logger.info(TAG, "av publication onMute, ${trackKind.name}")
                // AUDIO_AND_VIDEO enters both branches, so tryUnpublishAvStream is called once per
                // branch.
                if (trackKind == TrackKind.AUDIO || trackKind == TrackKind.AUDIO_AND_VIDEO) {
                    task.manager.notifyOnUserMuteAudio(task.manager.conferenceClientDelegate.userId, true)
                    // The manager's default mute flag is updated even when avStream is null; the
                    // stream and microphone are touched only if the stream exists.
                    task.manager.defaultMuteAudio = true
                    if (task.manager.avStream != null) {
                        Logger.info(TAG, "avStream disableAudio")
                        task.manager.avStream?.disableAudio()
                        task.manager.conferenceClientDelegate.setMicrophoneMute(true)
                        SpeechExcitationInfo.setLocalMicrophoneMuted(true)
                    }
                    task.manager.onLocalAudioStateChanged(0, 0)
                    task.manager.tryUnpublishAvStream()
                }
                if (trackKind == TrackKind.VIDEO || trackKind == TrackKind.AUDIO_AND_VIDEO) {
                    task.manager.notifyOnUserMuteVideo(task.manager.conferenceClientDelegate.userId, "0", true)
                    task.manager.defaultMuteVideo = true
                    task.manager.avStream?.let {
                        Logger.info(TAG, "avStream disableVideo")
                        it.disableVideo()
                        // Muting video also stops the capturer, detaches the renderer for "0" and
                        // removes the first-frame listener, so all three must be restored on
                        // unmute.
                        task.manager.videoCapturer?.stopCapture()
                        task.manager.onLocalVideoStateChanged(state = 0, error = 0)
                        task.manager.conferenceClientDelegate.detachRendererFromStream("0", it)
                        task.manager.removeFirstVideoDecodedListener(it)
                    }
                    task.manager.tryUnpublishAvStream()
                }
            }

            override fun onUnmute(trackKind: TrackKind) {
                if (!task.manager.conferenceClientDelegate.isInConference) {
                    //已经不在房间内了，忽略回调
                    Logger.debug(TAG, "ignore onUnmute due to not in conference")
                    return
                }
                Logger.info(TAG, "av publication onUnmute, ${trackKind.name}")
                if (trackKind == TrackKind.AUDIO || trackKind == TrackKind.AUDIO_AND_VIDEO) {
                    // Mirrors onMute. The unmuteWhenInnerDisabled flags are set here so later end
                    // or error handling treats these tracks as open.
                    task.manager.defaultMuteAudio = false
                    if (task.manager.avStream != null) {
                        Logger.info(TAG, "avStream enableAudio")
                        task.manager.avStream?.enableAudio()
                        task.manager.conferenceClientDelegate.setMicrophoneMute(false)
                        SpeechExcitationInfo.setLocalMicrophoneMuted(false)
                    }
                    unmuteWhenInnerDisabledAudio = true
                    task.manager.notifyOnUserMuteAudio(task.manager.conferenceClientDelegate.userId, false)
                    // States 1 and then 2 are reported back to back, the same sequence used when
                    // audio opens on publish success.
                    task.manager.onLocalAudioStateChanged(1, 0)
                    task.manager.onLocalAudioStateChanged(2, 0)
                }
                if (trackKind == TrackKind.VIDEO || trackKind == TrackKind.AUDIO_AND_VIDEO) {
                    task.manager.defaultMuteVideo = false
                    if (task.manager.avStream != null) {
                        Logger.info(TAG, "avStream enableVideo")
                        task.manager.avStream?.enableVideo()
                        // The capturer restarts with its own current width, height and fps, not
                        // with values from the task.
                        task.manager.videoCapturer?.let { capture ->
                            capture.startCapture(capture.getWidth(),
                                    capture.getHeight(),
                                    capture.getFps())
                        }
                    }
                    unmuteWhenInnerDisabledVideo = true
                    task.manager.notifyOnUserMuteVideo(task.manager.conferenceClientDelegate.userId, "0", false)
                    task.manager.onLocalVideoStateChanged(state = 1, error = 0)
                    task.manager.onLocalVideoStateChanged(state = 2, error = 0)
                    //刷新Video渲染视图
                    task.manager.conferenceClientDelegate.tryRenderView("0", false)

                    // Re-adds the first-frame listener that onMute removed.
                    task.manager.avStream?.let {
                        task.manager.addFirstVideoDecodedListener(it)
                    }
                }
            }
        } }
        // Registered only after avPublicationObserver is assigned, so the field refers to the live
        // observer.
        t.addObserver(task.manager.avPublicationObserver)
        // The defaults come from the task's requested mute flags. The local open or close
        // decisions below use the constructor's innerDefaultMute values instead.
        task.manager.defaultMuteAudio = task.muteAudio
        task.manager.defaultMuteVideo = task.muteVideo
        // Stats are keyed with "0" for both ids. The self id is null if the conference info or
        // self entry is unavailable.
        StatsReportPrinter.addPublicationStats(task.manager.context,
                task.manager.avStream,
                task.manager.avPublication,
                task.manager.conferenceClientDelegate.statsObserver,
                "0",
                "0",
                task.manager.conferenceClientDelegate.conferenceClient.info()?.self()?.id,
                task.manager.conferenceClientDelegate.userId,
                task.manager.conferenceClientDelegate.isSinglePC)
        if (isAudioRecordAvailable) {
            (task.manager.context.getSystemService(Context.AUDIO_SERVICE) as AudioManager).mode = AudioManager.MODE_IN_COMMUNICATION
            task.manager.avStream?.let {
                // return@let skips volume monitoring when the stream has no audio track id.
                val audioTrackId = it.audioTrackId() ?: return@let
                AudioVolumeMonitor.getInstance().start(t,
                        audioTrackId,
                        task.manager.conferenceClientDelegate.userId)
            }
            // Audio opens only if the manager enables local audio and the task did not mute it by
            // default; otherwise muteAudioStream("0", true) applies the local disable. During a
            // phone call, disableLocalAudioWhenPhoneCall runs instead of enableAudio, but the
            // microphone is still unmuted and users are still notified that audio is on.
            if (task.manager.enableLocalAudio && !innerDefaultMuteAudio) {
                //是否是通话中
                if (task.manager.conferenceClientDelegate.isInCallState) {
                    //通话策略将导致本地禁麦生效无效，应当立刻禁麦
                    task.manager.disableLocalAudioWhenPhoneCall()
                } else {
                    Logger.info(TAG, "avStream enableAudio")
                    task.manager.avStream?.enableAudio()
                }
                task.manager.conferenceClientDelegate.setMicrophoneMute(false)
                SpeechExcitationInfo.setLocalMicrophoneMuted(false)
                task.manager.notifyOnUserMuteAudio(task.manager.conferenceClientDelegate.userId, false)

                //下面是本地状态监听
                task.manager.onLocalAudioStateChanged(1, 0)
                task.manager.onLocalAudioStateChanged(2, 0)
            } else {
                //只有用户调用接口关闭麦克风，执行 本地禁用
                task.manager.muteAudioStream("0", true)
            }
        }
        // Video mirrors the audio logic. The capturer starts with its own size and fps, the
        // renderer for "0" is refreshed, and a first-frame listener is attached.
        if (isVideoCapturerAvailable) {
            if (task.manager.enableLocalVideo && !innerDefaultMuteVideo) {
                Logger.info(TAG, "avStream enableVideo")
                task.manager.avStream?.enableVideo()
                task.manager.videoCapturer?.let { capture ->
                    capture.startCapture(capture.getWidth(),
                            capture.getHeight(),
                            capture.getFps())
                }

                //只有用户调用接口打开摄像头，执行 本地渲染
                task.manager.notifyOnUserMuteVideo(task.manager.conferenceClientDelegate.userId, "0", false)
                task.manager.onLocalVideoStateChanged(state = 1, error = 0)
                task.manager.onLocalVideoStateChanged(state = 2, error = 0)
                //刷新Video渲染视图
                task.manager.conferenceClientDelegate.tryRenderView("0", false)

                task.manager.avStream?.let {
                    task.manager.addFirstVideoDecodedListener(it)
                }

                // During a phone call, only camera-sourced video is muted, and "0" is recorded in
                // muteVideoByPhoneCall.
                if (task.manager.conferenceClientDelegate.isInCallState) {
                    //通话策略将导致本地禁视频生效无效，应当立刻禁视频
                    if (task.manager.avStream?.getStreamSourceInfo()?.videoSourceInfo == VideoSourceInfo.CAMERA) {
                        task.manager.muteVideoByPhoneCall.add("0")
                        task.manager.muteVideoStream("0", true)
                    }
                }
            } else {
                //只有用户调用接口关闭摄像头，执行 本地禁用
                task.manager.muteVideoStream(muted = true)
            }
        }
    }

    /**
     * The publication succeeded but is not kept, so it is stopped at once and never stored in
     * avPublication.
     */
    override fun onInvalidSuccess(t: Publication) {
        task.manager.avPublishing.set(false)
        t.stop()
    }

    override fun onValidFailure(owtError: OwtError) {
        // Unlike the success path, the publishing flag is cleared before the conference check, so
        // it is reset even when the event is ignored.
        task.manager.avPublishing.set(false)
        if (!task.manager.conferenceClientDelegate.isInConference) {
            //已经不在房间内了，忽略回调
            Logger.debug(TAG, "ignore onFailure due to not in conference")
            return
        }
        // A timeout while connectionState is 3 republishes at once with the task's original
        // parameters and skips every branch below.
        if (owtError is TimeoutOwtError && task.manager.conferenceClientDelegate.connectionState == 3) {
            Logger.info(TAG, "retry to publish av again")
            task.manager.publishAvStream(task.enableAudio, task.enableVideo, task.muteAudio, task.muteVideo)
            return
        }
        // Messages containing "unauthorized" or "no_retry_" fall through to the failure-state
        // reporting and disposal below. Any other message queues the stream id, schedules a retry
        // and returns without touching the states. Example: "no_retry_x" reports audio state 3
        // then 0.
        owtError.errorMessage.orEmpty().let {
            if (it.contains("unauthorized")) {
                //用户自己的原因，不需要重试
            } else if (it.contains("no_retry_")) {
                //不要重试的错误，不再重试
            } else {
                //如果是打开状态，上报失败信息
                if (innerEnableAudio) {
                    Logger.error(TAG, "publishAvStream fail:" + owtError.errorMessage, NDRtcException("ERROR-ENABLE-AUDIO-FAIL", owtError.toString()))
                } else {
                    Logger.error(TAG, "publishAvStream fail:" + owtError.errorMessage, NDRtcException("ERROR-ENABLE-VIDEO-FAIL", owtError.toString()))
                }
                task.manager.avStream?.id()?.let {
                    task.manager.streamRetryPublishSet.add(it)
                }
                task.manager.retryPublishAvStreamInFuture()
                return
            }
        }

        //如果是打开状态，就转变成失败状态
        if (innerEnableAudio
                && isAudioRecordAvailable
                && !innerDefaultMuteAudio) {
            // State 3 then 0 reports a failure followed by closed, and only for tracks the task
            // meant to open unmuted.
            task.manager.onLocalAudioStateChanged(3, 0)
            task.manager.onLocalAudioStateChanged(0, 0)
        }

        if (innerEnableVideo
                && isVideoCapturerAvailable
                && !innerDefaultMuteVideo) {
            task.manager.onLocalVideoStateChanged(state = 3, error = 0)
            task.manager.onLocalVideoStateChanged(state = 0, error = 0)
        }

        // Disposes the stream at the end of every non-retry failure path, whether or not any state
        // was reported above.
        task.manager.disposeAvStream(true)
    }

    companion object {
        /**
         * Log tag shared by this callback and the observer it creates.
         */
        private const val TAG = "NdConferenceClient-Local"
    }
}
