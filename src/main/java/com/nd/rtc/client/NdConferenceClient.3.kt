package com.nd.rtc.client

import android.content.Context
import android.media.AudioManager
import android.os.Build
import android.view.View
import com.nd.rtc.logger.Logger
import io.reactivex.functions.Consumer
import java.util.Collections
import org.webrtc.SurfaceViewRenderer
import org.webrtc.VideoSink
import owt.base.AudioCodecParameters
import owt.base.AudioEncodingParameters
import owt.base.LocalStream
import owt.base.MediaCodecs
import owt.base.Stream
import owt.conference.RemoteStream

/**
 * Engine client that manages conference streams, renderers and audio routing.
 */
public class NdConferenceClient : RtcEngine,
        TextureViewRenderer.RendererDelegate {

    companion object {
        private const val LOG_TAG = "NdConferenceClient"
    }

    private lateinit var applicationContext: Context
    private var connectionState = Constants.CONNECTION_STATE_DISCONNECTED
    private var userId: String? = null
    private var channelProfile: Int = Constants.CHANNEL_PROFILE_COMMUNICATION
    private var role: Int = Constants.CLIENT_ROLE_AUDIENCE
    private var audioProfile = Constants.AUDIO_PROFILE_DEFAULT
    internal var enableAudio = true
    internal var enableVideo = false
    private lateinit var audioRoutingController: IAudioRoutingController
    private var currentAudioRouting = Constants.AUDIO_ROUTE_DEFAULT
    internal lateinit var localStreamManager: AbsLocalStreamManager
    internal lateinit var remoteStreamManager: RemoteStreamManager

    /**
     * 多流变化时调用
     */
    internal fun processLocalStreamManager(isPublishMultiStream: Boolean) {
        Logger.info(LOG_TAG, "processLocalStreamManager publishMultiStream=$isPublishMultiStream")
        // Audio, per-device video and both encoder configurations are read from the old manager
        // before the swap. The new one therefore starts in the same state. Video state is copied
        // for each device the new manager reports.
        if (isPublishMultiStream && localStreamManager !is LocalStreamManager) {
            Logger.info(LOG_TAG, "switch to LocalStreamManager")
            val isEnableAudio = localStreamManager.isLocalAudioEnabled
            val manager = LocalStreamManager(applicationContext, LocalStreamConferenceClientDelegate())
            manager.enableLocalAudio("0", isEnableAudio)
            manager.videoDevicesIds.forEach {
                manager.enableLocalVideo(it, localStreamManager.isLocalVideoEnabled(it))
            }
            manager.videoEncoderConfiguration = localStreamManager.videoEncoderConfiguration
            manager.screenCastEncoderConfiguration = localStreamManager.screenCastEncoderConfiguration
            localStreamManager = manager
        }
        // Collapsing to the single-stream manager keeps one video flag under device "0". It is on
        // if any device enabled on the old manager was still enabled. Per-device state is lost.
        if (!isPublishMultiStream && localStreamManager !is OldLocalStreamManager) {
            Logger.info(LOG_TAG, "switch to OldLocalStreamManager")
            val isEnableAudio = localStreamManager.isLocalAudioEnabled
            val manager = OldLocalStreamManager(applicationContext, LocalStreamConferenceClientDelegate())
            manager.enableLocalAudio("0", isEnableAudio)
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
        // Audio is published muted only when the conference is muted and this user's role is not
        // "presenter". A null conference info gives unmuted.
        val audioMuted = conferenceInfo()?.isAudioMuted == true
                && conferenceInfo()?.self()?.role != "presenter"
        // Nothing is published when both media are off. Subscriptions are still refreshed so
        // remote audio and video follow the new flags.
        if (enableAudio || enableVideo) {
            localStreamManager.publishAvStream(enableAudio, enableVideo, audioMuted, false)
        }
        subscribeAllRemoteStream(enableAudio, enableVideo)
    }

    override fun enableAudio(): Int {
        Logger.info(LOG_TAG, "enableAudio")
        // Repeat calls return success without publishing again.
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

    override fun adjustPlaybackSignalVolume(volume: Int): Int {
        Logger.debug(LOG_TAG, "adjustPlaybackSignalVolume volume = $volume")
        // Clamped to 0..400, and 400 maps to full scale. For example, 200 gives remote volume 5.0
        // and half the voice-call maximum: with a maximum of 5 that is 2, as toInt truncates.
        val volume1 = if (volume > 400) 400 else if (volume < 0) 0 else volume
        val audioManager = applicationContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        when {
            // isVolumeFixed exists only from API 21. When it is set, -1 is returned and the remote
            // volume is left unchanged too.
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

    override fun enableLocalAudio(enabled: Boolean, deviceId: String): Int {
        Logger.info(LOG_TAG, "enableLocalAudio $enabled $deviceId")
        return localStreamManager.enableLocalAudio(deviceId, enabled)
    }

    override fun enableVideo(): Int {
        Logger.info(LOG_TAG, "enableVideo")
        if (enableVideo) {
            return Constants.ERR_OK
        }
        enableVideo = true
        if (isInConference()) {
            executePublishAndSubscribe(enableAudio, true)
        }
        // Sent whether or not in a conference, but only when the flag actually changes.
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
        // Sent whether or not in a conference, but only when the flag actually changes.
        audioRoutingController.sendEvent(14, 1)
        return Constants.ERR_OK
    }

    override fun enableLocalVideo(enabled: Boolean, deviceId: String): Int {
        Logger.info(LOG_TAG, "enabled = $enabled, enableLocalVideo deviceId = $deviceId")
        return localStreamManager.enableLocalVideo(deviceId, enabled)
    }

    /**
     * Both detach overloads lock this instance, so nested calls from the first overload re-enter
     * the same monitor.
     */
    @Synchronized
    private fun detachRendererFromStream(stream: Stream?, userId: String, deviceId: String,
                                         screencast: Boolean, removeRenderer: Boolean) {
        Logger.info(LOG_TAG, "detachRendererFromStream stream.id = ${stream?.id()}" +
                ", userId = $userId, deviceId = $deviceId" +
                ", screencast = $screencast, removeRenderer = $removeRenderer")
        // With removeRenderer the canvases leave the registry before detaching. Otherwise they
        // stay registered, to be bound again later. A null list does nothing.
        val canvasList = if (removeRenderer) {
            removeVideoCanvas(userId, deviceId, screencast)
        } else {
            getVideoCanvas(userId, deviceId, screencast)
        }
        canvasList?.forEach {
            detachRendererFromStream(stream, it)
        }
    }

    @Synchronized
    private fun detachRendererFromStream(stream: Stream?, videoCanvas: VideoCanvas) {
        // The renderer is released before the stream is checked. A canvas whose stream is null or
        // of another type is still released, just not detached.
        videoCanvas.view?.let {
            Logger.info(LOG_TAG, "releaseRenderer $videoCanvas")
            when (it) {
                is SurfaceViewRenderer -> it.release()
                is TextureViewRenderer -> it.release()
            }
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

    override fun setEnableSpeakerphone(enabled: Boolean): Int {
        Logger.info(LOG_TAG, "setEnableSpeakerphone $enabled")
        // Only the event is sent. The reported route comes from currentAudioRouting.
        audioRoutingController.sendEvent(11, if (enabled) 1 else 0)
        return Constants.ERR_OK
    }

    override fun isSpeakerphoneEnabled(): Boolean {
        Logger.debug(LOG_TAG, "isSpeakerphoneEnabled")
        return 3 == currentAudioRouting
    }

    override fun getAudioRoute(): Int {
        return currentAudioRouting
    }

    override fun resetAudioRouting(): Int {
        Logger.debug(LOG_TAG, "resetAudioRouting")
        if (isInConference()) {
            audioRoutingController.resetAudioRouting()
            return Constants.ERR_OK
        } else {
            // Outside a conference routing is not reset and -1 is returned.
            return -1
        }
    }

    /**
     * Bitrate follows audioProfile 1..5. Any other profile falls back on channelProfile: 0 gives
     * 18, anything else gives 64.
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
                // For the default profile, channelProfile 0 gives 1 channel at 32 and 1 gives 1
                // channel at 48. Any other value gives 1 channel at 30.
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

    internal fun changeConnectionState(state: Int, reason: Int) {
        Logger.info(LOG_TAG,
            "onConnectionStateChanged state = $state reason = $reason")
        // The state is stored before listeners run, so a listener that queries it sees the new
        // value.
        connectionState = state
        notifyEvent(Consumer { it.onConnectionStateChanged(state, reason) })
    }

    override fun createRendererView(context: Context): View {
        Logger.info(LOG_TAG, "createRendererView")
        return SurfaceViewRendererExt(context = context).apply {
            setSimulcastDelegate(object : SurfaceViewRendererExt.ISimulcastDelegate {
                override fun onResolutionChanged(userId: String?, deviceId: String, screencast: Boolean, width: Int, height: Int) {

                    // Resolution changes only update a subscription while video is enabled. The
                    // local user and null users are ignored.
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

    override fun createTextureView(context: Context): View {
        Logger.info(LOG_TAG, "createTextureView")
        return TextureViewRenderer(context, TextureRendererCreator()).apply {
            setSimulcastDelegate(object : SurfaceViewRendererExt.ISimulcastDelegate {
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

    override fun createFitCenterTextureView(context: Context): View {
        Logger.info(LOG_TAG, "createFitCenterTextureView")
        // This view gets no simulcast delegate, so its size changes never update remote
        // subscriptions.
        return TextureViewRenderer(context, FitCenterRendererCreator())
    }

    override fun getLocalVideoDeviceIds(): Array<String> {
        return localStreamManager.videoDevicesIds
    }

    override fun setupLocalVideo(videoCanvas: VideoCanvas): Int {
        Logger.info(LOG_TAG, "setupLocalVideo $videoCanvas")
        val tempUserId = videoCanvas.userId
        // A null or empty user id is rejected before any renderer is touched.
        if (tempUserId.isNullOrEmpty()) {
            return -1
        }
        // Any canvases already registered for this user, device and screencast flag are removed
        // and detached first. A canvas with a null view therefore only clears the slot.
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
     * Same sequence as setupLocalVideo, but the stream comes from the remote manager and is keyed
     * by screencast as well.
     */
    override fun setupRemoteVideo(videoCanvas: VideoCanvas): Int {
        Logger.info(LOG_TAG, "setupRemoteVideo $videoCanvas")
        val tempUserId = videoCanvas.userId
        if (tempUserId.isNullOrEmpty()) {
            return -1
        }
        // The local user's own id is routed to the local path, so remote lookups never see self.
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

    override fun addVideoCanvas(videoCanvas: VideoCanvas): Int {
        Logger.info(LOG_TAG, "addVideoCanvas $videoCanvas")
        if (videoCanvas.view == null) {
            Logger.warn(LOG_TAG, "videoCanvas.view is null")
            return -1
        }
        //先设置基本参数
        videoCanvas.view?.let {
            processRendererScalingType(it, videoCanvas.renderMode)
        }

        val key = generateVideoCanvasKey(videoCanvas)
        //将地址加入数组
        if (getVideoCanvas(videoCanvas.userId, videoCanvas.deviceId, videoCanvas.screencast) == null) {
            getVideoCanvasMap()[key] = Collections.synchronizedList(mutableListOf(videoCanvas))
        } else {
            if (getVideoCanvas(videoCanvas.userId, videoCanvas.deviceId, videoCanvas.screencast)
                        ?.firstOrNull { it.view == videoCanvas.view } != null) {
                Logger.info(LOG_TAG, "videoCanvas is already added")
            } else {
                getVideoCanvasMap()[key]?.add(videoCanvas)
            }

        }
        //试着绑定到流
        tryRenderView(
            if (isSelf(videoCanvas.userId)) localStreamManager.getVideoStream(videoCanvas.deviceId)
            else remoteStreamManager.getRemoteVideoStream(videoCanvas.userId, videoCanvas.deviceId, videoCanvas.screencast),
            videoCanvas)
        return Constants.ERR_OK
    }

    override fun removeVideoCanvas(videoCanvas: VideoCanvas): Int {
        Logger.info(LOG_TAG, "removeVideoCanvas $videoCanvas")
        val key = generateVideoCanvasKey(videoCanvas)
        val list = getVideoCanvasMap()[key]
        if (list != null) {
            // Only the first canvas with a matching view is removed and published to removal
            // listeners. The break stops iterating the list after the removal. An emptied list
            // drops its key.
            for (canvas in list) {
                if (canvas.view == videoCanvas.view) {
                    list.remove(canvas)
                    getVideoCanvasRemovePublish().onNext(canvas)
                    break
                }
            }
            if (list.isEmpty()) {
                getVideoCanvasMap().remove(key)
            }
        }
        // The stream is detached from the canvas passed in, even when no registered canvas matched
        // it.
        val stream = if (isSelf(videoCanvas.userId))
            localStreamManager.getVideoStream(videoCanvas.deviceId)
        else
            remoteStreamManager.getRemoteVideoStream(videoCanvas.userId, videoCanvas.deviceId, videoCanvas.screencast)
        detachRendererFromStream(stream, videoCanvas)
        return Constants.ERR_OK
    }

    private fun generateVideoCanvasKey(userId: String, deviceId: String, screencast: Boolean): String {
        // The key joins the parts with "_". For example, user "u1", device "cam0" and not
        // screencast give "u1_cam0_false".
        return userId + "_" + deviceId + "_" + screencast
    }

}
