/*
 * Implements the RtcEngine API on top of an owt ConferenceClient. It joins and leaves one
 * conference at a time, turns server callbacks into IRtcEngineEventHandler events, and keeps local
 * publishing, remote subscription, view rendering, audio routing and phone-call state in step.
 * Construction builds the audio device module, ICE configuration, conference client, signaling
 * channel and the resource, local and remote stream managers in that order, and updateOptions
 * rebuilds only the pieces whose options changed. Server events arrive in
 * ConferenceClientObserver, which fills the participant-to-user map, hands streams to
 * RemoteStreamManager and, on disconnect, resets all per-conference state. Views are stored in
 * videoCanvasMap under user, device and screencast keys, and tryRenderView attaches them to
 * streams on the main thread.
 */
package com.nd.rtc.client

import android.content.Context
import com.nd.rtc.client.internal.AudioFocusManager
import com.nd.rtc.client.internal.AudioRoutingController
import com.nd.rtc.client.internal.AudioRoutingListener
import com.nd.rtc.client.internal.HardwareEarMonitorController
import com.nd.rtc.client.signaling.SignalingChannel
import com.nd.rtc.client.utils.AudioVolumeMonitor
import com.nd.rtc.client.utils.ObservableHashMap
import com.nd.rtc.client.utils.SchedulersUtils
import com.nd.rtc.logger.Logger
import io.reactivex.Scheduler
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.subjects.PublishSubject
import java.util.ArrayList
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArraySet
import org.webrtc.EglBase
import org.webrtc.NetworkChangeDetector
import org.webrtc.NetworkMonitor
import org.webrtc.PeerConnection
import org.webrtc.audio.AudioDeviceModule
import owt.conference.ConferenceClient
import android.text.TextUtils
import com.nd.rtc.client.config.VideoEncoderConfiguration
import com.nd.rtc.logger.NDRtcException
import io.reactivex.Observable
import io.reactivex.ObservableSource
import ndrtc.speechexcite.SpeechExcitationInfo
import org.json.JSONObject
import owt.base.Const
import owt.base.MediaConstraints
import owt.base.OwtError
import owt.base.PCFactoryProxy
import owt.base.Stream
import owt.conference.ConferenceInfo
import owt.conference.Participant
import owt.conference.Record
import owt.conference.RemoteMixedStream
import owt.conference.RemoteStream
import java.util.TreeMap
import java.util.concurrent.Callable
import android.media.AudioManager
import android.os.Build
import android.view.View
import java.util.Collections
import org.webrtc.SurfaceViewRenderer
import org.webrtc.VideoSink
import owt.base.AudioCodecParameters
import owt.base.AudioEncodingParameters
import owt.base.LocalStream
import owt.base.MediaCodecs
import com.nd.rtc.client.capturer.OwtVideo2Capturer
import com.nd.rtc.client.capturer.OwtVideoCapturer
import io.reactivex.android.schedulers.AndroidSchedulers
import org.webrtc.GlRectDrawer
import org.webrtc.RendererCommon
import android.content.Intent
import com.nd.rtc.client.capturer.CameraInfo
import com.nd.rtc.client.capturer.ExternalVideoCapturer
import com.nd.rtc.client.capturer.GetCameraInfo
import com.nd.rtc.client.config.CameraCapturerConfiguration
import com.nd.rtc.client.config.ScreenCapturerConfiguration
import com.nd.rtc.client.utils.SimpleActionCallback
import io.reactivex.functions.Action
import ndrtc.commonconfig.CommonConfig
import org.webrtc.CameraVideoCapturer
import android.util.Pair
import org.json.JSONException
import owt.conference.ConferenceInfoDiff
import android.media.AudioFormat
import android.os.Looper
import com.nd.rtc.client.capturer.MediaCaptureService
import com.nd.rtc.client.internal.AudioRoutingController411
import com.nd.rtc.client.signaling.SignalingCallback
import com.nd.rtc.client.utils.HttpUtils
import org.webrtc.audio.JavaAudioDeviceModule
import owt.base.ContextInitialization
import owt.conference.ConferenceClientConfiguration
import com.nd.rtc.client.utils.StatsReportPrinter
import owt.conference.Live
import android.os.Handler
import android.os.Parcel
import android.telephony.PhoneStateListener
import android.telephony.SignalStrength
import android.telephony.TelephonyManager
import com.nd.rtc.client.screencast.ScreenCastManager
import java.lang.reflect.Method
import android.content.BroadcastReceiver
import android.content.IntentFilter
import com.nd.rtc.client.IRtcEngineEventHandler.AudioVolumeInfo
import com.nd.rtc.client.utils.SdkEvent
import io.reactivex.disposables.Disposable
import java.nio.ByteBuffer
import java.util.concurrent.TimeUnit
import org.webrtc.NetworkChangeDetector.ConnectionType

/**
 * Engine that holds one conference session at a time. Its inner delegate classes give the managers
 * getters that read this object's fields on every access rather than holding copies. As a result,
 * a conferenceClient, localStreamManager or audioRoutingController replaced later is seen on the
 * next call.
 */
class NdConferenceClient @Throws(ClassNotFoundException::class, IllegalAccessException::class, InstantiationException::class)
constructor(context: Context, options: RtcEngine.Options) : RtcEngine(), TextureViewRenderer.RendererDelegate {

    private val applicationContext = context.applicationContext

    /**
     * Options currently in force. updateOptions assigns this only after the rebuild helpers have
     * compared its old values against the new options.
     */
    private var options: RtcEngine.Options = options

    /**
     * Audio device module passed into ContextInitialization. It is rebuilt when updateOptions
     * changes any factory or audio-device option and is returned unchanged otherwise.
     */
    private lateinit var adm: AudioDeviceModule
    /**
     * ICE configuration object given to every ConferenceClient built here. createConferenceClient
     * copies the gathering and IPv6 options into it, and processIceServers fills in its server
     * list.
     */
    private lateinit var rtcConfiguration: PeerConnection.RTCConfiguration

    /**
     * Current conference client. updateOptions may replace it, so the delegates read this field on
     * each access instead of keeping their own reference.
     */
    private lateinit var conferenceClient: ConferenceClient
    private lateinit var signalChannel: SignalingChannel
    private lateinit var resourceManager: ResourcesManager
    /**
     * Swapped between LocalStreamManager and OldLocalStreamManager by processLocalStreamManager.
     * Each swap carries over the enabled flags and encoder settings.
     */
    lateinit var localStreamManager: AbsLocalStreamManager
    internal lateinit var remoteStreamManager: RemoteStreamManager
    /**
     * Either AudioRoutingController or AudioRoutingController411, chosen by
     * options.audioRoutingControllerBeta.
     */
    private lateinit var audioRoutingController: IAudioRoutingController

    /**
     * Null when options.audioFocus is off. isInCallState then ignores audio focus entirely.
     */
    private var audioFocusManager: AudioFocusManager? = null
    /**
     * Null when options.audioHwEarMonitor is off. In that case the in-ear monitoring calls return
     * -1.
     */
    private var hardwareEarMonitor: HardwareEarMonitorController? = null

    /**
     * Present and registered with telephony only while options.phoneState is on.
     */
    private var phoneStateListener: ConferencePhoneStateListener? = null
    /**
     * Shared EGL context for renderers. It is null when useRootEglBase is off, when the device
     * model is excluded, or when every EGL config fails. Renderers then initialise without a
     * shared context.
     */
    private var rootEglBase: EglBase? = null

    /**
     * Reset to 0 on disconnect, so each new conference starts with mirroring that follows the
     * camera facing.
     */
    private var localMirrorMode: Int = 0  // 本地视频画面显示模式

    /**
     * Set when joinChannel starts. elapsed measures milliseconds from this point for join, record
     * and stream events.
     */
    private var joinChannelTimestamp: Long = 0

    /**
     * isInConference gates most conference calls on this flag, and onServerDisconnected sets it
     * back to false.
     */
    internal var inConference = false

    /**
     * One observer shared by every ConferenceClient this object builds, so a rebuilt client still
     * reports to the same handler.
     */
    private val conferenceClientObserver by lazy { ConferenceClientObserver() }

    /**
     * Maps owt participant ids to application user ids. observeParticipant is the only writer and
     * keeps at most one participant id per user id. The map translates signaling senders, stream
     * origins, record owners and network status keys into user ids.
     */
    private val participantId2UserIdMap by lazy { ConcurrentHashMap<String, String>() }
    /**
     * Participant observers keyed by participant id. They can be detached when the participant
     * leaves or when a newer participant of the same user replaces it.
     */
    private val participantId2ObserverMap by lazy(ParticipantObserverMapFactory)
    /**
     * Last network status the server reported per participant id. ConferenceStatsObserver reads it
     * for the local user.
     */
    private val participantId2NetworkStatusMap by lazy { ConcurrentHashMap<String, Int>() }

    /**
     * Emits each canvas that removeVideoCanvas drops from the map. getRenderViewRemoveObservable
     * filters this stream per view.
     */
    internal val videoCanvasRemovePublish by lazy { PublishSubject.create<VideoCanvas>() }

    // 画布被移除时通知订阅者
    // The removal callback publishes each removed canvas to videoCanvasRemovePublish.
    private val videoCanvasMap by lazy(VideoCanvasMapProvider(this))

    /**
     * Record observers by record id. The values are typed Any, so syncConferenceInfo casts them
     * back before calling onEnd.
     */
    private val recordId2ObserverMap by lazy { ConcurrentHashMap<String, Any>() }
    private val liveId2ObserverMap by lazy { ConcurrentHashMap<String, Any>() }

    /**
     * A single listener, handed to every routing controller created, so route changes always land
     * in currentAudioRouting.
     */
    private val audioRoutingListener: AudioRoutingListener by lazy { ConferenceAudioRoutingListener() }

    /**
     * Last connection type from NetworkMonitor. CONNECTION_NONE makes the local network event
     * report the down status.
     */
    private var currentNetworkType = NetworkChangeDetector.ConnectionType.CONNECTION_NONE
    private val networkMonitorObserver by lazy { ConferenceNetworkMonitorObserver() }

    /**
     * 0 selects the channelProfile-based defaults in the audio parameter tables. reset sets it
     * back to 0.
     */
    private var audioProfile = 0
    private var audioScenario = 0

    var microphoneMute = false  // 麦克风静音，默认非静音
    /**
     * Last route reported by the routing controller. It starts at 3, so isSpeakerphoneEnabled
     * returns true before any report arrives.
     */
    private var currentAudioRouting = 3
    /**
     * Remote stream count above which fast mode turns on. joinChannel sets it from params, and
     * reset sets it to Int.MAX_VALUE.
     */
    private var maxStreamCount = 0
    private var channelProfile = 0
    private var role = 0
    /**
     * Latched true by checkFastModeEnabled and cleared only by reset.
     */
    private var fastModeEnabled = false

    /**
     * Engine-wide audio and video switches. They persist across calls made outside a conference,
     * both stream managers read them through their delegates, and reset sets them back to true.
     */
    internal var enableAudio = true
    internal var enableVideo = true

    /**
     * Copy-on-write sets let notifyEvent and the frame dispatchers iterate while handlers are
     * added or removed from other threads.
     */
    private val eventHandlerList by lazy { CopyOnWriteArraySet<IRtcEngineEventHandler>() }
    internal val audioFrameObserverList by lazy { CopyOnWriteArraySet<IAudioFrameObserver>() }
    internal val videoFrameObserverList by lazy { CopyOnWriteArraySet<IVideoFrameObserver>() }

    /**
     * Own user id. It is "0" until changeUserId sets it. isSelf treats both the current value and
     * "0" as self.
     */
    internal var userId = "0"
    /**
     * Last state passed to changeConnectionState; getConnectionState returns it. It starts at 1.
     */
    private var connectionState = 1

    private val statsObserver by lazy { ConferenceStatsObserver() }
    internal val conferenceSamplesReadyCallback by lazy { ConferenceSamplesReadyCallback() }
    private val conferenceVideoFrameObserver by lazy { ConferenceVideoFrameObserver() }
    private val conferenceAudioVolumeObserver by lazy { ConferenceAudioVolumeObserver() }

    /**
     * Scheduler on which every handler event, audio sample and video frame callback is delivered.
     */
    private val callbackScheduler: Scheduler by lazy(CallbackSchedulerFactory)

    /**
     * Holds the pending main-thread render jobs queued by tryRenderView. reset clears it, which
     * disposes jobs that have not run yet.
     */
    private var conferenceDisposable = CompositeDisposable()

    /**
     * The order matters here. rtcConfiguration must exist before createConferenceClient writes
     * into it, and the client must exist before createSignalingChannel binds to it. The create
     * helpers run with isReinit false, so they do not read the lateinit fields they are about to
     * fill.
     */
    init {
        // Logging a new Throwable records the call stack that created the engine.
        Logger.info(TAG, "NdConferenceClient.init()", Throwable())
        adm = initContextInitialization(context, options, false)
        rtcConfiguration = PeerConnection.RTCConfiguration(ArrayList<PeerConnection.IceServer>())
        conferenceClient = createConferenceClient(options, false)
        signalChannel = createSignalingChannel(conferenceClient)
        resourceManager = ResourcesManager(ResourceConferenceClientDelegate())
        localStreamManager = LocalStreamManager(context, LocalStreamConferenceClientDelegate())
        remoteStreamManager = RemoteStreamManager(RemoteStreamConferenceClientDelegate())
        audioRoutingController = createAudioRoutingController(options, false)
        audioFocusManager = createAudioFocusManager(context, options, false)
        hardwareEarMonitor = createHardwareEarMonitor(context, options)
        createPhoneStateListener(options, false)
        updateScreenUsageType(options)
        // These global observers are added once here and removed only in release. updateOptions
        // does not touch them.
        NetworkMonitor.getInstance().addObserver(networkMonitorObserver)
        AudioVolumeMonitor.getInstance().addObserver(conferenceAudioVolumeObserver)
    }

    /**
     * Each helper compares this.options, which still holds the old values, against the new options
     * and rebuilds only what changed. For that reason this.options is assigned last. Options equal
     * to the current ones return at once.
     */
    override fun updateOptions(options: RtcEngine.Options) {
        if (options == this.options) {
            Logger.info(TAG, "updateOptions, but options is not changed")
            return
        }
        Logger.info(TAG, "updateOptions $options")
        adm = initContextInitialization(applicationContext, options, true)
        conferenceClient = createConferenceClient(options, true)
        audioRoutingController = createAudioRoutingController(options, true)
        audioFocusManager = createAudioFocusManager(applicationContext, options, true)
        // Unlike the other helpers, the ear monitor is recreated on every update that gets past
        // the equality check.
        hardwareEarMonitor = createHardwareEarMonitor(applicationContext, options)
        createPhoneStateListener(options, true)
        updateScreenUsageType(options)
        this.options = options
    }

    /**
     * Gives ResourcesManager the current client on each access, so it follows clients replaced by
     * updateOptions.
     */
    private inner class ResourceConferenceClientDelegate : ResourcesManager.ConferenceClientDelegate {
        override val conferenceClient: ConferenceClient get() {
            return this@NdConferenceClient.conferenceClient
        }

        override fun notifyEvent(action: Consumer<IRtcEngineEventHandler>) {
            this@NdConferenceClient.notifyEvent(action)
        }
    }

    /**
     * The delegates hand this observer to the stream managers only while videoFrameObserverList is
     * non-empty.
     */
    internal inner class ConferenceVideoFrameObserver : IVideoFrameObserver {
        val client: NdConferenceClient get() = this@NdConferenceClient

        // 在回调调度器上分发给已注册的视频帧观察者
        override fun onRecordFrame(uid: String, videoFrame: VideoFrame?) {
            SchedulersUtils.runOnScheduler(Runnable {
                videoFrameObserverList.forEach { it.onRecordFrame(uid, videoFrame) }
            }, callbackScheduler)
        }
    }

    /**
     * Tears down engine-level resources: the factory proxy and ADM first, then the shared EGL
     * context, the phone listener, routing and focus managers, and finally the global observers
     * added in init. It does not call leave on the conference client.
     */
    override fun release() {
        Logger.info(TAG, "$TAG.release()", Throwable())
        PCFactoryProxy.release()
        adm.release()
        rootEglBase?.release()
        rootEglBase = null

        phoneStateListener?.unregister()

        audioRoutingController.dispose()
        audioFocusManager?.dispose()

        // 会议释放
        AudioVolumeMonitor.getInstance().removeObserver(conferenceAudioVolumeObserver)
        NetworkMonitor.getInstance().removeObserver(networkMonitorObserver)
    }

    /**
     * The handler list is a set, so adding the same handler twice has no effect. The method always
     * returns 0.
     */
    override fun addHandler(handler: IRtcEngineEventHandler): Int {
        Logger.info(TAG, "addHandler")
        eventHandlerList.add(handler)
        return 0
    }

    override fun removeHandler(handler: IRtcEngineEventHandler): Int {
        Logger.info(TAG, "removeHandler")
        eventHandlerList.remove(handler)
        return 0
    }

    /**
     * Each handler gets its own deferred Observable subscribed on callbackScheduler, so handlers
     * run off the caller's thread. An error thrown by one handler goes to that handler's error
     * consumer without stopping delivery to the others. With no handlers registered, nothing
     * happens.
     */
    internal fun notifyEvent(action: Consumer<IRtcEngineEventHandler>) {
        eventHandlerList.forEach { handler ->
            Observable.defer(NotifyEventCallable(action, handler))
                .subscribeOn(callbackScheduler)
                .subscribe(
                    NotifyEventSuccessConsumer,
                    NotifyEventErrorConsumer(handler)
                )
        }
    }

    /**
     * Returns 0 once the join request is sent, and the result arrives later in
     * JoinChannelCallback. Returns -1 when already in a conference or when building or
     * sending the request throws.
     */
    override fun joinChannel(token: String, params: JoinParams): Int {
        Logger.info(TAG, "joinChannel")
        // Only one conference at a time. A call made while inConference is true logs a warning and
        // returns -1.
        if (!isInConference()) {
            // Start point for elapsed.
            joinChannelTimestamp = System.currentTimeMillis()

            // State 2 with reason 0 is reported before the join request is built.
            changeConnectionState(2, 0)

            // 开始进入会议
            try {
                // Both inner try blocks only drop their own field on failure, so the join still
                // goes ahead without participant or userAgent data.
                val loginInfo = JSONObject()
                try {
                    val participant = JSONObject()
                    participant.put("paasSDKVersion", "1.0.0")
                    params.nickname?.let { participant.put("nickname", it) }
                    params.deviceType?.let { participant.put("deviceType", it) }
                    params.extra?.let { participant.put("extension", it) }
                    // paasSDKVersion is always present, so the participant block is added whenever
                    // building it did not throw.
                    if (participant.length() > 0) {
                        loginInfo.put("participant", participant)
                    }
                } catch (e: Exception) {
                    Logger.error(TAG, "create loginInfo.participant failed", e)
                }

                try {
                    // Const.userAgent is a template. Its literal $osName placeholder is replaced
                    // with params.osName and the result is parsed as JSON. A template that does
                    // not parse loses only the userAgent field.
                    val userAgentFormat = Const.userAgent.replace("\$osName", params.osName)
                    loginInfo.put("userAgent", JSONObject(userAgentFormat))
                } catch (e: Exception) {
                    Logger.error(TAG, "create userAgent failed", e)
                }
                // These flags are later reported back to the managers as isSinglePC through the
                // delegates: publish for the local side and subscribe for the remote side.
                conferenceClient.setPublishSinglePC(params.publishSinglePC)
                conferenceClient.setSubscribeSinglePC(params.subscribeSinglePC)
                conferenceClient.setSignalingArrive(params.signalingArrive)
                // Threshold for this conference. checkFastModeEnabled compares the number of
                // remote streams in the conference info against it.
                maxStreamCount = params.maxStreamCount
                // The join outcome, and with it the next state changes, arrives through
                // JoinChannelCallback. This method's return value only says whether the request
                // went out.
                conferenceClient.join(token, loginInfo, JoinChannelCallback(this, params, "joinChannel"))
                return 0
            } catch (throwable: Throwable) {
                Logger.error(TAG, "conferenceClient.join error" + throwable.message, NDRtcException("ERROR-PORTAL-JOIN-FAIL", throwable))
                return -1
            }
        } else {
            Logger.warn(TAG, "already in conference, should call leaveChannel first")
        }
        return -1
    }

    /**
     * Returns 0 at once. The per-conference cleanup in this class runs in onServerDisconnected,
     * not here.
     */
    override fun leaveChannel(): Int {
        Logger.info(TAG, "leaveChannel")
        conferenceClient.leave(false)
        return 0
    }

    /**
     * Same as leaveChannel, but passes true to leave.
     */
    override fun closeChannel(): Int {
        Logger.info(TAG, "leaveChannel")
        conferenceClient.leave(true)
        return 0
    }

    /**
     * Returns null when the client has no conference info, for example before joining.
     */
    override fun getChannel(): Channel? {
        val conferenceInfo = conferenceInfo()
        if (conferenceInfo != null) {
            return Channel(conferenceInfo)
        }
        return null
    }

    /**
     * Matches on participant.user, the application user id. The first match wins. The result is
     * null when there is no match or no conference info.
     */
    override fun getUserInfoByUid(uid: String): UserInfo? {
        val conferenceInfo = conferenceClient.info()
        if (conferenceInfo != null) {
            return conferenceInfo.participants.firstOrNull { participant -> participant.user == uid }
                ?.let { participant ->
                    UserInfo(
                        participant,
                        conferenceInfo
                    )
                }
        }
        return null
    }

    override fun getConnectionState(): Int {
        Logger.debug(TAG, "getConnectionState $connectionState")
        return connectionState
    }

    override fun setVideoEncoderConfiguration(config: VideoEncoderConfiguration): Int {
        Logger.info(TAG, "setVideoEncoderConfiguration $config")
        localStreamManager.videoEncoderConfiguration = config
        return 0
    }

    /**
     * Logs when false, so calls skipped for being outside a conference show up in the log.
     */
    private fun isInConference(): Boolean {
        if (!inConference) {
            Logger.debug(TAG, "is not in conference, skip")
        }
        return inConference
    }

    /**
     * Copies the conference's ICE servers into rtcConfiguration, or an empty list when no
     * conference info is available.
     */
    internal fun processIceServers() {
        rtcConfiguration.iceServers = conferenceInfo()?.iceServers ?: ArrayList()
    }

    @JvmName("changeUserId")
    internal fun setUserId(userId: String) {
        this.userId = userId
    }

    /**
     * Starts the audio side of a conference in this order: microphone flag muted,
     * speech-excitation state cleared, focus requested, current call state pushed, routing
     * monitored, then the volume observer started after its source is attached.
     * releaseAudioManager undoes these steps in reverse.
     */
    internal fun initAudioManager() {
        // 初始化音频状态
        setMicrophoneMute(true)
        SpeechExcitationInfo.setLocalMicrophoneMuted(true)
        SpeechExcitationInfo.resetSpeecher()

        this.audioFocusManager?.requestAudioFocus()
        // Pushing the current state means a phone call already in progress when the conference
        // starts takes effect at once.
        changePhoneCallState(if (isInCallState()) 1 else 0)
        startAudioRoutingMonitor()

        // The volume monitor receives speech-excitation data from here on, and the observer
        // started next turns that data into speaker events.
        SpeechExcitationInfo.setSpeechExcitationInfoObserver(AudioVolumeMonitor.getInstance())
        conferenceAudioVolumeObserver.start()
    }

    /**
     * Called from reset. It stops the volume observer before clearing the monitor and leaves the
     * microphone flag false, its default outside a conference.
     */
    private fun releaseAudioManager() {
        conferenceAudioVolumeObserver.stop()
        AudioVolumeMonitor.getInstance().clear()
        SpeechExcitationInfo.removeSpeechExcitationInfoObserver()

        audioRoutingController.stopMonitoring()

        this.audioFocusManager?.abandonAudioFocus()

        // 释放音频状态
        setMicrophoneMute(false)
        SpeechExcitationInfo.setLocalMicrophoneMuted(false)
    }

    /**
     * The public property microphoneMute already owns a JVM setter with this name, so this
     * function gets a different JVM name.
     */
    @JvmName("changeMicrophoneMute")
    private fun setMicrophoneMute(microphoneMute: Boolean) {
        this.microphoneMute = microphoneMute
    }

    /**
     * Participants listed when joining are observed with elapsed -1, which separates them from
     * those who join later.
     */
    internal fun processParticipant(participants: List<Participant>) {
        Logger.debug(TAG, "processParticipant")
        participants.forEach { participant ->
            observeParticipant(participant, -1)
        }
    }

    /**
     * Registers a participant and raises its join event. A later participant with the same user
     * id, such as a reconnect, replaces the older one's map entries, observer and remote streams.
     * For the own participant, no join event is raised; instead the server's phoneCall flag is
     * checked against the local call state.
     */
    private fun observeParticipant(participant: Participant, elapsed: Int) {
        Logger.debug(TAG, "observeParticipant participantId = ${participant.id}, userId = ${participant.user}")

        // A repeated observe is only logged. The existing observer is reused further down.
        if (participantId2ObserverMap.containsKey(participant.id)) {
            Logger.info(TAG, "participant has been observed " + participant.id)
        }


        // avoiding the leak of participantId2UserIdMap
        val oldUserId = participant.user
        // Removes every entry for this user id, whatever its participant id, before adding the new
        // one. For example, if u1 rejoins as p2 while p1->u1 is still stored, only p2->u1 remains
        // afterwards.
        val iterator = participantId2UserIdMap.iterator()
        while (iterator.hasNext()) {
            val entry = iterator.next()
            if (entry.value == oldUserId) {
                iterator.remove()
            }
        }
        participantId2UserIdMap[participant.id] = oldUserId

        // 同一用户的旧参会者：解除监听并停止其远端流
        conferenceInfo()?.participants?.filter {
            it.id != participant.id && it.user == participant.user
        }?.forEach {
            // stopOldParticipantRemoteStream is keyed by user id, so it runs once for each stale
            // participant of the same user.
            val oldParticipantObserver = participantId2ObserverMap.remove(it.id)
            it.removeObserver(oldParticipantObserver)
            remoteStreamManager.stopOldParticipantRemoteStream(oldUserId)
        }

        // Reuses the observer already stored for this participant id, or creates a new one. It is
        // then registered on the participant and stored in the map.
        val participantObserver = participantId2ObserverMap[participant.id]
            ?: ConferenceParticipantObserver(participant)
        participant.addObserver(participantObserver)
        participantId2ObserverMap[participant.id] = participantObserver

        // update conference state
        conferenceInfo()?.also {
            val userInfo = UserInfo(participant, it)

            // The own participant is recognised by comparing user ids, not participant ids.
            val selfId = conferenceInfo()?.self()?.user
            if (oldUserId == selfId) {
                // phoneCall
                val newPhoneCallStateInt = userInfo.extra?.optInt("phoneCall", 0) ?: 0
                val newPhoneCallState = newPhoneCallStateInt > 0

                // When the server's flag disagrees with the local call state, the local state is
                // sent again. The server is made to follow the device, not the other way round.
                if (newPhoneCallState != isInCallState()) {
                    // 状态变化，触发消息
                    changePhoneCallState(if (isInCallState()) 1 else 0)
                }
            } else {
                // Other participants raise the join event with the elapsed value passed in: -1 for
                // participants present at join, or milliseconds since join for later arrivals.
                Logger.info(TAG, "onUserJoined participantId = ${participant.id}, userId = ${participant.user}")
                notifyEvent(ObserveParticipantConsumer(userInfo, this, participant, oldUserId, elapsed))
            }

        } ?: let {
            Logger.warn(TAG, "observeParticipant conferenceInfo is null")
        }
    }

    /**
     * Records that exist at join each get an end observer and a started event.
     */
    internal fun processRecord(records: List<Record>) {
        Logger.debug(TAG, "processRecord")
        records.forEach { record ->
            observeRecord(record, elapsed)
        }
    }

    /**
     * Registers an end observer, then resolves the owner participant id to a user id ("unknown"
     * when unmapped) and to a UserInfo (null when the owner is not in the participant list). It
     * raises the local or cloud started event according to record.type().
     */
    private fun observeRecord(record: Record, elapsed: Int) {
        val recordObserver: Record.RecordObserver = ConferenceRecordObserver(record)
        record.addObserver(recordObserver)
        recordId2ObserverMap[record.id()] = recordObserver

        val userId = participantId2UserIdMap[record.owner()] ?: UNKNOWN
        val userInfo = conferenceInfo()?.let { conferenceInfo ->
            conferenceInfo.participants?.firstOrNull { it.id == record.owner() }?.let {
                UserInfo(it, conferenceInfo)
            }
        }

        // "local" and "server" are the only types handled. Any other value is logged and raises no
        // event.
        if (record.type() == "local") {
            Logger.info(TAG, "notifyEvent onRecordStateChanged recordId = ${record.id()}, state = 1 $elapsed")
            notifyEvent(ObserveLocalRecordConsumer(userId, record, userInfo))

        } else if (record.type() == "server") {
            Logger.info(TAG, "notifyEvent onCloudRecordingStateChanged recordId = ${record.id()}, state = 1 $elapsed")
            notifyEvent(ObserveCloudRecordConsumer(userId, record, userInfo))
        } else {
            // not happen
            Logger.error(TAG, "Record's type is unknown: ${record.type()}")
        }
    }

    /**
     * Reports live state 1 when the conference is in livecast, and 0 otherwise, including when
     * there is no conference info.
     */
    private fun processLive() {
        conferenceInfo()?.also {
            if (it.isInlivecast) {
                Logger.info(TAG, "notifyEvent onLiveStateChanged 1")
                notifyEvent(LiveStateConsumer(1))
            } else {
                Logger.info(TAG, "notifyEvent onLiveStateChanged 0")
                notifyEvent(LiveStateConsumer(0))
            }
        } ?: let {
            Logger.info(TAG, "notifyEvent onLiveStateChanged 0")
            notifyEvent(LiveStateConsumer(0))
        }
    }

    /**
     * Live stream state is 1 when the conference lists at least one whiteboard stream id, and 0
     * otherwise.
     */
    private fun processLiveStream() {
        val conferenceInfo = conferenceInfo()
        val whiteboardStreamIds = conferenceInfo?.whiteboardStreamIds
        if (conferenceInfo != null && whiteboardStreamIds != null && whiteboardStreamIds.isNotEmpty()) {
            Logger.info(TAG, "notifyEvent onLiveStreamStateChanged 1")
            notifyEvent(LiveStreamStateConsumer(1))
        } else {
            Logger.info(TAG, "notifyEvent onLiveStreamStateChanged 0")
            notifyEvent(LiveStreamStateConsumer(0))
        }
    }

    internal fun processRemoteStreams(remoteStreams: List<RemoteStream>) {
        Logger.debug(TAG, "processRemoteStreams")
        remoteStreams.forEach { remoteStream ->
            processRemoteStream(remoteStream)
        }
    }

    /**
     * Returns the remote manager's result for playable streams, and -1 when the stream is ignored:
     * a mixed stream, an origin not mapped to a user, the own stream, or an audio or video source
     * kind outside the sets below. Callers subscribe only when the result is 0.
     */
    private fun processRemoteStream(remoteStream: RemoteStream): Int {
        Logger.debug(TAG, "processRemoteStream id = ${remoteStream.id()}, uid = ${getUserIdByRemoteStream(remoteStream)}")
        // Runs before every filter, so the fast-mode check happens even for streams that are then
        // ignored.
        checkFastModeEnabled()

        if (remoteStream is RemoteMixedStream) {
            Logger.info(TAG, "ignore mix remoteStream")
            return -1
        }

        // The stream's origin is a participant id. A stream from a participant not yet observed
        // has no user id and is dropped here.
        val userId = getUserIdByRemoteStream(remoteStream)
        if (TextUtils.isEmpty(userId)) {
            Logger.warn(TAG, "remoteStream is unknown")
            return -1
        }

        // The own published stream also comes back as a remote stream. It is not played, but its
        // end is forwarded to the local manager as a local stream end carrying the error text
        // shown.
        if (isSelf(userId)) {
            Logger.debug(TAG, "ignore self")
            remoteStream.addObserver(object : owt.base.RemoteStream.StreamObserver {
                override fun onEnded() {
                    localStreamManager.manualTriggerLocalStreamOnEnd(remoteStream, OwtError("no_retry_stream remove"))
                }

                override fun onUpdated() {}
                override fun onMute(trackKind: MediaConstraints.TrackKind?) {}
                override fun onUnmute(trackKind: MediaConstraints.TrackKind?) {}
            })
            return -1
        }

        // 是否支持播放的流类型
        if (remoteStream.streamSourceInfo?.audioSourceInfo == null || setOf(
                Stream.StreamSourceInfo.AudioSourceInfo.MIC, Stream.StreamSourceInfo.AudioSourceInfo.SCREEN_CAST,
                Stream.StreamSourceInfo.AudioSourceInfo.FILE
            ).contains(remoteStream.streamSourceInfo.audioSourceInfo)
        ) {
            // A missing source info passes both checks. For example, a stream with camera video
            // and no audio source info is accepted.
            if (remoteStream.streamSourceInfo?.videoSourceInfo == null || setOf(
                    Stream.StreamSourceInfo.VideoSourceInfo.CAMERA, Stream.StreamSourceInfo.VideoSourceInfo.SCREEN_CAST,
                    Stream.StreamSourceInfo.VideoSourceInfo.ENCODED_FILE, Stream.StreamSourceInfo.VideoSourceInfo.RAW_FILE
                ).contains(remoteStream.streamSourceInfo.videoSourceInfo)
            ) {
                return remoteStreamManager.processRemoteStream(remoteStream)
            }
        }

        Logger.info(TAG, "ignore unknown remoteStream")
        return -1
    }

    /**
     * For example, with maxStreamCount 4 and 5 remote streams in the conference, fast mode turns
     * on. Both managers are told, and the flag stays set until reset.
     */
    private fun checkFastModeEnabled() {
        if (!fastModeEnabled) {
            conferenceInfo()?.also {
                if (it.remoteStreams.size > maxStreamCount) {
                    Logger.info(TAG, "fast mode is enabled, ${it.remoteStreams.size} > $maxStreamCount")
                    fastModeEnabled = true
                    localStreamManager.triggerFastModeEnabled(true)
                    remoteStreamManager.triggerFastModeEnabled(fastModeEnabled)
                }
            }
        }
    }

    /**
     * Null when the stream's origin participant has not been observed.
     */
    private fun getUserIdByRemoteStream(remoteStream: RemoteStream) = participantId2UserIdMap[remoteStream.origin()]


    /**
     * 多流变化时调用
     */
    internal fun processLocalStreamManager(isPublishMultiStream: Boolean) {
        // Switches the local manager's implementation to match the multi-stream mode. It is a
        // no-op when the right type is already in place. The replaced manager's state is copied,
        // not moved.
        Logger.info(LOG_TAG, "processLocalStreamManager publishMultiStream=$isPublishMultiStream")
        if (isPublishMultiStream && localStreamManager !is LocalStreamManager) {
            Logger.info(LOG_TAG, "switch to LocalStreamManager")
            val isEnableAudio = localStreamManager.isLocalAudioEnabled()
            val manager = LocalStreamManager(applicationContext, LocalStreamConferenceClientDelegate())
            // The audio enabled state moves over under device "0".
            manager.enableLocalAudio("0", isEnableAudio)
            // For each device id the new manager lists, the old manager's enabled flag for that id
            // is copied.
            manager.getVideoDevicesIds().forEach {
                manager.enableLocalVideo(it, localStreamManager.isLocalVideoEnabled(it))
            }
            manager.videoEncoderConfiguration = localStreamManager.videoEncoderConfiguration
            manager.screenCastEncoderConfiguration = localStreamManager.screenCastEncoderConfiguration
            localStreamManager = manager
        }
        if (!isPublishMultiStream && localStreamManager !is OldLocalStreamManager) {
            Logger.info(LOG_TAG, "switch to OldLocalStreamManager")
            val isEnableAudio = localStreamManager.isLocalAudioEnabled()
            val manager = OldLocalStreamManager(applicationContext, LocalStreamConferenceClientDelegate())
            manager.enableLocalAudio("0", isEnableAudio)
            // The old-style manager has a single video device "0". It is enabled when any enabled
            // device of the previous manager reports local video on.
            val enabledVideoDeviceId = localStreamManager.enabledVideoDeviceIds.firstOrNull {
                localStreamManager.isLocalVideoEnabled(it)
            }
            manager.enableLocalVideo("0", enabledVideoDeviceId != null)
            manager.videoEncoderConfiguration = localStreamManager.videoEncoderConfiguration
            manager.screenCastEncoderConfiguration = localStreamManager.screenCastEncoderConfiguration
            localStreamManager = manager
        }
    }

    /**
     * MCU 发布、订阅处理
     */
    internal fun executePublishAndSubscribe(enableAudio: Boolean, enableVideo: Boolean) {
        Logger.info(LOG_TAG, "executePublishAndSubscribe")
        // Audio is published muted when the conference is audio-muted, unless the own role is
        // "presenter".
        val audioMuted = conferenceInfo()?.isAudioMuted == true
                && conferenceInfo()?.self()?.role != "presenter"
        // Nothing is published when both flags are off, but subscribing still runs so remote
        // streams follow the flags.
        if (enableAudio || enableVideo) {
            localStreamManager.publishAvStream(enableAudio, enableVideo, audioMuted, false)
        }
        subscribeAllRemoteStream(enableAudio, enableVideo)
    }

    /**
     * Idempotent. Outside a conference only the flag changes, and the stream managers read it
     * later through their delegates.
     */
    override fun enableAudio(): Int {
        Logger.info(LOG_TAG, "enableAudio")
        if (enableAudio) {
            //当前是开启状态
            return Constants.ERR_OK
        }
        enableAudio = true
        if (isInConference()) {
            executePublishAndSubscribe(true, enableVideo)
        }
        return Constants.ERR_OK
    }

    override fun disableAudio(): Int {
        Logger.info(LOG_TAG, "disableAudio")
        if (!enableAudio) {
            //当前是关闭状态
            return Constants.ERR_OK
        }
        enableAudio = false
        if (isInConference()) {
            executePublishAndSubscribe(false, enableVideo)
        }
        return Constants.ERR_OK
    }

    /**
     * Clamps to 0..400 and applies the same fraction twice: remote playback volume 10 * v/400, and
     * voice-call stream volume max * v/400, truncated. For example, v=200 with a max of 8 gives
     * 5.0 and 4, and v=500 is treated as 400. Returns -1 on API 21+ devices whose volume is fixed.
     */
    override fun adjustPlaybackSignalVolume(volume: Int): Int {
        Logger.debug(LOG_TAG, "adjustPlaybackSignalVolume volume = $volume")
        val volume1 = if (volume > 400) 400 else if (volume < 0) 0 else volume
        val audioManager = applicationContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && audioManager.isVolumeFixed -> {
                Logger.info(LOG_TAG, "adjustPlaybackSignalVolume failed, isVolumeFixed = true")
                return -1
            }
            else -> {
                remoteStreamManager.setVolume(10 * (volume1 / 400.0))
                audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL,
                    (audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL) * (volume1 / 400.0)).toInt(), AudioManager.FLAG_SHOW_UI)
            }
        }
        return Constants.ERR_OK
    }

    /**
     * Enabled state is per device and lives in the local stream manager.
     */
    override fun enableLocalAudio(enabled: Boolean, deviceId: String): Int {
        Logger.info(LOG_TAG, "enableLocalAudio $enabled $deviceId")
        return localStreamManager.enableLocalAudio(deviceId, enabled)
    }

    /**
     * Also sends routing event 14 with 0, while disableVideo sends 1. Unlike the publish step, the
     * event is sent even outside a conference.
     */
    override fun enableVideo(): Int {
        Logger.info(LOG_TAG, "enableVideo")
        if (enableVideo) {
            return Constants.ERR_OK
        }
        enableVideo = true
        if (isInConference()) {
            executePublishAndSubscribe(enableAudio, true)
        }
        audioRoutingController.sendEvent(14, 0)
        return Constants.ERR_OK
    }

    override fun disableVideo(): Int {
        Logger.info(LOG_TAG, "disableVideo")
        if (!enableVideo) {
            Logger.debug(LOG_TAG, "video already disabled")
            return Constants.ERR_OK
        }
        enableVideo = false
        if (isInConference()) {
            executePublishAndSubscribe(enableAudio, false)
        }
        audioRoutingController.sendEvent(14, 1)
        return Constants.ERR_OK
    }

    override fun enableLocalVideo(enabled: Boolean, deviceId: String): Int {
        Logger.info(LOG_TAG, "enabled = $enabled, enableLocalVideo deviceId = $deviceId")
        return localStreamManager.enableLocalVideo(deviceId, enabled)
    }

    /**
     * Detaches every canvas stored for the key from the stream. With removeRenderer true the
     * canvases also leave the map. With false they stay, so a later tryRenderView can reattach
     * them when the stream returns.
     */
    @Synchronized
    private fun detachRendererFromStream(stream: Stream?, userId: String, deviceId: String,
                                         screencast: Boolean, removeRenderer: Boolean) {
        Logger.info(LOG_TAG, "detachRendererFromStream stream.id = ${stream?.id()}" +
                ", userId = $userId, deviceId = $deviceId" +
                ", screencast = $screencast, removeRenderer = $removeRenderer")
        val canvasList = if (removeRenderer) {
            removeVideoCanvas(userId, deviceId, screencast)
        } else {
            getVideoCanvas(userId, deviceId, screencast)
        }
        canvasList?.forEach {
            detachRendererFromStream(stream, it)
        }
    }

    /**
     * Releases the view first, then detaches it only when the stream is local or remote, has video
     * and has this sink attached. With a null or other stream type, the view is still released
     * before the early return.
     */
    @Synchronized
    private fun detachRendererFromStream(stream: Stream?, videoCanvas: VideoCanvas) {
        videoCanvas.view?.let {
            Logger.info(LOG_TAG, "releaseRenderer $videoCanvas")
            when (it) {
                is SurfaceViewRenderer -> it.release()
                is TextureViewRenderer -> it.release()
            }
            // The stream id is used only for logging.
            val streamId = when (stream) {
                is LocalStream -> stream.id() ?: "unknown-local-id"
                is RemoteStream -> stream.id() ?: "unknown-remote-id"
                else -> {
                    Logger.info(LOG_TAG, "skip detachRenderFromStream, stream is null, $videoCanvas")
                    return
                }
            }
            // Detach the view from the stream if attached; slow or failing detaches are only logged
            if (it is VideoSink && stream != null && stream.hasVideo() && stream.hasAttached(it)) {
                Logger.info(LOG_TAG, "detachRendererFromStream stream.id = $streamId, $videoCanvas")
                try {
                    val t1 = System.currentTimeMillis()
                    stream.detach(it)
                    // Detach times above 500 ms are logged as a warning. Detach exceptions are
                    // swallowed so the remaining canvases are still handled.
                    val pass = System.currentTimeMillis() - t1
                    if (pass > 500) {
                        Logger.warn(LOG_TAG, "detach cost long time: $pass" + "ms")
                    }
                } catch (e: Exception) {
                    Logger.warn(LOG_TAG, "detach throw exception, ignore it")
                }
            }
        }
    }

    private fun subscribeAllRemoteStream(enableAudio: Boolean, enableVideo: Boolean) {
        Logger.info(LOG_TAG, "subscribeAllRemoteStream")
        remoteStreamManager.subscribeAllRemoteStream(enableAudio, enableVideo)
    }

    /**
     * Sends routing event 11 with 1 or 0. The resulting route arrives later through
     * onAudioRoutingChanged.
     */
    override fun setEnableSpeakerphone(enabled: Boolean): Int {
        Logger.info(LOG_TAG, "setEnableSpeakerphone $enabled")
        audioRoutingController.sendEvent(11, if (enabled) 1 else 0)
        return Constants.ERR_OK
    }

    override fun isSpeakerphoneEnabled(): Boolean {
        Logger.debug(LOG_TAG, "isSpeakerphoneEnabled")
        // True only while the last reported route is 3.
        return 3 == currentAudioRouting
    }

    override fun getAudioRoute(): Int {
        return currentAudioRouting
    }

    /**
     * Returns -1 outside a conference.
     */
    override fun resetAudioRouting(): Int {
        Logger.debug(LOG_TAG, "resetAudioRouting")
        if (isInConference()) {
            audioRoutingController.resetAudioRouting()
            return Constants.ERR_OK
        } else {
            return -1
        }
    }

    /**
     * Max bitrate for the current audio profile. For example, profile 3 gives 80, and profile 0
     * gives 18 when channelProfile is 0 and 64 otherwise.
     */
    private fun getAudioEncodingParametersByProfile(codec: MediaCodecs.AudioCodec): AudioEncodingParameters {
        val maxBitrate = when (this.audioProfile) {
            1 -> 18
            2 -> 64
            3 -> 80
            4 -> 96
            5 -> 128
            else -> if (channelProfile == 0) 18 else 64           //default
        }
        return AudioEncodingParameters(getAudioCodecParametersByProfile(codec), maxBitrate)
    }

    /**
     * Channel count and sample rate per audio profile. The remote manager gets these directly, and
     * the local manager gets them inside the encoding parameters above. For example, profile 3
     * gives 2 channels at 48, and profile 0 with channelProfile 1 gives 1 channel at 48.
     */
    private fun getAudioCodecParametersByProfile(codec: MediaCodecs.AudioCodec): AudioCodecParameters {
        val audioChannel: Int
        val audioSampleRate: Int
        when (this.audioProfile) {
            1 -> {
                audioChannel = 1
                audioSampleRate = 32
            }
            2 -> {
                audioChannel = 1
                audioSampleRate = 48
            }
            3 -> {
                audioChannel = 2
                audioSampleRate = 48
            }
            4 -> {
                audioChannel = 1
                audioSampleRate = 48
            }
            5 -> {
                audioChannel = 2
                audioSampleRate = 48
            }
            else -> {
                if (channelProfile == 0) {
                    audioChannel = 1
                    audioSampleRate = 32
                } else if (channelProfile == 1) {
                    audioChannel = 1
                    audioSampleRate = 48
                } else {
                    audioChannel = 1
                    audioSampleRate = 30
                }
            }
        }
        return AudioCodecParameters(codec, audioChannel, audioSampleRate)
    }

    /**
     * Stores the state before notifying, so getConnectionState already returns the new value when
     * handlers run on the callback scheduler.
     */
    internal fun changeConnectionState(state: Int, reason: Int) {
        Logger.info(LOG_TAG,
            "onConnectionStateChanged state = $state reason = $reason")
        connectionState = state
        notifyEvent(Consumer { it.onConnectionStateChanged(state, reason) })
    }

    /**
     * Surface-based view whose simulcast delegate forwards size changes of non-self views to the
     * remote manager. The manager can then update the subscription for that user, device and
     * screencast flag. This only happens while video is enabled and a user id is known.
     */
    override fun createRendererView(context: Context): View {
        Logger.info(LOG_TAG, "createRendererView")
        return SurfaceViewRendererExt(context = context).apply {
            simulcastDelegate = (object : SurfaceViewRendererExt.ISimulcastDelegate {
                override fun onResolutionChanged(userId: String?, deviceId: String, screencast: Boolean, width: Int, height: Int) {

                    if (enableVideo) {
                        if (isSelf(userId)) {
                            return  //self
                        }
                        userId?.let {
                            remoteStreamManager.updateSubscribeRemoteStream(it, deviceId, screencast, width, height)
                        }
                    }

                }
            })
        }
    }

    /**
     * Texture-based counterpart of createRendererView with the same subscription-resizing
     * delegate.
     */
    override fun createTextureView(context: Context): View {
        Logger.info(LOG_TAG, "createTextureView")
        return TextureViewRenderer(context, SurfaceRendererCreator()).apply {
            simulcastDelegate = (object : SurfaceViewRendererExt.ISimulcastDelegate {
                override fun onResolutionChanged(userId: String?, deviceId: String, screencast: Boolean, width: Int, height: Int) {

                    if (enableVideo) {
                        if (isSelf(userId)) {
                            return  //self
                        }
                        userId?.let {
                            remoteStreamManager.updateSubscribeRemoteStream(it, deviceId, screencast, width, height)
                        }
                    }

                }
            })
        }
    }

    /**
     * No simulcast delegate is attached, so size changes of this view never change any
     * subscription.
     */
    override fun createFitCenterTextureView(context: Context): View {
        Logger.info(LOG_TAG, "createFitCenterTextureView")
        return TextureViewRenderer(context, FitCenterRendererCreator())
    }

    override fun getLocalVideoDeviceIds(): Array<String> {
        return localStreamManager.getVideoDevicesIds()
    }

    /**
     * Replaces rather than adds. Every canvas already stored for this user, device and screencast
     * flag is removed, released and detached, and then the new one is added if it has a view. A
     * canvas with a null view therefore only clears. An empty user id returns -1.
     */
    override fun setupLocalVideo(videoCanvas: VideoCanvas): Int {
        Logger.info(LOG_TAG, "setupLocalVideo $videoCanvas")
        val tempUserId = videoCanvas.userId
        if (tempUserId.isNullOrEmpty()) {
            return -1
        }
        detachRendererFromStream(localStreamManager.getVideoStream(videoCanvas.deviceId), tempUserId,
            videoCanvas.deviceId, videoCanvas.screencast, true)
        if (videoCanvas.view != null) {
            val ret = addVideoCanvas(videoCanvas)
            if (ret == -1) return -1
            tryRenderView(localStreamManager.getVideoStream(videoCanvas.deviceId), videoCanvas)
        }
        return Constants.ERR_OK
    }


    /**
     * Self ids (own id or "0") go to setupLocalVideo. Otherwise the same replace-then-add runs
     * against the remote stream for the canvas key.
     */
    override fun setupRemoteVideo(videoCanvas: VideoCanvas): Int {
        Logger.info(LOG_TAG, "setupRemoteVideo $videoCanvas")
        val tempUserId = videoCanvas.userId
        if (tempUserId.isNullOrEmpty()) {
            return -1
        }
        if (isSelf(videoCanvas.userId)) {
            return setupLocalVideo(videoCanvas)
        }
        detachRendererFromStream(remoteStreamManager.getRemoteVideoStream(tempUserId, videoCanvas.deviceId,
            videoCanvas.screencast), tempUserId,
            videoCanvas.deviceId, videoCanvas.screencast, true)
        if (videoCanvas.view != null) {
            val ret = addVideoCanvas(videoCanvas)
            if (ret == -1) return ret
            tryRenderView(remoteStreamManager.getRemoteVideoStream(tempUserId, videoCanvas.deviceId, videoCanvas.screencast),
                videoCanvas)
        }
        return Constants.ERR_OK
    }

    /**
     * Appends to the list for the canvas key without removing others, so several views can show
     * one stream. A view already in the list is not added twice. Returns -1 only for a null view.
     */
    override fun addVideoCanvas(videoCanvas: VideoCanvas): Int {
        Logger.info(LOG_TAG, "addVideoCanvas $videoCanvas")
        if (videoCanvas.view == null) {
            Logger.warn(LOG_TAG, "videoCanvas.view is null")
            return -1
        }
        //先设置基本参数
        videoCanvas.view?.let {
            // Scaling is set before any attach, so the first frames are already scaled.
            processRendererScalingType(it, videoCanvas.renderMode)
        }

        val key = videoCanvas.generateVideoCanvasKey()
        //将地址加入数组
        if (getVideoCanvas(videoCanvas.userId, videoCanvas.deviceId, videoCanvas.screencast) == null) {
            videoCanvasMap[key] = Collections.synchronizedList(mutableListOf(videoCanvas))
        } else {
            // For self, the existing list may be stored under user "0" rather than the own id. In
            // that case the add falls back to that key.
            if (getVideoCanvas(videoCanvas.userId, videoCanvas.deviceId, videoCanvas.screencast)
                        ?.firstOrNull { it.view == videoCanvas.view } != null) {
                Logger.info(LOG_TAG, "videoCanvas is already added")
            } else {
                (videoCanvasMap[key] ?: videoCanvasMap[generateVideoCanvasKey("0", videoCanvas.deviceId,
                    videoCanvas.screencast)])?.add(videoCanvas)
            }

        }
        //试着绑定到流
        tryRenderView(
            if (isSelf(videoCanvas.userId)) localStreamManager.getVideoStream(videoCanvas.deviceId)
            else remoteStreamManager.getRemoteVideoStream(videoCanvas.userId, videoCanvas.deviceId, videoCanvas.screencast),
            videoCanvas)
        return Constants.ERR_OK
    }

    /**
     * Removes only the entry with the same view. The break right after list.remove stops the loop,
     * so iteration never continues over a list it has just changed. Emptied lists are dropped, and
     * the view is then released and detached from its stream.
     */
    override fun removeVideoCanvas(videoCanvas: VideoCanvas): Int {
        Logger.info(LOG_TAG, "removeVideoCanvas $videoCanvas")
        val key = videoCanvas.generateVideoCanvasKey()
        val list = videoCanvasMap[key]
        if (list != null) {
            for (canvas in list) {
                if (canvas.view == videoCanvas.view) {
                    list.remove(canvas)
                    videoCanvasRemovePublish.onNext(canvas)
                    break
                }
            }
            if (list.isEmpty()) {
                videoCanvasMap.remove(key)
            }
        }
        val stream = if (isSelf(videoCanvas.userId))
            localStreamManager.getVideoStream(videoCanvas.deviceId)
        else
            remoteStreamManager.getRemoteVideoStream(videoCanvas.userId, videoCanvas.deviceId, videoCanvas.screencast)
        detachRendererFromStream(stream, videoCanvas)
        return Constants.ERR_OK
    }

    /**
     * Canvas map key. For example, user u1, device 0, no screencast gives "u1_0_false".
     */
    private fun generateVideoCanvasKey(userId: String, deviceId: String, screencast: Boolean): String {
        return userId + "_" + deviceId + "_" + screencast
    }

    private fun VideoCanvas.generateVideoCanvasKey(): String {
        return generateVideoCanvasKey(
            userId,
            deviceId,
            screencast
        )
    }

    /**
     * All canvas lists whose key has this user id before the first underscore.
     */
    private fun getVideoCanvas(userId: String): Collection<List<VideoCanvas>> {
        val videoCanvasMap = videoCanvasMap

        val key = videoCanvasMap.entries.filter {
            val uid = it.key.split("_")[0]
            uid == userId
        }.associate {
            it.key to it.value
        }
        return key.values
    }

    /**
     * Returns a copy of the list, so callers can iterate while canvases are added or removed. Self
     * lookups fall back to the key with user "0", so canvases set up before the own id was known
     * still match.
     */
    private fun getVideoCanvas(
        userId: String,
        deviceId: String,
        screencast: Boolean
    ): List<VideoCanvas>? {
        if (!isSelf(userId)) {
            val videoCanvas =
                videoCanvasMap[generateVideoCanvasKey(userId, deviceId, screencast)]
            return videoCanvas?.toList()
        }
        var list =
            videoCanvasMap[generateVideoCanvasKey(userId, deviceId, screencast)]
        if (list == null) {
            list = videoCanvasMap[generateVideoCanvasKey("0", deviceId, screencast)]
            if (list != null) {
                Logger.debug(
                    TAG,
                    "try to get videoCanvas by default local user id, result = $list"
                )
            }
        }
        return list?.toList()
    }

    /**
     * Same lookup and "0" fallback as getVideoCanvas, but takes the list out of the map and
     * returns it.
     */
    private fun removeVideoCanvas(
        userId: String,
        deviceId: String,
        screencast: Boolean
    ): List<VideoCanvas>? {
        return if (!isSelf(userId)) {
            videoCanvasMap.remove(generateVideoCanvasKey(userId, deviceId, screencast))
        } else {
            var videoCanvasList =
                videoCanvasMap.remove(generateVideoCanvasKey(userId, deviceId, screencast))
            if (videoCanvasList == null) {
                videoCanvasList = videoCanvasMap.remove(
                    generateVideoCanvasKey(
                        "0",
                        deviceId,
                        screencast
                    )
                )
                if (videoCanvasList != null) {
                    Logger.debug(
                        TAG,
                        "try to get videoCanvas by default local user id, result = $videoCanvasList"
                    )
                }
            }
            videoCanvasList
        }
    }

    /**
     * Drops every canvas list of a user from the map without releasing the views. The keys are
     * collected into a separate map first, so the map is not changed while it is being filtered.
     */
    private fun clearVideoCanvas(userId: String) {
        val videoCanvasMap = videoCanvasMap

        val key = videoCanvasMap.entries.filter {
            val key = it.key.split("_")[0]
            key == userId
        }.associate {
            it.key to it.value
        }

        val iterator = key.entries.iterator()
        while (iterator.hasNext()) {
            val entry = iterator.next()
            val k = entry.key
            videoCanvasMap.remove(k)
        }
    }

    //////////////////////////////////////////////////////////////////////////////////////
    /// Renderer
    //////////////////////////////////////////////////////////////////////////////////////
    internal fun initRenderer(
        renderer: View,
        userId: String,
        deviceId: String,
        screencast: Boolean,
        frameWidth: Int = 0,
        frameHeight: Int = 0
    ) {
        // Initialises a view for one user, device and screencast flag with the shared EGL context.
        // A failure whose message says "Already initialized" counts as done. Any other failure
        // retries once without a shared context, but only when one was used. frameWidth and
        // frameHeight reach only TextureViewRenderer.
        Logger.info(
            TAG,
            "initRenderer userId = $userId, deviceId = $deviceId, screencast = $screencast"
        )
        val rendererEvents = ConferenceRendererEvents(userId, deviceId, screencast)
        val sharedContext = rootEglBase?.eglBaseContext
        if (renderer is SurfaceViewRenderer) {
            if (renderer is SurfaceViewRendererExt) {
                renderer.userId = userId
                renderer.deviceId = deviceId
                renderer.screencast = screencast
            }
            // The tag uses the same user_device_screencast format as the canvas keys.
            renderer.tag = userId + "_" + deviceId + "_" + screencast
            val init = { context: EglBase.Context? ->
                renderer.init(context, rendererEvents)
            }
            try {
                init(sharedContext)
            } catch (e: Exception) {
                val msg = e.message
                if (msg?.contains("Already initialized") == true) {
                    return
                }
                val brandModel = ", brand = ${Build.BRAND} model = ${Build.MODEL}"
                Logger.error(TAG, "Renderer init failed: $msg $brandModel")
                // Without a shared context there is nothing to fall back from, so the failure is
                // only logged.
                if (sharedContext != null) {
                    try {
                        Logger.info(TAG, "try to init with none sharedContext")
                        // The fallback uses an explicit pixel-buffer config and a GlRectDrawer.
                        renderer.init(
                            null,
                            rendererEvents,
                            EglBase.CONFIG_PIXEL_BUFFER,
                            GlRectDrawer()
                        )
                        Logger.error(
                            TAG,
                            "init with none sharedContext success, add to whitelist $brandModel"
                        )
                    } catch (e: Exception) {
                        Logger.error(
                            TAG,
                            "Renderer init failed again with none sharedContext: $msg $brandModel"
                        )
                    }
                }
            }
        } else if (renderer is TextureViewRenderer) {
            // The texture view's init also makes this object its renderer delegate.
            val init = { context: EglBase.Context? ->
                renderer.userId = userId
                renderer.deviceId = deviceId
                renderer.screencast = screencast
                renderer.rendererDelegate = this
                renderer.init(userId, deviceId, screencast, context, rendererEvents, frameWidth = frameWidth, frameHeight = frameHeight)
            }
            try {
                init(sharedContext)
            } catch (e: Exception) {
                val msg = e.message
                if (msg?.contains("Already initialized") == true) {
                    return
                }
                val brandModel = ", brand = ${Build.BRAND} model = ${Build.MODEL}"
                Logger.error(TAG, "Renderer init failed: $msg $brandModel")
                if (sharedContext != null) {
                    try {
                        Logger.info(TAG, "try to init with none sharedContext")
                        init(null)
                        Logger.error(
                            TAG,
                            "init with none sharedContext success, add to whitelist $brandModel"
                        )
                    } catch (e: Exception) {
                        Logger.error(
                            TAG,
                            "Renderer init failed again with none " +
                                  "sharedContext: $msg $brandModel"
                        )
                    }
                }
            }
        }
    }

    /**
     * Stores the mode on each non-screencast canvas of every enabled local device and applies its
     * scaling. Mirroring is reapplied only when mirrorMode differs from the stored value. Always
     * returns 0.
     */
    override fun setLocalRenderMode(renderMode: Int, mirrorMode: Int): Int {
        Logger.info(TAG, "setLocalRenderMode mode = $renderMode")
        val deviceIds = localStreamManager.enabledVideoDeviceIds
        deviceIds.forEach { deviceId ->
            val videoCanvasList = getVideoCanvas(userId, deviceId, false)
            videoCanvasList?.forEach {
                it.renderMode = renderMode
                val renderer = it.view
                if (renderer != null) {
                    processRendererScalingType(renderer, renderMode)
                }
            }
        }
        if (localMirrorMode != mirrorMode) {
            localMirrorMode = mirrorMode
            processLocalVideoMirrorMode()
        }
        return 0
    }

    /**
     * Returns 0 when at least one non-screencast canvas of the user was updated, and -1 when none
     * was, for example before setupRemoteVideo. Screencast canvases keep their mode.
     */
    override fun setRemoteRenderMode(uid: String, mode: Int): Int {
        Logger.info(TAG, "setRemoteRenderMode uid = $uid, mode = $mode")
        if (isSelf(uid)) {
            return setLocalRenderMode(mode)
        } else {
            var ret = -1
            val list = getVideoCanvas(uid)
            list.forEach {
                it.forEach {
                    if (!it.screencast) {
                        it.renderMode = mode
                        val renderer = it.view
                        if (renderer != null) {
                            processRendererScalingType(renderer, mode)
                        }
                        ret = 0
                    }
                }
            }
            return ret
        }
    }

    /**
     * Always targets the camera stream (screencast false) and returns 0 whatever the manager does.
     */
    override fun setRemoteVideoStreamType(uid: String, streamType: Int, deviceId: String): Int {
        remoteStreamManager.setRemoteVideoStreamType(uid, deviceId, false, streamType)
        return 0
    }

    /**
     * Resolves the current stream for the key and tries to render every stored canvas. The manager
     * delegates call this when a stream becomes available.
     */
    @Synchronized
    private fun tryRenderView(
        userId: String,
        deviceId: String,
        screencast: Boolean
    ) {
        Logger.info(
            TAG,
            "tryRenderView userId = $userId, deviceId = $deviceId, screencast = $screencast"
        )
        val stream = if (isSelf(userId)) {
            localStreamManager.getVideoStream(deviceId)
        } else {
            remoteStreamManager.getRemoteVideoStream(
                userId,
                deviceId,
                screencast
            )
        }
        val videoCanvasList = getVideoCanvas(userId, deviceId, screencast)
        if (videoCanvasList != null) {
            for (videoCanvas in videoCanvasList) {
                tryRenderView(stream, videoCanvas)
            }
        } else {
            Logger.info(TAG, "videoCanvasList is null")
        }
    }

    /**
     * Checks run on the calling thread. No stream, no video, muted remote video, no canvas or
     * view, or a sink already attached each return without work. The rest is deferred to the main
     * thread and tracked in conferenceDisposable, so reset can cancel it.
     */
    @Synchronized
    private fun tryRenderView(stream: Stream?, videoCanvas: VideoCanvas?) {
        Logger.info(TAG, "tryRenderView stream.id = ${stream?.id()} $videoCanvas")
        if (stream == null) {
            Logger.info(TAG, "stream is null")
            return
        }
        if (!stream.hasVideo()) {
            Logger.info(TAG, "stream has no video")
            return
        }
        if (stream is RemoteStream) {
            if (remoteStreamManager.isStreamMuted(stream, MediaConstraints.TrackKind.VIDEO)) {
                Logger.info(TAG, "remoteStream is mute, don't tryRenderView")
                return
            }
        }

        if (videoCanvas == null) {
            Logger.info(TAG, "videoCanvas is null")
            return
        }

        val renderer = videoCanvas.view
        if (renderer == null) {
            Logger.info(TAG, "renderer is null")
            return
        }
        if (renderer is VideoSink) {
            if (stream.hasAttached(renderer)) {
                Logger.info(TAG, "already stream.attach(renderer)")
                return
            }
        }

        // Initialise the renderer and attach the stream on the main thread
        conferenceDisposable.add(Observable.defer {
            // Mirroring is applied before a local view is attached.
            if (isSelf(videoCanvas.userId)) {
                processLocalVideoMirrorMode()
            }
            if (renderer is VideoSink) {
                // Frame size the renderer is initialised with
                val widthHeight: Array<Int> = when (stream) {
                    is RemoteStream -> {
                        // Remote size comes from the first subscription capability resolution. For
                        // example, [{width:640,height:360},...] gives 640x360, and no resolutions
                        // gives 0x0.
                        val resolutions =
                            stream.extraSubscriptionCapability?.videoSubscriptionCapabilities?.resolutions
                        var width = 0
                        var height = 0
                        if (resolutions != null && resolutions.isNotEmpty()) {
                            width = resolutions[0]?.get("width") ?: 0
                            height = resolutions[0]?.get("height") ?: 0
                        } else {
                            Logger.info(TAG, "stream's resolutions is empty")
                        }
                        arrayOf(width, height)
                    }
                    is LocalStream -> {
                        // 如果是本地流，直接可以获取实际发布的宽高
                        val remoteVideoStream =
                            localStreamManager.getVideoRemoteStream(videoCanvas.deviceId)
                        // Local size prefers the last publication setting of the published stream
                        // for this device, falling back to the capture resolution of the local
                        // stream.
                        val videoPublicationSetting =
                            remoteVideoStream?.publicationSettings?.videoPublicationSettings?.lastOrNull()
                        val width =
                            videoPublicationSetting?.resolutionWidth ?: stream.resolutionWidth
                        val height =
                            videoPublicationSetting?.resolutionHeight ?: stream.resolutionHeight
                        arrayOf(width, height)
                    }
                    else -> {
                        // Other stream types start the renderer at 0x0.
                        arrayOf(0, 0)
                    }
                }

                // The renderer is initialised before the attach. Initialising the same view again
                // ends at the "Already initialized" check.
                initRenderer(
                    renderer, videoCanvas.userId, videoCanvas.deviceId,
                    videoCanvas.screencast, widthHeight[0], widthHeight[1]
                )
                // Attach failures are logged, not rethrown, so the deferred Observable still emits
                // and nothing reaches the error consumer.
                try {
                    val begin = System.currentTimeMillis()
                    stream.attach(renderer)
                    Logger.info(TAG, "stream.attach($videoCanvas)")
                    val cost = System.currentTimeMillis() - begin
                    if (cost > 500) {
                        Logger.warn(TAG, "attach cost long time: " + cost + "ms")
                    }
                } catch (e: Exception) {
                    Logger.error(TAG, "stream.attach($videoCanvas) failed", e)
                }
            }
            Observable.just(true)
        }
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe({ }, { Logger.error(TAG, "tryRenderView failed", it) })
        )
    }


    /**
     * Render mode 1 fills the view, cropping the frame. Any other value fits the frame inside the
     * view.
     */
    private fun processRendererScalingType(view: View, renderMode: Int) {
        val scalingType = if (renderMode == 1) {
            RendererCommon.ScalingType.SCALE_ASPECT_FILL
        } else {
            RendererCommon.ScalingType.SCALE_ASPECT_FIT
        }
        if (view is SurfaceViewRenderer) {
            view.setScalingType(scalingType)
        } else if (view is TextureViewRenderer) {
            view.setScalingType(scalingType)
        }
    }

    /**
     * Runs for each enabled local device against the own user's non-screencast canvases. Mode
     * values outside 0..2 change nothing. In mode 0, a device with no capturer keeps its current
     * mirroring.
     */
    private fun processLocalVideoMirrorMode() {
        localStreamManager.enabledVideoDeviceIds.forEach { deviceId ->
            val applyMirror = { videoCanvasList: List<VideoCanvas>?, mirror: Boolean ->
                videoCanvasList?.forEach {
                    val view = it.view
                    if (view is SurfaceViewRenderer) {
                        view.setMirror(mirror)
                    } else if (view is TextureViewRenderer) {
                        view.setMirror(mirror)
                    }
                }
            }
            val videoCanvasList = getVideoCanvas(userId, deviceId, false)
            // 0: follow the camera facing, 1: always mirror, 2: never mirror
            when (localMirrorMode) {
                0 -> {
                    val videoCapturer = localStreamManager.getVideoCapturer(deviceId)
                    if (null != videoCapturer) {
                        if (videoCapturer is OwtVideoCapturer) {
                            applyMirror(videoCanvasList, videoCapturer.isCameraFront)
                        } else if (videoCapturer is OwtVideo2Capturer) {
                            applyMirror(videoCanvasList, videoCapturer.isCameraFront)
                        } else {
                            // Capturers without a facing flag are shown unmirrored.
                            applyMirror(videoCanvasList, false)
                        }
                    }
                }

                1 -> {
                    applyMirror(videoCanvasList, true)
                }

                2 -> {
                    applyMirror(videoCanvasList, false)
                }
            }
        }
    }

    //////////////////////////////////////////////////////////////////////////////////////
    /// Local stream
    //////////////////////////////////////////////////////////////////////////////////////
    override fun startPreview(deviceId: String): Int {
        Logger.info(TAG, "startPreview")
        return localStreamManager.startPreview(deviceId)
    }

    override fun stopPreview(deviceId: String): Int {
        Logger.info(TAG, "stopPreview")
        return localStreamManager.stopPreview(deviceId)
    }

    //////////////////////////////////////////////////////////////////////////////////////
    /// Audio & Video
    //////////////////////////////////////////////////////////////////////////////////////
    override fun muteLocalAudioStream(muted: Boolean, deviceId: String): Int {
        Logger.info(
            TAG,
            "muteLocalAudioStream muted = $muted, deviceId = $deviceId"
        )
        // Local mute is per device and handled by the local stream manager.
        return muteLocalStream(MediaConstraints.TrackKind.AUDIO, deviceId, muted)
    }

    override fun hasPublishAudioPermission(): Boolean {
        Logger.debug(TAG, "hasPublishAudioPermission")
        return localStreamManager.hasPublishAudioPermission()
    }

    override fun hasPublishAudio(deviceId: String): Boolean {
        return localStreamManager.hasPublishAudio(deviceId)
    }

    /**
     * Returns -1 outside a conference. Returns 0 even when the user has no remote audio stream.
     */
    override fun muteRemoteAudioStream(uid: String, muted: Boolean): Int {
        Logger.info(TAG, "muteRemoteAudioStream userId = $uid muted = $muted")

        if (!isInConference()) {
            return -1
        }

        val stream = remoteStreamManager.getRemoteAudioStream(uid)
        if (stream != null) {
            remoteStreamManager.muteRemoteStream(
                stream as RemoteStream,
                MediaConstraints.TrackKind.AUDIO,
                muted
            )
        }
        return 0
    }

    override fun muteAllRemoteAudioStreams(muted: Boolean): Int {
        Logger.info(TAG, "muteAllRemoteAudioStreams muted = $muted")
        if (!isInConference()) return -1
        // muteAllRemoteStream receives only the track kind, so the new default is stored before it
        // runs.
        setDefaultMuteAllRemoteAudioStreams(muted)
        remoteStreamManager.muteAllRemoteStream(MediaConstraints.TrackKind.AUDIO)
        return 0
    }

    override fun setDefaultMuteAllRemoteAudioStreams(muted: Boolean): Int {
        Logger.info(TAG, "setDefaultMuteAllRemoteAudioStreams muted = $muted")
        remoteStreamManager.defaultMuteAllRemoteAudioStreams = muted
        return 0
    }

    override fun muteLocalVideoStream(muted: Boolean, deviceId: String): Int {
        Logger.info(TAG, "muteLocalVideoStream muted = $muted, deviceId = $deviceId")
        return muteLocalStream(MediaConstraints.TrackKind.VIDEO, deviceId, muted)
    }

    override fun hasPublishVideoPermission(): Boolean {
        Logger.debug(TAG, "hasPublishVideoPermission")
        return localStreamManager.hasPublishVideoPermission()
    }

    override fun hasPublishVideo(deviceId: String): Boolean {
        return localStreamManager.hasPublishVideo(deviceId)
    }

    /**
     * Camera stream only (screencast false). Returns 0 even when no stream is found.
     */
    override fun muteRemoteVideoStream(uid: String, muted: Boolean, deviceId: String): Int {
        if (!isInConference()) return -1
        val remoteStream: Stream? = remoteStreamManager.getRemoteVideoStream(uid, deviceId, false)
        remoteStream?.run {
            remoteStreamManager.muteRemoteStream(this as RemoteStream,
                    MediaConstraints.TrackKind.VIDEO, muted)
        }
        return 0
    }

    override fun muteAllRemoteVideoStreams(muted: Boolean): Int {
        Logger.info(TAG, "muteAllRemoteVideoStreams muted = $muted")
        if (!isInConference()) return -1
        setDefaultMuteAllRemoteVideoStreams(muted)
        remoteStreamManager.muteAllRemoteStream(MediaConstraints.TrackKind.VIDEO)
        // Routing event 13 is sent with 1 when all remote video is muted, and 0 otherwise.
        audioRoutingController.sendEvent(
                13,
                if (muted) 1 else 0
        )
        return 0
    }

    /**
     * One flag drives both camera and screen streams.
     */
    override fun setDefaultMuteAllRemoteVideoStreams(muted: Boolean): Int {
        Logger.info(TAG, "setDefaultMuteAllRemoteVideoStreams muted = $muted")
        remoteStreamManager.defaultMuteAllRemoteVideoStreams = muted
        remoteStreamManager.defaultMuteAllRemoteScreenStreams = muted
        return 0
    }

    override fun startScreenCapture(config: ScreenCapturerConfiguration): Int {
        return startScreenCapture(null, config)
    }

    /**
     * Requires a conference, while stopScreenCapture does not.
     */
    override fun startScreenCapture(intent: Intent?, config: ScreenCapturerConfiguration): Int {
        Logger.info(TAG, "startScreenCapture config = $config")
        if (!isInConference()) return -1
        return localStreamManager.startScreenCapture(intent, config)
    }

    override fun stopScreenCapture(): Int {
        Logger.info(TAG, "stopScreenCapture")
        return localStreamManager.stopScreenCapture()
    }

    override fun isScreenCapturing(): Boolean {
        Logger.debug(TAG, "isScreenCapturing")
        if (!isInConference()) return false
        return localStreamManager.isScreenCapturing()
    }

    override fun isWhiteboardCapturing(): Boolean {
        Logger.debug(TAG, "isWhiteboardCapturing")
        if (!isInConference()) return false
        return localStreamManager.isWhiteboardCapturing()
    }

    /**
     * The screen stream is looked up under device "0" with screencast true.
     */
    override fun muteRemoteScreenStream(uid: String, muted: Boolean): Int {
        if (!isInConference()) return -1
        val remoteStream: Stream? = remoteStreamManager.getRemoteVideoStream(uid, "0", true)
        remoteStream?.run {
            remoteStreamManager.muteRemoteStream(this as RemoteStream,
                    MediaConstraints.TrackKind.VIDEO, muted)
        }
        return 0
    }

    override fun setDefaultAudioRoutetoSpeakerphone(defaultToSpeaker: Boolean): Int {
        Logger.info(TAG, "setDefaultAudioRoutetoSpeakerphone defaultToSpeaker = $defaultToSpeaker");
        audioRoutingController.setDefaultAudioRoutetoSpeakerphone(defaultToSpeaker)
        return 0;
    }

    /*private methods*/
    private fun muteLocalStream(trackKind: MediaConstraints.TrackKind, deviceId: String, muted: Boolean): Int {
        // Any track kind other than audio or video returns -1.
        Logger.info(TAG, "muteLocalStream trackKind = $trackKind, muted = $muted, deviceId = $deviceId")
        return if (trackKind == MediaConstraints.TrackKind.AUDIO) {
            localStreamManager.muteAudioStream(deviceId, muted)
        } else if (trackKind == MediaConstraints.TrackKind.VIDEO) {
            localStreamManager.muteVideoStream(deviceId, muted)
        } else {
            -1
        }
    }

    /**
     * Only capturers that implement GetCameraInfo and return non-null info are listed. Other
     * devices are skipped.
     */
    override fun getCameraInfoList(): List<CameraInfo> {
        val result = ArrayList<CameraInfo>()
        localStreamManager.getVideoDevicesIds().forEach { deviceId ->
            val videoCapturer = localStreamManager.getVideoCapturer(deviceId)
            if (videoCapturer != null && videoCapturer is GetCameraInfo) {
                val cameraInfo = (videoCapturer as GetCameraInfo).getCameraInfo()
                if (cameraInfo != null) {
                    result.add(cameraInfo)
                }
            }
        }
        return result
    }

    /**
     * On success, records the new direction in the camera configuration (1 when cameraFacing is
     * true) and reapplies mirroring, so mode 0 follows the new camera. Switch errors are only
     * logged.
     */
    override fun switchCamera(): Int {
        Logger.info(TAG, "switchCamera")
        return localStreamManager.switchCamera(object : CameraVideoCapturer.CameraSwitchHandler {
            override fun onCameraSwitchDone(cameraFacing: Boolean) {
                localStreamManager.cameraCapturerConfiguration.cameraDirection =
                        if (cameraFacing) 1 else 0
                processLocalVideoMirrorMode()
            }

            override fun onCameraSwitchError(error: String) {
                Logger.error(TAG, "do switchCamera failed: $error")
            }
        })
    }

    override fun registerAudioFrameObserver(observer: IAudioFrameObserver): Int {
        Logger.info(TAG, "registerAudioFrameObserver")
        audioFrameObserverList.add(observer)
        return 0
    }

    override fun unregisterAudioFrameObserver(observer: IAudioFrameObserver): Int {
        Logger.info(TAG, "unregisterAudioFrameObserver")
        audioFrameObserverList.remove(observer)
        return 0
    }

    override fun registerVideoFrameObserver(observer: IVideoFrameObserver): Int {
        Logger.info(TAG, "registerVideoFrameObserver")
        videoFrameObserverList.add(observer)
        return 0
    }

    override fun unregisterVideoFrameObserver(observer: IVideoFrameObserver): Int {
        Logger.info(TAG, "unregisterVideoFrameObserver")
        videoFrameObserverList.remove(observer)
        return 0
    }

    /**
     * Routing event 112 with 1 is sent only when startMonitoring returns true.
     */
    override fun startAudioRoutingMonitor() {
        Logger.info(TAG, "startAudioRoutingMonitor")
        if (audioRoutingController.startMonitoring()) {
            audioRoutingController.sendEvent(112, 1)
        }
    }

    override fun stopAudioRoutingMonitor() {
        Logger.info(TAG, "stopAudioRoutingMonitor")
        audioRoutingController.stopMonitoring()
    }

    /**
     * Returns -1 when hardware ear monitoring is off in the options.
     */
    override fun enableInEarMonitoring(enabled: Boolean): Int {
        Logger.info(TAG, "enableInEarMonitoring $enabled");
        return hardwareEarMonitor?.enableHardwareEarMonitor(enabled) ?: -1
    }

    override fun setInEarMonitoringVolume(volume: Int): Int {
        Logger.info(TAG, "setInEarMonitoringVolume $volume");
        return hardwareEarMonitor?.setHardwareEarMonitorVolume(volume) ?: -1
    }

    /**
     * After the sync, local streams are republished and remote streams resubscribed with the
     * current flags. The server's phoneCall flag is then made to match the local call state.
     */
    override fun syncConferenceInfo() {
        syncConferenceInfo(object : Action {
            override fun run() {
                localStreamManager.publishOnServerReconnected(enableAudio, enableVideo)
                remoteStreamManager.subscribeOnServerReconnected(enableAudio, enableVideo)
                val confInfo = conferenceInfo()
                val self = confInfo?.self()
                val extra = self?.extra
                //状态一致性
                val phoneCall = if (confInfo != null && self != null && extra != null) {
                    extra.optInt("phoneCall", 0)
                } else 0
                if ((phoneCall > 0) != isInCallState()) {
                    //强制更新通话状态
                    changePhoneCallState(if (isInCallState()) 1 else 0)
                }
            }
        })
    }

    override fun startAudioDump(filePath: String) {
        Logger.info(TAG, "startAudioDump $filePath")
        CommonConfig.startAudioDump(filePath)
    }

    override fun stopAudioDump() {
        Logger.info(TAG, "stopAudioDump")
        CommonConfig.stopAudioDump()
    }

    /**
     * Stores the mode and always applies it, whereas setLocalRenderMode applies mirroring only on
     * a change.
     */
    override fun setLocalVideoMirrorMode(mode: Int): Int {
        Logger.info(TAG, "setLocalVideoMirrorMode mode = $mode")
        this.localMirrorMode = mode
        processLocalVideoMirrorMode()
        return 0
    }

    override fun getLocalVideoMirrorMode():Int{
        return localMirrorMode
    }

    override fun setCameraCapturerConfiguration(config: CameraCapturerConfiguration): Int {
        Logger.info(TAG, "setCameraCapturerConfiguration config = $config")
        localStreamManager.changeCameraCapturerConfiguration(config)
        return 0
    }

    /**
     * Starts live through doLiveControl and returns 0 at once. The external capturer, if any,
     * starts only after success, using the screencast encoder configuration, before the caller's
     * callback runs. Failures reach the callback as code and message.
     */
    override fun addPublishStream(data: JSONObject?, externalVideoCapturer: ExternalVideoCapturer?, callback: ActionCallback<Void>?): Int {
        Logger.info(TAG, "addPublishStream data = $data, capturer = $externalVideoCapturer, callback = $callback")
        conferenceClient.doLiveControl("start", data, object : SimpleActionCallback<Void?>("addPublishStream") {
            override fun onSuccess(t: Void?) {
                super.onSuccess(t)
                if (null != externalVideoCapturer) {
                    localStreamManager.startExternalDeviceCapture(externalVideoCapturer, localStreamManager.screenCastEncoderConfiguration as VideoEncoderConfiguration)
                }
                callback?.onSuccess(t)
            }

            override fun onFailure(owtError: OwtError) {
                super.onFailure(owtError)
                callback?.onFailure(owtError.errorCode, owtError.errorMessage)
            }
        })
        return 0
    }

    /**
     * On success, the live state is read again and reported through processLive.
     */
    override fun removePublishStream(): Int {
        Logger.info(TAG, "removePublishStream")
        conferenceClient.doLiveControl("stop", null, object : SimpleActionCallback<Void?>("removePublishStream") {
            override fun onSuccess(t: Void?) {
                super.onSuccess(t)
                processLive()
            }
        })
        return 0
    }

    /**
     * toUid "all" is sent unchanged. Otherwise the user id is mapped to a participant id, falling
     * back to toUid itself when unmapped, so only an empty toUid fails with -1. For example, u1
     * mapped to p9 sends to p9.
     */
    override fun sendCustomMessage(message: JSONObject?, callback: ActionCallback<Void>?,toUid:String): Int {
        Logger.info(TAG, "sendCustomMessage to = $toUid data = $message")
        if (!isInConference()) return -1
        val to: String = if ("all" == toUid) toUid else {
            val participantId = getParticipantIdByUserId(toUid) ?: toUid
            if (TextUtils.isEmpty(participantId)) {
                Logger.info(TAG, "sendCustomMessage can't find pid toUid:$toUid")
                return -1
            }
            participantId
        }
        val action = object : SimpleActionCallback<Void?>("sendSignaling") {
            override fun onSuccess(t: Void?) {
                super.onSuccess(t)
                callback?.onSuccess(t)
            }

            override fun onFailure(owtError: OwtError) {
                super.onFailure(owtError)
                callback?.onFailure(owtError.errorCode, owtError.errorMessage)
            }
        }
        signalChannel.send(to, message, action)
        return 0
    }

    override fun updateConference(data: JSONObject): Int {
        Logger.info(TAG, "updateConference data = $data")
        if (!isInConference()) return -1
        try {
            // Exceptions thrown while sending return -1. Server-side results only reach the log
            // callback.
            conferenceClient.updateConference(data, SimpleActionCallback("updateConference $data"))
            return 0
        } catch (ex: Exception) {
            Logger.error(TAG, "updateConference error", ex)
            return -1
        }
    }

    /**
     * 同步会议信息
     */
    fun syncConferenceInfo(callback: Action?) {
        // Applies the server's diff in a fixed order: participants left, updated, joined; then
        // streams removed, mute changes, added; then records ended, added. Participants come first
        // so that added streams find their user ids. The callback runs once whatever the outcome:
        // success, an exception partway through, or a failed request.
        Logger.info("NdConferenceClient", "syncConferenceInfo")
        conferenceClient.syncConferenceInfo(object :
            SimpleActionCallback<ConferenceInfoDiff>("syncConferenceInfo") {
            override fun onSuccess(t: ConferenceInfoDiff) {
                super.onSuccess(t)
                try {
                    val removedParticipants: List<Participant> = t.participantsRemoved
                    for (participant in removedParticipants) {
                        participantId2ObserverMap[participant.id]?.onLeft()
                    }

                    val updateParis: List<Pair<Participant, Set<String>>> = t.participantsUpdated
                    for (pair in updateParis) {
                        participantId2ObserverMap[pair.first.id]?.onUpdated(pair.second,pair.first.id)
                    }

                    val addParticipants: List<Participant> = t.participantsAdded
                    for (participant in addParticipants) {
                        observeParticipant(participant, elapsed)
                    }

                    val removeRemoteStreams: List<RemoteStream> = t.remoteStreamsRemoved
                    for (remoteStream in removeRemoteStreams) {
                        // A removed stream owned by the own user is the own published stream, so
                        // it is ended through the local manager.
                        if (userId == getUserIdByRemoteStream(remoteStream)) {
                            localStreamManager.manualTriggerLocalStreamOnEnd(remoteStream, OwtError("Stream missing"))
                        } else {
                            remoteStreamManager.manualTriggerRemoteStreamOnEnd(remoteStream)
                        }
                    }

                    val muteRemoteStreams = t.remoteStreamTrackKindsUpdated
                    for (paris in muteRemoteStreams) {
                        remoteStreamManager.manualTriggerRemoteStreamOnMute(paris.first, paris.second)
                    }

                    val addRemoteStreams: List<RemoteStream> = t.remoteStreamsAdded
                    for (remoteStream in addRemoteStreams) {
                        val userId = getUserIdByRemoteStream(remoteStream)
                        // Streams whose origin has no user id yet are skipped.
                        if (userId == null) {
                            continue
                        }
                        // Subscribes only to accepted streams and only while audio or video is
                        // enabled, the same rule as onStreamAdded.
                        if (processRemoteStream(remoteStream) == 0) {
                            if (enableAudio || enableVideo) {
                                remoteStreamManager.trySubscribeRemoteStream(remoteStream, enableAudio, enableVideo)
                            }
                        }
                    }

                    // onEnd("sync") runs the normal end path, including the check for other
                    // running server records.
                    val removedRecords: List<Record> = t.recordsRemoved
                    for (record in removedRecords) {
                        (recordId2ObserverMap[record.id()] as? Record.RecordObserver)?.onEnd("sync")
                    }
                    val addRecords: List<Record> = t.recordsAdded
                    for (record in addRecords) {
                        observeRecord(record, elapsed)
                    }
                    callback?.run()
                } catch (e: Exception) {
                    callback?.run() }
            }

            override fun onFailure(owtError: OwtError) {
                super.onFailure(owtError)
                callback?.run()
            }

        })
    }

    /**
     * 更新与会者
     */
    override fun updateParticipant(userInfo: UserInfo): Int {
        // Sends only the fields that are set: nickname, role and handL when non-empty, a
        // permission block when any permission is non-null, and extension when non-null. For
        // example, only audioPermission true gives
        // {"id":pid,"permission":{"publish":{"audio":true}}}. Returns -1 outside a conference, for
        // an unmapped user, or when building throws.
        Logger.info("NdConferenceClient", "updateParticipant userInfo = $userInfo")
        if (!isInConference()) {
            return -1
        }
        try {
            var participantJson = JSONObject()
            val participantOwtId = getParticipantIdByUserId(userInfo.id)
            if (participantOwtId.isNullOrEmpty()) {
                Logger.warn("NdConferenceClient", "participant(${userInfo.id}) not found")
                return -1
            }
            participantJson.put("id", participantOwtId)
            if (!TextUtils.isEmpty(userInfo.userAccount)) {
                participantJson.put("nickname", userInfo.userAccount)
            }
            if (!TextUtils.isEmpty(userInfo.role)) {
                participantJson.put("role", userInfo.role)
            }
            if (!TextUtils.isEmpty(userInfo.handL)) {
                participantJson.put("handL", userInfo.handL)
            }
            if (userInfo.audioPermission != null || userInfo.videoPermission != null
                || userInfo.freeLayoutPermission != null) {
                var permission = JSONObject()
                var publish = JSONObject()
                if (userInfo.audioPermission != null) {
                    publish.put("audio", userInfo.audioPermission!!)
                }
                if (userInfo.videoPermission != null) {
                    publish.put("video", userInfo.videoPermission!!)
                }
                if (userInfo.freeLayoutPermission != null) {
                    publish.put("freeLayout", userInfo.freeLayoutPermission!!)
                }
                permission.put("publish", publish)
                participantJson.put("permission", permission)
            }

            if (userInfo.extra != null) {
                participantJson.put("extension", userInfo.extra)
            }
            // The server result arrives in UpdateParticipantCallback. The return value only says
            // whether the request was sent.
            conferenceClient.updateParticipant(participantJson, UpdateParticipantCallback(this, participantJson, "updateParticipant $participantJson"))
            return 0
        } catch (e: Exception) {
            Logger.error("NdConferenceClient", "updateParticipant error", e)
            return -1
        }
    }

    /**
     * 踢人
     */
    override fun dropParticipant(uid: String, message: String?): Int {
        // An unmapped uid gives a null id. org.json's put with a null value removes the key, so
        // the request then goes out without an id, and a null message is left out the same way.
        Logger.info("NdConferenceClient", "dropParticipant userId = $uid message = $message")
        if (!isInConference()) {
            return -1
        }
        try {
            var dropParticipant = JSONObject()
            dropParticipant.put("id", getParticipantIdByUserId(uid))
            dropParticipant.put("msg", message)
            conferenceClient.dropParticipant(dropParticipant,
                SimpleActionCallback<Any>("dropParticipant userId = $uid message = $message"))
            return 0
        } catch (e: JSONException) {
            Logger.error("NdConferenceClient", "dropParticipant failed", e)
            return -1
        }
    }

    /**
     * 与会者的一些特殊操作
     */
    override fun doParticipantControl(uid: String, operation: String, data: JSONObject?, callback: ActionCallback<Void>?): Int {
        // "recyclePresenter" sends an empty participant id. Other operations target the mapped
        // participant id, which is null for an unknown user. Null data becomes an empty object.
        Logger.info("NdConferenceClient", "doParticipantControl userId=$uid operation=$operation data=$data")
        if (!isInConference()) {
            return -1
        }
        val openId = getParticipantIdByUserId(uid)
        val controlData = data ?: JSONObject()
        conferenceClient.doParticipantControl(
            if (operation == "recyclePresenter") "" else openId,
            operation,
            controlData,
            ParticipantControlCallback(
                callback,
                uid,
                operation,
                controlData,
                "doParticipantControl userId=$uid operation=$operation data=$controlData"
            )
        )
        return 0
    }

    /**
     * 发送自由布局消息
     */
    override fun sendFreeLayoutMessage(data: JSONObject): Observable<Boolean> {
        // Cold Observable: the request is sent when subscribed, and again for each new subscriber.
        // The callback completes or fails the emitter.
        return Observable.create { emitter -> conferenceClient.doFreeLayoutControl(data,
            SendFreeLayoutMessageCallback(emitter, "sendFreeLayoutMessage"))
        }
    }

    /**
     * 同步自由布局消息
     */
    override fun syncFreeLayoutMessage(data: JSONObject?): Observable<JSONObject> {
        // Cold like sendFreeLayoutMessage. Each subscription sends its own sync request.
        return Observable.create { emitter -> conferenceClient.syncFreeLayoutMessage(data, SyncFreeLayoutMessageCallback(emitter, "syncFreeLayoutMessage")) }
    }

    /**
     * 同步资源列表
     */
    override fun syncResourcesMessage(category: String, callback: ActionCallback<Map<String, Resource>>) {
        resourceManager.sync(category, callback)
    }

    /**
     * 分配资源
     */
    override fun assignResource(category: String, no: String, userId: String, deviceType: String): Int {
        // The resource calls below return 0 whatever happens. Outcomes are reported by
        // ResourcesManager, not here.
        resourceManager.assign(category, no, userId, deviceType)
        return 0
    }

    /**
     * 交换资源信息
     */
    override fun exchangeResource(category: String, no: String, userId: String, deviceType: String): Int {
        resourceManager.exchange(category, no, userId, deviceType)
        return 0
    }

    /**
     * 释放资源
     */
    override fun releaseResource(category: String, no: String, autoAssign: Boolean): Int {
        resourceManager.release(category, no, autoAssign)
        return 0
    }

    /**
     * 发送一些信号信息
     *
     * @param type 信号类型
     * @param message 信号信息
     * @param callback 消息处理结果回调
     */
    override fun sendSignalingMessage(type: String, message: JSONObject?, callback: ActionCallback<JSONObject>) {
        conferenceClient.sendSignalingMessage(type, message, SendSignalingMessageCallback(callback, "sendSignalingMessage"))
    }

    /**
     * 使用外部数据进行视频数据传输
     */
    override fun startExternalVideoCapture(externalVideoCapturer: ExternalVideoCapturer, config: VideoEncoderConfiguration?): Int {
        // When the device already publishes video, it is unmuted instead of starting a second
        // capture.
        if (localStreamManager.hasPublishVideo(externalVideoCapturer.deviceId)) {
            Logger.info("NdConferenceClient", "no need startExternalDeviceCapture(${externalVideoCapturer.deviceId}), just unmute it")
            return localStreamManager.muteVideoStream(externalVideoCapturer.deviceId, false)
        }
        // A null config falls back to the camera encoder configuration.
        return localStreamManager.startExternalDeviceCapture(externalVideoCapturer,
            config ?: localStreamManager.videoEncoderConfiguration)
    }

    /**
     * 停止外部视频数据采集
     */
    override fun stopExternalVideoCapture(deviceId: String): Int {
        return localStreamManager.stopExternalVideoCapture(deviceId)
    }

    /**
     * Linear scan that returns the first participant id mapped to the user, or null when there is
     * none.
     */
    private fun getParticipantIdByUserId(userId: String?): String? {
        for ((participantId, participantUserId) in participantId2UserIdMap) {
            if (participantUserId == userId) {
                return participantId
            }
        }
        return null
    }

    /**
     * TextureViewRenderer视频播放界面的销毁事件
     */
    override fun getRenderViewRemoveObservable(rendererView: TextureViewRenderer): Observable<VideoCanvas> {
        // Emits only the removals whose canvas holds this view.
        return videoCanvasRemovePublish.filter { it.view == rendererView }
    }

    private fun createEglBase(): EglBase? {
        Logger.info("NdConferenceClient", "createEglBase")
        // A fixed list of device models skips EGL creation, which leaves rootEglBase null and
        // renderers unshared.
        if (Build.BRAND == "Xiaomi" && Build.MODEL == "MI NOTE Pro" ||
            Build.BRAND == "samsung" && Build.MODEL == "SM-N9100" ||
            Build.BRAND == "OnePlus" && Build.MODEL == "ONEPLUS A6010" ||
            Build.BRAND == "samsung" && Build.MODEL == "SM-G9550" ||
            Build.BRAND == "vivo" && Build.MODEL == "vivo Y66"
        ) {
            Logger.debug("NdConferenceClient", "don't create egl for this device")
        } else {
            // Names match the configs by index and are used only for logging.
            var errorEglAttributes = listOf(
                "CONFIG_PIXEL_BUFFER",
                "CONFIG_PLAIN",
                "CONFIG_RGBA",
                "CONFIG_PIXEL_RGBA_BUFFER",
                "CONFIG_RECORDABLE"
            )
            var configAttributes = listOf<IntArray>(
                EglBase.CONFIG_PIXEL_BUFFER,
                EglBase.CONFIG_PLAIN,
                EglBase.CONFIG_RGBA,
                EglBase.CONFIG_PIXEL_RGBA_BUFFER,
                EglBase.CONFIG_RECORDABLE
            )
            // Configs are tried in order, and the first one that creates a context is returned.
            // Exceptions are only printed, so a null result means all of them failed.
            for (i in configAttributes.indices) {
                Logger.info("NdConferenceClient", "try to init EglBase with attributes index = $i")
                try {
                    var context = EglBase.create(null, configAttributes.get(i))
                    Logger.info("NdConferenceClient", "init success with ${errorEglAttributes.get(i)}")
                    return context
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            Logger.error(
                "NdConferenceClient",
                "Root EglBase init failed, brand = ${Build.BRAND}, model = ${Build.MODEL}"
            )
        }
        return null
    }

    /**
     * Milliseconds since joinChannel, truncated to Int.
     */
    internal val elapsed: Int
        get() {
            val idle = System.currentTimeMillis() - joinChannelTimestamp
            return idle.toInt()
        }

    //////////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * 创建 AudioDeviceModule，内置了自定义 MediaProjection 采集和有音频流时按帧回调的功能
     */
    private fun createAudioDeviceModule(
        context: Context,
        options: RtcEngine.Options
    ): AudioDeviceModule {
        // Builds a JavaAudioDeviceModule from the adm* options, with logging callbacks for record
        // and track errors and states. Recorded samples go to MicMuteSamplesCallback.
        Logger.info(TAG, "createAudioDeviceModule")
        val builder = JavaAudioDeviceModule.builder(context.applicationContext)
            .setUseHardwareNoiseSuppressor(options.admUseHardwareNoiseSuppressor)
            .setUseHardwareAcousticEchoCanceler(options.admUseHardwareAcousticEchoCanceler)
            .setAudioRecordErrorCallback(AdmRecordErrorLogger())
            .setAudioTrackErrorCallback(AdmTrackErrorLogger())
            .setAudioRecordStateCallback(AdmRecordStateLogger())
            .setAudioTrackStateCallback(AdmTrackStateLogger())
            .setAudioSource(options.admRecorderAudioSource)
            .setAudioFormat(options.admRecorderAudioFormat)
            .setSampleRate(options.admRecorderSampleRate)
            .setUseStereoInput(options.admUseStereoInput)
            .setUseStereoOutput(options.admUseStereoOutput)
            .setSamplesReadyCallback(MicMuteSamplesCallback(this))
        // The same recorder rate, format and channel layout are copied to MediaCaptureService's
        // static fields so that its capture matches the ADM. For example, admUseStereoInput true
        // sets CHANNEL_IN_STEREO.
        MediaCaptureService.RECORDER_SAMPLERATE = options.admRecorderSampleRate
        MediaCaptureService.RECORDER_AUDIO_FORMAT = options.admRecorderAudioFormat
        MediaCaptureService.RECORDER_CHANNELS =
            if (options.admUseStereoInput) {
                AudioFormat.CHANNEL_IN_STEREO
            } else {
                AudioFormat.CHANNEL_IN_MONO
            }
        return builder.createAudioDeviceModule()
    }

    /**
     * 初始化 ContextInitialization；更新时若相关 options 未变化则复用原有的 AudioDeviceModule
     */
    private fun initContextInitialization(
        context: Context,
        options: RtcEngine.Options,
        force: Boolean
    ): AudioDeviceModule {
        // On updates (force true), compares every option that feeds the factories and the ADM. If
        // none differs, the existing adm is returned untouched. Otherwise ContextInitialization is
        // released and everything is rebuilt, including the shared EGL context, whose old instance
        // is released once the new one exists.
        Logger.info(TAG, "initContextInitialization")

        // 按需释放
        var modifyOptions = false
        if (force) {
            modifyOptions = this.options.useRootEglBase != options.useRootEglBase ||
                    this.options.videoEncoderFlag != options.videoEncoderFlag ||
                    this.options.videoEncoderHardwareExceptionModels != options.videoEncoderHardwareExceptionModels ||
                    this.options.videoEncoderHardwareSupportedInCurrentSdkH264 != options.videoEncoderHardwareSupportedInCurrentSdkH264 ||
                    this.options.videoDecoderFlag != options.videoDecoderFlag ||
                    this.options.ignoreNetworkTypes != options.ignoreNetworkTypes ||
                    this.options.addFieldTrials != options.addFieldTrials ||
                    // AudioDeviceModule 相关设置项
                    this.options.admUseHardwareNoiseSuppressor != options.admUseHardwareNoiseSuppressor ||
                    this.options.admUseHardwareAcousticEchoCanceler != options.admUseHardwareAcousticEchoCanceler ||
                    this.options.admRecorderAudioSource != options.admRecorderAudioSource ||
                    this.options.admRecorderAudioFormat != options.admRecorderAudioFormat ||
                    this.options.admRecorderSampleRate != options.admRecorderSampleRate ||
                    this.options.admUseStereoInput != options.admUseStereoInput ||
                    this.options.admUseStereoOutput != options.admUseStereoOutput
            if (modifyOptions) {
                ContextInitialization.release()
            } else {
                Logger.info(TAG, "skip to initContextInitialization, options is not changed")
                return this.adm
            }
        }

        // 创建 AudioDeviceModule 对象
        val adm = createAudioDeviceModule(context, options)

        val instance = ContextInitialization.create()
            .setApplicationContext(context.applicationContext)
            .setCustomizedAudioDeviceModule(adm)
        var rootEglBase: EglBase? = null

        /* 使用 MixVideoEncoderFactory 和 MixVideoDecoderFactory */
        val videoEncoderFactory = MixVideoEncoderFactory(null, options.videoEncoderFlag).apply {

            // Null option values leave the encoder factory's defaults in place.
            options.videoEncoderHardwareExceptionModels?.let {
                hardwareExceptionModels = it.toMutableList()
            }

            options.videoEncoderHardwareSupportedInCurrentSdkH264?.let {
                hardwareSupportedInCurrentSdkH264 = it
            }
        }
        val videoDecoderFactory = MixVideoDecoderFactory(null, options.videoDecoderFlag)

        val initialization = instance.setCustomizedVideoEncoderFactory(videoEncoderFactory)
            .setCustomizedVideoDecoderFactory(videoDecoderFactory)
            .also {
                // Network types to ignore and field trials are added one by one, in list order.
                options.ignoreNetworkTypes.forEach { type ->
                    it.addIgnoreNetworkType(type)
                }
            }
            .also {
                options.addFieldTrials.forEach { fieldTrial ->
                    it.addFieldTrials(fieldTrial)
                }
            }
            .also {
                // The root EGL context is created only when requested, and its context is passed
                // as both the encoder and the decoder context.
                if (options.useRootEglBase) {
                    rootEglBase = createEglBase()
                    rootEglBase?.run {
                        it.setVideoHardwareAccelerationOptions(
                            eglBaseContext,
                            eglBaseContext
                        )
                    }
                }
            }
        // The old shared context is released only after the new one exists, which may be null.
        this.rootEglBase?.release()
        this.rootEglBase = rootEglBase
        // initialize runs last, after every factory setting has been applied.
        initialization.initialize()
        return adm
    }

    /**
     * 创建 ConferenceClient 对象，并立即绑定 ConferenceClientObserver
     */
    private fun createConferenceClient(options: RtcEngine.Options, isReinit: Boolean): ConferenceClient {
        // Builds a client over the shared rtcConfiguration with HttpUtils' hostname verifier and
        // TLS settings. On updates, a new client is built only when an ICE-related option changed.
        Logger.info(TAG, "createConferenceClient")

        // 按需释放
        var modifyOptions = false
        if (isReinit) {
            modifyOptions = this.options.continualGatheringPolicy != options.continualGatheringPolicy ||
                    this.options.disableIpv6 != options.disableIpv6 ||
                    this.options.disableIPv6OnWifi != options.disableIPv6OnWifi
            // When ICE options change, the signaling channel is reset before the new client is
            // built, and the new client is bound to it below.
            if (modifyOptions) {
                signalChannel.reset()
            } else {
                Logger.info(TAG, "skip to createConferenceClient, options is not changed")
                // When nothing changed, the current client and its observer are kept.
                return conferenceClient
            }
        }

        rtcConfiguration.continualGatheringPolicy = options.continualGatheringPolicy
        rtcConfiguration.disableIpv6 = options.disableIpv6
        rtcConfiguration.disableIPv6OnWifi = options.disableIPv6OnWifi

        val configuration = ConferenceClientConfiguration.builder()
            .setHostnameVerifier(HttpUtils.hostnameVerifier)
            .setSSLContext(HttpUtils.sslContext, HttpUtils.trustManager)
            .setRTCConfiguration(rtcConfiguration)
            .build()

        val client = ConferenceClient(configuration)
        client.addObserver(conferenceClientObserver)
        // On first creation the signaling channel does not exist yet. createSignalingChannel binds
        // it to the client instead.
        if (isReinit) {
            signalChannel.setupConferenceClient(client)
        }
        return client
    }

    /**
     * Creates the channel, installs a callback that turns participant ids into user ids before
     * notifying handlers, and binds the channel to the given client.
     */
    private fun createSignalingChannel(conferenceClient: ConferenceClient): SignalingChannel {
        Logger.info(TAG, "createSignalingChannel")
        return SignalingChannel().also { channel ->
            channel.setSignalCallback(object : SignalingCallback {

                override fun onSignalingReceived(data: JSONObject, from: String, to: String) {
                    val fromUserId = participantId2UserIdMap[from]
                    // Receiver "all" stays as is, "me" becomes the own user id, and anything else
                    // is mapped. Unknown participant ids become null, as with the sender.
                    val toUserId = when (to) {
                        "all" -> "all"
                        "me" -> this@NdConferenceClient.userId
                        else -> participantId2UserIdMap[to]
                    }
                    notifyEvent(
                        SignalingMessageConsumer(
                            data,
                            fromUserId,
                            toUserId
                        )
                    )
                }
            })
            channel.setupConferenceClient(conferenceClient)
        }
    }

    private fun createAudioRoutingController(
        options: RtcEngine.Options,
        isReinit: Boolean
    ): IAudioRoutingController {
        Logger.info(TAG, "createAudioRoutingController")
        // The controller is reused when its class already matches the option. Otherwise the old
        // one is disposed before the replacement is built.
        if (isReinit) {
            if ((options.audioRoutingControllerBeta && audioRoutingController is AudioRoutingController411)
                || (!options.audioRoutingControllerBeta && audioRoutingController is AudioRoutingController)
            ) {
                Logger.info(TAG, "skip to createAudioRoutingController, options is not changed")
                return audioRoutingController
            }
            audioRoutingController.dispose()
        }

        val newAudioRoutingController = if (options.audioRoutingControllerBeta) {
            AudioRoutingController411(applicationContext, audioRoutingListener)
        } else {
            AudioRoutingController(applicationContext, audioRoutingListener)
        }

        // 初始化放在主线程里执行
        val action = Runnable { newAudioRoutingController.init() }
        // init runs on the main thread: directly when already there, or posted otherwise. In the
        // posted case, the new controller is returned before init has run.
        if(Looper.myLooper() == Looper.getMainLooper()) {
            action.run()
        } else {
            SchedulersUtils.runOnMainThread(action)
        }
        return newAudioRoutingController
    }

    private fun createAudioFocusManager(
        context: Context,
        options: RtcEngine.Options,
        isReinit: Boolean
    ) : AudioFocusManager? {
        Logger.info(TAG, "createAudioFocusManager")
        // On updates, an existing manager is kept while focus is still wanted and disposed when it
        // is not. A new one is created only when focus is wanted and none was kept.
        if (isReinit) {
            if (options.audioFocus) {
                if (this.audioFocusManager != null) {
                    return this.audioFocusManager
                }
            } else {
                this.audioFocusManager?.dispose()
                this.audioFocusManager = null
                return null
            }
        }

        return if (options.audioFocus) {
            AudioFocusManager(context, AudioFocusConferenceClientDelegate())
        } else null
    }

    private fun createHardwareEarMonitor(
        context: Context,
        options: RtcEngine.Options
    ): HardwareEarMonitorController? {
        Logger.info(TAG, "createHardwareEarMonitor")
        // Built and initialised on every call when the option is on, and null otherwise.
        return if (options.audioHwEarMonitor) {
            HardwareEarMonitorController(context).apply {
                initialize()
                isHardwareEarMonitorSupported()
            }
        } else null
    }

    private fun createPhoneStateListener(options: RtcEngine.Options, isReinit: Boolean) {
        Logger.info(TAG, "createPhoneStateListener")
        // On updates, an existing listener is kept while still wanted, and unregistered and
        // dropped when not. A new listener is registered when wanted and none was kept.
        if (isReinit) {
            if (options.phoneState) {
                if (this.phoneStateListener != null) {
                    Logger.info(TAG, "already has PhoneStateListener")
                    return
                }
            } else {
                Logger.info(TAG, "release PhoneStateListener")
                this.phoneStateListener?.unregister()
                this.phoneStateListener = null
            }
        }

        if (options.phoneState) {
            ConferencePhoneStateListener().also {
                it.register()
                this.phoneStateListener = it
            }
        }
    }

    private fun updateScreenUsageType(options: RtcEngine.Options) {
        try {
            // A null screenUsageType leaves the config as it is. Conversion errors are logged and
            // do not propagate.
            options.screenUsageType?.let {
                Logger.error(TAG, "updateScreenUsageType")
                CommonConfig.setScreenUsageType(CommonConfig.ScreenUsageType.fromType(it))
            }
        } catch (e: Exception) {
            Logger.error(TAG, "updateScreenUsageType failed: ${e.message}", e)
        }
    }

    private fun conferenceInfo(): ConferenceInfo? = conferenceClient.info()

    /**
     * Null is never self, and "0", the default own id, always counts as self.
     */
    private fun isSelf(userId: String?): Boolean {
        if (userId == null) {
            return false
        }
        return userId == this.userId || userId == "0"
    }

    /**
     * True when telephony reports ringing or off-hook, or when a focus manager exists and has not
     * gained focus. With no focus manager, the second term is false.
     */
    private fun isInCallState(): Boolean = phoneStateListener?.isInCallState() == true
                || audioFocusManager?.hasAudioFocusGained() == false

    /**
     * A positive value always sends routing event 22 with 1; inside a conference it also turns off
     * local audio and video and remote audio. Zero acts only inside a conference: it sends events
     * 22/0 and 112/1, restores what the call muted, and turns remote audio back on. In both cases
     * the state is then written into the own participant's extension.
     */
    internal fun changePhoneCallState(phoneCall: Int) {
        Logger.info(TAG, "changePhoneCallState $phoneCall")
        if (phoneCall > 0) {
            audioRoutingController.sendEvent(22, 1)
            if (isInConference()) {
                localStreamManager.disableLocalAudioWhenPhoneCall()
                localStreamManager.disableLocalVideoWhenPhoneCall()
                remoteStreamManager.manualTriggerRemoteStreamEnableAudio(false)
            }
        } else if (isInConference()) {
            audioRoutingController.sendEvent(22, 0)
            audioRoutingController.sendEvent(112, 1)
            localStreamManager.enableLocalAudioIfMuteByPhoneCall()
            localStreamManager.enableLocalVideoIfMuteByPhoneCall()
            remoteStreamManager.manualTriggerRemoteStreamEnableAudio(true)
        }
        // 把通话状态同步到自己的参会者信息中
        conferenceInfo()?.self()?.let {
            val userInfo = UserInfo(it.user, it.userId)
            userInfo.extra = JSONObject().apply {
                put("phoneCall", phoneCall)
            }
            // updateParticipant returns -1 outside a conference, so nothing is sent to the server
            // then.
            updateParticipant(userInfo)
        }
    }


    private inner class AudioFocusConferenceClientDelegate :
        AudioFocusManager.ConferenceClientDelegate {

        override fun changePhoneCallState(state: Int) {
            this@NdConferenceClient.changePhoneCallState(state)
        }
    }

    inner class ConferenceAudioRoutingListener : AudioRoutingListener {
        override fun onAudioRoutingChanged(routing: Int) {
            Logger.info("NdConferenceClient", "onAudioRoutingChanged $routing")
            // Stored before notifying, so getAudioRoute and isSpeakerphoneEnabled already reflect
            // the new route.
            currentAudioRouting = routing
            notifyEvent(Consumer { it.onAudioRouteChanged(routing) })
        }

        override fun onAudioRoutingError(routing: Int) {
            Logger.error("NdConferenceClient", "onAudioRoutingError $routing")
            // On a routing error, event 112 with 1 is sent again, as startAudioRoutingMonitor does
            // after a successful start.
            audioRoutingController.sendEvent(112, 1)
        }

        override fun onAudioRoutingDestroyed() {
            Logger.error("NdConferenceClient", "onAudioRoutingDestroyed")
        }

        override fun onAudioBtProfileChanged(profile: Int) {
            Logger.info("NdConferenceClient", "onAudioBtProfileChanged $profile")
        }
    }

    inner class ConferenceClientObserver : ConferenceClient.ConferenceClientObserver,
        ConferenceClient.INetworkStatusChanged {
        val client: NdConferenceClient get() = this@NdConferenceClient

        /**
         * Each changed field name triggers its own event. When one update carries several fields,
         * all of them fire, in the order written here.
         */
        override fun onConferenceUpdate(fields: MutableSet<String>) {
            if (fields.contains("lock")) {
                Logger.info("NdConferenceClient", "notifyEvent onChannelLocked ${conferenceInfo()?.isLock}")
                val locked = conferenceInfo()?.isLock == true
                notifyEvent(Consumer { it.onChannelLocked(locked) })
            }

            if (fields.contains("inlivecast")) {
                processLive()
            }

            if (fields.contains("audioMuted") || fields.contains("allowUnmuteBySelf")) {
                conferenceInfo()?.apply {
                    Logger.info("NdConferenceClient", "notifyEvent onChannelAudioMuted $isAudioMuted, allowUnmuteBySelf $isAllowUnmuteBySelf")
                    val audioMuted = isAudioMuted
                    val allowUnmuteBySelf = isAllowUnmuteBySelf
                    notifyEvent(Consumer { it.onChannelAudioMuted(audioMuted, allowUnmuteBySelf) })
                }
            }

            if (fields.contains("extension")) {
                conferenceInfo()?.apply {
                    Logger.info("NdConferenceClient", "notifyEvent onChannelExtension $extra")
                    // The extension is copied through its string form, so handlers get a separate
                    // JSONObject. Null becomes {}.
                    val extraJson = JSONObject(extra?.toString() ?: "{}")
                    notifyEvent(Consumer { it.onChannelExtension(extraJson) })
                }
            }

            if (fields.contains("whiteboardStreamIds")) {
                processLiveStream()
            }

            if (fields.contains("presenters")) {
                conferenceInfo()?.apply {
                    val presenterList = presenters
                    notifyEvent(ChannelPresentersConsumer(presenterList))
                }
            }

            if (fields.contains("mode")) {
                conferenceInfo()?.apply {
                    val info: ConferenceInfo = this
                    notifyEvent(ChannelModeConsumer(info))
                }
            }
        }

        override fun onStreamAdded(remoteStream: RemoteStream) {
            Logger.info(
                "NdConferenceClient",
                "onStreamAdded ${remoteStream.id()}, uid = ${getUserIdByRemoteStream(remoteStream)}"
            )

            // Subscribes only when processRemoteStream accepts the stream and audio or video is
            // enabled.
            if (processRemoteStream(remoteStream) == 0 && (enableAudio || enableVideo)) {
                remoteStreamManager.trySubscribeRemoteStream(remoteStream, enableAudio, enableVideo)
            }
        }

        /**
         * Participants who join later report the time elapsed since joinChannel.
         */
        override fun onParticipantJoined(participant: Participant) {
            observeParticipant(participant, elapsed)
        }

        override fun onLiveAdded(live: Live) {
            processLive()
        }

        override fun onLiveRemoved(liveId: String) {
            processLive()
        }

        override fun onRecordAdded(record: Record) {
            observeRecord(record, elapsed)
        }

        override fun onFreeLayoutMessage(data: JSONObject) {
            // The pid field is mapped to a user id, which is null when unknown.
            val userId = participantId2UserIdMap[data.optString("pid")]
            notifyEvent(Consumer { it.onFreeLayoutMessage(data, userId) })
        }

        override fun onOtherMessage(type: String, data: JSONObject) {
            notifyEvent(OtherSignalingMessageConsumer(type, data))
        }

        override fun onMessageReceived(message: String, from: String, to: String) {
            Logger.info("NdConferenceClient", "onMessageReceived message = $message, from = $from, to = $to")
        }

        /**
         * Only "openDevice" is handled. The track must be "audio" or "video"; other values are
         * logged and dropped, and a missing track is logged by the JSONException branch.
         */
        override fun onRequestReceived(action: String, data: JSONObject) {
            if (action == "openDevice") {
                Logger.info("NdConferenceClient", "onRequestOpenDevice $data")
                try {
                    val track = data.getString("track")
                    val kind = when (track) {
                        "audio" -> MediaConstraints.TrackKind.AUDIO
                        "video" -> MediaConstraints.TrackKind.VIDEO
                        else -> {
                            Logger.error("NdConferenceClient", "unknown track $track")
                            return
                        }
                    }
                    notifyEvent(Consumer { it.onRequestOpenDevice(kind) })
                } catch (e: JSONException) {
                    Logger.error("NdConferenceClient", "failed to process openDevice data", e)
                }
            } else {
                Logger.warn(
                    "NdConferenceClient",
                    "unknown action when onRequestReceived, action=$action data=$data"
                )
            }
        }

        /**
         * Only "mute" is handled, with the same track rules as onRequestReceived.
         */
        override fun onControlledCallback(operation: String, data: JSONObject) {
            if (operation == "mute") {
                Logger.info("NdConferenceClient", "onControlledCallback $data")
                try {
                    val track = data.getString("track")
                    val kind = when (track) {
                        "audio" -> MediaConstraints.TrackKind.AUDIO
                        "video" -> MediaConstraints.TrackKind.VIDEO
                        else -> {
                            Logger.error("NdConferenceClient", "unknown track $track")
                            return
                        }
                    }
                    notifyEvent(Consumer { it.onControlledMute(kind) })
                } catch (e: JSONException) {
                    Logger.error("NdConferenceClient", "failed to process mute data", e)
                }
            } else {
                Logger.warn(
                    "NdConferenceClient",
                    "unknown action when onControlledMute, operation=$operation data=$data"
                )
            }
        }

        /**
         * Clears per-conference state first, then marks the engine as out of the conference,
         * reports state 1 with a reason taken from the error, and finally raises onLeaveChannel.
         */
        override fun onServerDisconnected(e: OwtError?) {
            Logger.warn("NdConferenceClient", "onServerDisconnected $e")

            reset()
            inConference = false

            // map the server error code to the reason of the connection state change
            if (e != null) {
                // For example, code 1000 gives reason 2 and 10011 gives 15. Codes not listed give
                // reason 3 plus an exception log, and a null error gives 5.
                when (e.errorCode) {
                    1000 -> changeConnectionState(1, 2)
                    1001 -> changeConnectionState(1, 9)
                    OwtError.ERROR_CODE_CONFERENCE_IS_CLOSED -> changeConnectionState(1, 16)
                    OwtError.ERROR_CODE_CLIENT_DOES_NOT_EXIST -> changeConnectionState(1, 20)
                    OwtError.ERROR_CODE_TICKET_IS_EXPIRED -> changeConnectionState(1, 9)
                    OwtError.ERROR_CODE_INVALID_TICKET_SIGNATURE -> changeConnectionState(1, 8)
                    1002, 10010, 10012 -> changeConnectionState(1, 10)
                    10011 -> changeConnectionState(1, 15)
                    10013 -> changeConnectionState(1, 16)
                    11013 -> changeConnectionState(1, 19)
                    else -> {
                        Logger.error(
                            "NdConferenceClient",
                            "onServerDisconnected with error:$e",
                            NDRtcException("ERROR-PORTAL-DISCONNECTION", "$e")
                        )
                        changeConnectionState(1, 3)
                    }
                }
            } else {
                changeConnectionState(1, 5)
            }

            Logger.info("NdConferenceClient", "onLeaveChannel")
            notifyEvent(Consumer { it.onLeaveChannel(null) })
        }

        /**
         * Returns the engine to its state before joining: managers reset, canvases released and
         * forgotten, audio released, flags and ids set to defaults, pending renders disposed, and
         * participant maps cleared.
         */
        private fun reset() {
            Logger.info("NdConferenceClient", "reset")

            resourceManager.reset()

            StatsReportPrinter.stop()

            localStreamManager.reset()
            remoteStreamManager.reset()

            // Set to Int.MAX_VALUE so fast mode cannot fire until joinChannel sets a real count.
            maxStreamCount = Int.MAX_VALUE
            fastModeEnabled = false


            // Views are released before the map is cleared, because the cleared map no longer
            // reaches them.
            videoCanvasMap.takeIf { it.isNotEmpty() }?.values?.forEach { canvasList ->
                canvasList.forEach { canvas ->
                    val view = canvas.view
                    if (view is SurfaceViewRenderer) {
                        view.release()
                    } else if (view is TextureViewRenderer) {
                        view.release()
                    }
                }
            }

            videoCanvasMap.clear()

            recordId2ObserverMap.clear()
            liveId2ObserverMap.clear()

            releaseAudioManager()

            enableAudio = true
            enableVideo = true

            // The own id goes back to "0", which isSelf still treats as self.
            userId = 0.toString()
            channelProfile = 0
            role = 0
            audioProfile = 0
            audioScenario = 0
            localMirrorMode = 0
            joinChannelTimestamp = 0

            conferenceDisposable.clear()

            participantId2UserIdMap.clear()
            participantId2ObserverMap.clear()
            participantId2NetworkStatusMap.clear()
        }

        override fun onServerReconnecting() {
            changeConnectionState(4, 0)
        }

        /**
         * After reconnecting, conference info is synced and live state is reported again once the
         * sync finishes.
         */
        override fun onServerReconnected() {
            changeConnectionState(3, 0)

            // sync conference info
            syncConferenceInfo(Action { processLive() })
        }

        override fun onConferenceOutOfSync() {

        }

        /**
         * Keys are participant ids, and keys with no mapped user are skipped. A value that is not
         * an int gives unKnow. For example, {"p1":2} with p1->u1 produces one entry (u1, 2) and
         * stores 2 under p1. Nothing is sent when no key maps to a user.
         */
        override fun onNetworkStatusChanged(data: JSONObject) {
            Logger.info("NdConferenceClient", "onNetworkStatusChanged data:" + data)
            val networkList = ArrayList<NetworkStatusInfo>()
            val keys = data.keys()
            while (keys.hasNext()) {
                val key = keys.next()
                val userID = participantId2UserIdMap[key]

                if (userID != null) {
                    val status = data.optInt(key, NetworkStatusInfo.NetworkStatus.unKnow.value)
                    val networkItem = NetworkStatusInfo(userID, status)
                    Logger.info("NdConferenceClient", "onNetworkStatusChanged userId:" + userID + ", status:" + status)
                    networkList.add(networkItem)
                    participantId2NetworkStatusMap.put(key, status)
                }
            }
            if (networkList.isNotEmpty()) {
                notifyEvent(Consumer { it.onNetworkStatusChanged(networkList.toTypedArray()) })
            } else {
                Logger.warn("NdConferenceClient", "onNetworkStatusChanged data to userId is empty")
            }
        }
    }

    /**
     * Tracks the last call state and signal strength from telephony. Call state changes drive
     * changePhoneCallState.
     */
    inner class ConferencePhoneStateListener() : PhoneStateListener() {
        val client: NdConferenceClient get() = this@NdConferenceClient
        /**
         * Starts idle. onCallStateChanged updates it, and isInCallState reads it.
         */
        var lastPhoneState = TelephonyManager.CALL_STATE_IDLE
        private var mSignalStrength: SignalStrength? = null

        /**
         * The Parcel constructor restores only the signal strength.
         */
        constructor(parcel: Parcel) : this() {
            mSignalStrength = parcel.readParcelable(SignalStrength::class.java.classLoader)
        }

        fun register() {
            Logger.info(TAG, "ConferencePhoneStateListener register")
            try {
                val telephonyManager =
                    applicationContext.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                // Registration failures are logged, and the listener then stays idle.
                telephonyManager.listen(
                    this,
                    PhoneStateListener.LISTEN_SIGNAL_STRENGTHS or PhoneStateListener.LISTEN_CALL_STATE
                )
            } catch (e: Throwable) {
                Logger.warn(TAG, "Unable to register PhoneStateListener, ${e.message}", e)
            }
        }

        fun unregister() {
            Logger.info(TAG, "ConferencePhoneStateListener unregister")
            try {
                (applicationContext.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager)
                    .listen(this, PhoneStateListener.LISTEN_NONE)
            } catch (e: Exception) {
                Logger.error(TAG, "Unable to unregister PhoneStateListener, ${e.message}", e)
            }
        }

        /**
         * Ringing and off-hook both count as in a call.
         */
        fun isInCallState(): Boolean {
            return arrayOf(TelephonyManager.CALL_STATE_RINGING, TelephonyManager.CALL_STATE_OFFHOOK).contains(lastPhoneState)
        }

        override fun onSignalStrengthsChanged(signalStrength: SignalStrength) {
            super.onSignalStrengthsChanged(signalStrength)
            mSignalStrength = signalStrength
            Logger.info(
                TAG,
                "onSignalStrengthsChanged dBm=$rssi level=$level ASU=$asuLevel"
            )
        }

        // Read through reflection only up to API 28, otherwise 0
        val rssi: Int
            get() = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                0
            } else {
                invokeMethod("getDbm")
            }

        /**
         * Read through reflection on all API levels.
         */
        val level: Int
            get() = invokeMethod("getLevel")

        // Read through reflection only up to API 28, otherwise 0
        val asuLevel: Int
            get() = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                0
            } else {
                invokeMethod("getAsuLevel")
            }

        /**
         * Calls a no-argument method by name on the last SignalStrength. When there is no strength
         * yet, the method is missing or the result is not an Int, the value is 0, because the
         * failed cast throws and is caught.
         */
        private fun invokeMethod(methodName: String): Int {
            var signalLevel = 0
            try {
                val c: Class<*>? = mSignalStrength?.javaClass
                val m: Method? = c?.getDeclaredMethod(methodName)
                val o: Any? = if (mSignalStrength != null && m != null) m.invoke(mSignalStrength) else null
                signalLevel = o as Int
            } catch (e: Exception) {
                Logger.debug(TAG, "invokeMethod method failed ${e.message}", e)
            }
            return signalLevel
        }

        /**
         * Repeated states are ignored. Ringing or off-hook starts the call state at once. Idle
         * waits 1000 ms on the main looper and ends the call state only if still not in a call, so
         * a quick idle-then-ringing change does not end and restart it.
         */
        override fun onCallStateChanged(state: Int, incomingNumber: String?) {
            super.onCallStateChanged(state, incomingNumber)
            if (lastPhoneState == state) {
                Logger.info(TAG, "ignore onCallStateChanged $state")
                return
            }
            lastPhoneState = state

            when (state) {
                TelephonyManager.CALL_STATE_RINGING, TelephonyManager.CALL_STATE_OFFHOOK -> {
                    Logger.info(TAG, "system phone call start")
                    changePhoneCallState(1)
                }
                TelephonyManager.CALL_STATE_IDLE -> {
                    Logger.info(TAG, "system phone call end delay 1000ms")
                    Handler(Looper.getMainLooper()).postDelayed(object : Runnable {
                        override fun run() {
                            if (!isInCallState()) {
                                changePhoneCallState(0)
                            } else {
                                Logger.info(TAG, "system phone call end cancel")
                            }
                        }
                    }, 1000L)
                }
            }
        }
    }

    inner class ConferenceParticipantObserver(val participant: Participant) :
        Participant.ParticipantObserver {

        /**
         * Raises onUserInfoUpdated with a fresh UserInfo. Nothing is raised when there is no
         * conference info.
         */
        override fun onUpdated(fields: MutableSet<String>, updateBy: String?) {
            Logger.info(
                TAG,
                "ParticipantObserver.onUpdated participantId = ${participant.id}, userId = ${participant.user}, nickname = ${participant.nickname}"
            )
            val conferenceInfo = conferenceInfo() ?: return

            val userInfo = UserInfo(participant, conferenceInfo)
            // isSelf is true when the update was made by the own participant id.
            val isSelf = (conferenceInfo.self()?.id == updateBy)

            notifyEvent(Consumer<IRtcEngineEventHandler> {
                it.onUserInfoUpdated(participant.user, userInfo, fields, isSelf)
            })
        }

        /**
         * Streams and canvases of the user are stopped and dropped first, then handlers are
         * notified, and only after that are the id mapping and this observer removed.
         */
        override fun onLeft() {
            Logger.info(
                TAG,
                "ParticipantObserver.onLeft participantId = ${participant.id}, userId = ${participant.user}"
            )


            remoteStreamManager.stopOldParticipantRemoteStream(participant.user)
            clearVideoCanvas(participant.user)

            notifyEvent(ParticipantLeftConsumer(this))

            participantId2UserIdMap.remove(participant.id)

            val participantId2ObserverMap = participantId2ObserverMap
            val participantObserver = participantId2ObserverMap.remove(participant.id)
            participant.removeObserver(participantObserver)

        }
    }

    inner class ConferenceRecordObserver(val record: Record) : Record.RecordObserver {
        override fun onEnd(reason: String?) {
            Logger.info(TAG, "RecordObserver.onEnd id = ${record.id()}")
            //删除map中的record
            recordId2ObserverMap.remove(record.id())

            // Reason "noSpace" gives 1 in the end event, and any other reason gives 0.
            val noSpace = (reason == "noSpace")

            val userId = participantId2UserIdMap[record.owner()] ?: "unknown"

            val conferenceInfo = conferenceInfo()
            val userInfo = conferenceInfo?.participants?.firstOrNull {
                it.id == record.owner()
            }?.let {
                UserInfo(it, conferenceInfo)
            }

            if (record.type() == "local") {
                // Local records always raise their end event.
                notifyEvent(RecordEndedConsumer(this, userId, if (noSpace) 1 else 0, userInfo))
            } else if (record.type() == "server") {
                // Another server record is still running
                if (conferenceInfo()?.records?.any { it.type() == "server" } == true) {
                    return
                }
                notifyEvent(RecordCloudEndedConsumer(this, userId, if (noSpace) 1 else 0, userInfo))
            } else {
                Logger.error(
                    TAG,
                    "Record's type is unknown: ${record.type()}"
                )
            }
        }
    }

    /**
     * Gives the local stream manager live views of this engine's state and callbacks into its
     * render and event methods.
     */
    private inner class LocalStreamConferenceClientDelegate :
        AbsLocalStreamManager.ConferenceClientDelegate {
        override val isInConference: Boolean get() {
            return this@NdConferenceClient.isInConference()
        }

        override val connectionState: Int get() {
            return this@NdConferenceClient.connectionState
        }

        /**
         * Local renders always use the own user id.
         */
        override fun tryRenderView(deviceId: String, screencast: Boolean) {
            this@NdConferenceClient.tryRenderView(userId, deviceId, screencast)
        }

        /**
         * Passes removeRenderer false, so the canvases stay in the map and can be reattached.
         */
        override fun detachRendererFromStream(deviceId: String, localStream: LocalStream) {
            this@NdConferenceClient.detachRendererFromStream(
                localStream,
                userId,
                deviceId,
                ScreenCastManager.isScreenCast(localStream),
                false
            )
        }

        override val userId: String get() {
            return this@NdConferenceClient.userId
        }

        override val isEnableAudio: Boolean get() {
            return enableAudio
        }

        override val isEnableVideo: Boolean get() {
            return enableVideo
        }

        override val conferenceClient: ConferenceClient get() {
            return this@NdConferenceClient.conferenceClient
        }

        override val conferenceClientInfo: ConferenceInfo? get() {
            return this@NdConferenceClient.conferenceInfo()
        }

        override val statsObserver: StatsReportPrinter.StatsObserver get() {
            return this@NdConferenceClient.statsObserver
        }

        override fun notifyEvent(action: Consumer<IRtcEngineEventHandler>) {
            this@NdConferenceClient.notifyEvent(action)
        }

        override fun getAudioEncodingParametersByProfile(audioCodec: MediaCodecs.AudioCodec): AudioEncodingParameters {
            return this@NdConferenceClient.getAudioEncodingParametersByProfile(audioCodec)
        }

        override val audioRoutingController: IAudioRoutingController get() {
            return this@NdConferenceClient.audioRoutingController
        }

        override val isInCallState: Boolean get() {
            return this@NdConferenceClient.isInCallState()
        }

        /**
         * The publish side reports publishSinglePC, while the remote delegate reports the
         * subscribe flag.
         */
        override val isSinglePC: Boolean get() {
            return conferenceClient.isPublishSinglePC()
        }

        override fun setMicrophoneMute(mute: Boolean) {
            this@NdConferenceClient.setMicrophoneMute(mute)
        }

        override val isMicrophoneMute: Boolean get() {
            return this@NdConferenceClient.microphoneMute
        }

        override val isFastModeEnabled: Boolean get() {
            return fastModeEnabled
        }

        /**
         * Non-null only while frame observers are registered, so no frames are forwarded when
         * nobody listens.
         */
        override val videoFrameObserver: IVideoFrameObserver? get() {
            return if (this@NdConferenceClient.videoFrameObserverList.isNotEmpty()) {
                this@NdConferenceClient.conferenceVideoFrameObserver
            } else {
                null
            }
        }
    }

    /**
     * Gives the remote stream manager live views of this engine's state and maps its streams to
     * user ids and canvas keys.
     */
    private inner class RemoteStreamConferenceClientDelegate :
        RemoteStreamManager.ConferenceClientDelegate {
        override fun context(): Context {
            return this@NdConferenceClient.applicationContext
        }

        override val isInConference: Boolean get() {
            return this@NdConferenceClient.isInConference()
        }

        override val connectionState: Int get() {
            return this@NdConferenceClient.connectionState
        }

        override fun tryRenderView(remoteStream: RemoteStream) {
            // Streams from unmapped participants are skipped.
            val userId = getUserId(remoteStream) ?: return
            this@NdConferenceClient.tryRenderView(
                userId,
                remoteStream.videoDeviceId,
                ScreenCastManager.isScreenCast(remoteStream)
            )
        }

        override fun detachRendererFromStream(remoteStream: RemoteStream) {
            val userId = getUserId(remoteStream) ?: return
            this@NdConferenceClient.detachRendererFromStream(
                remoteStream,
                userId,
                remoteStream.videoDeviceId,
                ScreenCastManager.isScreenCast(remoteStream),
                false
            )
        }

        override fun getUserId(remoteStream: RemoteStream): String? {
            return this@NdConferenceClient.getUserIdByRemoteStream(remoteStream)
        }

        override fun isSelf(userId: String): Boolean {
            return this@NdConferenceClient.isSelf(userId)
        }

        override val conferenceClient: ConferenceClient get() {
            return this@NdConferenceClient.conferenceClient
        }

        override val statsObserver: StatsReportPrinter.StatsObserver get() {
            return this@NdConferenceClient.statsObserver
        }

        override fun notifyEvent(action: Consumer<IRtcEngineEventHandler>) {
            this@NdConferenceClient.notifyEvent(action)
        }

        override fun elapsed(): Int {
            return this@NdConferenceClient.elapsed
        }

        override fun getAudioCodecParametersByProfile(audioCodec: MediaCodecs.AudioCodec): AudioCodecParameters {
            return this@NdConferenceClient.getAudioCodecParametersByProfile(audioCodec)
        }

        override val isInCallState: Boolean get() {
            return this@NdConferenceClient.isInCallState()
        }

        override val isSinglePC: Boolean get() {
            return conferenceClient.isSubscribeSinglePC()
        }

        override val videoFrameObserver: IVideoFrameObserver? get() {
            return if (this@NdConferenceClient.videoFrameObserverList.isNotEmpty()) {
                this@NdConferenceClient.conferenceVideoFrameObserver
            } else {
                null
            }
        }

        override val isEnableAudio: Boolean get() {
            return enableAudio
        }

        override val isEnableVideo: Boolean get() {
            return enableVideo
        }

        override val isFastModeEnabled: Boolean get() {
            return fastModeEnabled
        }
    }

    internal inner class ConferenceSamplesReadyCallback : JavaAudioDeviceModule.SamplesReadyCallback {
        val client: NdConferenceClient get() = this@NdConferenceClient

        /**
         * Null batches are dropped. Other batches are handed to AudioRecordSamplesRunnable on
         * callbackScheduler.
         */
        override fun onWebRtcAudioRecordSamplesReady(audioSamples: JavaAudioDeviceModule.AudioSamples?) {
            if (audioSamples != null) {
                SchedulersUtils.runOnScheduler(AudioRecordSamplesRunnable(this, audioSamples), callbackScheduler)
            }
        }

        /**
         * Returns the buffer's capacity, or 0 for a null buffer. length is not used.
         */
        override fun onRead(buffer: ByteBuffer?, length: Int): Int {
            return buffer?.capacity() ?: 0
        }
    }

    /**
     * Turns stats reports into logged SdkEvents: network, audio and video events for self, and
     * audio and video events for remote users.
     */
    private inner class ConferenceStatsObserver : StatsReportPrinter.StatsObserver {

        override fun onStatsCallback(userId: String, statsData: StatsReportPrinter.StatsData) {

            if (isSelf(userId)) {
                // 本地网络质量

                val event = SdkEvent.createLocalNetworkEvent(statsData)
                event.info["type"] = currentNetworkType.toString()
                // No connection forces the down status, whatever the server last reported.
                if (currentNetworkType == ConnectionType.CONNECTION_NONE) {
                    event.info["network_status"] = NetworkStatusInfo.NetworkStatus.down.value
                } else {
                    // Otherwise, the last server status for the own participant is used, or unKnow
                    // when there is none.
                    val networkStatus = participantId2NetworkStatusMap[getParticipantIdByUserId(userId)]
                            ?: NetworkStatusInfo.NetworkStatus.unKnow.value
                    event.info["network_status"] = networkStatus
                }
                Logger.event(event)

                // Audio and video events are logged only when the report names a codec.
                if (!statsData.audioCodec.isNullOrEmpty()) {
                    Logger.event(SdkEvent.createLocalAudioEvent(statsData))
                }

                if (!statsData.videoCodec.isNullOrEmpty()) {
                    Logger.event(SdkEvent.createLocalVideoEvent(statsData))
                }

            } else {
                // 远端音视频统计
                if (!statsData.audioCodec.isNullOrEmpty()) {
                    Logger.event(SdkEvent.createRemoteAudioEvent(statsData))
                }

                if (!statsData.videoCodec.isNullOrEmpty()) {
                    Logger.event(SdkEvent.createRemoteVideoEvent(statsData))
                }
            }
        }
    }

    private inner class ConferenceNetworkMonitorObserver : NetworkMonitor.NetworkObserver {

        override fun onConnectionTypeChanged(connectionType: NetworkChangeDetector.ConnectionType) {

            Logger.info(TAG,"onConnectionTypeChanged $connectionType")

            // Stored for ConferenceStatsObserver before handlers are notified.
            currentNetworkType = connectionType

            // For example, WIFI gives 2 and 4G gives 5. Unlisted types give -1.
            val value = when(currentNetworkType) {
                ConnectionType.CONNECTION_NONE -> 0
                ConnectionType.CONNECTION_ETHERNET -> 1
                ConnectionType.CONNECTION_WIFI -> 2
                ConnectionType.CONNECTION_2G -> 3
                ConnectionType.CONNECTION_3G -> 4
                ConnectionType.CONNECTION_4G -> 5
                ConnectionType.CONNECTION_5G -> 6
                else -> -1
            }
            notifyEvent(NetworkTypeChangedConsumer(value))
        }
    }

    internal inner class ConferenceRendererEvents(val userId: String, val deviceId: String, val screencast: Boolean) : RendererCommon.RendererEvents {
        val client: NdConferenceClient get() = this@NdConferenceClient

        override fun onFirstFrameRendered() {
            Logger.info(TAG, "onFirstFrameRendered $userId($deviceId)")

            // The local first-frame event is raised only while the local stream for the device
            // still exists.
            if (isSelf(userId)) {
                Logger.info(TAG, "notifyEvent onFirstLocalVideoFrame $userId($deviceId)")

                localStreamManager.getVideoStream(deviceId)?.let {
                    notifyEvent(FirstLocalFrameConsumer(it, this))
                }
            } else {
                if (screencast) {
                    Logger.info(TAG, "notifyEvent onFirstRemoteScreenCastFrame $userId($deviceId)")
                    notifyEvent(FirstScreenCastFrameConsumer(this))
                } else {
                    Logger.info(TAG, "notifyEvent onFirstRemoteVideoFrame $userId($deviceId)")
                    notifyEvent(FirstRemoteVideoFrameConsumer(this))
                }
            }
        }

        override fun onFrameResolutionChanged(width: Int, height: Int, rotation: Int) {
            Logger.info(TAG, "onFrameResolutionChanged $userId($deviceId), width = "+width+", height = "+height+", rotation = "+rotation)
        }
    }

    /**
     * Listens to system volume broadcasts to drive the ear-monitor volume, and to
     * speech-excitation updates to report who is speaking.
     */
    internal inner class ConferenceAudioVolumeObserver : BroadcastReceiver(), AudioVolumeMonitor.AudioVolumeObserver {
        val client: NdConferenceClient get() = this@NdConferenceClient


        val ACTION_VOLUME_CHANGED = "android.media.VOLUME_CHANGED_ACTION"
        var mCurrentSystemVolume = 0

        val mUserAudioVolumeMap = ConcurrentHashMap<String, AudioVolumeInfo>()
        /**
         * The subject exists only between start and stop, so volume updates outside a conference
         * are dropped.
         */
        var mAudioVolumeEventSubject: PublishSubject<Boolean>? = null

        var mDisposable: Disposable? = null

        override fun onReceive(context: Context, intent: Intent) {
            if (TextUtils.equals(intent.action, ACTION_VOLUME_CHANGED)) {
                val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
                val mode = audioManager.mode

                // Only normal and in-communication modes are mapped to a stream. Other modes are
                // ignored.
                val streamType = when (mode) {
                    AudioManager.MODE_NORMAL -> AudioManager.STREAM_MUSIC
                    AudioManager.MODE_IN_COMMUNICATION -> AudioManager.STREAM_VOICE_CALL
                    else -> {
                        Logger.warn(TAG, "invalid audio mode")
                        return
                    }
                }

                mCurrentSystemVolume = audioManager.getStreamVolume(streamType)

                Logger.info(TAG,"current mode($mode) volume is: $mCurrentSystemVolume")

                // Integer math: a volume of 9 gives 900 / 15 = 60, which is assigned to the
                // ear-monitor volume.
                val volume = mCurrentSystemVolume * 100 / 15
                hardwareEarMonitor?.hardwareEarMonitorVolume = volume
            } else {
                Logger.warn(TAG, "not volume change action")
            }
        }

        /**
         * Registers for volume broadcasts and creates a subject sampled every 1000 ms, so
         * collection runs at most once per second however often updates arrive.
         */
        fun start() {
            try {
                val intentFilter = IntentFilter()
                intentFilter.addAction(ACTION_VOLUME_CHANGED)
                applicationContext.registerReceiver(this, intentFilter)
            } catch (e: Exception) {
                Logger.error(TAG, "Unable to register ConferenceAudioVolumeObserver " + e.message + " ", e)
            }

            mAudioVolumeEventSubject = PublishSubject.create()
            this.mDisposable = mAudioVolumeEventSubject!!.sample(1000, TimeUnit.MILLISECONDS)
                    .subscribe(AudioVolumeCollectConsumer(this))
        }

        /**
         * Unregisters the receiver, clears speaking users and completes the subject after
         * disposing its subscription, so start can run again later.
         */
        fun stop() {
            try {
                applicationContext.unregisterReceiver(this)
            } catch (e: Exception) {
                Logger.error(TAG, "unregister ConferenceAudioVolumeObserver failed " + e.message, e)
            }

            mUserAudioVolumeMap.clear()
            mDisposable?.dispose()
            mDisposable = null
            mAudioVolumeEventSubject?.onComplete()
            mAudioVolumeEventSubject = null
        }

        /**
         * Only users already marked as speaking get their volume recorded, but every update ticks
         * the subject.
         */
        override fun onVolumeUpdated(userId: String, volume: Int) {
            if(mUserAudioVolumeMap.containsKey(userId)) {
                mUserAudioVolumeMap[userId] = AudioVolumeInfo(userId, volume, 0)
            }

            mAudioVolumeEventSubject?.onNext(true)
        }

        override fun onMainSpeakerChanged(userId: String) {
            notifyEvent(MainSpeakerChangedConsumer(userId))
        }

        /**
         * Speaking users enter with volume 1 and are removed when the status turns false. The full
         * current list is notified each time.
         */
        override fun onSpeakerStatusChanged(userId: String, enabled: Boolean) {
            if (enabled) {
                mUserAudioVolumeMap[userId] = AudioVolumeInfo(userId, 1, 0)
            } else {
                mUserAudioVolumeMap.remove(userId)
            }
            notifyEvent(SpeakerStatusChangedConsumer(mUserAudioVolumeMap.values.toTypedArray<AudioVolumeInfo>()))
        }
    }

    companion object {
        /**
         * TAG and LOG_TAG hold the same string, so both log under one tag.
         */
        const val TAG = "NdConferenceClient"

        private const val UNKNOWN = "unknown"
        private const val LOG_TAG = "NdConferenceClient"
    }
}
