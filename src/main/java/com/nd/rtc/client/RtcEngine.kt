package com.nd.rtc.client

import android.content.Context
import android.content.Intent
import android.media.AudioFormat
import android.media.MediaRecorder
import android.os.SystemClock
import android.view.View

import com.nd.rtc.client.capturer.CameraInfo
import com.nd.rtc.client.capturer.ExternalVideoCapturer
import com.nd.rtc.client.config.CameraCapturerConfiguration
import com.nd.rtc.client.config.ScreenCapturerConfiguration
import com.nd.rtc.client.config.VideoEncoderConfiguration
import com.nd.rtc.logger.Logger

import io.reactivex.Observable

import org.json.JSONObject
import org.webrtc.PeerConnection

import owt.base.ContextInitialization

/**
 * RTC Engine abstract class
 */
abstract class RtcEngine internal constructor() {

    companion object {

        const val TAG = "RtcEngine"


        /**
         * One process-wide instance held by the companion; create() returns it typed as RtcEngine.
         */
        private var sInstance: NdConferenceClient? = null
        /**
         * Tracks successful construction separately from sInstance, so a failed attempt leaves
         * both unset.
         */
        private var sInitialized = false

        /**
         * @param context Android [Context]
         * @param options initialize options
         *
         * @return RtcEngine instance
         */
        @JvmStatic
        fun create(context: Context, options: Options = Options()): RtcEngine {
            // Only the first successful call builds the client; later calls return the same
            // instance and ignore their context and options until release() is called.
            when (sInitialized) {
                false -> {
                    // elapsedRealtime() is monotonic, so the duration logged below is not affected
                    // by wall-clock changes.
                    val startTime = SystemClock.elapsedRealtime()
                    try {
                        // A fresh Throwable is passed only to record the caller's stack trace in
                        // the log; nothing is thrown.
                        Logger.info(TAG, "RtcEngine.create()", Throwable())
                        sInstance = NdConferenceClient(context, options)
                        // Set only after the constructor returned, so a failed attempt leaves the
                        // flag false and the next create() tries again.
                        sInitialized = true
                    } catch (e: Throwable) {
                        Logger.error(TAG, "initialize failed", e)
                    } finally {
                        // Runs on success and on failure, logging the elapsed milliseconds; for
                        // example, a start of 1000 and an end of 1350 logs 350.
                        Logger.info(TAG, "initialize coast:${SystemClock.elapsedRealtime() - startTime}")
                    }
                }
                true -> {}
            }
            // If the constructor threw, sInstance is still null here and !! throws
            // NullPointerException; the original cause is only in the log written above.
            return sInstance!!
        }


        /**
         * Because RtcEngine is shared static instance,
         * so you **MUST** call this method before your App exit.
         */
        fun release() {
            // The Throwable only captures the caller's stack for the log.
            Logger.info(TAG, "RtcEngine.release()", Throwable())
            // Calling release() twice, or before create(), only logs; the client's release() runs
            // at most once per created instance.
            if (sInitialized) {
                // The client is released before the references are cleared; if it throws,
                // sInstance and sInitialized keep their values and a later create() returns the
                // same instance.
                sInstance?.release()
                sInstance = null
                // After this, the next create() builds a new client and applies its own options.
                sInitialized = false
            } else {
                Logger.info(TAG, "RtcEngine has not initialized")
            }
        }
    }

    /**
     * Options is a plain class, not a data class, so equals and toString are written by hand.
     * Every new property must be added to both, or two Options that differ only in that property
     * compare equal and print the same.
     */
    class Options(
        var useRootEglBase: Boolean = true,
        var admUseHardwareNoiseSuppressor: Boolean = false,
        var admUseHardwareAcousticEchoCanceler: Boolean = false,
        var admRecorderAudioSource: Int = MediaRecorder.AudioSource.VOICE_COMMUNICATION,
        var admRecorderAudioFormat: Int = AudioFormat.ENCODING_PCM_16BIT,
        var admRecorderSampleRate: Int = 44100,
        var admUseStereoInput: Boolean = false,
        var admUseStereoOutput: Boolean = false,
        var ignoreNetworkTypes: List<ContextInitialization.NetworkType> = listOf(ContextInitialization.NetworkType.LOOPBACK),
        var addFieldTrials: List<String> = listOf(
            "WebRTC-H264Simulcast/Enabled/",
            "WebRTC-SimulcastScreenshare/Enabled/",
            "WebRTC-LegacySimulcastLayerLimit/Disabled/",
            "WebRTC-Audio-Red-For-Opus/Enabled/"
        ),
        var continualGatheringPolicy: PeerConnection.ContinualGatheringPolicy =
            PeerConnection.ContinualGatheringPolicy.GATHER_CONTINUALLY,

        var disableIpv6: Boolean = true,
        var disableIPv6OnWifi: Boolean = true,

        var videoEncoderFlag: Int = 0,
        var videoEncoderHardwareExceptionModels: List<String>? = null,
        var videoEncoderHardwareSupportedInCurrentSdkH264: Map<String, Int>? = null,

        var videoDecoderFlag: Int = 0,

        var audioRoutingControllerBeta: Boolean = true,

        /**
         * enable Audio Focus, if you want to manage the Audio Focus by yourself, you
         * can set it to `false`.
         */
        var audioFocus: Boolean = true,

        var audioHwEarMonitor: Boolean = false,

        /**
         * Listen to telephone status, default false
         */
        var phoneState: Boolean = false,

        var screenUsageType: Int? = null
    ) {
        // Keeps the last property check in the same if/return-false form as the others, so adding
        // a property means adding one more line.
        @Suppress("RedundantIf")
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // Rejects null and values of any other class before the cast below.
            if (javaClass != other?.javaClass) return false

            // Smart cast; safe because the class check above already returned for anything else.
            other as Options

            if (useRootEglBase != other.useRootEglBase) return false
            if (admUseHardwareNoiseSuppressor != other.admUseHardwareNoiseSuppressor) return false
            if (admUseHardwareAcousticEchoCanceler != other.admUseHardwareAcousticEchoCanceler) return false
            if (admRecorderAudioSource != other.admRecorderAudioSource) return false
            if (admRecorderAudioFormat != other.admRecorderAudioFormat) return false
            if (admRecorderSampleRate != other.admRecorderSampleRate) return false
            if (admUseStereoInput != other.admUseStereoInput) return false
            if (admUseStereoOutput != other.admUseStereoOutput) return false
            // List equality compares elements in order, so the same network types in a different
            // order make the two Options unequal.
            if (ignoreNetworkTypes != other.ignoreNetworkTypes) return false
            // Field trial strings are compared in order as well; a reordered but otherwise
            // identical list is not equal.
            if (addFieldTrials != other.addFieldTrials) return false
            if (continualGatheringPolicy != other.continualGatheringPolicy) return false
            if (disableIpv6 != other.disableIpv6) return false
            if (disableIPv6OnWifi != other.disableIPv6OnWifi) return false
            if (videoEncoderFlag != other.videoEncoderFlag) return false
            // Null and an empty list are not equal here; both sides must be null to match.
            if (videoEncoderHardwareExceptionModels != other.videoEncoderHardwareExceptionModels) return false
            // Map equality compares entries regardless of insertion order; null matches only null.
            if (videoEncoderHardwareSupportedInCurrentSdkH264 != other.videoEncoderHardwareSupportedInCurrentSdkH264) return false
            if (videoDecoderFlag != other.videoDecoderFlag) return false
            if (audioRoutingControllerBeta != other.audioRoutingControllerBeta) return false
            if (phoneState != other.phoneState) return false
            if (audioFocus != other.audioFocus) return false
            if (audioHwEarMonitor != other.audioHwEarMonitor) return false
            // screenUsageType is nullable, so null and any set value compare unequal.
            if (screenUsageType != other.screenUsageType) return false

            return true
        }

        // Prints every property in declaration order, so logged Options can be matched field by
        // field against equals.
        override fun toString(): String {
            return "Options(useRootEglBase=$useRootEglBase, admUseHardwareNoiseSuppressor=$admUseHardwareNoiseSuppressor, admUseHardwareAcousticEchoCanceler=$admUseHardwareAcousticEchoCanceler, admRecorderAudioSource=$admRecorderAudioSource, admRecorderAudioFormat=$admRecorderAudioFormat, admRecorderSampleRate=$admRecorderSampleRate, admUseStereoInput=$admUseStereoInput, admUseStereoOutput=$admUseStereoOutput, ignoreNetworkTypes=$ignoreNetworkTypes, addFieldTrials=$addFieldTrials, continualGatheringPolicy=$continualGatheringPolicy, disableIpv6=$disableIpv6, disableIPv6OnWifi=$disableIPv6OnWifi, videoEncoderFlag=$videoEncoderFlag, videoEncoderHardwareExceptionModels=$videoEncoderHardwareExceptionModels, videoEncoderHardwareSupportedInCurrentSdkH264=$videoEncoderHardwareSupportedInCurrentSdkH264, videoDecoderFlag=$videoDecoderFlag, audioRoutingControllerBeta=$audioRoutingControllerBeta, audioFocus=$audioFocus, audioHwEarMonitor=$audioHwEarMonitor, phoneState=$phoneState, screenUsageType=$screenUsageType)"
        }
    }

    /**
     * Set Event callback [IRtcEngineEventHandler]
     *
     * @param handler [IRtcEngineEventHandler]
     * @return
     * - 0：Success
     * < 0：Failure
     */
    abstract fun addHandler(handler: IRtcEngineEventHandler): Int

    /**
     * Remove Event callback [IRtcEngineEventHandler]
     *
     * @param handler [IRtcEngineEventHandler]
     * @return
     * - 0：Success
     * < 0：Failure
     */
    abstract fun removeHandler(handler: IRtcEngineEventHandler): Int

    /**
     * Update options
     *
     * @param options [Options]
     */
    abstract fun updateOptions(options: Options)

    /**
     * Release this engine instance
     */
    abstract fun release()

    /**
     * Updating Conference
     *
     * @param data Conference JSON options
     * @return error code, 0 means success if the call is successful
     */
    abstract fun updateConference(data: JSONObject): Int

    /**
     * Synchronize conference information
     */
    abstract fun syncConferenceInfo()

    /**
     * Free layout custom message sync send
     *
     * @param data the custom message
     */
    abstract fun sendFreeLayoutMessage(data: JSONObject): Observable<Boolean>

    /**
     * data may be null; the result arrives through the returned Observable rather than as a status
     * code.
     */
    abstract fun syncFreeLayoutMessage(data: JSONObject?): Observable<JSONObject>

    /**
     * Custom message non-sync send
     *
     * @param message the custom message
     * @param toUid the specify uid to receive the message, the value "all" means all
     */
    abstract fun sendCustomMessage(message: JSONObject?, callback: ActionCallback<Void>?, toUid: String = "all"): Int

    /**
     * Sync send signaling extended custom messages
     *
     * @param type the signaling message type
     * @param message the json data body of your message
     * @param callback [ActionCallback] the result of the action
     */
    abstract fun sendSignalingMessage(type: String, message: JSONObject?, callback: ActionCallback<JSONObject>)


    /**
     * Add a publish stream
     *
     * @param data the add stream data
     * @param externalVideoCapturer external video input
     * @param callback the result of the action
     */
    abstract fun addPublishStream(data: JSONObject?,
                                  externalVideoCapturer: ExternalVideoCapturer? = null,
                                  callback: ActionCallback<Void>? = null): Int

    /**
     * Remove the publish stream
     */
    abstract fun removePublishStream(): Int

    /**
     * Control a participant
     *
     * @param uid the participant uid
     * @param operation the control operation
     * @param data the operation data
     * @param callback the result of the action
     */
    abstract fun doParticipantControl(uid: String, operation: String, data: JSONObject?,
                                      callback: ActionCallback<Void>?): Int

    /**
     * Drop a participant
     *
     * @param uid the participant uid
     * @param message the message
     */
    abstract fun dropParticipant(uid: String, message: String?): Int

    /**
     * Update a participant
     *
     * @param userInfo the participant info
     */
    abstract fun updateParticipant(userInfo: UserInfo): Int

    /**
     * bind device to user
     *
     * @param category
     * @param no
     * @param userId user id
     * @param deviceType
     * @return non-0, error code; Success 0
     */
    abstract fun assignResource(category: String, no: String, userId: String, deviceType: String): Int

    /**
     * Unbind the user from the device
     *
     * @param category
     * @param no
     * @param autoAssign whether to auto assign the default video
     * @return non-0, error code; Success 0
     */
    abstract fun releaseResource(category: String, no: String, autoAssign: Boolean): Int

    /**
     * When using this interface, the real-time audio and video flow will be uninterrupted.
     * @param category
     * @param no
     * @param userId user id
     * @param deviceType
     * @return non-0, error code; Success 0
     */
    abstract fun exchangeResource(category: String, no: String, userId: String, deviceType: String): Int

    /**
     * Synchronize room resource information
     *
     * @param callback the synchronize callback
     */
    abstract fun syncResourcesMessage(category: String, callback: ActionCallback<Map<String, Resource>>)


    //#region Audio/Video
    /**
     * Enable voice function
     */
    @Deprecated("已废弃,建议使用enableLocalAudio(true)")
    abstract fun enableAudio(): Int

    /**
     * Disable audio function
     */
    @Deprecated("已废弃，建议使用enableLocalAudio(false)")
    abstract fun disableAudio(): Int

    /**
     * Enable local audio capture mic
     *
     * @param enabled enabled value
     */
    abstract fun enableLocalAudio(enabled: Boolean, deviceId: String = "0"): Int

    /**
     * Enable video
     */
    @Deprecated("已废弃，建议使用enableLocalVideo(true)")
    abstract fun enableVideo(): Int

    /**
     * Disable video
     */
    @Deprecated("已废弃，建议使用enableLocalVideo(false)")
    abstract fun disableVideo(): Int

    /**
     * Enable local capturing video camera
     *
     * @param enabled enabled value
     */
    abstract fun enableLocalVideo(enabled: Boolean, deviceId: String = "0"): Int

    /**
     * Start local video preview
     */
    abstract fun startPreview(deviceId: String = "0"): Int

    /**
     * Stop local video preview
     */
    abstract fun stopPreview(deviceId: String = "0"): Int

    /**
     * Set remote video stream type
     *
     * @param streamType Video stream type
     */
    abstract fun setRemoteVideoStreamType(uid: String, streamType: Int, deviceId: String = "0"): Int

    /**
     *
     * joins a channel and starts a call
     *
     * @param token Access Token for the channel
     * @param params join parameters
     */
    abstract fun joinChannel(token: String, params: JoinParams): Int

    /**
     * leaves a channel and end a call
     */
    abstract fun leaveChannel(): Int

    /**
     * Close the channel
     */
    abstract fun closeChannel(): Int

    /**
     * Get local channel
     *
     * @return local channel
     */
    abstract fun getChannel(): Channel?

    /**
     * Get UserInfo By Uid
     *
     * @param uid user id
     * @return [UserInfo]
     */
    abstract fun getUserInfoByUid(uid: String): UserInfo?

    /**
     * Get network connection status
     *
     * @return connection state
     */
    abstract fun getConnectionState(): Int

    /**
     * Determine if microphone has permission
     *
     * @return true has permission，false no permission
     */
    abstract fun hasPublishAudioPermission(): Boolean

    /**
     * Determine if camera has permission
     *
     * @return true has permission，false no permission
     */
    abstract fun hasPublishVideoPermission(): Boolean

    /**
     * Have you started pushing audio stream
     *
     * @return true has started pushing audio stream，false no started pushing audio stream
     */
    abstract fun hasPublishAudio(deviceId: String = "0"): Boolean

    /**
     * Have you started pushing video stream
     *
     * @return true has started pushing video stream，false no started pushing video stream
     */
    abstract fun hasPublishVideo(deviceId: String = "0"): Boolean

    /**
     * Switch device cameras, front and rear cameras
     */
    abstract fun switchCamera(): Int

    /**
     * Query the camera device from the local device and get the camera index list collection
     *
     * @return camera device index list collection
     */
    abstract fun getCameraInfoList(): List<CameraInfo>

    /**
     * Get the device ids of the local video
     */
    abstract fun getLocalVideoDeviceIds(): Array<String>

    /**
     * Setup local camera device video parameters
     *
     * @param config camera device video parameters
     * @return method call success 0，failed < 0
     */
    abstract fun setCameraCapturerConfiguration(config: CameraCapturerConfiguration): Int

    /**
     * Setup remote video render mode
     *
     * @return The return value is whether the method call was successful. 0 means success, <0 means failure
     */
    abstract fun setRemoteRenderMode(uid: String, mode: Int): Int

    /**
     * Setup local video render mode
     *
     * @param renderMode render mode
     * @param mirrorMode The mirror mode
     * - VIDEO_MIRROR_MODE_AUTO: 0: (default) SDK mirror mode
     * - VIDEO_MIRROR_MODE_ENABLED: 1: enable the local mirror mode
     * - VIDEO_MIRROR_MODE_DISABLED: 2: disable the local mirror mode
     * @return The return value is whether the method call was successful. 0 means success, <0 means failure
     */
    abstract fun setLocalRenderMode(renderMode: Int,
                                    mirrorMode: Int = 0): Int

    /**
     * Set local video mirror mode
     *
     * @param mode the mirror mode
     */
    @Deprecated("已废弃，建议使用setLocalRenderMode")
    abstract fun setLocalVideoMirrorMode(mode: Int): Int

    /**
     * Get local video mirror mode
     */
    abstract fun getLocalVideoMirrorMode(): Int

    abstract fun enableInEarMonitoring(enabled: Boolean): Int

    abstract fun setInEarMonitoringVolume(volume: Int): Int

    abstract fun startAudioRoutingMonitor()

    abstract fun stopAudioRoutingMonitor()

    abstract fun getAudioRoute(): Int

    abstract fun isSpeakerphoneEnabled(): Boolean

    abstract fun setEnableSpeakerphone(enabled: Boolean): Int

    abstract fun setDefaultAudioRoutetoSpeakerphone(defaultToSpeaker: Boolean): Int

    abstract fun resetAudioRouting(): Int

    abstract fun startAudioDump(filePath: String)

    abstract fun stopAudioDump()
    //#endregion Audio/Video


    //#region AUDIO/VIDEO FRAME OBSERVER
    /**
     * Register an audio frame observer object
     *
     * @param observer [IAudioFrameObserver]
     */
    abstract fun registerAudioFrameObserver(observer: IAudioFrameObserver): Int

    /**
     * UnRegister an audio frame observer object
     *
     * @param observer [IAudioFrameObserver]
     */
    abstract fun unregisterAudioFrameObserver(observer: IAudioFrameObserver): Int

    /**
     * Register an video frame observer object
     *
     * @param observer [IVideoFrameObserver]
     */
    abstract fun registerVideoFrameObserver(observer: IVideoFrameObserver): Int

    /**
     * UnRegister an video frame observer object
     *
     * @param observer [IVideoFrameObserver]
     */
    abstract fun unregisterVideoFrameObserver(observer: IVideoFrameObserver): Int
    //#endregion AUDIO/VIDEO FRAME OBSERVER


    /**
     * Setup video encoder configuration
     *
     * @param config [VideoEncoderConfiguration]
     * @return 0: success; < 0 otherwise
     */
    abstract fun setVideoEncoderConfiguration(config: VideoEncoderConfiguration): Int

    //#region RENDER VIEW
    abstract fun createRendererView(context: Context): View

    abstract fun createTextureView(context: Context): View

    abstract fun createFitCenterTextureView(context: Context): View


    /**
     * Add a video canvas
     *
     * @param videoCanvas [VideoCanvas]
     */
    abstract fun addVideoCanvas(videoCanvas: VideoCanvas): Int

    /**
     * Remove a video canvas
     *
     * @return 0: success, <0 otherwise
     */
    abstract fun removeVideoCanvas(videoCanvas: VideoCanvas): Int

    /**
     * Setup local video view
     */
    abstract fun setupLocalVideo(videoCanvas: VideoCanvas): Int

    /**
     * Setup remote video view
     *
     * @param videoCanvas [VideoCanvas]
     * @return returns whether the method calls successed, 0 is succeeded, <0 is failed.
     */
    abstract fun setupRemoteVideo(videoCanvas: VideoCanvas): Int
    //#endregion RENDER VIEW


    //#region PLAYBACK AUDIO
    /**
     * Adjust playback volume
     *
     * @param volume the playback volume
     */
    abstract fun adjustPlaybackSignalVolume(volume: Int): Int

    /**
     * mute all remote audio receive callback stream.
     * Then the audio callback stream receiving depends on the method
     * [muteRemoteAudioStream]
     */
    abstract fun muteAllRemoteAudioStreams(muted: Boolean): Int

    /**
     * mute remote audio receiving stream
     *
     * @param uid remote uid
     */
    abstract fun muteRemoteAudioStream(uid: String, muted: Boolean): Int

    /**
     * mute local audio stream
     *
     * @param muted the mute status
     */
    abstract fun muteLocalAudioStream(muted: Boolean, deviceId: String = "0"): Int

    /**
     * set the default settings to disable a remote user's audio stream
     *
     * @param muted the mute status
     */
    abstract fun setDefaultMuteAllRemoteAudioStreams(muted: Boolean): Int
    //#endregion PLAYBACK AUDIO


    //#region PLAYBACK VIDEO
    /**
     * mute local video stream
     *
     * @param muted the mute status
     */
    abstract fun muteLocalVideoStream(muted: Boolean, deviceId: String = "0"): Int

    /**
     * mute all remote video stream.
     * Then the video stream receiving depends on the method
     * [muteRemoteVideoStream] to control.
     */
    abstract fun muteAllRemoteVideoStreams(muted: Boolean): Int

    /**
     * mute a remote user's video stream
     *
     * @param uid the uid
     * @param muted the muted status
     * @param deviceId the camera
     */
    abstract fun muteRemoteVideoStream(uid: String, muted: Boolean, deviceId: String = "0"): Int

    /**
     * mute a remote user's screen stream
     *
     * @param uid uid
     */
    abstract fun muteRemoteScreenStream(uid: String, muted: Boolean): Int


    /**
     * set the default settings to disable a remote user's video stream
     */
    abstract fun setDefaultMuteAllRemoteVideoStreams(muted: Boolean): Int
    //#endregion PLAYBACK VIDEO


    /**
     * Starts screen sharing
     *
     * @param config ScreenCapturerConfiguration options
     */
    abstract fun startScreenCapture(config: ScreenCapturerConfiguration): Int

    /**
     * Starts screen sharing with the MediaProjection permission result
     *
     * @param intent The data returned to [Activity.onActivityResult] for the MediaProjection request
     * @param config config [ScreenCapturerConfiguration]
     */
    abstract fun startScreenCapture(intent: Intent?, config: ScreenCapturerConfiguration): Int

    /**
     * Stop Screen Sharing
     */
    abstract fun stopScreenCapture(): Int

    /**
     * Is it sharing the screen
     *
     * @return is it sharing the screen
     */
    abstract fun isScreenCapturing(): Boolean

    /**
     * Whether sharing whiteboard
     *
     * @return is it sharing the whiteboard
     */
    abstract fun isWhiteboardCapturing(): Boolean

    /**
     * External video source bridge
     */
    abstract fun startExternalVideoCapture(externalVideoCapturer: ExternalVideoCapturer, config: VideoEncoderConfiguration? = null): Int

    /**
     * Stop file input
     */
    abstract fun stopExternalVideoCapture(deviceId: String): Int
}
