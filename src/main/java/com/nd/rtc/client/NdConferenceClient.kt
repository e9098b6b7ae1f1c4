package com.nd.rtc.client

import android.content.Context
import com.nd.rtc.client.internal.AudioFocusManager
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

class NdConferenceClient @Throws(ClassNotFoundException::class, IllegalAccessException::class, InstantiationException::class)
constructor(context: Context, options: RtcEngine.Options) : RtcEngine(), TextureViewRenderer.RendererDelegate {

    /**
     * The application context is kept instead of the one passed in, so an Activity is not
     * retained.
     */
    private val applicationContext = context.applicationContext

    private var options: RtcEngine.Options = options

    private lateinit var adm: AudioDeviceModule
    private lateinit var rtcConfiguration: PeerConnection.RTCConfiguration

    private lateinit var conferenceClient: ConferenceClient
    private lateinit var signalChannel: SignalingChannel
    private lateinit var resourceManager: ResourcesManager
    private lateinit var localStreamManager: AbsLocalStreamManager
    private lateinit var remoteStreamManager: RemoteStreamManager
    private lateinit var audioRoutingController: IAudioRoutingController

    private lateinit var audioFocusManager: AudioFocusManager
    private lateinit var hardwareEarMonitor: HardwareEarMonitorController

    private var phoneStateListener: ConferencePhoneStateListener? = null
    private var rootEglBase: EglBase? = null

    private var localMirrorMode: Int = 0  // 本地视频画面显示模式

    private var joinChannelTimestamp: Long = 0

    private var inConference = false

    private val conferenceClientObserver by lazy { ConferenceClientObserver() }

    /**
     * ConcurrentHashMap rejects null keys and values, so ids must be non-null before they are
     * stored.
     */
    private val participantId2UserIdMap by lazy { ConcurrentHashMap<String, String>() }
    private val participantId2ObserverMap by lazy { ConcurrentHashMap<String, ConferenceClient.ConferenceClientObserver>() }
    private val participantId2NetworkStatusMap by lazy { ConcurrentHashMap<String, Int>() }

    private val videoCanvasRemovePublish by lazy { PublishSubject.create<String>() }

    // 画布被移除时通知订阅者
    private val videoCanvasMap by lazy {
        // The removal callback publishes the removed key to videoCanvasRemovePublish.
        ObservableHashMap<String, CanvasConfig> { key -> videoCanvasRemovePublish.onNext(key) }
    }

    private val recordId2ObserverMap by lazy { ConcurrentHashMap<String, Any>() }
    private val liveId2ObserverMap by lazy { ConcurrentHashMap<String, Any>() }

    private val audioRoutingListener: AudioRoutingListener by lazy { ConferenceAudioRoutingListener() }

    private var currentNetworkType = NetworkChangeDetector.ConnectionType.CONNECTION_NONE
    private val networkMonitorObserver by lazy { ConferenceNetworkMonitorObserver() }

    private var audioProfile = 0
    private var audioScenario = 0

    private var microphoneMute = false  // 麦克风静音，默认非静音
    private var currentAudioRouting = 3
    private var maxStreamCount = 0
    private var channelProfile = 0
    private var role = 0
    private var fastModeEnabled = false

    internal var enableAudio = true
    internal var enableVideo = true

    /**
     * Registering the same handler twice has no effect, and the sets can be iterated while another
     * thread changes them.
     */
    private val eventHandlerList by lazy { CopyOnWriteArraySet<IRtcEngineEventHandler>() }
    private val audioFrameObserverList by lazy { CopyOnWriteArraySet<IAudioFrameObserver>() }
    private val videoFrameObserverList by lazy { CopyOnWriteArraySet<IVideoFrameObserver>() }

    private var userId = "0"
    private var connectionState = 1

    private val statsObserver by lazy { ConferenceStatsObserver() }
    private val conferenceSamplesReadyCallback by lazy { ConferenceSamplesReadyCallback() }
    private val conferenceVideoFrameObserver by lazy { ConferenceVideoFrameObserver() }
    private val conferenceAudioVolumeObserver by lazy { ConferenceAudioVolumeObserver() }

    private val callbackScheduler: Scheduler by lazy {
        SchedulersUtils.createSingleScheduler("NdConferenceClient-CallbackScheduler-")
    }

    private var conferenceDisposable = CompositeDisposable()

    /**
     * Everything is built here in dependency order: the signaling channel and the stream managers
     * need the conference client. The network and volume observers are registered last, so a
     * callback that arrives right away finds every lateinit field assigned.
     */
    init {
        // A new Throwable logs the stack of whoever created the engine.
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
        NetworkMonitor.getInstance().addObserver(networkMonitorObserver)
        AudioVolumeMonitor.getInstance().addObserver(conferenceAudioVolumeObserver)
    }

    override fun updateOptions(options: RtcEngine.Options) {
        // This relies on Options equality. Equal options skip the whole rebuild, so a repeated
        // call costs nothing.
        if (options == this.options) {
            Logger.info(TAG, "updateOptions, but options is not changed")
            return
        }
        Logger.info(TAG, "updateOptions $options")
        // The true flag marks these as re-creations. The stream managers, resource manager and
        // signaling channel are kept, not rebuilt.
        adm = initContextInitialization(applicationContext, options, true)
        conferenceClient = createConferenceClient(options, true)
        audioRoutingController = createAudioRoutingController(options, true)
        audioFocusManager = createAudioFocusManager(applicationContext, options, true)
        hardwareEarMonitor = createHardwareEarMonitor(applicationContext, options)
        createPhoneStateListener(options, true)
        updateScreenUsageType(options)
        // This is stored only after every rebuild has returned. If one throws, the old options
        // stay, and a later call with the same options retries instead of returning early.
        this.options = options
    }

    private inner class ResourceConferenceClientDelegate : ResourcesManager.ConferenceClientDelegate {
        override fun getConferenceClient(): ConferenceClient {
            // The field is read on every call rather than captured once, so after updateOptions
            // the manager gets the new client.
            return this@NdConferenceClient.conferenceClient
        }

        override fun notifyEvent(action: Consumer<IRtcEngineEventHandler>) {
            this@NdConferenceClient.notifyEvent(action)
        }
    }

    internal inner class ConferenceVideoFrameObserver : IVideoFrameObserver {
        // 在回调调度器上分发给已注册的视频帧观察者
        override fun onRecordFrame(uid: String, videoFrame: VideoFrame) {
            // Frames are handed to the callback scheduler, so observer work runs there instead of
            // on the thread that produced the frame.
            SchedulersUtils.runOnScheduler(Runnable {
                // A CopyOnWriteArraySet iterates a snapshot, so observers added or removed during
                // dispatch do not break the loop.
                videoFrameObserverList.forEach { it.onRecordFrame(uid, videoFrame) }
            }, callbackScheduler)
        }
    }

    companion object {
        const val TAG = "NdConferenceClient"
    }
}
