/*
 * Publishes the local combined audio/video stream to the conference as a Runnable task. It works
 * on shared state held by the manager: the avPublishing flag, the current publication, stream and
 * capturer, and a retry set of stream ids. An existing publication is stopped first. The stream is
 * then kept or rebuilt to match the enabled media, and a new LocalStream is built from a capturer
 * and audio constraints when none remains. The outcome of publish goes to a PublishAvCallback
 * whose timeout is armed before publish is called.
 */
package com.nd.rtc.client

import com.nd.rtc.client.utils.AudioRecordUtils
import com.nd.rtc.client.utils.StatsReportPrinter
import com.nd.rtc.logger.Logger
import ndrtc.speechexcite.SpeechExcitationInfo
import owt.base.LocalStream
import owt.conference.RemoteStream

private const val TAG = "NdConferenceClient-Local"

/**
 * 音视频合一流发布任务
 */
internal class PublishAvStreamTask (
    internal val manager: OldLocalStreamManager,
    internal val enableAudio : Boolean,
    internal val enableVideo : Boolean,
    internal val muteAudio : Boolean,
    internal val muteVideo : Boolean
) : Runnable{

    override fun run() {

        var retryStreamId: String? = null
        manager.avStream?.run {
            if (id() != null){
                // Removing the id both clears its retry mark and tells whether the current stream
                // came from a retry; the id is kept so a rebuilt stream can carry the mark on.
                if (manager.streamRetryPublishSet.remove(id()!!)) retryStreamId = id()
            }
        }

        // A medium counts only if both the task and the manager enable it, e.g. enableAudio true
        // with enableLocalAudio false gives false.
        val innerEnableAudio = enableAudio && manager.enableLocalAudio
        val innerEnableVideo = enableVideo && manager.enableLocalVideo

        // With no medium enabled, the microphone is reported muted and nothing is published;
        // avPublishing is left untouched.
        if (!innerEnableAudio && !innerEnableVideo){
            Logger.info(TAG, "skip publishAvStream, audio($innerEnableAudio)/video($innerEnableVideo)")
            SpeechExcitationInfo.setLocalMicrophoneMuted(true)
            return
        }

        if (!manager.conferenceClientDelegate.isInConference){
            Logger.info(TAG, "skip publishAvStream, not in conference")
            return
        }

        //发布中
        if (manager.avPublishing.get()){
            Logger.info(TAG, "skip publishAvStream, is on the way")
            return
        }
        // From here on, the only reset of this flag in this method is in the catch block below;
        // the normal path leaves it set when publish is called.
        manager.avPublishing.set(true)

        // A disabled medium is always published muted, e.g. innerEnableVideo false makes
        // defaultMuteVideo true whatever muteVideo is.
        var defaultMuteAudio = (!innerEnableAudio || muteAudio)
        var defaultMuteVideo = (!innerEnableVideo || muteVideo)

        if (manager.avPublication != null){
            Logger.warn(TAG, "av publication is already created")

            manager.getVideoRemoteStream()?.run {
                // A track the remote side of the earlier publication shows as INACTIVE keeps its
                // muted state in the new publish.
                defaultMuteAudio = defaultMuteAudio || (hasAudio() && audioStatus == RemoteStream.StreamStatus.INACTIVE)
                defaultMuteVideo = defaultMuteVideo || (hasVideo() && videoStatus == RemoteStream.StreamStatus.INACTIVE)
            }

            //已有Publication
            manager.avPublication?.run {
                Logger.warn(TAG, "av publication is already created")
                manager.disposeAvPublication()
                StatsReportPrinter.removePublicationStats(manager.avStream?.id(), manager.conferenceClientDelegate.isSinglePC)
                stop()
            }

            // The old stream survives only if its audio and video presence match the enabled media
            // exactly.
            if (manager.avStream == null || innerEnableAudio != manager.avStream?.hasAudio()
                || innerEnableVideo != manager.avStream?.hasVideo()
            ){
                //音视频状态与已有流不匹配，销毁已有流
                manager.innerDisposeAvStream(true)
            }else{
                //不销毁avStream
                manager.innerDisposeAvStream(false)
            }
        }

        Logger.info(
            TAG,
            "publishAvStream innerEnableAudio=$innerEnableAudio, innerEnableVideo=$innerEnableVideo, " +
                "innerDefaultMuteAudio=$defaultMuteAudio, innerDefaultMuteVideo=$defaultMuteVideo"
        )

        //记录avStream是否是重试过程所创建
        var isTryCreate = false
        if (manager.avStream != null){
            // True only when the current stream's id equals the id taken out of the retry set at
            // the start.
            isTryCreate = manager.avStream?.id() != null && manager.avStream?.id() == retryStreamId
        }

        if (manager.avStream != null){
            // Only a missing track that is now enabled forces a rebuild; a stream with an extra
            // track is kept by this check.
            val needReCreateAudio = (innerEnableAudio && !manager.avStream!!.hasAudio())
            val needReCreateVideo = (innerEnableVideo && !manager.avStream!!.hasVideo())
            //流类型与开启音视频不匹配，销毁流
            if (needReCreateAudio || needReCreateVideo){
                SpeechExcitationInfo.setLocalMicrophoneMuted(true)

                manager.videoCapturer?.run {
                    stopCapture()
                    dispose()
                }
                manager.videoCapturer = null

                manager.avStream?.run {
                    manager.conferenceClientDelegate.detachRendererFromStream("0",this)
                    manager.removeFirstVideoDecodedListener(this)
                    dispose()
                }
                manager.avStream = null
            }
        }

        var hasAudio = false
        var hasVideo = false
        if (manager.avStream == null){
            val audioConstraints = if (innerEnableAudio){
                //采集音频判断是否可用
                if (AudioRecordUtils.isAudioRecordAvailable()){
                    manager.createAudioMediaConstraints()
                }else{
                    null
                }.also {
                    // This runs even when recording is unavailable; the constraints are then null,
                    // hasAudio is false and the stream is created without audio.
                    manager.conferenceClientDelegate.setMicrophoneMute(false)
                    SpeechExcitationInfo.setLocalMicrophoneMuted(false)
                    hasAudio = (it != null)
                }
            }else{
                SpeechExcitationInfo.setLocalMicrophoneMuted(true)
                hasAudio = false
                null
            }

            val videoCapturer = if (innerEnableVideo){
                if (manager.videoCapturer == null){
                    // An existing capturer is reused. hasVideo below follows whether one was
                    // obtained.
                    manager.videoCapturer = manager.createVideoCapturer()
                }
                manager.videoCapturer
            }else{
                null
            }.also {
                hasVideo = (it != null)
            }

            try {
                //创建avStream
                manager.avStream = LocalStream(videoCapturer,audioConstraints)
                // The new stream gets a new id, so the retry mark is moved to it.
                if (isTryCreate){
                    //如果是重试所创建的avStream，记录，用于后续处理
                    manager.streamRetryPublishSet.add(manager.avStream!!.id())
                }
            }catch (e : Exception){
                Logger.error(TAG, "create avStream throws exception", e)
                //上报本地音视频采集失败
                if (innerEnableAudio && hasAudio){
                    manager.onLocalAudioStateChanged(3, 4)
                }
                if (innerEnableVideo && hasVideo){
                    manager.onLocalVideoStateChanged(state = 3, error = 4)
                }
                manager.avPublishing.set(false)
                return
            }

        }else{
            // A reused stream keeps its own tracks, which decide the publish options.
            hasAudio = manager.avStream!!.hasAudio()
            hasVideo = manager.avStream!!.hasVideo()
        }

        //发布音频、视频流
        val publishActionCallback = PublishAvCallback(
            this,
            innerEnableAudio,
            hasAudio,
            innerEnableVideo,
            hasVideo,
            defaultMuteAudio,
            defaultMuteVideo,
            "publish"
        ).apply {
            // The timeout is armed before publish so a publish that never answers still reaches
            // the callback.
            timing(manager.publishTimeout,manager.conferenceDisposable)
        }
        // The same has/mute values go into both the options and the callback, so both see one
        // state.
        manager.conferenceClientDelegate.conferenceClient
            .publish(manager.avStream,manager.getPublishOptions(hasAudio,hasVideo,defaultMuteAudio,defaultMuteVideo),
                     publishActionCallback)
    }
}
