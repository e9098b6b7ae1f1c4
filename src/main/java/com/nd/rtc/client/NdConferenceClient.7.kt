package com.nd.rtc.client

import android.content.Context
import android.media.AudioFormat
import android.os.Looper
import com.nd.rtc.client.capturer.MediaCaptureService
import com.nd.rtc.client.internal.AudioFocusManager
import com.nd.rtc.client.internal.AudioRoutingController411
import com.nd.rtc.client.internal.AudioRoutingListener
import com.nd.rtc.client.internal.HardwareEarMonitorController
import com.nd.rtc.client.signaling.SignalingCallback
import com.nd.rtc.client.signaling.SignalingChannel
import com.nd.rtc.client.utils.HttpUtils
import com.nd.rtc.client.utils.SchedulersUtils
import com.nd.rtc.logger.Logger
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.CopyOnWriteArraySet
import ndrtc.commonconfig.CommonConfig
import org.json.JSONObject
import org.webrtc.EglBase
import org.webrtc.PeerConnection
import org.webrtc.audio.AudioDeviceModule
import org.webrtc.audio.JavaAudioDeviceModule
import owt.base.ContextInitialization
import owt.conference.ConferenceClient
import owt.conference.ConferenceClientConfiguration
import owt.conference.ConferenceInfo

class NdConferenceClient : RtcEngine(), TextureViewRenderer.RendererDelegate {
    private companion object {
        private const val TAG = "NdConferenceClient"
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////////
    // member variables

    private lateinit var applicationContext: Context
    private lateinit var options: RtcEngine.Options
    private val conferenceClientObserver by lazy { ConferenceClientObserver() }
    private val audioRoutingListener by lazy { AudioRoutingListener() }
    /**
     * Copy-on-write lets handlers be added or removed while events are being dispatched. Adding
     * the same handler twice keeps one entry.
     */
    private val eventHandlerList by lazy { CopyOnWriteArraySet<IRtcEngineEventHandler>() }
    internal val audioFrameObserverList by lazy { CopyOnWriteArraySet<IAudioFrameObserver>() }
    private var userId: String? = null
    private lateinit var adm: AudioDeviceModule
    private var rootEglBase: EglBase? = null
    private lateinit var rtcConfiguration: PeerConnection.RTCConfiguration
    private lateinit var conferenceClient: ConferenceClient
    private lateinit var signalChannel: SignalingChannel
    internal lateinit var localStreamManager: AbsLocalStreamManager
    internal lateinit var remoteStreamManager: RemoteStreamManager
    private lateinit var audioRoutingController: IAudioRoutingController
    private var audioFocusManager: AudioFocusManager? = null
    private var phoneStateListener: ConferencePhoneStateListener? = null
    internal val conferenceSamplesReadyCallback by lazy { ConferenceSamplesReadyCallback() }
    /**
     * Resolved once on first use. Later changes to customizedCallbackScheduler have no effect, and
     * options must be set before the first callback.
     */
    private val callbackScheduler: Scheduler by lazy {
        options.customizedCallbackScheduler?.also {
            Logger.info("NdConferenceClient", "callbackScheduler: from setting")
        } ?: AndroidSchedulers.mainThread().also {
            Logger.info("NdConferenceClient", "callbackScheduler: mainThread")
        }
    }
    private val conferenceVideoFrameObserver by lazy { ConferenceVideoFrameObserver() }

    private val conferenceAudioVolumeObserver by lazy { ConferenceAudioVolumeObserver() }

    private var joinChannelTimestamp: Long = 0

    /**
     * Milliseconds since joinChannelTimestamp, narrowed to Int.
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
        Logger.info(TAG, "createAudioDeviceModule")
        val builder = JavaAudioDeviceModule.builder(context.applicationContext)
            .setUseHardwareNoiseSuppressor(options.admUseHardwareNoiseSuppressor)
            .setUseHardwareAcousticEchoCanceler(options.admUseHardwareAcousticEchoCanceler)
            .setAudioRecordErrorCallback(AdmRecordErrorCallback())
            .setAudioTrackErrorCallback(AdmTrackErrorCallback())
            .setAudioRecordStateCallback(AdmRecordStateCallback())
            .setAudioTrackStateCallback(AdmTrackStateCallback())
            .setAudioSource(options.admRecorderAudioSource)
            .setAudioFormat(options.admRecorderAudioFormat)
            .setSampleRate(options.admRecorderSampleRate)
            .setUseStereoInput(options.admUseStereoInput)
            .setUseStereoOutput(options.admUseStereoOutput)
            .setSamplesReadyCallback(AdmSamplesReadyCallback())
        // MediaCaptureService shares the recorder settings given to the module, so custom captured
        // audio matches its format. For example, admUseStereoInput = true gives CHANNEL_IN_STEREO,
        // and false gives CHANNEL_IN_MONO.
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
        Logger.info(TAG, "initContextInitialization")

        // 按需释放
        var modifyOptions = false
        // force reads this.options, so it must be false on the first call, before options is
        // assigned.
        if (force) {
            // this.options still holds the previous options here, so each comparison is old
            // against new. Any option that feeds createAudioDeviceModule or the factories below
            // must be listed, or a change to it keeps the old module.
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
                // When nothing relevant changed, ContextInitialization is left running and the
                // existing AudioDeviceModule is returned without being rebuilt.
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

            // A null list or value leaves the factory's own default in place.
            options.videoEncoderHardwareExceptionModels?.let {
                setHardwareExceptionModels(it.toMutableList())
            }

            options.videoEncoderHardwareSupportedInCurrentSdkH264?.let {
                setHardwareSupportedInCurrentSdkH264(it)
            }
        }
        val videoDecoderFactory = MixVideoDecoderFactory(null, options.videoDecoderFlag)

        val initialization = instance.setCustomizedVideoEncoderFactory(videoEncoderFactory)
            .setCustomizedVideoDecoderFactory(videoDecoderFactory)
            .also {
                // Each ignored network type and field trial is added to the same builder before
                // initialize().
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
        // Assigned on every full init, so with useRootEglBase false any earlier root EglBase
        // reference is replaced by null.
        this.rootEglBase = rootEglBase
        initialization.initialize()
        return adm
    }

    /**
     * 创建 ConferenceClient 对象，并立即绑定 ConferenceClientObserver
     */
    private fun createConferenceClient(options: RtcEngine.Options, isReinit: Boolean): ConferenceClient {
        Logger.info(TAG, "createConferenceClient")

        // 按需释放
        var modifyOptions = false
        // Only ICE-related options force a new ConferenceClient. On a real change the signaling
        // channel is reset before the new client replaces the old one.
        if (isReinit) {
            modifyOptions = this.options.continualGatheringPolicy != options.continualGatheringPolicy ||
                    this.options.disableIpv6 != options.disableIpv6 ||
                    this.options.disableIPv6OnWifi != options.disableIPv6OnWifi
            if (modifyOptions) {
                signalChannel.reset()
            } else {
                Logger.info(TAG, "skip to createConferenceClient, options is not changed")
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
        // On reinit the existing signaling channel is bound to the new client. On the first init
        // no channel exists yet, and createSignalingChannel binds it.
        if (isReinit) {
            signalChannel.setupConferenceClient(client)
        }
        return client
    }

    private fun createSignalingChannel(conferenceClient: ConferenceClient): SignalingChannel {
        Logger.info(TAG, "createSignalingChannel")
        return SignalingChannel().also { channel ->
            channel.setSignalCallback(object : SignalingCallback {

                override fun onSignalingReceived(data: JSONObject, from: String?, to: String) {
                    // Participant ids are translated to user ids. An unknown id gives null, "me"
                    // becomes this client's userId, and "all" passes through.
                    val fromUserId = participantId2UserIdMap[from]
                    val toUserId = when (to) {
                        "all" -> "all"
                        "me" -> this@NdConferenceClient.userId
                        else -> participantId2UserIdMap[to]
                    }
                    notifyEvent(
                        SignalingReceivedConsumer(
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
        if (isReinit) {
            // The controller is reused only when its concrete type already matches
            // audioRoutingControllerBeta. Otherwise the old one is disposed before its replacement
            // is built.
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
        // init() must run on the main thread. It runs inline when already there and is otherwise
        // handed to SchedulersUtils.runOnMainThread.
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
        // On reinit an existing manager is kept while audioFocus stays on, and disposed and
        // cleared when it is turned off. With audioFocus on and no manager, a new one is created
        // below.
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

        // Unlike the phone listener, this does not store the manager. The caller holds the
        // returned value.
        return if (options.audioFocus) {
            AudioFocusManager(context, AudioFocusConferenceClientDelegate())
        } else null
    }

    private fun createHardwareEarMonitor(
        context: Context,
        options: RtcEngine.Options
    ): HardwareEarMonitorController? {
        Logger.info(TAG, "createHardwareEarMonitor")
        return if (options.audioHwEarMonitor) {
            HardwareEarMonitorController(context).apply {
                initialize()
                isHardwareEarMonitorSupported()
            }
        } else null
    }

    private fun createPhoneStateListener(options: RtcEngine.Options, isReinit: Boolean) {
        Logger.info(TAG, "createPhoneStateListener")
        // On reinit an existing listener is kept. When phoneState is off it is unregistered and
        // cleared, and nothing new is registered.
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
        // A null screenUsageType leaves CommonConfig unchanged. Errors from fromType or
        // setScreenUsageType are logged and swallowed.
        try {
            options.screenUsageType?.let {
                Logger.error(TAG, "updateScreenUsageType")
                CommonConfig.setScreenUsageType(CommonConfig.ScreenUsageType.fromType(it))
            }
        } catch (e: Exception) {
            Logger.error(TAG, "updateScreenUsageType failed: ${e.message}", e)
        }
    }

    private fun conferenceInfo(): ConferenceInfo? = conferenceClient.info()

    private fun isSelf(userId: String?): Boolean {
        if (userId == null) {
            return false
        }
        // The id "0" is also treated as this user.
        return userId == this.userId || userId == "0"
    }

    private val isInCallState: Boolean
        get() = phoneStateListener?.isInCallState == true
                || audioFocusManager?.hasAudioFocusGained() != true

    internal fun changePhoneCallState(phoneCall: Int) {
        Logger.info(TAG, "changePhoneCallState $phoneCall")
        // A positive value means a call is active. The routing event is sent even outside a
        // conference, but local and remote media are only touched inside one.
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
            updateParticipant(userInfo)
        }
    }

    ////////////////////////////////////////////////////////////////////////
    // 内部子类

    internal inner class ConferenceVideoFrameObserver : IVideoFrameObserver {
        override fun onRecordFrame(uid: String, videoFrame: VideoFrame) {
            // Frames are delivered on callbackScheduler, so user observers run on the main thread
            // unless a custom scheduler was set.
            SchedulersUtils.runOnScheduler(OnRecordFrameRunnable(uid, videoFrame), callbackScheduler)
        }
    }


    private inner class AudioFocusConferenceClientDelegate :
        AudioFocusManager.ConferenceClientDelegate {

        override fun changePhoneCallState(state: Int) {
            // Audio focus changes take the same path as phone call state changes.
            this@NdConferenceClient.changePhoneCallState(state)
        }
    }
}
