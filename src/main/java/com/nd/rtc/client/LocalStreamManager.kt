/*
 * Keeps the microphone audio stream and the built-in camera streams of a conference client, and
 * decides when each one is published, muted, unmuted, stopped or disposed. Entry points such as
 * enableLocalAudio, enableLocalVideo, muteAudioStream, muteVideoStream, startPreview and
 * stopPreview first check conference and phone-call state through conferenceClientDelegate. They
 * then record the requested state and either publish a new stream or act on the existing
 * publication. Publishing, the 5000 ms retries after a failed publish, and stream disposal run as
 * tasks on publishScheduler, so the publishing flags, publication fields and per-device maps
 * change after the caller returns. State is split between the audio fields, ConcurrentHashMaps
 * keyed by camera deviceId, and base-class maps for external video and screen sharing.
 * publishOnServerReconnected brings local mute state back in line with the server, and reset
 * detaches every observer and queues disposal of every stream.
 */
package com.nd.rtc.client

import android.content.Context

import com.nd.rtc.client.capturer.OwtVideo2Capturer
import com.nd.rtc.client.capturer.OwtVideoCapturer
import com.nd.rtc.client.config.CameraCapturerConfiguration
import com.nd.rtc.client.utils.SchedulersUtils
import com.nd.rtc.client.utils.StatsReportPrinter
import com.nd.rtc.logger.Logger

import io.reactivex.disposables.Disposable

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

import org.webrtc.CameraVideoCapturer

import owt.base.ActionCallback
import owt.base.LocalStream
import owt.base.MediaConstraints
import owt.base.OwtError
import owt.base.Stream
import owt.base.VideoCapturer
import owt.conference.Publication
import owt.conference.RemoteStream

internal class LocalStreamManager(context: Context, conferenceClientDelegate: AbsLocalStreamManager.ConferenceClientDelegate) : AbsLocalStreamManager(context, conferenceClientDelegate) {

    /**
     * 音频采集
     */
    internal var audioPublication: Publication? = null
    /**
     * Set to true inside the queued publish task and back to false in either publish callback, so
     * it is true only while an audio publish request is in flight. hasPublishAudio and
     * isAudioPublishing read it, and enableLocalAudio uses it to avoid starting a second publish
     * while one is pending.
     */
    internal var audioPublishing = AtomicBoolean(false)
    /**
     * Created by the first publish task and reused by later attempts, including retries.
     * disposeAudioStream clears it on publishScheduler, and getAudioStream hands it out only when
     * it has audio.
     */
    internal var audioStream: LocalStream? = null
    /**
     * Observer of audioPublication. disposeAudioPublication and manualTriggerLocalStreamOnEnd
     * detach it, and publishOnServerReconnected calls its onMute or onUnmute to replay the
     * server's audio state.
     */
    internal var audioPublicationObserver: AbsLocalStreamManager.ConferencePublicationObserver? = null
    /**
     * Handle of the pending delayed audio retry; while it is not disposed, isAudioPublishing
     * reports true. publishAudioStream and retryPublishAudioStreamInFuture dispose it before going
     * on, so a new call replaces any retry still waiting.
     */
    private var audioPublishTimerDisposable: Disposable? = null

    /**
     * 视频采集
     */
    private val videoDeviceIds: Array<String> = arrayOf(
            "0"
    )
    /**
     * Camera LocalStream per deviceId, shared by preview and publishing. startPreview stores a new
     * stream here and publishVideoStream reuses whatever is present. disposeVideoStream removes an
     * entry only if it still holds the instance that was passed to it.
     */
    internal val videoDeviceStreamMap: ConcurrentHashMap<String, LocalStream> by lazy { ConcurrentHashMap<String, LocalStream>() }
    /**
     * Successful camera publications per deviceId; an entry is added only when the publish
     * callback delivers a non-null publication. Its presence makes enableLocalVideo mute or unmute
     * instead of publishing, and it stops stopPreview from disposing the stream.
     */
    internal val videoDevicePublicationMap: ConcurrentHashMap<String, Publication> by lazy { ConcurrentHashMap<String, Publication>() }
    /**
     * Publication observers per deviceId, used to detach, to replay the server's mute state or to
     * signal that a publication ended. disposeVideoPublication removes the entry together with the
     * publication.
     */
    internal val videoDevicePublicationObserverMap: ConcurrentHashMap<String, AbsLocalStreamManager.ConferencePublicationObserver> by lazy { ConcurrentHashMap<String, AbsLocalStreamManager.ConferencePublicationObserver>() }
    /**
     * Each publishVideoStream run stores a fresh AtomicBoolean, and its callbacks clear only that
     * instance, so a late callback from an earlier attempt cannot clear a newer attempt's flag. A
     * key present with value false means the last attempt has finished.
     */
    internal val videoDevicePublishingMap: ConcurrentHashMap<String, AtomicBoolean> by lazy { ConcurrentHashMap<String, AtomicBoolean>() }
    /**
     * Pending delayed video retry per deviceId. A live entry makes isVideoPublishing true, and
     * publishVideoStream removes and disposes it, so a direct publish cancels a scheduled one.
     */
    private val videoDevicePublishTimerDisposableMap: ConcurrentHashMap<String, Disposable> by lazy { ConcurrentHashMap<String, Disposable>() }
    /**
     * Camera capturers per deviceId, created on demand by startPreview or publishVideoStream and
     * reused by both; switchCamera and getVideoCapturer read from it.
     */
    internal val videoDeviceCapturerMap: ConcurrentHashMap<String, VideoCapturer> by lazy { ConcurrentHashMap<String, VideoCapturer>() }
    /**
     * DeviceIds previewed through startPreview. A queued disposeVideoStream task skips any id
     * still in this set, which keeps a previewed stream alive after its publication goes away.
     */
    private val videoDevicePreviewingSet: CopyOnWriteArraySet<String> by lazy { CopyOnWriteArraySet<String>() }

    /**
     * Only stores the configuration. createVideoCapturer reads it when it builds a capturer, so
     * capturers already in videoDeviceCapturerMap are not rebuilt here.
     */
    override fun changeCameraCapturerConfiguration(config: CameraCapturerConfiguration) {
        cameraCapturerConfiguration = config
    }

    /**
     * The array holds only "0". enableLocalVideo rejects every other id, and muteVideoStream and
     * hasPublishVideo use it to tell cameras apart from external devices.
     */
    override fun getVideoDevicesIds(): Array<String> {
        return videoDeviceIds
    }

    /**
     * Enabling is refused with -1 during a phone call, while disabling is always allowed. For
     * "screen-cast", screen capturing must already be running. Outside a conference the flag is
     * still stored and 0 is returned without touching any stream; publishAvStream reads the flag
     * later.
     */
    override fun enableLocalAudio(deviceId: String, enabled: Boolean): Int {
        if (conferenceClientDelegate.isInCallState && enabled) {
            Logger.warn("NdConferenceClient-Local", "enableLocalAudio failed due to in call state, $deviceId")
            return -1
        }
        Logger.info("NdConferenceClient-Local", "enableLocalAudio $deviceId $enabled")
        if (deviceId == "screen-cast" && !isScreenCapturing()) {
            Logger.warn("NdConferenceClient-Local", "didn't start screen capturing")
            return -1
        }
        enableLocalAudio = enabled
        if (!conferenceClientDelegate.isInConference) {
            // do nothing
        } else if (enableLocalAudio) {
            // Publishes only when there is neither a publication nor a publish in flight, and
            // otherwise unmutes. hasPublishAudio("0") is true in exactly those other cases, so
            // this call and muteAudioStream do not hand off to each other in a loop for device
            // "0".
            if (audioPublication == null && !audioPublishing.get()) {
                publishAudioStream(deviceId)
            } else {
                // unmute audioPublication
                muteAudioStream(deviceId, false)
            }
        } else {
            // With no publication there is nothing to mute. The stored false flag still keeps
            // publishAvStream from publishing audio later.
            if (audioPublication == null) {
                Logger.info("NdConferenceClient-Local", "audioPublication is null")
            } else {
                muteAudioStream(deviceId, true)
            }
        }
        return 0
    }

    override fun isLocalAudioEnabled(): Boolean {
        return enableLocalAudio
    }

    /**
     * Unmutes every id recorded by disableLocalVideoWhenPhoneCall, then empties the record
     * whatever each call returned. muteVideoStream returns -1 for an unmute while isInCallState is
     * true and the stream source is CAMERA, so those ids are only unmuted once the delegate has
     * left call state.
     */
    override fun enableLocalVideoIfMuteByPhoneCall() {
        Logger.info("NdConferenceClient-Local", "enableLocalVideoIfMuteByPhoneCall")
        if (muteVideoByPhoneCall.isNotEmpty()) {
            muteVideoByPhoneCall.forEach { deviceId ->
                Logger.info("NdConferenceClient-Local", "unmute video($deviceId) after call state")
                muteVideoStream(deviceId, false)
            }
            muteVideoByPhoneCall.clear()
        }
    }

    /**
     * Mutes each camera publication, and each external publication with a CAMERA source, whose
     * server-side stream is ACTIVE. An id is recorded only when muteVideoStream returns 0, so
     * enableLocalVideoIfMuteByPhoneCall later unmutes only the streams this call muted, not ones
     * that were already muted.
     */
    override fun disableLocalVideoWhenPhoneCall() {
        Logger.info("NdConferenceClient-Local", "disableLocalVideoWhenPhoneCall")
        // 禁用本地视频设备
        videoDevicePublicationMap.entries.forEach { entry ->
            val remoteStream = getRemoteStreamOfPublication(entry.value)
            // A missing remote stream, or one that is already inactive, is neither muted nor
            // recorded.
            if (remoteStream?.getVideoStatus() == RemoteStream.StreamStatus.ACTIVE) {
                if (muteVideoStream(entry.key, true) == 0) {
                    Logger.info("NdConferenceClient-Local", "mute video(${entry.key}) due to in call state")
                    muteVideoByPhoneCall.add(entry.key)
                }
            }
        }
        // 禁用外部摄像头
        externalVideoPublicationMap.entries.forEach { entry ->
            val remoteStream = getRemoteStreamOfPublication(entry.value)
            // External publications whose source is not CAMERA keep running through the call.
            if (remoteStream != null && remoteStream.getStreamSourceInfo().videoSourceInfo == Stream.StreamSourceInfo.VideoSourceInfo.CAMERA) {
                if (remoteStream.getVideoStatus() == RemoteStream.StreamStatus.ACTIVE) {
                    if (muteVideoStream(entry.key, true) == 0) {
                        Logger.info("NdConferenceClient-Local", "mute video(${entry.key}) due to in call state")
                        muteVideoByPhoneCall.add(entry.key)
                    }
                }
            }
        }
    }

    /**
     * Accepts only ids in videoDeviceIds and refuses enabling during a phone call.
     * enabledVideoDeviceIds is updated first and never holds duplicates, so outside a conference
     * the call only records the choice for startPreview and publishAvStream. Inside a conference,
     * enabling publishes or unmutes; disabling mutes the publication or, when there is none,
     * queues disposal of the stream.
     */
    override fun enableLocalVideo(deviceId: String, enabled: Boolean): Int {
        if (conferenceClientDelegate.isInCallState && enabled) {
            Logger.warn("NdConferenceClient-Local", "enableLocalVideo failed due to in call state, $deviceId")
            return -1
        }
        Logger.info("NdConferenceClient-Local", "enableLocalVideo $enabled")
        if (!videoDeviceIds.contains(deviceId)) {
            Logger.error("NdConferenceClient-Local", "enableLocalVideo failed, unknown deviceId $deviceId")
            return -1
        }
        if (enabled) {
            if (!enabledVideoDeviceIds.contains(deviceId)) {
                enabledVideoDeviceIds.add(deviceId)
            }
        } else {
            enabledVideoDeviceIds.remove(deviceId)
        }
        if (!conferenceClientDelegate.isInConference) {
            // do nothing
        } else if (enabled) {
            if (videoDevicePublicationMap[deviceId] == null) {
                publishVideoStream(deviceId)
            } else {
                // unmute videoPublication
                muteVideoStream(deviceId, false)
            }
        } else {
            if (videoDevicePublicationMap[deviceId] == null) {
                // Without a publication the stream exists only for preview or for a pending
                // publish. The queued disposeVideoStream task skips the id if it is still
                // previewing.
                videoDeviceStreamMap[deviceId]?.let { stream ->
                    disposeVideoStream(deviceId, videoDeviceCapturerMap[deviceId], stream, true)
                }
            } else {
                // mute videoPublication
                muteVideoStream(deviceId, true)
            }
        }
        return 0
    }

    override fun isLocalVideoEnabled(deviceId: String): Boolean {
        return enabledVideoDeviceIds.contains(deviceId)
    }

    /**
     * Disabling does nothing. Enabling stops each publication whose remote stream is already
     * inactive. Both try methods check conferenceClientDelegate.isFastModeEnabled themselves, so
     * the delegate must already report fast mode as on, or nothing is stopped.
     */
    override fun triggerFastModeEnabled(enabled: Boolean) {
        if (enabled) {
            if (audioPublication != null) {
                tryUnpublishAudioStream()
            }
            for (deviceId in videoDevicePublicationMap.keys) {
                tryUnpublishVideoStream(deviceId)
            }
        }
    }

    /**
     * The vararg ids are the audio sources this publication serves, for example ("0") from
     * publishAvStream or ("0", "screen-cast") from a retry. They are added to
     * enabledAudioDeviceIds only after the server confirms the publish. The work runs as a task on
     * publishScheduler, so audioPublishing stays false until that task starts.
     */
    internal fun publishAudioStream(vararg deviceIds: String) {
        // 有可能是在延迟重推任务中调用，所以取消任务
        audioPublishTimerDisposable?.dispose()
        audioPublishTimerDisposable = null
        // 执行发布任务
        val task = Runnable {
            Logger.info("NdConferenceClient-Local", "publishAudioStream(${deviceIds.toList()})")
            audioPublishing.set(true)
            // Reuses the stream kept from an earlier attempt, so a retry publishes the same
            // LocalStream again instead of building another audio track.
            val stream = audioStream ?: LocalStream(MediaConstraints.AudioTrackConstraints()).also { audioStream = it }
            conferenceClientDelegate.conferenceClient?.publish(stream, object : ActionCallback<Publication> {
                override fun onSuccess(publication: Publication?) {
                    audioPublishing.set(false)
                    // The publication is stored as delivered, even when it is null; in that case,
                    // with audioPublishing cleared, hasPublishAudio("0") becomes false again.
                    audioPublication = publication
                    deviceIds.forEach { deviceId ->
                        enabledAudioDeviceIds.add(deviceId)
                    }
                }

                override fun onFailure(error: OwtError?) {
                    audioPublishing.set(false)
                    Logger.error("NdConferenceClient-Local", "publish audio failed, $error")
                    // The retry builds its id list again from the mute flags at that time; it does
                    // not reuse these deviceIds.
                    retryPublishAudioStreamInFuture()
                }
            })
        }
        SchedulersUtils.runOnScheduler(task, publishScheduler, conferenceDisposable)
    }

    /**
     * Replaces any pending retry with a new one that runs 5000 ms later on publishScheduler. When
     * it fires, it publishes only for sources that are not muted. With the microphone muted and
     * screen audio unmuted, the ids are ("screen-cast"); with both muted, the audio stream is
     * disposed instead. Outside the conference, or in any connectionState other than 3, the retry
     * is dropped and not scheduled again.
     */
    internal fun retryPublishAudioStreamInFuture() {
        Logger.info("NdConferenceClient-Local", "retryPublishAudioStreamInFuture")
        audioPublishTimerDisposable?.dispose()
        val future = Runnable {
            // Clearing the handle as the task starts means isAudioPublishing stops counting this
            // retry once it is running.
            audioPublishTimerDisposable = null
            // 只有在connected状态下，才能重新推流 (可能推流失败时，conference已经disconnect)
            if (conferenceClientDelegate.isInConference) {
                if (conferenceClientDelegate.connectionState == 3) {
                    val deviceIds = mutableListOf<String>()
                    // 麦克风未被静音
                    if (!conferenceClientDelegate.isMicrophoneMute) {
                        deviceIds.add("0")
                    }
                    // 媒体分享未被静音
                    if (!isMediaCaptureMute()) {
                        deviceIds.add("screen-cast")
                    }
                    if (deviceIds.isEmpty()) {
                        Logger.info("NdConferenceClient-Local", "skip to retry publish audio")
                        disposeAudioStream()
                    } else {
                        Logger.info("NdConferenceClient-Local", "retry to publish audio(${deviceIds.toList()})")
                        publishAudioStream(*deviceIds.toTypedArray())
                    }
                } else {
                    Logger.info("NdConferenceClient-Local", "not in connected state, skip to publish audio")
                }
            }
        }
        audioPublishTimerDisposable = SchedulersUtils.runOnScheduler(future, publishScheduler, conferenceDisposable,
                5000L, TimeUnit.MILLISECONDS)
    }

    /**
     * Stops the publication only in fast mode and only when the server's copy of the stream
     * reports its audio as INACTIVE, and returns true in that case. Callers send a plain mute when
     * it returns false. audioPublication keeps its value after stop().
     */
    internal fun tryUnpublishAudioStream(): Boolean {
        Logger.info("NdConferenceClient-Local", "tryUnpublishAudioStream")
        var unpublished = false
        if (conferenceClientDelegate.isFastModeEnabled) {
            val remoteStream = getRemoteStreamOfPublication(audioPublication)
            if (remoteStream?.getAudioStatus() == RemoteStream.StreamStatus.INACTIVE) {
                Logger.info("NdConferenceClient-Local", "stop audio publication")
                audioPublication?.stop()
                unpublished = true
            }
        }
        return unpublished
    }

    /**
     * The queued task gets or creates the capturer, marks the device as publishing, reuses or
     * creates the LocalStream and publishes it. If no capturer can be created, the task ends with
     * no publishing flag set and no retry scheduled. A failed publish clears the flag and
     * schedules a retry through retryPublishVideoStreamInFuture.
     */
    internal fun publishVideoStream(deviceId: String) {
        // 有可能是在延迟重推任务中调用，所以取消任务
        videoDevicePublishTimerDisposableMap.remove(deviceId)?.dispose()
        // 执行发布任务
        val task = Runnable {
            Logger.info("NdConferenceClient-Local", "publishVideoStream($deviceId)")
            val capturer = videoDeviceCapturerMap[deviceId] ?: createVideoCapturer(deviceId)?.also {
                videoDeviceCapturerMap[deviceId] = it
            }
            if (capturer == null) {
                Logger.error("NdConferenceClient-Local", "$deviceId videoCapturer create failed")
                return@Runnable
            }
            // The flag is created only after a capturer exists, so hasPublishVideo stays false for
            // a device whose capturer could not be created.
            val publishing = AtomicBoolean(true)
            videoDevicePublishingMap[deviceId] = publishing
            // A stream left by startPreview is reused, so the previewed camera stream is the one
            // that gets published.
            val stream = videoDeviceStreamMap[deviceId] ?: LocalStream(capturer).also { videoDeviceStreamMap[deviceId] = it }
            conferenceClientDelegate.conferenceClient?.publish(stream, object : ActionCallback<Publication> {
                override fun onSuccess(publication: Publication?) {
                    publishing.set(false)
                    // A null publication leaves the map unchanged, so hasPublishVideo turns false
                    // once the flag above is cleared.
                    if (publication != null) {
                        videoDevicePublicationMap[deviceId] = publication
                    }
                }

                override fun onFailure(error: OwtError?) {
                    publishing.set(false)
                    Logger.error("NdConferenceClient-Local", "publish video($deviceId) failed, $error")
                    retryPublishVideoStreamInFuture(deviceId)
                }
            })
        }
        SchedulersUtils.runOnScheduler(task, publishScheduler, conferenceDisposable)
    }

    /**
     * Replaces any pending retry for this device with one that runs 5000 ms later. When it fires,
     * it first removes its own map entry so isVideoPublishing stops counting it. It then publishes
     * again only if still in the conference with connectionState 3; otherwise the device stays
     * unpublished until another call publishes it.
     */
    internal fun retryPublishVideoStreamInFuture(deviceId: String) {
        Logger.info("NdConferenceClient-Local", "retryPublishVideoStreamInFuture($deviceId)")
        // 取消未完成的调度任务
        videoDevicePublishTimerDisposableMap.remove(deviceId)?.dispose()
        // 延迟重试任务
        val future = Runnable {
            videoDevicePublishTimerDisposableMap.remove(deviceId)
            // 只有在connected状态下，才能重新推流 (可能推流失败时，conference已经disconnect)
            if (conferenceClientDelegate.isInConference) {
                if (conferenceClientDelegate.connectionState == 3) {
                    Logger.info("NdConferenceClient-Local", "retry to publish video($deviceId)")
                    publishVideoStream(deviceId)
                } else {
                    Logger.info("NdConferenceClient-Local", "not in connected state, skip to publish video($deviceId)")
                }
            }
        }
        videoDevicePublishTimerDisposableMap[deviceId] =
                SchedulersUtils.runOnScheduler(future, publishScheduler, conferenceDisposable,
                        5000L, TimeUnit.MILLISECONDS)
    }

    /**
     * Same rule as tryUnpublishAudioStream, applied to the video status of this device's
     * publication: fast mode must be on and the server-side stream INACTIVE. The entry stays in
     * videoDevicePublicationMap after stop().
     */
    internal fun tryUnpublishVideoStream(deviceId: String): Boolean {
        Logger.info("NdConferenceClient-Local", "tryUnpublishVideoStream($deviceId)")
        var unpublished = false
        if (conferenceClientDelegate.isFastModeEnabled) {
            val remoteStream = getRemoteStreamOfPublication(videoDevicePublicationMap[deviceId])
            if (remoteStream?.getVideoStatus() == RemoteStream.StreamStatus.INACTIVE) {
                Logger.info("NdConferenceClient-Local", "stop video($deviceId) publication onMute")
                videoDevicePublicationMap[deviceId]?.stop()
                unpublished = true
            }
        }
        return unpublished
    }

    /**
     * Audio is published for device "0" only when the caller enables audio, enableLocalAudio is
     * set and audio is not muted; for example, enableAudio true with enableLocalAudio false
     * publishes nothing. Video publishes every id in enabledVideoDeviceIds, so a camera enabled
     * before the conference through enableLocalVideo is published here.
     */
    override fun publishAvStream(enableAudio: Boolean, enableVideo: Boolean, muteAudio: Boolean, muteVideo: Boolean) {
        // 发布音频
        if (enableAudio && enableLocalAudio && !muteAudio) {
            publishAudioStream("0")
        }
        // 发布视频
        if (enableVideo && !muteVideo) {
            enabledVideoDeviceIds.forEach { deviceId ->
                publishVideoStream(deviceId)
            }
        }
    }

    /**
     * The checks run in order, and each failure returns -1. Preview works only outside a
     * conference, video must be enabled both on the delegate and for this device, and a device can
     * be previewed once until stopPreview. On success, a new LocalStream is stored, the id joins
     * videoDevicePreviewingSet, the state change is reported, and rendering and the first-decoded
     * listener are set up.
     */
    override fun startPreview(deviceId: String): Int {
        Logger.info("NdConferenceClient-Local", "startPreview video($deviceId)")
        // 是否处于会议中
        if (conferenceClientDelegate.isInConference) {
            Logger.info("NdConferenceClient-Local", "startPreview video($deviceId) failed due to in conference")
            return -1
        }
        // 本地视频是否已开启
        if (!conferenceClientDelegate.isEnableVideo ||
                !enabledVideoDeviceIds.contains(deviceId)) {
            Logger.info("NdConferenceClient-Local", "video($deviceId) is disabled, skip")
            return -1
        }
        // 是否已经发起预览
        if (videoDevicePreviewingSet.contains(deviceId)) {
            Logger.warn("NdConferenceClient-Local", "video($deviceId) is already previewing")
            return -1
        }
        // 创建摄像头采集器
        val videoCapturer = videoDeviceCapturerMap[deviceId] ?: createVideoCapturer(deviceId).apply {
            if (this != null) videoDeviceCapturerMap[deviceId] = this
        } ?: return -1.apply { Logger.error("NdConferenceClient-Local", "$deviceId videoCapturer create failed") }
        // 创建本地视频流
        try {
            // Any stream already stored for the device is replaced by a new one built on the same
            // capturer.
            videoDeviceStreamMap[deviceId] = LocalStream(videoCapturer)
            videoDevicePreviewingSet.add(deviceId)
            onLocalVideoStateChanged(deviceId, 1, 0)
            videoDeviceStreamMap[deviceId]?.let { stream ->
                conferenceClientDelegate.tryRenderView(deviceId, false)
                addFirstVideoDecodedListener(stream)
            }
        } catch (e: Exception) {
            // Any exception from building the stream or from setting up rendering is logged and
            // reported as -1.
            Logger.error("NdConferenceClient-Local", "videoStream $deviceId create failed, ${e.message}", e)
            return -1
        }
        return 0
    }

    /**
     * Returns -1 if the device is not previewing. Otherwise the preview flag is dropped, and the
     * stream is disposed only when nothing else uses it: a stored publication, or a publish
     * attempt still marked in flight, keeps it alive. Example: after startPreview with no publish,
     * neither map has the id, so the last branch queues disposal.
     */
    override fun stopPreview(deviceId: String): Int {
        Logger.info("NdConferenceClient-Local", "stopPreview video($deviceId)")
        // 是否已经发起预览
        if (!videoDevicePreviewingSet.contains(deviceId)) {
            // 没有在预览
            return -1
        }
        // The previewing flag is removed before any disposal is queued below, so the queued
        // disposal always sees it cleared.
        videoDevicePreviewingSet.remove(deviceId)
        if (videoDevicePublicationMap[deviceId] != null) {
            // 已有publication，不进行dispose
        } else if (videoDevicePublishingMap.containsKey(deviceId)) {
            // A key that is present with value false means the last publish attempt finished
            // without storing a publication, so the stream is no longer needed.
            if (!videoDevicePublishingMap[deviceId]!!.get()) {
                // 非正在publishing状态，可以dispose
                disposeVideoStream(deviceId, videoDeviceCapturerMap[deviceId],
                        videoDeviceStreamMap[deviceId], true)
            }
        } else {
            // 不在publishing状态，可以dispose
            disposeVideoStream(deviceId, videoDeviceCapturerMap[deviceId],
                    videoDeviceStreamMap[deviceId], true)
        }
        return 0
    }

    /**
     * Only "0" and "screen-cast" are valid, and only inside a conference. Muting sets that
     * source's mute flag; the shared audio publication is stopped or muted only once both sources
     * are muted. Until then, the source is only removed from enabledAudioDeviceIds and reported
     * with state 0. Unmuting is refused during a phone call and is handed to enableLocalAudio when
     * no audio is published for the source.
     */
    override fun muteAudioStream(deviceId: String, muted: Boolean): Int {
        Logger.info("NdConferenceClient-Local", "muteAudioStream deviceId = $deviceId, muted = $muted")
        // 是否处于会议中
        if (!conferenceClientDelegate.isInConference) {
            Logger.info("NdConferenceClient-Local", "muteAudioStream failed, not in conference")
            return -1
        }
        // deviceId是否可用
        if (deviceId != "0" && deviceId != "screen-cast") {
            Logger.info("NdConferenceClient-Local", "muteAudioStream failed, unknown deviceId $deviceId")
            return -1
        }
        if (muted) {
            // The lambda does nothing when audioPublication is null, so muting both sources before
            // any publication exists only sets the flags.
            val muteAudio: () -> Unit = {
                audioPublication?.mute(MediaConstraints.TrackKind.AUDIO, object : ActionCallback<Void> {
                    override fun onSuccess(result: Void?) {
                        Logger.info("NdConferenceClient-Local", "audioPublication.mute success")
                    }

                    override fun onFailure(error: OwtError?) {
                        Logger.error("NdConferenceClient-Local", "audioPublication.mute failed, $error")
                    }
                })
            }
            when (deviceId) {
                "0" -> {
                    setMicrophoneCaptureMute(true)
                    // Example: with the microphone muted and screen audio still unmuted, the else
                    // branch runs. Only when both flags are set does the publication itself get
                    // stopped or muted.
                    if (isMicrophoneCaptureMute() && isMediaCaptureMute()) {
                        // In fast mode, stopping the publication takes the place of the mute; the
                        // mute request is sent only when tryUnpublishAudioStream did not stop it.
                        if (!tryUnpublishAudioStream()) {
                            Logger.info("NdConferenceClient-Local", "audioPublication.mute")
                            muteAudio.invoke()
                        }
                    } else {
                        Logger.info("NdConferenceClient-Local", "just callback onLocalAudioStateChanged")
                        enabledAudioDeviceIds.remove(deviceId)
                        onLocalAudioStateChanged(deviceId, 0, 0)
                    }
                }
                "screen-cast" -> {
                    setMediaCaptureMute(true)
                    if (isMicrophoneCaptureMute() && isMediaCaptureMute()) {
                        if (!tryUnpublishAudioStream()) {
                            Logger.info("NdConferenceClient-Local", "audioPublication.mute")
                            muteAudio.invoke()
                        }
                    } else {
                        Logger.info("NdConferenceClient-Local", "just callback onLocalAudioStateChanged")
                        enabledAudioDeviceIds.remove(deviceId)
                        onLocalAudioStateChanged(deviceId, 0, 0)
                    }
                }
            }
        } else {
            if (conferenceClientDelegate.isInCallState) {
                Logger.warn("NdConferenceClient-Local", "muteAudioStream failed due to in call state, $deviceId false")
                return -1
            }
            // For "screen-cast" this check also catches the case where screen capturing has not
            // started. enableLocalAudio then returns -1, and that value is returned here.
            if (!hasPublishAudio(deviceId)) {
                return enableLocalAudio(deviceId, true)
            }
            val unMuteAudio: () -> Unit = {
                audioPublication?.unmute(MediaConstraints.TrackKind.AUDIO, object : ActionCallback<Void> {
                    override fun onSuccess(result: Void?) {
                        Logger.info("NdConferenceClient-Local", "audioPublication.unmute success")
                    }

                    override fun onFailure(error: OwtError?) {
                        Logger.error("NdConferenceClient-Local", "audioPublication.unmute failed, $error")
                    }
                })
            }
            when (deviceId) {
                "0" -> {
                    setMicrophoneCaptureMute(false)
                    Logger.info("NdConferenceClient-Local", "audioPublication.unmute")
                    unMuteAudio.invoke()
                }
                "screen-cast" -> {
                    // A missing screen capture is only logged here; the flag change and the unmute
                    // still go ahead.
                    if (!isScreenCapturing()) {
                        Logger.warn("NdConferenceClient-Local", "didn't start screen capturing")
                    }
                    setMediaCaptureMute(false)
                    Logger.info("NdConferenceClient-Local", "audioPublication.unmute")
                    unMuteAudio.invoke()
                }
            }
        }
        return 0
    }

    /**
     * "0" counts as published while a publication exists or a publish is in flight. "screen-cast"
     * takes the same answer but also requires screen capturing: capturing on with a publication
     * gives true, capturing off gives false. Any other id gives false.
     */
    override fun hasPublishAudio(deviceId: String): Boolean {
        return when (deviceId) {
            "0" -> (audioPublication != null || audioPublishing.get())
            "screen-cast" -> isScreenCapturing() && hasPublishAudio("0")
            else -> false
        }
    }

    /**
     * True while an audio publish request is in flight or a delayed audio retry is still
     * scheduled.
     */
    override fun isAudioPublishing(deviceId: String): Boolean {
        return (audioPublishing.get() || (audioPublishTimerDisposable?.isDisposed == false))
    }

    /**
     * Works only inside a conference. If nothing is published or publishing for the id, an unmute
     * becomes enableLocalVideo(deviceId, true) and a mute returns -1. External devices mute or
     * unmute their publication directly. Cameras also notify audioRoutingController, then stop the
     * publication in fast mode or mute it. Unmuting a CAMERA-sourced stream during a phone call
     * returns -1.
     */
    override fun muteVideoStream(deviceId: String, muted: Boolean): Int {
        Logger.info("NdConferenceClient-Local", "muteVideoStream video($deviceId) muted = $muted")
        // 是否处于会议中
        if (!conferenceClientDelegate.isInConference) {
            return -1
        }
        // 是否存在本地视频(包括外部视频采集)
        if (!hasPublishVideo(deviceId)) {
            if (muted) {
                Logger.info("NdConferenceClient-Local", "video($deviceId) publication is null")
                return -1
            } else {
                return enableLocalVideo(deviceId, true)
            }
        }
        // 外部摄像头
        if (externalVideoPublicationMap.containsKey(deviceId)) {
            if (muted) {
                val action = "externalVideoPublication($deviceId).mute"
                // mute returns no value, so the elvis returns -1 only when no publication is
                // stored for the id at the moment of the call.
                externalVideoPublicationMap[deviceId]?.mute(MediaConstraints.TrackKind.VIDEO,
                        object : ActionCallback<Void> {
                            override fun onSuccess(result: Void?) {
                                Logger.info("NdConferenceClient-Local", "$action success")
                            }

                            override fun onFailure(error: OwtError?) {
                                Logger.error("NdConferenceClient-Local", "$action failed, $error")
                            }
                        })
                        ?: return -1
            } else {
                // Any source other than CAMERA may be unmuted during a phone call; a missing
                // stream compares as null and is allowed too.
                if (conferenceClientDelegate.isInCallState &&
                        (getVideoStream(deviceId)?.getStreamSourceInfo()?.videoSourceInfo ==
                                Stream.StreamSourceInfo.VideoSourceInfo.CAMERA)) {
                    Logger.warn("NdConferenceClient-Local", "muteVideoStream failed due to in call state, $deviceId false")
                    return -1
                }
                val action = "externalVideoPublication($deviceId).unmute"
                externalVideoPublicationMap[deviceId]?.unmute(MediaConstraints.TrackKind.VIDEO,
                        object : ActionCallback<Void> {
                            override fun onSuccess(result: Void?) {
                                Logger.info("NdConferenceClient-Local", "$action success")
                            }

                            override fun onFailure(error: OwtError?) {
                                Logger.error("NdConferenceClient-Local", "$action failed, $error")
                            }
                        })
                        ?: return -1
            }
        }
        // 本地视频(不包括外部视频采集)
        if (getVideoDevicesIds().contains(deviceId)) {
            // The event carries 1 for muted and 0 for unmuted. It is sent before the mute or
            // unmute is tried, so it goes out even when the request below returns -1.
            conferenceClientDelegate.audioRoutingController
                    .sendEvent(12, if (muted) 1 else 0)
            if (muted) {
                // Example: while a publish is still in flight, hasPublishVideo is true but no
                // publication is stored. tryUnpublishVideoStream then returns false, and the elvis
                // below returns -1.
                if (!tryUnpublishVideoStream(deviceId)) {
                    Logger.info("NdConferenceClient-Local", "videoDevicePublication($deviceId).mute")
                    val action = "videoPublication($deviceId).mute"
                    videoDevicePublicationMap[deviceId]?.mute(MediaConstraints.TrackKind.VIDEO,
                            object : ActionCallback<Void> {
                                override fun onSuccess(result: Void?) {
                                    Logger.info("NdConferenceClient-Local", "$action success")
                                }

                                override fun onFailure(error: OwtError?) {
                                    Logger.error("NdConferenceClient-Local", "$action failed, $error")
                                }
                            }) ?: return -1
                }
            } else {
                if (conferenceClientDelegate.isInCallState &&
                        (getVideoStream(deviceId)?.getStreamSourceInfo()?.videoSourceInfo ==
                                Stream.StreamSourceInfo.VideoSourceInfo.CAMERA)) {
                    Logger.warn("NdConferenceClient-Local", "muteVideoStream failed due to in call state, $deviceId false")
                    return -1
                }
                val action = "videoPublication($deviceId).unmute"
                videoDevicePublicationMap[deviceId]?.unmute(MediaConstraints.TrackKind.VIDEO,
                        object : ActionCallback<Void> {
                            override fun onSuccess(result: Void?) {
                                Logger.info("NdConferenceClient-Local", "$action success")
                            }

                            override fun onFailure(error: OwtError?) {
                                Logger.error("NdConferenceClient-Local", "$action failed, $error")
                            }
                        }) ?: return -1
            }
        }
        return 0
    }

    /**
     * Camera ids count as published while a publication exists or the current attempt's flag is
     * still true. Every other id is answered by hasPublishExternalVideo.
     */
    override fun hasPublishVideo(deviceId: String): Boolean {
        return if (getVideoDevicesIds().contains(deviceId)) {
            videoDevicePublicationMap[deviceId] != null || (videoDevicePublishingMap[deviceId]?.get() == true)
        } else {
            hasPublishExternalVideo(deviceId)
        }
    }

    /**
     * True if any one of three holds: the camera publish flag, the external-video publish flag, or
     * a camera retry that is still scheduled.
     */
    override fun isVideoPublishing(deviceId: String): Boolean {
        return ((videoDevicePublishingMap[deviceId]?.get() == true)
                || (externalVideoPublishingMap[deviceId]?.get() == true)
                || (videoDevicePublishTimerDisposableMap[deviceId]?.isDisposed == false))
    }

    /**
     * The single shared audio stream serves both sources. "0" gets it whenever it has audio,
     * "screen-cast" only while screen capturing runs, and any other id gets null.
     */
    override fun getAudioStream(deviceId: String): LocalStream? {
        return if (audioStream?.hasAudio() == true
                && ((deviceId == "screen-cast" && isScreenCapturing()) || deviceId == "0")) {
            audioStream
        } else {
            null
        }
    }

    /**
     * An external stream registered under the same id takes precedence over the camera stream.
     */
    override fun getVideoStream(deviceId: String): LocalStream? {
        return externalVideoStreamMap[deviceId] ?: videoDeviceStreamMap[deviceId]
    }

    /**
     * Returns -1 when more than one camera is enabled or when no capturer exists. Otherwise the
     * first capturer in the map is switched, if it is one of the two capturer types checked below.
     */
    override fun switchCamera(handler: CameraVideoCapturer.CameraSwitchHandler): Int {
        Logger.info("NdConferenceClient-Local", "switchCamera video")
        // 开启了多个摄像头，则不允许切换摄像头
        if (enabledVideoDeviceIds.size > 1) {
            Logger.warn("NdConferenceClient-Local", "current use multiple camera, cannot switch camera")
            return -1
        }
        val capturer = videoDeviceCapturerMap.values.firstOrNull() ?: return -1
        Logger.info("NdConferenceClient-Local", "do switchCamera")
        if (capturer is OwtVideoCapturer) {
            capturer.switchCamera(handler)
        } else if (capturer is OwtVideo2Capturer) {
            capturer.switchCamera(handler)
        }
        return 0
    }

    override fun getVideoCapturer(deviceId: String): VideoCapturer? {
        return videoDeviceCapturerMap[deviceId]
    }

    /**
     * Matches the ended remote stream by id against the audio, screen, camera and external
     * publications, in that order. For the match, it detaches the observer, calls onError when
     * error is non-null, and then calls onEnded. The returns inside the inline Map.forEach lambdas
     * leave the whole method at the first match; an id that matches nothing is only logged.
     */
    override fun manualTriggerLocalStreamOnEnd(stream: RemoteStream, error: OwtError?) {
        Logger.info("NdConferenceClient-Local", "manualTriggerLocalStreamOnEnd ${stream.id()}, error = $error")
        when (stream.id()) {
            audioPublication?.id() -> {
                audioPublicationObserver?.let {
                    audioPublication?.removeObserver(it)
                    if (error != null) it.onError(error)
                    it.onEnded()
                }
                return
            }
            screenPublication?.id() -> {
                screenPublicationObserver?.let {
                    screenPublication?.removeObserver(it)
                    if (error != null) it.onError(error)
                    it.onEnded()
                }
                return
            }
        }
        videoDevicePublicationMap.forEach { (deviceId, publication) ->
            if (stream.id() == publication.id()) {
                videoDevicePublicationObserverMap[deviceId]?.let {
                    publication.removeObserver(it)
                    if (error != null) it.onError(error)
                    it.onEnded()
                }
                return
            }
        }
        externalVideoPublicationMap.forEach { (deviceId, publication) ->
            if (stream.id() == publication.id()) {
                externalVideoPublicationObserverMap[deviceId]?.let {
                    publication.removeObserver(it)
                    if (error != null) it.onError(error)
                    it.onEnded()
                }
                return
            }
        }
        Logger.info("NdConferenceClient-Local", "the remoteStream cannot find, id: ${stream.id()}")
    }

    /**
     * Runs in two phases after a server reconnect. First, for each remote stream the server still
     * lists, the matching audio, camera or external observer gets onUnmute if the status is ACTIVE
     * and onMute otherwise. Second, every id in streamRetryPublishSet is published again: audio
     * only with enableAudio, the screen stream regardless of either flag, and camera and external
     * video only with enableVideo.
     */
    override fun publishOnServerReconnected(enableAudio: Boolean, enableVideo: Boolean) {
        Logger.info("NdConferenceClient-Local", "publishOnServerReconnected a = $enableAudio v = $enableVideo")
        // 完全根据conference info重设publication状态
        conferenceClientDelegate.conferenceClientInfo?.getRemoteStreams()?.forEach { remoteStream ->
            when (remoteStream.id()) {
                audioPublication?.id() -> {
                    if (remoteStream.getAudioStatus() == RemoteStream.StreamStatus.ACTIVE) {
                        audioPublicationObserver?.onUnmute(MediaConstraints.TrackKind.AUDIO)
                    } else {
                        audioPublicationObserver?.onMute(MediaConstraints.TrackKind.AUDIO)
                    }
                }
                else -> {
                    videoDevicePublicationMap.forEach { (deviceId, publication) ->
                        if (remoteStream.id() == publication.id()) {
                            if (remoteStream.getVideoStatus() == RemoteStream.StreamStatus.ACTIVE) {
                                videoDevicePublicationObserverMap[deviceId]?.also { publicationObserver ->
                                    publicationObserver.onUnmute(MediaConstraints.TrackKind.VIDEO)
                                }
                            } else {
                                videoDevicePublicationObserverMap[deviceId]?.also { publicationObserver ->
                                    publicationObserver.onMute(MediaConstraints.TrackKind.VIDEO)
                                }
                            }
                            // return@forEach leaves only this entry's lambda, so the remaining
                            // camera entries and the external search still run for the same remote
                            // stream.
                            return@forEach
                        }
                    }
                    externalVideoPublicationMap.forEach { (deviceId, publication) ->
                        if (remoteStream.id() == publication.id()) {
                            if (remoteStream.getVideoStatus() == RemoteStream.StreamStatus.ACTIVE) {
                                externalVideoPublicationObserverMap[deviceId]?.also { publicationObserver ->
                                    publicationObserver.onUnmute(MediaConstraints.TrackKind.VIDEO)
                                }
                            } else {
                                externalVideoPublicationObserverMap[deviceId]?.also { publicationObserver ->
                                    publicationObserver.onMute(MediaConstraints.TrackKind.VIDEO)
                                }
                            }
                            return@forEach
                        }
                    }
                }
            }
        }
        // 没有对应的publication，进行重推流操作
        val iterator = streamRetryPublishSet.iterator()
        while (iterator.hasNext()) {
            val streamId = iterator.next()
            // Branches are tried from top to bottom. With enableAudio false, the audio stream's id
            // falls through to the screen check and then, if enableVideo is true, to the video
            // branch, where it is looked up among the video streams.
            when {
                enableAudio && streamId == audioStream?.id() -> {
                    // Uses the same id selection as the delayed audio retry: only unmuted sources
                    // are published again, and with both muted the stream is disposed.
                    val deviceIds = mutableListOf<String>()
                    // 麦克风未被静音
                    if (!conferenceClientDelegate.isMicrophoneMute) {
                        deviceIds.add("0")
                    }
                    // 媒体分享未被静音
                    if (!isMediaCaptureMute()) {
                        deviceIds.add("screen-cast")
                    }
                    if (deviceIds.isEmpty()) {
                        Logger.info("NdConferenceClient-Local", "skip to retry publish audio")
                        disposeAudioStream()
                    } else {
                        Logger.info("NdConferenceClient-Local", "retry to publish audio(${deviceIds.toList()})")
                        publishAudioStream(*deviceIds.toTypedArray())
                    }
                }
                streamId == screenStream?.id() -> {
                    // Without a screen capturer, the id is removed from the retry set and not
                    // tried again.
                    if (screenCastManager.screenCapturer != null) {
                        Logger.info("NdConferenceClient-Local", "retry to publish screencast")
                        publishScreenStream(screenCastManager.screenCapturer as VideoCapturer)
                    } else {
                        Logger.warn("NdConferenceClient-Local", "screencapturer is null, give up retry")
                        streamRetryPublishSet.remove(streamId)
                    }
                }
                // Each return@apply in this branch only ends its own lookup, so set entries after
                // the first matched video stream are still visited in this call.
                enableVideo -> {
                    videoDeviceStreamMap.entries.firstOrNull { streamId == it.value.id() }?.apply {
                        Logger.info("NdConferenceClient-Local", "retry to publish video($key)")
                        publishVideoStream(key)
                        return@apply
                    }
                    // External capture restarts with the capturer and encoder configuration stored
                    // for the id. A missing entry throws from !!, and that, like any other
                    // exception here, is logged while the loop goes on to the next id.
                    externalVideoStreamMap.entries.firstOrNull { streamId == it.value.id() }?.apply {
                        Logger.info("NdConferenceClient-Local", "retry to publish external video($key)")
                        try {
                            startExternalDeviceCapture(externalVideoCapturerMap[key]!!,
                                    externalVideoEncoderConfigurationMap[key]!!)
                        } catch (e: Exception) {
                            Logger.error("NdConferenceClient-Local", "publish external video failed ${e.message}", e)
                        }
                        return@apply
                    }
                }
            }
        }
    }

    /**
     * Compares the server-listed remote streams with this device's publication id. Returns null
     * when there is no client info, no publication or no match.
     */
    override fun getVideoRemoteStream(deviceId: String): RemoteStream? {
        conferenceClientDelegate.conferenceClientInfo?.getRemoteStreams()?.forEach {
            if (it.id() == videoDevicePublicationMap[deviceId]?.id()) {
                return it
            }
        }
        return null
    }

    /**
     * Runs the base reset first, then the audio part, then the camera part. Stats entries are
     * removed while the stream ids can still be read, because disposeAudioStream and
     * disposeAllVideoStream drop the streams.
     */
    override fun reset() {
        super.reset()
        // audio stream manager
        Logger.info("NdConferenceClient-Local", "reset")
        disposeAudioPublication()
        audioPublishing.set(false)
        // The pending retry handle is dropped here, so isAudioPublishing no longer counts it.
        audioPublishTimerDisposable = null
        StatsReportPrinter.removePublicationStats(audioStream?.id(), conferenceClientDelegate.isSinglePC)
        disposeAudioStream()
        conferenceClientDelegate.setMicrophoneMute(false)
        // video stream manager
        videoDevicePublicationMap.forEach { (deviceId, _) ->
            disposeVideoPublication(deviceId)
        }
        // disposeVideoPublication has already removed each entry while iterating, which
        // ConcurrentHashMap permits. clear drops anything added in the meantime.
        videoDevicePublicationMap.clear()
        videoDevicePublicationObserverMap.clear()
        videoDevicePublishingMap.clear()
        videoDevicePublishTimerDisposableMap.clear()
        // Clearing the previewing set before disposeAllVideoStream queues its tasks lets those
        // tasks dispose previewed streams too, since disposeVideoStream skips any id still in the
        // set.
        videoDevicePreviewingSet.clear()
        videoDeviceStreamMap.values.forEach { stream ->
            StatsReportPrinter.removePublicationStats(stream.id(), conferenceClientDelegate.isSinglePC)
        }
        disposeAllVideoStream()
    }

    /**
     * Builds a camera capturer from the current videoEncoderConfiguration width, height and frame
     * rate, and from whether cameraDirection equals 1; the camera event handler only logs. Any
     * exception gives null, which both callers treat as failure.
     */
    internal fun createVideoCapturer(deviceId: String): VideoCapturer? {
        return try {
            OwtVideoCapturer.create(videoEncoderConfiguration.dimensions.width,
                    videoEncoderConfiguration.dimensions.height,
                    videoEncoderConfiguration.frameRate.frameRate,
                    false, cameraCapturerConfiguration.cameraDirection == 1,
                    object : CameraVideoCapturer.CameraEventsHandler {
                        override fun onCameraError(errorDescription: String?) {
                            Logger.error("NdConferenceClient-Local", "video($deviceId) onCameraError: $errorDescription")
                        }

                        override fun onCameraDisconnected() {
                            Logger.info("NdConferenceClient-Local", "video($deviceId) onCameraDisconnected")
                        }

                        override fun onCameraFreezed(errorDescription: String?) {
                            Logger.warn("NdConferenceClient-Local", "video($deviceId) onCameraFreezed: $errorDescription")
                        }

                        override fun onCameraOpening(cameraName: String?) {
                            Logger.info("NdConferenceClient-Local", "video($deviceId) onCameraOpening: $cameraName")
                        }

                        override fun onFirstFrameAvailable() {
                            Logger.info("NdConferenceClient-Local", "video($deviceId) onFirstFrameAvailable")
                        }

                        override fun onCameraClosed() {
                            Logger.info("NdConferenceClient-Local", "video($deviceId) onCameraClosed")
                        }
                    })
        } catch (e: Exception) {
            Logger.error("NdConferenceClient-Local", "OwtVideoCapturer($deviceId) create failed: ${e.message}", e)
            null
        }
    }

    /**
     * Sends "0" to onLocalAudioStateChanged(state, error) and "screen-cast" to
     * onLocalDeviceAudioStateChanged; any other id is only logged.
     */
    internal fun onLocalAudioStateChanged(deviceId: String, state: Int, error: Int) {
        when (deviceId) {
            "0" -> {
                onLocalAudioStateChanged(state, error)
            }
            "screen-cast" -> {
                onLocalDeviceAudioStateChanged(state, error)
            }
            else -> {
                Logger.error("NdConferenceClient-Local", "onLocalAudioStateChanged failed, unknown deviceId($deviceId)")
            }
        }
    }

    /**
     * Detaches the observer when one is set and drops the publication reference; the publication
     * itself is not stopped here.
     */
    internal fun disposeAudioPublication() {
        Logger.info("NdConferenceClient-Local", "disposeAudioPublication")
        audioPublication?.also { publication ->
            audioPublicationObserver?.also { observer ->
                Logger.info("NdConferenceClient-Local", "remove audioPublication's observer")
                publication.removeObserver(observer)
                audioPublicationObserver = null
            }
            audioPublication = null
        }
    }

    /**
     * Queued on publishScheduler like the publish task. It clears audioPublishing and audioStream,
     * so the next publishAudioStream creates a fresh LocalStream.
     */
    internal fun disposeAudioStream() {
        val task = Runnable {
            Logger.info("NdConferenceClient-Local", "disposeAudioStream")
            audioPublishing.set(false)
            audioStream?.dispose()
            audioStream = null
        }
        SchedulersUtils.runOnScheduler(task, publishScheduler, conferenceDisposable)
    }

    /**
     * Each capturer is removed from its map before its disposal is queued, and both maps are
     * cleared at once. The queued disposeVideoStream tasks then find the entries gone, skip their
     * own map removal, and still stop and dispose the capturer and stream they were given.
     */
    private fun disposeAllVideoStream() {
        Logger.info("NdConferenceClient-Local", "disposeAllVideoStream")
        videoDeviceStreamMap.forEach { (deviceId, localStream) ->
            disposeVideoStream(deviceId, videoDeviceCapturerMap.remove(deviceId), localStream, true)
        }
        videoDeviceStreamMap.clear()
        videoDeviceCapturerMap.clear()
    }

    /**
     * Removes the publication and its observer for the device and detaches the observer; the
     * publication is not stopped here.
     */
    internal fun disposeVideoPublication(deviceId: String) {
        videoDevicePublicationMap.remove(deviceId)?.also { publication ->
            videoDevicePublicationObserverMap.remove(deviceId)?.also { observer ->
                Logger.info("NdConferenceClient-Local", "remove videoPublication($deviceId)'s observer")
                publication.removeObserver(observer)
            }
        }
    }

    /**
     * The queued task decides at run time and leaves alone any id found in
     * videoDevicePreviewingSet. Map entries are removed only while they still hold the given
     * capturer and stream, so an instance created after this call was queued, for example by a new
     * startPreview, is kept. The capturer is stopped and disposed before the stream.
     */
    internal fun disposeVideoStream(deviceId: String, capturer: VideoCapturer?, stream: LocalStream?, stopPreview: Boolean) {
        val task = Runnable {
            Logger.info("NdConferenceClient-Local", "disposeVideoStream $deviceId stopPreview = $stopPreview")
            // 是否有视频预览 (如果有，则不进行dispose)
            if (videoDevicePreviewingSet.contains(deviceId)) {
                Logger.info("NdConferenceClient-Local", "skip disposeVideoStream $deviceId due to previewing")
                return@Runnable
            }
            val now = System.currentTimeMillis()
            // 移除map中的capturer
            if (videoDeviceCapturerMap[deviceId] == capturer) {
                videoDeviceCapturerMap.remove(deviceId)
            }
            // capturer dispose
            capturer?.let {
                it.stopCapture()
                it.dispose()
            }
            // 移除map中的stream
            if (videoDeviceStreamMap[deviceId] == stream) {
                videoDeviceStreamMap.remove(deviceId)
            }
            // stream dispose
            stream?.let {
                // The renderer and the first-decoded listener are removed before dispose. A
                // failing dispose is only logged, so the previewing flag below is still cleared.
                conferenceClientDelegate.detachRendererFromStream(deviceId, it)
                removeFirstVideoDecodedListener(it)
                try {
                    it.dispose()
                } catch (e: Exception) {
                    Logger.error("NdConferenceClient-Local", "videoStream($deviceId).dispose() failed: ${e.message}", e)
                }
            }
            // 删除preview状态
            videoDevicePreviewingSet.remove(deviceId)
            Logger.info("NdConferenceClient-Local", "dispose videoStream($deviceId) cost ${System.currentTimeMillis() - now}ms")
        }
        SchedulersUtils.runOnScheduler(task, publishScheduler, conferenceDisposable)
    }
}
