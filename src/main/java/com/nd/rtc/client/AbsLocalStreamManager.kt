/*
 * Manages a conference participant's locally published video: screen cast and whiteboard capture,
 * external device capture, and the state shared around them, while subclasses supply microphone
 * and camera handling through the abstract methods. Publish, retry and dispose work is queued on
 * the single-thread publishScheduler, so tasks run one at a time in the order they were queued.
 * Failed screen or device publishes are retried after RETRY_INTERVAL_MS by timers, tracked in
 * screenPublishTimerDisposable or in a per-device map, and every scheduled task is passed
 * conferenceDisposable. Per-device state is kept in several deviceId-keyed maps that must be
 * updated together, and reset() tears all of it down in a fixed order. Results reach the app only
 * through the delegate's notifyEvent.
 */
package com.nd.rtc.client

import android.content.Context
import android.content.Intent
import android.os.Build
import com.nd.rtc.client.capturer.ExternalVideoCapturer
import com.nd.rtc.client.capturer.MediaCaptureService
import com.nd.rtc.client.config.CameraCapturerConfiguration
import com.nd.rtc.client.config.ScreenCapturerConfiguration
import com.nd.rtc.client.config.VideoEncoderConfiguration
import com.nd.rtc.client.screencast.ScreenCastManager
import com.nd.rtc.client.utils.SchedulersUtils
import com.nd.rtc.client.utils.StatsReportPrinter
import com.nd.rtc.logger.Logger
import com.nd.rtc.logger.NDRtcException
import io.reactivex.Scheduler
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.nio.Buffer
import java.nio.ByteBuffer
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import org.webrtc.CameraVideoCapturer
import owt.base.AudioEncodingParameters
import owt.base.LocalStream
import owt.base.MediaCodecs
import owt.base.MediaConstraints
import owt.base.OwtError
import owt.base.Stream
import owt.base.VideoCapturer
import owt.base.VideoCodecParameters
import owt.base.VideoEncodingParameters
import owt.conference.ConferenceClient
import owt.conference.ConferenceInfo
import owt.conference.Publication
import owt.conference.PublishOptions
import owt.conference.RemoteStream

/**
 * Base class for the local stream manager; the delegate supplies conference state, permissions,
 * audio parameters and event dispatch, so nothing here holds a direct reference to the client.
 */
abstract class AbsLocalStreamManager(
    val context: Context,
    val conferenceClientDelegate: ConferenceClientDelegate
) {

    /**
     * Everything the manager reads from or forwards to the owning client; the retry runnables
     * compare connectionState with 3 before republishing.
     */
    interface ConferenceClientDelegate {

        val isSinglePC: Boolean

        val conferenceClient: ConferenceClient

        val conferenceClientInfo: ConferenceInfo?

        val connectionState: Int

        val userId: String

        val isEnableAudio: Boolean

        val isEnableVideo: Boolean

        val isInConference: Boolean

        val isInCallState: Boolean

        val statsObserver: StatsReportPrinter.StatsObserver

        val audioRoutingController: IAudioRoutingController

        /**
         * When null, LocalVideoTrackListener skips I420 conversion and frame copying entirely.
         */
        val videoFrameObserver: IVideoFrameObserver?

        fun notifyEvent(action: Consumer<IRtcEngineEventHandler>)

        fun getAudioEncodingParametersByProfile(audioCodec: MediaCodecs.AudioCodec): AudioEncodingParameters

        val isFastModeEnabled: Boolean

        fun tryRenderView(deviceId: String, screencast: Boolean)

        fun detachRendererFromStream(deviceId: String, localStream: LocalStream)

        fun setMicrophoneMute(mute: Boolean)

        val isMicrophoneMute: Boolean
    }

    companion object {

        const val TAG = "NdConferenceClient-Local"

        /**
         * Delay applied to both screen retries and external device retries, 5000 ms after a failed
         * publish.
         */
        const val RETRY_INTERVAL_MS = 5000L

        const val REASON_UNAUTHORIZED = "unauthorized"

        const val REASON_PERMISSION_DISABLED = "permission_disabled"

        const val REASON_STREAM_REMOVE = "no_retry_stream remove"

        const val REASON_CAMERA_CAPTURE_FAILURE = "no_retry_camera capture failure"

        /**
         * REASON_STREAM_REMOVE and REASON_CAMERA_CAPTURE_FAILURE both begin with this prefix.
         */
        const val REASON_NO_RETRY_PREFIX = "no_retry_"

        const val REASON_PARTICIPANT_TERMINATE = "Participant terminate"

        const val REASON_NOT_PRESENTER_OR_ALREADY_HAS_WHITEBOARD_STREAM = "not presenter or already has whiteboard stream"
    }

    /**
     * Cleared to false by reset().
     */
    internal var enableLocalAudio = false

    /**
     * Set only when disableLocalAudioWhenPhoneCall actually found the mic stream "0", so
     * enableLocalAudioIfMuteByPhoneCall re-enables only audio this class muted itself.
     */
    protected var muteMicrophoneByPhoneCall = false

    /**
     * Same rule as the microphone flag, but for the "screen-cast" audio stream.
     */
    protected var muteDeviceAudioByPhoneCall = false

    /**
     * Device ids whose video was muted for a phone call; emptied by reset().
     */
    internal val muteVideoByPhoneCall: MutableSet<String> = mutableSetOf()

    internal var enabledAudioDeviceIds: MutableSet<String> = mutableSetOf()

    val enabledVideoDeviceIds: MutableSet<String> = mutableSetOf()

    /**
     * Reset to false by reset().
     */
    internal var retryWhiteboard: Boolean = false //是否重试议题

    /**
     * While true, stopScreenCapture refuses with -1; disposeScreenStream and reset() set it back
     * to false.
     */
    var screenPublishing = AtomicBoolean(false) //共享流是否正在发布
        protected set

    internal var screenPublicationObserver: ConferencePublicationObserver? = null

    /**
     * Non-null means the screen or whiteboard stream is published; startScreenCapture uses it to
     * skip a restart when the source kind is unchanged.
     */
    internal var screenPublication: Publication? = null //保存共享流的publication

    var cameraCapturerConfiguration = CameraCapturerConfiguration()

    var videoEncoderConfiguration = VideoEncoderConfiguration()

    var screenCastEncoderConfiguration = ScreenCapturerConfiguration()

    /**
     * Passed to every SchedulersUtils.runOnScheduler call in this class; reset() calls clear() on
     * it before tearing state down.
     */
    internal var conferenceDisposable = CompositeDisposable()

    /**
     * One thread keeps publish, retry and dispose tasks from overlapping; created lazily on first
     * use.
     */
    val publishScheduler: Scheduler by lazy {
        Schedulers.from(Executors.newSingleThreadExecutor())
    }

    var screenStream: LocalStream? = null

    /**
     * Holds at most one pending screen retry, because each new retry or publish disposes the
     * previous one first.
     */
    protected var screenPublishTimerDisposable: Disposable? = null  //重试publish服务端的定时器Disposable

    /**
     * Local stream per external device id.
     */
    internal val externalVideoStreamMap by lazy {
        ConcurrentHashMap<String, LocalStream>()
    }

    /**
     * Active publication per external device id; a non-null entry makes stopExternalVideoCapture
     * stop the publication instead of disposing directly.
     */
    internal val externalVideoPublicationMap by lazy {
        ConcurrentHashMap<String, Publication>()
    }

    /**
     * Keyed by publication id, not device id, as disposeExternalVideoPublication looks it up with
     * publication.id().
     */
    internal val externalVideoPublicationObserverMap by lazy {
        ConcurrentHashMap<String, ConferencePublicationObserver>()
    }

    /**
     * Capturer per device id; disposeExternalVideoStream removes an entry only if it is still the
     * same capturer object.
     */
    internal val externalVideoCapturerMap by lazy {
        ConcurrentHashMap<String, ExternalVideoCapturer>()
    }

    /**
     * Encoder configuration per device id, removed together with the capturer entry.
     */
    internal val externalVideoEncoderConfigurationMap by lazy {
        ConcurrentHashMap<String, VideoEncoderConfiguration>()
    }

    /**
     * Per device flag for a publish in flight; true with no publication makes
     * stopExternalVideoCapture return -1.
     */
    internal val externalVideoPublishingMap by lazy {
        ConcurrentHashMap<String, AtomicBoolean>()
    }

    /**
     * Pending retry timer per device id; startExternalDeviceCapture and retries remove and dispose
     * the old entry before scheduling.
     */
    protected val externalVideoPublishTimerDisposableMap by lazy {
        ConcurrentHashMap<String, Disposable>()
    }

    /**
     * Ids of local streams currently being retried; startScreenCapture skips when the screen
     * stream's id is present.
     */
    internal val streamRetryPublishSet by lazy {
        CopyOnWriteArraySet<String>()
    }

    /**
     * Keyed by local stream id so the same listener is reused when detection is restarted for a
     * stream.
     */
    protected val localStreamId2VideoTrackListenerMap by lazy {
        ConcurrentHashMap<String, VideoTrackListener>()
    }

    /**
     * Created on first access, which means screen cast setup happens only when a screen or
     * whiteboard path first touches it.
     */
    internal val screenCastManager by lazy(ScreenCastManagerInitializer(this))

    /**
     * Each flag is cleared even when its stream no longer exists, so a later phone call starts
     * from a clean state.
     */
    fun enableLocalAudioIfMuteByPhoneCall() {
        Logger.info(TAG, "enableLocalAudioIfMuteByPhoneCall")
        if (muteMicrophoneByPhoneCall) {
            muteMicrophoneByPhoneCall = false
            // "0" is the microphone stream and "screen-cast" the device audio stream, matching the
            // ids used in disableLocalAudioWhenPhoneCall.
            getAudioStream("0")?.let {
                Logger.info(TAG, "mic LocalStream(${it.id()}) enableAudio")
                it.enableAudio()
            }
        }

        if (muteDeviceAudioByPhoneCall) {
            muteDeviceAudioByPhoneCall = false
            getAudioStream("screen-cast")?.let {
                Logger.info(TAG, "screen-cast LocalStream(${it.id()}) enableAudio")
                it.enableAudio()
            }
        }
    }

    /**
     * A flag is raised only for a stream that exists, so audio that was never there is not
     * re-enabled later.
     */
    fun disableLocalAudioWhenPhoneCall() {
        Logger.info(TAG, "disableLocalAudioWhenPhoneCall")
        getAudioStream("0")?.let {
            Logger.info(TAG, "mic LocalStream(${it.id()}) disableAudio")
            muteMicrophoneByPhoneCall = true
            it.disableAudio()
        }

        getAudioStream("screen-cast")?.let {
            Logger.info(TAG, "screen-cast LocalStream(${it.id()}) disableAudio")
            muteDeviceAudioByPhoneCall = true
            it.disableAudio()
        }
    }

    /**
     * 启动屏幕捕捉
     */
    fun startScreenCapture(
        data: Intent?,
        config: ScreenCapturerConfiguration
    ): Int {
        // Returns -1 for every refusal and 0 once capture is handed to screenCastManager; the
        // publish outcome arrives later through events.
        Logger.info(TAG, "startScreenCapture")
        // A null projection intent is rejected only below API 21; on newer versions it is passed
        // through.
        if (data == null && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return -1
        }

        if (!conferenceClientDelegate.isEnableVideo) {
            Logger.info(TAG, "publishScreenStream failed, video disabled")
            return -1
        }

        if (!hasPublishVideoPermission()) {
            Logger.info(TAG, "publishScreenStream failed, permission disabled")
            return -1
        }

        // With a publication already present, capture restarts only when switching between
        // whiteboard and screen cast. Example: whiteboard published and config.whiteboard true
        // gives true == true, so -1; config.whiteboard false proceeds. With no capturer the left
        // side is false, so a non-whiteboard request is skipped.
        if (screenPublication != null) {
            Logger.info(TAG, "screen publication is already created")
            if ((screenCastManager.screenCapturer?.videoSource
                        == Stream.StreamSourceInfo.VideoSourceInfo.WHITEBOARD) == config.whiteboard
            ) {
                Logger.info(TAG, "skip due to video source not change")
                return -1
            }
        }

        val videoStream = screenStream
        if (videoStream != null) {
            // A retry for the current screen stream is still pending, so starting again would race
            // with it.
            if (streamRetryPublishSet.contains(videoStream.id())) {
                Logger.info(TAG, "screen is publishing, skip")
                return -1
            }
        }

        // Saved before capture starts so the new configuration is in place for the publish that
        // follows.
        screenCastEncoderConfiguration = config

        screenCastManager.startScreenCapture(data, config)
        return 0
    }

    /**
     * 停止屏幕捕捉
     */
    fun stopScreenCapture(): Int {
        // Returns 0 even when nothing is published; the pending retry is always cancelled.
        Logger.info(TAG, "stopScreenCapture")
        // Cancelled first so a queued retry cannot republish the screen after the stop.
        screenPublishTimerDisposable?.dispose()
        screenPublishTimerDisposable = null

        // A publish is in flight and no publication exists yet to stop, so the caller must try
        // again later.
        if (screenPublishing.get()) {
            Logger.error(
                TAG,
                "stop failed, screen is publishing",
                NDRtcException("ERROR-SCREENSHARE-STOP-FAIL", "screen is publishing")
            )
            return -1
        }

        screenPublication?.stop()

        return 0
    }

    /**
     * True only when the capturer is a screen cast and a publish is either in flight or done.
     */
    fun isScreenCapturing(): Boolean {
        return (
                screenCastManager.screenCapturer?.videoSource
                        == Stream.StreamSourceInfo.VideoSourceInfo.SCREEN_CAST
                    ) && (screenPublishing.get() || screenPublication != null)
    }

    /**
     * Also true when any external capturer has a whiteboard source, whatever its publish state.
     */
    fun isWhiteboardCapturing(): Boolean {
        return ((screenCastManager.screenCapturer?.videoSource
                == Stream.StreamSourceInfo.VideoSourceInfo.WHITEBOARD
                ) && (screenPublishing.get() || screenPublication != null))
                || externalVideoCapturerMap.values.firstOrNull {
            it.videoSource == Stream.StreamSourceInfo.VideoSourceInfo.WHITEBOARD
        } != null
    }

    fun isScreenPublishing(): Boolean {
        return screenPublishing.get()
    }

    abstract fun triggerFastModeEnabled(enabled: Boolean)

    /**
     * Returns 0 at once; the publish itself runs later on publishScheduler, behind any tasks
     * already queued there.
     */
    fun publishScreenStream(screenCapturer: VideoCapturer?): Int {
        screenPublishTimerDisposable?.dispose()
        screenPublishTimerDisposable = null

        SchedulersUtils.runOnScheduler(
            ScreenPublishRunnable(this, screenCapturer),
            publishScheduler,
            conferenceDisposable
        )
        return 0
    }

    /**
     * 如果发布失败，启动异步重试任务
     */
    internal fun retryPublishScreenStreamInFuture() {
        // Disposing the old timer first keeps at most one screen retry pending.
        Logger.info(TAG, "retryPublishScreenStreamInFuture")
        screenPublishTimerDisposable?.dispose()

        screenPublishTimerDisposable =
            SchedulersUtils.runOnScheduler(
                Runnable {
                    // Cleared before the retry runs so publishScreenStream or a later failure can
                    // schedule a fresh timer.
                    screenPublishTimerDisposable = null
                    // Outside a conference, or when not connected, the retry is dropped and
                    // nothing is rescheduled.
                    if (conferenceClientDelegate.isInConference) {
                        val isScreen = (screenCastManager.screenCapturer?.videoSource
                                == Stream.StreamSourceInfo.VideoSourceInfo.SCREEN_CAST)
                        // 3: connected
                        if (conferenceClientDelegate.connectionState == 3) {
                            Logger.info(TAG, "retry to publish ${if (isScreen) "screen" else "whiteboard"}")
                            publishScreenStream(screenCastManager.screenCapturer as VideoCapturer?)
                        } else {
                            Logger.info(
                                TAG,
                                "not in connected state, skip to publish ${if (isScreen) "screen" else "whiteboard"}"
                            )
                        }
                    }
                },
                publishScheduler,
                conferenceDisposable,
                RETRY_INTERVAL_MS,
                TimeUnit.MILLISECONDS
            )
    }

    /**
     * The default config is read when the call is made, so later changes to
     * videoEncoderConfiguration do not affect a capture already queued.
     */
    fun startExternalDeviceCapture(
        externalVideoCapturer: ExternalVideoCapturer,
        config: VideoEncoderConfiguration = videoEncoderConfiguration
    ): Int {
        // Cancels any pending retry for this device so it cannot run alongside the new task.
        externalVideoPublishTimerDisposableMap.remove(externalVideoCapturer.deviceId)?.dispose()
        SchedulersUtils.runOnScheduler(
            ExternalDeviceCaptureTask(this, externalVideoCapturer, config),
            publishScheduler,
            conferenceDisposable
        )
        return 0
    }

    /**
     * Per-device version of retryPublishScreenStreamInFuture; the timer is stored under the device
     * id.
     */
    internal fun retryPublishExternalDeviceCaptureInFuture(
        deviceCapturer: ExternalVideoCapturer,
        encoderConfiguration: VideoEncoderConfiguration
    ) {
        Logger.info(TAG, "retryPublishExternalDeviceCaptureInFuture(${deviceCapturer.deviceId})")
        externalVideoPublishTimerDisposableMap.remove(deviceCapturer.deviceId)?.dispose()
        externalVideoPublishTimerDisposableMap[deviceCapturer.deviceId] =
            SchedulersUtils.runOnScheduler(
                Runnable {
                    // The entry is removed before running, so startExternalDeviceCapture finds
                    // nothing to dispose and a new failure can store a fresh timer.
                    externalVideoPublishTimerDisposableMap.remove(deviceCapturer.deviceId)
                    if (conferenceClientDelegate.isInConference) {
                        // 3: connected
                        if (conferenceClientDelegate.connectionState == 3) {
                            Logger.info(TAG, "retry to publish external device(${deviceCapturer.deviceId})")
                            startExternalDeviceCapture(deviceCapturer, encoderConfiguration)
                        } else {
                            Logger.info(
                                TAG,
                                "not in connected state, skip to publish external device(${deviceCapturer.deviceId})"
                            )
                        }
                    }
                },
                publishScheduler,
                conferenceDisposable,
                RETRY_INTERVAL_MS,
                TimeUnit.MILLISECONDS
            )
    }

    internal fun tryUnpublishExternalVideoStream(deviceId: String): Boolean {
        // Returns true only when a stop was requested: fast mode on and the matching remote
        // stream's video is INACTIVE.
        Logger.info(TAG, "tryUnpublishExternalVideoStream($deviceId)")
        if (conferenceClientDelegate.isFastModeEnabled) {
            val remoteStream = getRemoteStreamOfPublication(externalVideoPublicationMap[deviceId])
            if (remoteStream?.videoStatus == RemoteStream.StreamStatus.INACTIVE) {
                Logger.info(TAG, "stop external video($deviceId) publication onMute")
                externalVideoPublicationMap[deviceId]?.stop()
                return true
            }
        }
        return false
    }

    fun stopExternalVideoCapture(deviceId: String): Int {
        // Returns 0 when a publication was stopped or the stream was disposed directly, and -1
        // while a publish is in flight.
        Logger.info(TAG, "stopExternalVideoCapture $deviceId")
        externalVideoPublishTimerDisposableMap.remove(deviceId)?.dispose()

        //过渡态，先调用stop
        if (externalVideoPublicationMap[deviceId] != null) {
            // In this branch the capturer and stream are left in their maps here; stopping the
            // publication is the only step.
            externalVideoPublicationMap[deviceId]?.stop()
        } else if (externalVideoPublishingMap[deviceId] == null
            || externalVideoPublishingMap[deviceId]?.get() == false
        ) {
            //未创建本地流or本地流发布完成
            Logger.info(TAG, "haven\'t published")
            // Nothing is published, so capturer and stream can be torn down right away.
            disposeExternalVideoStream(
                deviceId,
                externalVideoCapturerMap[deviceId],
                externalVideoStreamMap[deviceId]
            )
        } else {
            return -1
        }

        return 0
    }

    protected fun hasPublishExternalVideo(deviceId: String): Boolean {
        // && binds tighter than ||, so this is (publishing flag true and stream present) or a
        // publication exists.
        return (externalVideoPublishingMap[deviceId] != null
                && externalVideoPublishingMap[deviceId]?.get() == true
                && externalVideoStreamMap[deviceId] != null
                || externalVideoPublicationMap[deviceId] != null)
    }

    /**
     * 外部视频捕获状态回调
     */
    internal fun onExternalVideoStateChanged(
        capturer: ExternalVideoCapturer,
        state: Int,
        error: Int
    ) {
        // Routes the state change to the callback matching the capturer's source; any source not
        // listed, such as MIXED, is only logged.
        Logger.info(
            TAG,
            "notifyEvent device(${capturer.deviceId}) " +
                    "onExternalVideoStateChanged $state $error"
        )
        when (capturer.videoSource) {
            Stream.StreamSourceInfo.VideoSourceInfo.CAMERA,
            Stream.StreamSourceInfo.VideoSourceInfo.RAW_FILE,
            Stream.StreamSourceInfo.VideoSourceInfo.ENCODED_FILE -> {
                notifyEvent(Consumer {
                    it.onExternalVideoStateChanged(
                        capturer.deviceId ,
                        state,
                        error
                    )
                })
            }
            Stream.StreamSourceInfo.VideoSourceInfo.SCREEN_CAST -> {
                notifyEvent(Consumer {
                    it.onLocalScreenCastStateChanged(state, error)
                })
            }
            Stream.StreamSourceInfo.VideoSourceInfo.WHITEBOARD -> {
                notifyEvent(Consumer {
                    it.onLocalWhiteboardStateChanged(state, error)
                })
            }
            else -> {
                Logger.error(TAG, "unsupport videoSource ${capturer.videoSource}")
            }
        }
    }

    open fun hasPublishAudioPermission(): Boolean {
        // Outside a conference always true. Inside, it needs publish.audio and one of: presenter
        // role, audio not muted, or muted with self-unmute allowed. Missing conference info gives
        // false.
        return !conferenceClientDelegate.isInConference || (
                conferenceClientDelegate.conferenceClientInfo?.let {
                    it.self().permission.publish.audio && (it.self().role == "presenter"
                            || !it.isAudioMuted() || (it.isAudioMuted() && it.isAllowUnmuteBySelf()))
                } ?: false
                )
    }

    /**
     * 发布屏幕捕捉流权限判断
     */
    open fun hasPublishVideoPermission(): Boolean {
        Logger.debug(TAG, "hasPublishVideoPermission")
        // Only the publish.video permission is checked; missing conference info inside a
        // conference gives false.
        return !conferenceClientDelegate.isInConference || (
                conferenceClientDelegate.conferenceClientInfo?.let {
                    it.self()?.permission?.publish?.video == true
                } ?: false
                )
    }

    /**
     * Only detaches the observer and drops the reference; stop() is not called here.
     */
    internal fun disposeScreenPublication() {
        Logger.info(TAG, "disposeScreenPublication")
        screenPublication?.let {
            screenPublicationObserver?.let { observer ->
                Logger.info(TAG, "remove screenPublication's observer")
                it.removeObserver(observer)
                screenPublicationObserver = null
            }

            screenPublication = null
        }
    }

    internal fun disposeScreenStream() {
        // Queued on publishScheduler so disposal runs after any publish task already queued for
        // the screen stream.
        SchedulersUtils.runOnScheduler(
            Runnable {
                Logger.info(TAG, "disposeScreenStream")
                val currentTime = System.currentTimeMillis()
                // Taken before screenStream is nulled, so ScreenStreamDisposer receives the stream
                // being replaced.
                var stream = screenStream

                screenPublishing.set(false)
                screenStream?.let {
                    // The first-frame listener is detached before capture stops.
                    removeFirstVideoDecodedListener(it)
                }
                screenCastManager.stopScreenCapture(ScreenStreamDisposer(stream))
                screenStream?.let {
                    // Clears the retry marker so a later startScreenCapture is not skipped.
                    streamRetryPublishSet.remove(it.id())
                }
                screenStream = null
                Logger.info(TAG, "dispose screenStream cost ${System.currentTimeMillis() - currentTime}ms")
            },
            publishScheduler,
            conferenceDisposable
        )
    }

    /**
     * Each capturer is removed from its map before being passed in, so it is stopped and disposed;
     * the clear() calls afterwards empty whatever is left.
     */
    protected fun disposeAllDeviceStream() {
        Logger.info(TAG, "disposeAllDeviceStream")

        // Removing entries while iterating is allowed here because ConcurrentHashMap iterators are
        // weakly consistent.
        externalVideoStreamMap.forEach { (deviceId, stream) ->
            disposeExternalVideoStream(deviceId, externalVideoCapturerMap.remove(deviceId), stream)
        }
        externalVideoStreamMap.clear()
        externalVideoCapturerMap.clear()
    }

    internal fun disposeExternalVideoPublication(deviceId: String) {
        Logger.info(TAG, "disposeExternalVideoPublication $deviceId")
        // The observer lookup uses the publication's id, matching how
        // externalVideoPublicationObserverMap is keyed.
        val publication = externalVideoPublicationMap.remove(deviceId)
        if (publication != null) {
            externalVideoPublicationObserverMap.remove(publication.id())?.let { observer ->
                Logger.info(TAG, "remove externalVideoPublication($deviceId)'s observer")
                publication.removeObserver(observer)
            }
        }
    }

    internal fun disposeExternalVideoStream(
        deviceId: String,
        deviceCapturer: VideoCapturer?,
        deviceStream: LocalStream?
    ) {
        Logger.info(TAG, "disposeExternalVideoStream $deviceId $deviceCapturer $deviceStream")
        // Entries are removed only when they still hold the passed object, so disposing an old
        // capturer or stream never evicts a newer one registered under the same device id; the
        // passed object is still stopped and disposed.
        if (externalVideoCapturerMap[deviceId] == deviceCapturer) {
            externalVideoCapturerMap.remove(deviceId)
            externalVideoEncoderConfigurationMap.remove(deviceId)
        }
        deviceCapturer?.apply {
            stopCapture()
            dispose()
        }

        if (externalVideoStreamMap[deviceId] == deviceStream) {
            externalVideoStreamMap.remove(deviceId)
        }
        deviceStream?.dispose()
    }

    /**
     * 音视频流合为一个发送的PublishOptions
     */
    @Deprecated("音视频流分开发送且包含DeviceId")
    internal fun getPublishOptions(
        pubAudio: Boolean,
        pubVideo: Boolean,
        defaultMuteAudio: Boolean = false,
        defaultMuteVideo: Boolean = false,
        audioDeviceId: String = "0",
        videoDeviceId: String = "0",
        config: VideoEncoderConfiguration = videoEncoderConfiguration
    ): PublishOptions {
        // Video is always H264, with bitrate and simulcast taken from config; each default-mute
        // flag is applied only when that media kind is added.
        val publishBuilder = PublishOptions.builder()
        if (pubAudio) {
            publishBuilder.addAudioParameter(
                conferenceClientDelegate.getAudioEncodingParametersByProfile(MediaCodecs.AudioCodec.OPUS),
                audioDeviceId
            )
            publishBuilder.setDefaultMuteAudio(defaultMuteAudio)
        }

        if (pubVideo) {
            val videoCodecParameter = VideoCodecParameters(MediaCodecs.VideoCodec.H264)
            val videoEncodingParameters =
                VideoEncodingParameters(videoCodecParameter, config.bitrate)
            publishBuilder.addVideoParameter(videoEncodingParameters, videoDeviceId)
            publishBuilder.setSimulcast(config.isSimulcast)
            publishBuilder.setDefaultMuteVideo(defaultMuteVideo)
        }

        return publishBuilder.build()
    }

    /**
     * 根据deviceId创建音频流的PublishOptions
     */
    internal fun getPublishAudioOptions(
        deviceId: String,
        defaultMuteAudio: Boolean = false
    ): PublishOptions {
        // Audio uses the delegate's OPUS parameters for the current profile, tagged with deviceId.
        val publishBuilder = PublishOptions.builder()
        publishBuilder.addAudioParameter(
            conferenceClientDelegate.getAudioEncodingParametersByProfile(MediaCodecs.AudioCodec.OPUS),
            deviceId
        )
        publishBuilder.setDefaultMuteAudio(defaultMuteAudio)
        return publishBuilder.build()
    }

    /**
     * 根据deviceId创建视频流的PublishOptions
     */
    internal fun getPublishVideoOptions(
        deviceId: String,
        defaultMuteVideo: Boolean = false,
        config: VideoEncoderConfiguration = videoEncoderConfiguration
    ): PublishOptions {
        // Same video settings as getPublishOptions, for a video-only publication tagged with
        // deviceId.
        val publishBuilder = PublishOptions.builder()

        val videoCodecParameter = VideoCodecParameters(MediaCodecs.VideoCodec.H264)
        val videoEncodingParameters =
            VideoEncodingParameters(videoCodecParameter, config.bitrate)
        publishBuilder.addVideoParameter(videoEncodingParameters, deviceId)
        publishBuilder.setSimulcast(config.isSimulcast)
        publishBuilder.setDefaultMuteVideo(defaultMuteVideo)
        return publishBuilder.build()
    }

    internal fun createAudioMediaConstraints(
        audioSource: Stream.StreamSourceInfo.AudioSourceInfo = Stream.StreamSourceInfo.AudioSourceInfo.MIC
    ): MediaConstraints.AudioTrackConstraints {
        // All three echo cancellation options are switched on; the source defaults to the
        // microphone.
        val audioMediaConstraints = MediaConstraints.AudioTrackConstraints()
        audioMediaConstraints.echoCancellation = true
        audioMediaConstraints.delayAgnosticEchoCancellation = true
        audioMediaConstraints.extendedFilterEchoCancellation = true
        audioMediaConstraints.audioSource = audioSource
        return audioMediaConstraints
    }

    internal fun notifyOnUserMuteAudio(
        uid: String,
        mute: Boolean
    ) {
        Logger.info(TAG, "notifyEvent onUserMuteAudio $uid $mute")
        notifyEvent(Consumer {
            it.onUserMuteAudio(uid, mute)
        })
    }

    internal fun notifyOnUserMuteVideo(
        uid: String,
        deviceId: String,
        mute: Boolean
    ) {
        Logger.info(TAG, "notifyEvent onUserMuteVideo $uid $deviceId $mute")
        notifyEvent(Consumer {
            it.onUserMuteVideo(uid, deviceId, mute)
        })
    }


    internal fun onLocalScreenCastStateChanged(isScreenCast: Boolean, state: Int, error: Int) {
        // Chooses between the screen cast and whiteboard callbacks by flag; unlike its siblings it
        // writes no log line.
        notifyEvent(Consumer {
            if (isScreenCast) {
                it.onLocalScreenCastStateChanged(state, error)
            } else {
                it.onLocalWhiteboardStateChanged(state, error)
            }
        })
    }

    internal fun onLocalAudioStateChanged(state: Int, error: Int) {
        Logger.info(TAG, "notifyEvent onLocalAudioStateChanged $state $error")
        notifyEvent(Consumer {
            it.onLocalAudioStateChanged(state, error)
        })
    }

    internal fun onLocalDeviceAudioStateChanged(state: Int, error: Int) {
        Logger.info(TAG, "notifyEvent onLocalDeviceAudioStateChanged $state $error")
        notifyEvent(Consumer {
            it.onLocalDeviceAudioStateChanged(state, error)
        })
    }

    /**
     * Because deviceId comes before parameters without defaults, callers that leave it out must
     * name state and error.
     */
    internal fun onLocalVideoStateChanged(
        deviceId: String = "0",
        state: Int,
        error: Int
    ) {
        Logger.info(TAG, "notifyEvent video($deviceId) onLocalVideoStateChanged $state $error")
        notifyEvent(Consumer {
            it.onLocalVideoStateChanged(deviceId, state, error)
        })
    }

    internal fun setMicrophoneCaptureMute(mute: Boolean) {
        Logger.info(TAG, "setMicrophoneCaptureMute $mute")
        conferenceClientDelegate.setMicrophoneMute(mute)
    }

    internal fun isMicrophoneCaptureMute(): Boolean {
        return conferenceClientDelegate.isMicrophoneMute
    }

    internal fun setMediaCaptureMute(mute: Boolean) {
        Logger.info(TAG, "setMediaCaptureMute $mute")
        // A flag on MediaCaptureService itself, so it applies to every manager in the process
        // rather than to this instance.
        MediaCaptureService._recorderMuted = mute
    }

    internal fun isMediaCaptureMute(): Boolean {
        return MediaCaptureService._recorderMuted
    }

    protected fun getRemoteStreamOfPublication(publication: Publication?): RemoteStream? {
        // Returns the remote stream whose id equals the publication id; null when the publication
        // is null, conference info is missing, or nothing matches.
        if (publication == null) {
            return null
        }
        conferenceClientDelegate.conferenceClientInfo?.remoteStreams?.let { streams ->
            val stream = streams.firstOrNull { stream ->
                stream.id() == publication.id()
            }

            return stream
        }

        return null
    }

    internal fun addFirstVideoDecodedListener(localStream: LocalStream) {
        Logger.info(TAG, "addFirstVideoDecodedListener ${localStream.id()}")
        // Audio-only streams get no listener.
        if (!localStream.hasVideo()) {
            return
        }

        try {
            // An existing listener for this stream id is reused and attached only if it is not
            // already, so repeated calls restart detection without adding duplicates.
            var listener = localStreamId2VideoTrackListenerMap[localStream.id()]
            if (listener == null) {
                listener = LocalVideoTrackListener(localStream)
            }
            if (!localStream.hasAttached(listener)) {
                localStream.attach(listener)
            }

            listener.startFirstVideoDetect()
            localStreamId2VideoTrackListenerMap[localStream.id()] = listener
        } catch (e: Exception) {
            Logger.error(
                TAG,
                "addFirstVideoDecodedListener failed ${localStream.id()}, ${e.message}",
                e
            )
        }
    }

    internal fun removeFirstVideoDecodedListener(localStream: LocalStream) {
        Logger.info(TAG, "removeFirstVideoDecodedListener ${localStream.id()}")
        if (!localStream.hasVideo()) {
            return
        }
        try {
            // Removing from the map first means a failed detach still leaves no stale entry.
            val listener = localStreamId2VideoTrackListenerMap.remove(localStream.id())
            listener?.apply {
                localStream.detach(listener)
            }
        } catch (e: Exception) {
            Logger.error(
                TAG,
                "removeFirstVideoDecodedListener failed ${localStream.id()}, ${e.message}",
                e
            )
        }
    }

    protected fun notifyEvent(action: Consumer<IRtcEngineEventHandler>) {
        conferenceClientDelegate.notifyEvent(action)
    }

    open fun reset() {
        Logger.info(TAG, "abs reset")
        // Cancels everything added to conferenceDisposable before state is torn down; the disposal
        // task that disposeScreenStream queues afterwards is added again and still runs.
        conferenceDisposable.clear()
        streamRetryPublishSet.clear()
        // step.1 dispose video
        disposeScreenPublication()
        // Uses screenStream's id now, before the queued disposeScreenStream task clears the field.
        StatsReportPrinter.removePublicationStats(
            screenStream?.id(),
            conferenceClientDelegate.isSinglePC
        )
        screenPublishing.set(false)
        // Not disposed here; that timer was scheduled with conferenceDisposable, which was cleared
        // above.
        screenPublishTimerDisposable = null

        retryWhiteboard = false

        disposeScreenStream()
        //外部设备流
        externalVideoPublicationMap.keys.forEach {
            disposeExternalVideoPublication(it)
        }
        externalVideoPublicationMap.clear()
        externalVideoPublicationObserverMap.clear()
        externalVideoPublishingMap.clear()
        externalVideoPublishTimerDisposableMap.clear()

        // Stats are removed before disposeAllDeviceStream empties the stream map, since the ids
        // are read from it.
        externalVideoStreamMap.values.forEach {
            StatsReportPrinter.removePublicationStats(
                it.id(),
                conferenceClientDelegate.isSinglePC
            )
        }

        disposeAllDeviceStream()

        // step.3
        enableLocalAudio = false
        muteMicrophoneByPhoneCall = false
        muteDeviceAudioByPhoneCall = false
        muteVideoByPhoneCall.clear()
        enabledAudioDeviceIds.clear()
        enabledVideoDeviceIds.clear()
    }

    abstract fun enableLocalAudio(deviceId: String, enabled: Boolean): Int

    abstract fun isLocalAudioEnabled(): Boolean

    abstract fun startPreview(deviceId: String): Int

    abstract fun stopPreview(deviceId: String): Int

    abstract fun enableLocalVideo(deviceId: String, enabled: Boolean): Int

    abstract fun getVideoDevicesIds(): Array<String>

    abstract fun isLocalVideoEnabled(deviceId: String): Boolean

    internal val publishTimeout: Long get() {
        // 0 in single-PC mode and 30000 ms otherwise.
        return if (conferenceClientDelegate.isSinglePC) 0L else 30000L
    }

    abstract fun muteAudioStream(
        deviceId: String = "0",
        muted: Boolean
    ): Int

    abstract fun muteVideoStream(
        deviceId: String = "0",
        muted: Boolean
    ): Int

    abstract fun isAudioPublishing(deviceId: String): Boolean

    abstract fun isVideoPublishing(deviceId: String): Boolean

    abstract fun getAudioStream(deviceId: String): LocalStream?

    abstract fun getVideoStream(deviceId: String = "0"): LocalStream?

    abstract fun getVideoCapturer(deviceId: String = "0"): VideoCapturer?

    abstract fun getVideoRemoteStream(deviceId: String = "0"): RemoteStream?

    abstract fun publishAvStream(enableAudio: Boolean, enableVideo: Boolean, muteAudio: Boolean, muteVideo: Boolean)

    abstract fun publishOnServerReconnected(enableAudio: Boolean, enableVideo: Boolean)

    abstract fun hasPublishAudio(deviceId: String): Boolean

    abstract fun hasPublishVideo(deviceId: String = "0"): Boolean

    abstract fun enableLocalVideoIfMuteByPhoneCall()

    abstract fun disableLocalVideoWhenPhoneCall()

    abstract fun changeCameraCapturerConfiguration(config: CameraCapturerConfiguration)

    /**
     * 切换摄像头
     */
    abstract fun switchCamera(handler: CameraVideoCapturer.CameraSwitchHandler): Int

    abstract fun manualTriggerLocalStreamOnEnd(stream: RemoteStream, error: OwtError?)

    /**
     * Keeps the observed publication with the observer so removal code can reach it.
     */
    internal abstract class ConferencePublicationObserver(
        val publication: Publication
    ) : Publication.PublicationObserver

    /**
     * Inner class so it can read the delegate's frame observer and user id on every frame.
     */
    private inner class LocalVideoTrackListener(localStream: LocalStream) : VideoTrackListener() {

        // 0 camera, 1 screen cast, 2 whiteboard, 3 raw file, 4 encoded file, 5 mixed, 6 unknown
        val source: Int = when (localStream.streamSourceInfo.videoSourceInfo) {
            Stream.StreamSourceInfo.VideoSourceInfo.CAMERA -> 0
            Stream.StreamSourceInfo.VideoSourceInfo.SCREEN_CAST -> 1
            Stream.StreamSourceInfo.VideoSourceInfo.WHITEBOARD -> 2
            Stream.StreamSourceInfo.VideoSourceInfo.RAW_FILE -> 3
            Stream.StreamSourceInfo.VideoSourceInfo.ENCODED_FILE -> 4
            Stream.StreamSourceInfo.VideoSourceInfo.MIXED -> 5
            else -> 6
        }

        /**
         * Frames are converted and copied only when an observer is registered; rotated sizes are
         * reported, and the timestamp is converted from ns to ms, e.g. 1500000000 ns becomes 1500.
         */
        override fun onFrame(videoFrame: org.webrtc.VideoFrame) {
            super.onFrame(videoFrame)
            val videoFrameObserver = conferenceClientDelegate.videoFrameObserver
            if (videoFrameObserver != null) {
                val i420 = videoFrame.buffer.toI420()
                if (i420 != null) {
                    videoFrameObserver.onRecordFrame(
                        conferenceClientDelegate.userId,
                        VideoFrame(
                            0,
                            source,
                            videoFrame.rotatedWidth,
                            videoFrame.rotatedHeight,
                            i420.strideY,
                            i420.strideU,
                            i420.strideV,
                            cloneByteBuffer(i420.dataY),
                            cloneByteBuffer(i420.dataU),
                            cloneByteBuffer(i420.dataV),
                            videoFrame.rotation,
                            videoFrame.timestampNs / 1000000
                        )
                    )
                    // Released after the callback; the planes were copied, so the observer keeps
                    // valid data.
                    i420.release()
                }
            }
        }

        /**
         * Copies from position 0 up to the original's limit into a new heap buffer of equal
         * capacity, then rewinds the original and flips the clone. Example: capacity 100 and limit
         * 100 give a clone with position 0 and limit 100.
         */
        fun cloneByteBuffer(original: ByteBuffer): ByteBuffer {
            val clone = ByteBuffer.allocate(original.capacity())
            (original as Buffer).rewind()
            clone.put(original)
            (original as Buffer).rewind()
            (clone as Buffer).flip()
            return clone
        }

        /**
         * First-frame and timeout callbacks do nothing; the listener is used here for frame
         * forwarding only.
         */
        override fun onFirstVideoDecoded() {}

        override fun onFirstVideoTimeout() {}
    }
}
