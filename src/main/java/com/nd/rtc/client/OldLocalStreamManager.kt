/*
 * Manages the local camera-and-microphone stream, device "0", and its single server publication,
 * and reuses the base-class maps for external-video and screen-cast publications. Enable and mute
 * calls first update flags such as enableLocalAudio, enableLocalVideo, defaultMuteAudio and
 * defaultMuteVideo. They then either mute or unmute the existing avPublication, or queue a new
 * publish through publishAvStream, which runs PublishAvStreamTask on publishScheduler.
 * startPreview creates the capturer and LocalStream before the conference is joined, and
 * innerDisposeAvStream releases both. Phone-call handling records the devices it muted in
 * muteVideoByPhoneCall so they can be restored later. The reconnect and manual-end paths replay
 * publication observer callbacks from the server-side stream state.
 */
package com.nd.rtc.client

import android.content.Context

import com.nd.rtc.client.capturer.OwtVideo2Capturer
import com.nd.rtc.client.capturer.OwtVideoCapturer
import com.nd.rtc.client.capturer.SimpleCameraEventsHandler
import com.nd.rtc.client.config.CameraCapturerConfiguration
import com.nd.rtc.client.utils.AudioRecordUtils
import com.nd.rtc.client.utils.SchedulersUtils
import com.nd.rtc.client.utils.StatsReportPrinter
import com.nd.rtc.logger.Logger

import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

import org.webrtc.CameraVideoCapturer

import owt.base.LocalStream
import owt.base.MediaConstraints
import owt.base.OwtError
import owt.base.Stream
import owt.base.VideoCapturer
import owt.conference.Publication
import owt.conference.RemoteStream

class OldLocalStreamManager(
    context: Context,
    conferenceClientDelegate: AbsLocalStreamManager.ConferenceClientDelegate
) : AbsLocalStreamManager(context, conferenceClientDelegate) {

    companion object {
        private const val TAG = "NdConferenceClient-Local"
    }

    /**
     * Server publication of avStream, or null when nothing is published. Its id() is compared with
     * remote stream ids to find the matching stream on reconnect and on a manual end.
     */
    internal var avPublication: Publication? = null
    /**
     * Observer attached to avPublication. It is kept so that disposeAvPublication and
     * manualTriggerLocalStreamOnEnd can detach it, and so that reconnect handling can invoke its
     * mute and unmute callbacks directly.
     */
    internal var avPublicationObserver: Publication.PublicationObserver? = null
    /**
     * Local audio/video stream for device "0". Its hasAudio()/hasVideo() tracks decide whether a
     * request can mute or unmute in place or needs a fresh publish.
     */
    internal var avStream: LocalStream? = null
    /**
     * Created lazily by startPreview through createVideoCapturer. innerDisposeAvStream stops it,
     * disposes it and sets it back to null.
     */
    internal var videoCapturer: VideoCapturer? = null
    /**
     * Set to true when device "0" audio is muted and cleared by reset. innerPublishAvStream uses
     * it as the default mute argument, and tryUnpublishAvStream reads it to decide whether the
     * whole publication can be dropped.
     */
    internal var defaultMuteAudio: Boolean = false
    /**
     * Video counterpart of defaultMuteAudio. It is set in muteVideoStream when the camera is muted
     * and cleared by reset.
     */
    internal var defaultMuteVideo: Boolean = false
    /**
     * True while a publish of avStream is in flight. isAudioPublishing, isVideoPublishing and
     * stopPreview read it, and reset forces it back to false.
     */
    internal var avPublishing: AtomicBoolean = AtomicBoolean(false)

    /**
     * Only stores the configuration. createVideoCapturer reads its cameraDirection when the next
     * capturer is built, so a capturer that already exists is not affected.
     */
    override fun changeCameraCapturerConfiguration(config: CameraCapturerConfiguration) {
        cameraCapturerConfiguration = config
    }


    /**
     * The only camera id. enableLocalVideo rejects any other id, and
     * hasPublishVideo/isVideoPublishing send every other id to the external-video maps.
     */
    private val videoDeviceIds: Array<String> = arrayOf("0")

    override fun getVideoDevicesIds(): Array<String> = videoDeviceIds

    /**
     * Returns 0 on success and -1 when the device is not "0" or when audio is being opened during
     * a phone call. Closing audio is always allowed. The flag is stored even outside a conference,
     * so innerPublishAvStream picks it up on the next publish.
     */
    override fun enableLocalAudio(deviceId: String, enabled: Boolean): Int {
        if (deviceId != "0") {
            Logger.info(TAG, "cannot enableLocalAudio $deviceId")
            return -1
        }
        if (conferenceClientDelegate.isInCallState && enabled) {
            Logger.warn(TAG, "enableLocalAudio failed due to in call state, $deviceId skip open mic")
            return -1
        }
        Logger.info(TAG, "enableLocalAudio $deviceId $enabled")
        enableLocalAudio = enabled
        //脱会成功后，就不要再发布了，直接return返回
        if (!conferenceClientDelegate.isInConference) {
            return 0
        }
        if (enableLocalAudio) {
            // The publication can be unmuted in place only if the stream carries an audio track.
            // For example, a published video-only avStream has hasAudio() false, so it takes the
            // else branch and is published again with audio unmuted.
            if (avPublication != null && (avStream == null || avStream!!.hasAudio())) {
                muteAudioStream(deviceId, false)
            } else {
                innerPublishAvStream(muteAudio = false)
            }
        } else {
            // With no publication there is nothing to mute, so disabling only changes the flag.
            if (avPublication == null) {
                Logger.info(TAG, "avPublication is null")
            } else {
                muteAudioStream(deviceId, true)
            }
        }
        return 0
    }

    override fun isLocalAudioEnabled(): Boolean = enableLocalAudio

    /**
     * Restores only the devices that disableLocalVideoWhenPhoneCall recorded. The list is cleared
     * afterwards, whatever each muteVideoStream call returned.
     */
    override fun enableLocalVideoIfMuteByPhoneCall() {
        Logger.info(TAG, "enableLocalVideoIfMuteByPhoneCall")
        if (muteVideoByPhoneCall.isNotEmpty()) {
            for (deviceId in muteVideoByPhoneCall) {
                Logger.info(TAG, "unmute video($deviceId) after call state")
                muteVideoStream(deviceId, false)
            }
            muteVideoByPhoneCall.clear()
        }
    }

    /**
     * The decision uses the server-side status from the publication's remote stream, not local
     * flags. A device is added to muteVideoByPhoneCall only when its mute returned 0, so the later
     * restore touches only video this method actually muted.
     */
    override fun disableLocalVideoWhenPhoneCall() {
        Logger.info(TAG, "disableLocalVideoWhenPhoneCall")
        val remoteStream = getRemoteStreamOfPublication(avPublication)
        if (remoteStream?.videoStatus == RemoteStream.StreamStatus.ACTIVE) {
            if (muteVideoStream("0", true) == 0) {
                Logger.info(TAG, "mute video(0) due to in call state")
                muteVideoByPhoneCall.add("0")
            }
        }
        for ((deviceId, publication) in externalVideoPublicationMap) {
            val remoteStream = getRemoteStreamOfPublication(publication)
            if (remoteStream != null) {
                val videoSourceInfo = remoteStream.streamSourceInfo.videoSourceInfo
                // Only camera-sourced external video is muted for the call; external streams from
                // other sources keep running.
                if (videoSourceInfo == Stream.StreamSourceInfo.VideoSourceInfo.CAMERA) {
                    if (remoteStream.videoStatus == RemoteStream.StreamStatus.ACTIVE) {
                        if (muteVideoStream(deviceId, true) == 0) {
                            Logger.info(TAG, "mute video($deviceId) due to in call state")
                            muteVideoByPhoneCall.add(deviceId)
                        }
                    }
                }
            }
        }
    }

    /**
     * Single flag shared by every video device id. reset sets it to true, not false.
     */
    internal var enableLocalVideo: Boolean = false

    /**
     * Returns -1 for an unknown id, or when video is being opened during a phone call.
     * enabledVideoDeviceIds holds "0" at most once and is emptied on disable. As with audio, the
     * flag is stored before the conference check, so it also governs the next publish.
     */
    override fun enableLocalVideo(deviceId: String, enabled: Boolean): Int {
        Logger.info(TAG, "enableLocalVideo $enabled")
        if (!videoDeviceIds.contains(deviceId)) {
            Logger.error(TAG, "enableLocalVideo failed, unknown deviceId $deviceId")
            return -1
        }
        if (conferenceClientDelegate.isInCallState && enabled) {
            Logger.warn(TAG, "enableLocalVideo failed due to in call state, $deviceId skip open video")
            return -1
        }
        if (enabled) {
            if (enabledVideoDeviceIds.isEmpty()) {
                enabledVideoDeviceIds.add("0")
            }
        } else {
            enabledVideoDeviceIds.clear()
        }
        enableLocalVideo = enabled
        //脱会成功后，就不要再发布了，直接return返回
        if (!conferenceClientDelegate.isInConference) {
            return 0
        }
        if (enableLocalVideo) {
            // Same rule as for audio: unmute in place only when the stream has a video track;
            // otherwise publish again with video unmuted.
            if (avPublication != null && (avStream == null || avStream!!.hasVideo())) {
                muteVideoStream(muted = false)
            } else {
                innerPublishAvStream(muteVideo = false)
            }
        } else {
            if (avPublication == null) {
                // Without a publication, avStream can only be a preview stream. Its video track
                // and capture are stopped and its renderer is detached, but the stream itself is
                // not disposed here.
                avStream?.run {
                    disableVideo()
                    videoCapturer?.stopCapture()
                    onLocalVideoStateChanged(state = 0, error = 0)
                    conferenceClientDelegate.detachRendererFromStream("0", this)
                    removeFirstVideoDecodedListener(this)
                }
            } else {
                muteVideoStream(muted = true)
            }
        }
        return 0
    }

    /**
     * The deviceId is ignored; the single enableLocalVideo flag is reported for every id.
     */
    override fun isLocalVideoEnabled(deviceId: String): Boolean = enableLocalVideo

    /**
     * When fast mode is turned on, tryUnpublishAvStream drops the publication if every track it
     * carries is muted by default.
     */
    override fun triggerFastModeEnabled(enabled: Boolean) {
        if (enabled && avPublication != null) {
            tryUnpublishAvStream()
        }
    }

    /**
     * The retry timer is disposed before queuing, so a pending 5-second retry cannot publish a
     * second time. The task runs on publishScheduler and is registered with conferenceDisposable.
     */
    override fun publishAvStream(enableAudio: Boolean, enableVideo: Boolean, muteAudio: Boolean, muteVideo: Boolean) {
        avPublishTimerDisposable?.dispose()
        avPublishTimerDisposable = null
        SchedulersUtils.runOnScheduler(
            PublishAvStreamTask(this, enableAudio, enableVideo, muteAudio, muteVideo),
            publishScheduler,
            conferenceDisposable
        )
    }

    /**
     * A track is requested only when both the conference-level switch and the local flag allow it.
     * For example, isEnableAudio true with enableLocalAudio false publishes without audio. The
     * mute arguments default to the remembered defaultMute flags.
     */
    private fun innerPublishAvStream(
        muteAudio: Boolean = defaultMuteAudio,
        muteVideo: Boolean = defaultMuteVideo
    ) {
        publishAvStream(
            conferenceClientDelegate.isEnableAudio && enableLocalAudio,
            conferenceClientDelegate.isEnableVideo && enableLocalVideo,
            muteAudio,
            muteVideo
        )
    }

    /**
     * Pending retry from retryPublishAvStreamInFuture. While it is non-null and not yet disposed,
     * isAudioPublishing and isVideoPublishing count the stream as publishing.
     */
    private var avPublishTimerDisposable: Disposable? = null

    /**
     * A new call disposes the previous timer, so at most one retry is pending. The retry fires
     * 5000 ms later and republishes only if the client is still in the conference and connected.
     * Otherwise it is dropped, and no further retry is scheduled from here.
     */
    internal fun retryPublishAvStreamInFuture() {
        Logger.info(TAG, "retryPublishAvStreamInFuture")
        avPublishTimerDisposable?.dispose()
        avPublishTimerDisposable = SchedulersUtils.runOnScheduler(
            Runnable {
                // Cleared first, so the publishing checks stop treating this retry as pending once
                // it has fired.
                avPublishTimerDisposable = null
                if (conferenceClientDelegate.isInConference) {
                    val connectionState = conferenceClientDelegate.connectionState
                    // 3 is the connected state
                    if (connectionState == 3) {
                        Logger.info(TAG, "retry to publish av")
                        innerPublishAvStream()
                    } else {
                        Logger.info(TAG, "not in connected state, skip to publish av")
                    }
                }
            }, publishScheduler, conferenceDisposable,
            5000L, TimeUnit.MILLISECONDS
        )
    }

    /**
     * Returns true when it stops avPublication. This happens only in fast mode, when every track
     * avStream actually has is muted by default. Callers skip their own mute call when it returns
     * true.
     */
    internal fun tryUnpublishAvStream(): Boolean {
        var unpublish = false
        Logger.info(TAG, "tryUnpublishAvStream")
        if (conferenceClientDelegate.isFastModeEnabled) {
            val avStream = avStream
            if (avStream != null) {
                // This reduces to (!hasAudio || defaultMuteAudio) && (!hasVideo ||
                // defaultMuteVideo). For example, audio+video with only defaultMuteAudio true
                // keeps the publication, while audio-only with defaultMuteAudio true stops it.
                if ((!avStream.hasAudio() || (avStream.hasAudio() && defaultMuteAudio)) &&
                    (!avStream.hasVideo() || (avStream.hasVideo() && defaultMuteVideo))
                ) {
                    Logger.info(TAG, "stop av publication onMute")
                    avPublication?.stop()
                    unpublish = true
                }
            }
        }
        return unpublish
    }

    /**
     * True from a successful startPreview until stopPreview or innerDisposeAvStream. While it is
     * set, innerDisposeAvStream(false) leaves the stream alone.
     */
    private var previewing: Boolean = false

    /**
     * Works only outside a conference, with video allowed, and when not already previewing. It
     * returns 0 on success and -1 in every other case, including when video is disabled. An
     * existing capturer is reused; otherwise one is created and kept even if building the stream
     * fails afterwards.
     */
    override fun startPreview(deviceId: String): Int {
        Logger.info(TAG, "startPreview video($deviceId)")
        if (conferenceClientDelegate.isInConference) {
            Logger.info(TAG, "startPreview video($deviceId) failed due to in conference")
            return -1
        }
        if (conferenceClientDelegate.isEnableVideo && enableLocalVideo) {
            if (previewing) {
                Logger.warn(TAG, "video($deviceId) is already previewing")
                return -1
            }
            val videoCapturer = videoCapturer ?: run {
                val capturer = createVideoCapturer()
                if (capturer == null) {
                    Logger.error(TAG, "$deviceId videoCapturer create failed")
                    return -1
                }
                this.videoCapturer = capturer
                capturer
            }
            try {
                // Microphone constraints are added only when audio recording is available;
                // otherwise the preview stream is video-only.
                this.avStream = LocalStream(
                    videoCapturer,
                    if (AudioRecordUtils.isAudioRecordAvailable()) createAudioMediaConstraints() else null
                )
                previewing = true
                onLocalVideoStateChanged(state = 1, error = 0)
                if (avStream != null) {
                    conferenceClientDelegate.tryRenderView(deviceId, false)
                }
                avStream?.let { stream ->
                    addFirstVideoDecodedListener(stream)
                }
                return 0
            } catch (e: Exception) {
                Logger.error(TAG, "avStream $deviceId create failed, ${e.message}", e)
                return -1
            }
        } else {
            Logger.info(TAG, "video($deviceId) is disabled, skip")
        }
        return -1
    }

    /**
     * Returns -1 when no preview is running. The stream is disposed immediately on the calling
     * thread only if nothing is published and no publish is in flight; otherwise it is kept for
     * the publication and only the preview flag is cleared.
     */
    override fun stopPreview(deviceId: String): Int {
        Logger.info(TAG, "stopPreview video($deviceId)")
        if (!previewing) {
            return -1
        }
        if (avPublication == null && !avPublishing.get()) {
            innerDisposeAvStream(true)
        }
        previewing = false
        return 0
    }

    /**
     * Acts only inside a conference and returns -1 otherwise. Muting "0" records defaultMuteAudio,
     * so later republishes start muted. Media capture is muted at most once, because
     * isMediaCaptureMute guards a repeated onLocalDeviceAudioStateChanged callback. The mute
     * result from the server arrives asynchronously in the callback object; the return value only
     * reports that the request was issued.
     */
    override fun muteAudioStream(deviceId: String, muted: Boolean): Int {
        Logger.info(TAG, "muteAudioStream muted = $muted, deviceId = $deviceId")
        if (conferenceClientDelegate.isInConference) {
            if (muted) {
                if (deviceId == "0") {
                    defaultMuteAudio = true
                    /**
                     * 先尝试取消avStream的发布，如未取消则对当前avPublication进行静音
                     */
                    if (!tryUnpublishAvStream()) {
                        Logger.info(TAG, "avPublication.mute")
                        avPublication?.mute(
                            MediaConstraints.TrackKind.AUDIO,
                            MuteAudioStreamCallback("avPublication.mute")
                        )
                    }
                }
                if (!isMediaCaptureMute()) {
                    setMediaCaptureMute(true)
                    Logger.info(TAG, "just callback onLocalDeviceAudioStateChanged")
                    onLocalDeviceAudioStateChanged(0, 0)
                }
                return 0
            } else {
                // Unmuting is refused during a phone call, while muting (the branch above) is
                // always allowed.
                if (conferenceClientDelegate.isInCallState) {
                    Logger.warn(TAG, "muteAudioStream failed due to in call state, $deviceId $muted")
                    return -1
                }
                // With nothing published, unmuting becomes enableLocalAudio(deviceId, true), which
                // publishes the stream.
                if (!hasPublishAudio(deviceId)) {
                    return enableLocalAudio(deviceId, !muted)
                }
                // For "0" the microphone capture is unmuted locally before the publication is
                // unmuted. Any other id, in practice "screen-cast", only flips capture mute and
                // fires the callbacks, and only while screen capture is running.
                if (deviceId == "0") {
                    setMicrophoneCaptureMute(false)
                    Logger.info(TAG, "avPublication.unmute")
                    avPublication?.unmute(
                        MediaConstraints.TrackKind.AUDIO,
                        UnmuteAudioStreamCallback("avPublication.unmute")
                    )
                } else {
                    if (isScreenCapturing()) {
                        setMediaCaptureMute(false)
                        Logger.info(TAG, "just callback onLocalDeviceAudioStateChanged")
                        onLocalDeviceAudioStateChanged(1, 0)
                        onLocalDeviceAudioStateChanged(2, 0)
                    } else {
                        Logger.warn(TAG, "didn't start screen capturing")
                        return -1
                    }
                }
                return 0
            }
        }
        return -1
    }

    /**
     * && binds tighter than ||, so "0" counts as published when avPublication exists with an audio
     * track, or when an audio publish is pending. Screen-cast audio travels on the "0" stream, so
     * it also requires screen capture to be running.
     */
    override fun hasPublishAudio(deviceId: String): Boolean {
        return when (deviceId) {
            "0" -> avPublication != null && avStream?.hasAudio() == true || isAudioPublishing(deviceId)
            "screen-cast" -> isScreenCapturing() && hasPublishAudio("0")
            else -> false
        }
    }

    /**
     * The deviceId is ignored. The result is true only when avStream has audio and either a
     * publish is in flight or the retry timer is still pending.
     */
    override fun isAudioPublishing(deviceId: String): Boolean {
        if (avStream?.hasAudio() == true) {
            if (avPublishing.get()) {
                return true
            } else if (avPublishTimerDisposable != null && !avPublishTimerDisposable!!.isDisposed) {
                return true
            }
        }
        return false
    }

    /**
     * Returns -1 outside a conference. An unpublished device cannot be muted (-1), and unmuting it
     * falls back to enableLocalVideo, which publishes. External ids mute or unmute their own
     * publication, and camera-sourced ones refuse to unmute during a phone call. Ids in
     * getVideoDevicesIds() go on to the avPublication path below.
     */
    override fun muteVideoStream(deviceId: String, muted: Boolean): Int {
        Logger.info(TAG, "muteVideoStream video($deviceId) muted = $muted")

        if (conferenceClientDelegate.isInConference) {
            if (!hasPublishVideo(deviceId)) {
                return if (muted) {
                    Logger.info(TAG, "video($deviceId) publication is null")
                    -1
                } else enableLocalVideo(deviceId, !muted)
            }
            if (externalVideoPublicationMap.containsKey(deviceId)) {
                if (muted) {
                    val externalVideoPublication = externalVideoPublicationMap[deviceId] ?: return -1
                    externalVideoPublication.mute(
                        MediaConstraints.TrackKind.VIDEO,
                        VideoDeviceMuteCallback(deviceId, "externalVideoPublication($deviceId).mute")
                    )
                } else {
                    if (conferenceClientDelegate.isInCallState) {
                        val videoStream = getVideoStream(deviceId)
                        val videoSourceInfo = videoStream?.streamSourceInfo?.videoSourceInfo
                        if (videoSourceInfo == Stream.StreamSourceInfo.VideoSourceInfo.CAMERA) {
                            Logger.warn(
                                TAG,
                                "muteVideoStream failed due to in call state, $deviceId $muted"
                            )
                            return -1
                        }
                    }
                    val externalVideoPublication = externalVideoPublicationMap[deviceId] ?: return -1
                    externalVideoPublication.unmute(
                        MediaConstraints.TrackKind.VIDEO,
                        VideoDeviceUnmuteCallback(deviceId,
                            "externalVideoPublication($deviceId).unmute"
                        )
                    )
                }
            }
            // The event is sent before the phone-call check below, so it goes out even when that
            // check returns -1.
            if (getVideoDevicesIds().contains(deviceId)) {
                // event 12 reports the camera capture state
                conferenceClientDelegate.audioRoutingController.sendEvent(
                    12,
                    if (muted) 1 else 0
                )
                if (muted) {
                    defaultMuteVideo = true
                    // When fast mode unpublishes, no separate mute is sent. Without a publication
                    // the call returns -1.
                    if (!tryUnpublishAvStream()) {
                        if (avPublication == null) {
                            return -1
                        }
                        avPublication?.mute(
                            MediaConstraints.TrackKind.VIDEO,
                            MuteVideoFailureCallback("avPublication.mute")
                        )
                    }
                } else {
                    if (conferenceClientDelegate.isInCallState) {
                        val videoStream = getVideoStream(deviceId)
                        val videoSourceInfo = videoStream?.streamSourceInfo?.videoSourceInfo
                        if (videoSourceInfo == Stream.StreamSourceInfo.VideoSourceInfo.CAMERA) {
                            Logger.warn(
                                TAG,
                                "muteVideoStream failed due to in call state, $deviceId $muted"
                            )
                            return -1
                        }
                    }
                    if (avPublication == null) {
                        return -1
                    }
                    avPublication?.unmute(
                        MediaConstraints.TrackKind.VIDEO,
                        UnmuteVideoFailureCallback("avPublication.unmute")
                    )
                }
            }
            return 0
        }
        return -1
    }

    /**
     * && binds tighter than ||: camera ids count as published when avPublication exists with a
     * video track, or when a video publish is pending. All other ids are looked up among the
     * external publications.
     */
    override fun hasPublishVideo(deviceId: String): Boolean {
        return if (getVideoDevicesIds().contains(deviceId)) {
            (avPublication != null && avStream?.hasVideo() == true || isVideoPublishing(deviceId))
        } else {
            hasPublishExternalVideo(deviceId)
        }
    }

    /**
     * For camera ids the result depends on an in-flight publish or a pending retry of a stream
     * with video. For other ids it reads externalVideoPublishingMap, and a missing entry counts as
     * not publishing.
     */
    override fun isVideoPublishing(deviceId: String): Boolean {
        if (getVideoDevicesIds().contains(deviceId)) {
            if (avStream?.hasVideo() == true) {
                if (avPublishing.get()) {
                    return true
                } else if (avPublishTimerDisposable != null && !avPublishTimerDisposable!!.isDisposed) {
                    return true
                }
            }
        } else {
            val isFileVideoPublishing = externalVideoPublishingMap[deviceId]
            return isFileVideoPublishing != null && isFileVideoPublishing.get()
        }
        return false
    }

    /**
     * Screen-cast audio shares avStream's audio track and is returned only while screen capture is
     * running. Any id other than "0" and "screen-cast" yields null.
     */
    override fun getAudioStream(deviceId: String): LocalStream? {
        val audioStream =
            if (avStream?.hasAudio() == true && ((deviceId == "screen-cast" && isScreenCapturing()) || deviceId == "0")
            ) {
                avStream
            } else {
                null
            }
        return audioStream
    }

    /**
     * External streams take priority. Every other id, including unknown ones, gets avStream
     * whenever it has a video track.
     */
    override fun getVideoStream(deviceId: String): LocalStream? {
        if (externalVideoStreamMap.containsKey(deviceId)) {
            return externalVideoStreamMap[deviceId]
        }
        return if (avStream?.hasVideo() == true) return avStream else null
    }

    /**
     * Returns 0 whenever a capturer exists, even if it is neither of the two switchable types, in
     * which case nothing is switched. The outcome of the switch is reported through the handler.
     * It returns -1 only when there is no capturer.
     */
    override fun switchCamera(handler: CameraVideoCapturer.CameraSwitchHandler): Int {
        Logger.info(TAG, "switchCamera video")
        videoCapturer?.run {
            when (this) {
                is OwtVideoCapturer -> {
                    switchCamera(handler)
                }
                is OwtVideo2Capturer -> {
                    switchCamera(handler)
                }
            }
            return 0
        }
        return -1
    }

    /**
     * The deviceId is ignored; the only capturer this class builds is returned for every id.
     */
    override fun getVideoCapturer(deviceId: String): VideoCapturer? {
        return videoCapturer
    }

    /**
     * The remote stream is matched by id against the av publication first, then the screen
     * publication, then each external publication. The observer is detached before it is invoked,
     * so the publication cannot call it again; onError, when an error is given, comes before
     * onEnded. The publication fields themselves are not cleared here.
     */
    override fun manualTriggerLocalStreamOnEnd(stream: RemoteStream, error: OwtError?) {
        Logger.info(TAG, "manualTriggerLocalStreamOnEnd ${stream.id()}, error = $error")
        if (stream.id() == avPublication?.id()) {
            avPublicationObserver?.let {
                avPublication?.let { publication ->
                    publication.removeObserver(it)
                }
                if (error != null) {
                    it.onError(error)
                }
                it.onEnded()
            }
        } else if (stream.id() == screenPublication?.id()) {
            screenPublicationObserver?.let {
                screenPublication?.let { publication ->
                    publication.removeObserver(it)
                }
                if (error != null) {
                    it.onError(error)
                }
                it.onEnded()
            }
        } else {
            var instream = false
            for ((deviceId, publication) in externalVideoPublicationMap) {
                if (stream.id() == publication.id()) {
                    instream = true
                    externalVideoPublicationObserverMap[deviceId]?.let {
                        publication.removeObserver(it)
                        if (error != null) {
                            it.onError(error)
                        }
                        it.onEnded()
                    }
                    break
                }
            }
            if (!instream) {
                Logger.info(TAG, "the remoteStream cannot find, id: ${stream.id()}")
            }
        }
    }

    /**
     * Runs in two passes. The first replays onMute/onUnmute from the server-side status of each
     * remote stream, for each track avStream has and for external video. The second republishes
     * the streams listed in streamRetryPublishSet that the enable flags allow.
     */
    override fun publishOnServerReconnected(enableAudio: Boolean, enableVideo: Boolean) {
        Logger.info(TAG, "publishOnServerReconnected a = $enableAudio v =$enableVideo")
        conferenceClientDelegate.conferenceClientInfo?.remoteStreams?.let {
            for (stream in it) {
                if (stream.id() == avPublication?.id()) {
                    val publicationObserver = avPublicationObserver

                    if (publicationObserver != null && avStream != null) {
                        Logger.info(TAG, "manual trigger onMute/onUnmute")
                        if (avStream?.hasAudio() == true) {// 伴随重连的时候重新给静音的回调
                            if (stream.audioStatus == RemoteStream.StreamStatus.ACTIVE) {
                                publicationObserver.onUnmute(MediaConstraints.TrackKind.AUDIO)
                            } else {
                                publicationObserver.onMute(MediaConstraints.TrackKind.AUDIO)
                            }
                        }
                        if (avStream?.hasVideo() == true) {
                            if (stream.videoStatus == RemoteStream.StreamStatus.ACTIVE) {
                                publicationObserver.onUnmute(MediaConstraints.TrackKind.VIDEO)
                            } else {
                                publicationObserver.onMute(MediaConstraints.TrackKind.VIDEO)
                            }
                        }
                    }
                } else {
                    for ((deviceId, publication) in externalVideoPublicationMap) {
                        if (stream.id() == publication.id()) {
                            if (stream.videoStatus == RemoteStream.StreamStatus.ACTIVE) {
                                externalVideoPublicationObserverMap[deviceId]?.onUnmute(MediaConstraints.TrackKind.VIDEO)
                            } else {
                                externalVideoPublicationObserverMap[deviceId]?.onMute(MediaConstraints.TrackKind.VIDEO)
                            }
                        }
                    }
                }
            }
        }
        // 恢复MediaStreamId包含这个id主动进行发布
        streamRetryPublishSet.let {
            // Only the screen-cast branch removes an entry. The av stream id stays in the set
            // until innerDisposeAvStream removes it.
            val iterator = it.iterator()
            while (iterator.hasNext()) {
                val streamId = iterator.next()
                // Both clauses compare the same id, so the av stream is republished when either
                // flag is true. For example, enableAudio=false and enableVideo=true publishes with
                // audio off and video set by enableLocalVideo.
                if ((enableAudio && (streamId == avStream?.id())) ||
                    (enableVideo && (streamId == avStream?.id()))
                ) {
                    Logger.info(TAG, "retry to publish av")
                    publishAvStream(
                        enableAudio && enableLocalAudio,
                        enableVideo && enableLocalVideo,
                        defaultMuteAudio,
                        defaultMuteVideo
                    )
                } else if (streamId == screenStream?.id()) {
                    // A screen stream whose capturer is gone cannot be republished, so its id is
                    // dropped from the set.
                    if (screenCastManager.screenCapturer == null) {
                        Logger.warn(TAG, "screenCapturer is null, give up retry")
                        it.remove(streamId)
                    } else {
                        Logger.info(TAG, "retry to publish screencast")

                        publishScreenStream(screenCastManager.screenCapturer as VideoCapturer)
                    }
                } else {
                    for ((deviceId, externalStream) in externalVideoStreamMap) {
                        if (streamId == externalStream.id()) {
                            Logger.info(TAG, "retry to publish external video($deviceId)")
                            try {
                                // A missing capturer or encoder configuration makes !! throw, and
                                // the catch below logs that error instead of ending the loop.
                                startExternalDeviceCapture(
                                    externalVideoCapturerMap[deviceId]!!,
                                    externalVideoEncoderConfigurationMap[deviceId]!!
                                )
                            } catch (e: Exception) {
                                Logger.error(
                                    TAG,
                                    "publish external video failed ${e.message}",
                                    e
                                )
                            }
                            break
                        }
                    }
                }
            }
        }
    }

    /**
     * The deviceId is ignored; this always resolves the remote stream of avPublication.
     */
    override fun getVideoRemoteStream(deviceId: String): RemoteStream? =
        getRemoteStreamOfPublication(avPublication)

    /**
     * super.reset() runs first. Then the av observer is detached and the publish flags are
     * cleared. The timer reference is dropped without calling dispose on it here. The stream
     * disposal is queued with stopPreview=true, so even a running preview is released.
     */
    override fun reset() {
        super.reset()
        Logger.info(TAG, "reset")
        disposeAvPublication()
        avPublishing.set(false)
        avPublishTimerDisposable = null
        StatsReportPrinter.removePublicationStats(
            avStream?.id(),
            conferenceClientDelegate.isSinglePC
        )
        disposeAvStream(true)
        conferenceClientDelegate.setMicrophoneMute(false)
        enableLocalVideo = true
        defaultMuteAudio = false
        defaultMuteVideo = false
    }

    /**
     * The capturer uses the current encoder dimensions and frame rate. Any exception is logged and
     * turned into null, which startPreview checks.
     */
    internal fun createVideoCapturer(): VideoCapturer? {
        return try {
            OwtVideoCapturer.create(
                videoEncoderConfiguration.dimensions.width,
                videoEncoderConfiguration.dimensions.height,
                videoEncoderConfiguration.frameRate.frameRate,
                false,
                // 1 selects the front camera
                cameraCapturerConfiguration.cameraDirection == 1,
                SimpleCameraEventsHandler("0")
            )
        } catch (e: Exception) {
            Logger.error(TAG, "OwtVideoCapturer create failed: " + e.message, e)
            null
        }
    }

    /**
     * The observer is removed only when both the publication and the observer are set, while both
     * fields are always set to null. The publication itself is not stopped here.
     */
    internal fun disposeAvPublication() {
        Logger.info(TAG, "disposeAvPublication")
        if (avPublication != null && avPublicationObserver != null) {
            Logger.info(TAG, "remove avPublication's observer")
            avPublication?.removeObserver(avPublicationObserver)
        }
        avPublication = null
        avPublicationObserver = null
    }

    /**
     * The disposal runs on publishScheduler, the scheduler publishAvStream uses, and is registered
     * with conferenceDisposable.
     */
    internal fun disposeAvStream(stopPreview: Boolean) {
        SchedulersUtils.runOnScheduler(
            Runnable {
                innerDisposeAvStream(stopPreview)
            },
            publishScheduler, conferenceDisposable
        )
    }

    /**
     * A running preview survives unless stopPreview is true. The capturer is stopped and disposed
     * before the stream. The stream id is removed from streamRetryPublishSet, so
     * publishOnServerReconnected will not republish a disposed stream. If dispose() throws, the
     * error is logged and avStream is still cleared.
     */
    internal fun innerDisposeAvStream(stopPreview: Boolean) {
        Logger.info(TAG, "disposeAvStream stopPreview = $stopPreview")
        if (previewing) {
            if (!stopPreview) {
                Logger.info(TAG, "skip disposeAvStream due to previewing")
                return
            }
        }
        val begin = System.currentTimeMillis()
        videoCapturer?.run {
            stopCapture()
            dispose()
        }
        videoCapturer = null
        previewing = false
        avStream?.let {
            streamRetryPublishSet.remove(it.id())
            conferenceClientDelegate.detachRendererFromStream("0", it)
            removeFirstVideoDecodedListener(it)
            try {
                it.dispose()
            } catch (e: Exception) {
                Logger.error(TAG, "avStream.dispose() failed: " + e.message, e)
            }
            avStream = null
        }
        Logger.info(
            TAG,
            "dispose avStream cost " + (System.currentTimeMillis() - begin) + "ms"
        )
    }
}
