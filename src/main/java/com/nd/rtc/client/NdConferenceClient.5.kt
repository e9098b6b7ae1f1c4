package com.nd.rtc.client

import android.content.Intent
import android.text.TextUtils
import com.nd.rtc.client.capturer.CameraInfo
import com.nd.rtc.client.capturer.ExternalVideoCapturer
import com.nd.rtc.client.capturer.GetCameraInfo
import com.nd.rtc.client.config.CameraCapturerConfiguration
import com.nd.rtc.client.config.ScreenCapturerConfiguration
import com.nd.rtc.client.config.VideoEncoderConfiguration
import com.nd.rtc.client.internal.HardwareEarMonitorController
import com.nd.rtc.client.signaling.SignalingChannel
import com.nd.rtc.client.utils.SimpleActionCallback
import com.nd.rtc.logger.Logger
import io.reactivex.functions.Action
import ndrtc.commonconfig.CommonConfig
import org.json.JSONObject
import org.webrtc.CameraVideoCapturer
import owt.base.MediaConstraints
import owt.base.OwtError
import owt.base.Stream
import owt.conference.ConferenceClient
import owt.conference.RemoteStream

// This excerpt shows part of the NdConferenceClient class. It holds the overrides that
// mute and unmute streams, switch cameras, manage frame observers, run audio routing and
// ear monitoring, and handle live publishing and signaling. Members used here but declared
// in other parts of the class:
//   private fun isInConference(): Boolean
//   private fun processLive()
//   private fun processLocalVideoMirrorMode()
//   fun syncConferenceInfo(callback: Action)
//   private fun getParticipantIdByUserId(userId: String): String?
//   private fun conferenceInfo(): ConferenceInfo?
//   private fun isInCallState(): Boolean
//   fun changePhoneCallState(phoneCall: Int)
//   fun getAudioFrameObserverList(): CopyOnWriteArraySet<IAudioFrameObserver>
//   fun getVideoFrameObserverList(): CopyOnWriteArraySet<IVideoFrameObserver>
class NdConferenceClient : RtcEngine(),TextureViewRenderer.RendererDelegate {

    private val TAG = "NdConferenceClient"
    private lateinit var conferenceClient: ConferenceClient
    private lateinit var signalChannel: SignalingChannel
    internal lateinit var localStreamManager: AbsLocalStreamManager
    internal lateinit var remoteStreamManager: RemoteStreamManager

    private lateinit var audioRoutingController: IAudioRoutingController

    internal var enableAudio = false

    internal var enableVideo = false

    /**
     * Starts at 1 until setLocalVideoMirrorMode changes it.
     */
    private var localMirrorMode: Int = 1

    private var hardwareEarMonitor: HardwareEarMonitorController? = null

    override fun muteAllRemoteAudioStreams(muted: Boolean): Int {
        Logger.info(TAG, "muteAllRemoteAudioStreams muted = $muted")
        if (!isInConference()) return -1
        // The default is stored before muteAllRemoteStream, which receives only the track kind and
        // no muted flag.
        setDefaultMuteAllRemoteAudioStreams(muted)
        remoteStreamManager.muteAllRemoteStream(MediaConstraints.TrackKind.AUDIO)
        return 0
    }

    override fun setDefaultMuteAllRemoteAudioStreams(muted: Boolean): Int {
        Logger.info(TAG, "setDefaultMuteAllRemoteAudioStreams muted = $muted")
        remoteStreamManager.setDefaultMuteAllRemoteAudioStreams(muted)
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

    override fun muteRemoteVideoStream(uid: String, muted: Boolean, deviceId: String): Int {
        if (!isInConference()) return -1
        // When no matching stream is found, nothing happens and 0 is still returned.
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
        // Same order as the audio case. The routing controller is also sent event 13, with 1 for
        // muted and 0 for unmuted.
        setDefaultMuteAllRemoteVideoStreams(muted)
        remoteStreamManager.muteAllRemoteStream(MediaConstraints.TrackKind.VIDEO)
        audioRoutingController.sendEvent(
                13,
                if (muted) 1 else 0
        )
        return 0
    }

    override fun setDefaultMuteAllRemoteVideoStreams(muted: Boolean): Int {
        Logger.info(TAG, "setDefaultMuteAllRemoteVideoStreams muted = $muted")
        // The video default also covers screen streams.
        remoteStreamManager.setDefaultMuteAllRemoteVideoStreams(muted)
        remoteStreamManager.setDefaultMuteAllRemoteScreenStreams(muted)
        return 0
    }

    override fun startScreenCapture(config: ScreenCapturerConfiguration): Int {
        // Delegates with a null intent.
        return startScreenCapture(null, config)
    }

    override fun startScreenCapture(intent: Intent?, config: ScreenCapturerConfiguration): Int {
        Logger.info(TAG, "startScreenCapture config = $config")
        if (!isInConference()) return -1
        return localStreamManager.startScreenCapture(intent, config)
    }

    override fun stopScreenCapture(): Int {
        // Unlike startScreenCapture, this has no conference check.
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

    override fun muteRemoteScreenStream(uid: String, muted: Boolean): Int {
        if (!isInConference()) return -1
        // Screen streams are looked up with device id "0" and the third argument true, unlike
        // camera video.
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
        Logger.info(TAG, "muteLocalStream trackKind = $trackKind, muted = $muted, deviceId = $deviceId")
        return if (trackKind == MediaConstraints.TrackKind.AUDIO) {
            localStreamManager.muteAudioStream(deviceId, muted)
        } else if (trackKind == MediaConstraints.TrackKind.VIDEO) {
            localStreamManager.muteVideoStream(deviceId, muted)
        } else {
            -1
        }
    }

    override fun getCameraInfoList(): List<CameraInfo> {
        val result = ArrayList<CameraInfo>()
        // Capturers that do not implement GetCameraInfo, or that return null info, are skipped, so
        // the list may be empty.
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

    override fun switchCamera(): Int {
        Logger.info(TAG, "switchCamera")
        // The returned value comes from starting the switch, not from its outcome. Errors are only
        // logged.
        return localStreamManager.switchCamera(object : CameraVideoCapturer.CameraSwitchHandler {
            override fun onCameraSwitchDone(cameraFacing: Boolean) {
                // Stores 1 when cameraFacing is true and 0 otherwise, then reapplies the mirror
                // mode after the direction changes.
                localStreamManager.getCameraCapturerConfiguration().cameraDirection =
                        if (cameraFacing) 1 else 0
                processLocalVideoMirrorMode()
            }

            override fun onCameraSwitchError(error: String) {
                Logger.error(TAG, "do switchCamera failed: $error")
            }
        })
    }

    /**
     * Observers are kept in a CopyOnWriteArraySet, so adding an observer twice or removing an
     * unknown one has no effect. Both calls return 0.
     */
    override fun registerAudioFrameObserver(observer: IAudioFrameObserver): Int {
        Logger.info(TAG, "registerAudioFrameObserver")
        getAudioFrameObserverList().add(observer)
        return 0
    }

    override fun unregisterAudioFrameObserver(observer: IAudioFrameObserver): Int {
        Logger.info(TAG, "unregisterAudioFrameObserver")
        getAudioFrameObserverList().remove(observer)
        return 0
    }

    override fun registerVideoFrameObserver(observer: IVideoFrameObserver): Int {
        Logger.info(TAG, "registerVideoFrameObserver")
        getVideoFrameObserverList().add(observer)
        return 0
    }

    override fun unregisterVideoFrameObserver(observer: IVideoFrameObserver): Int {
        Logger.info(TAG, "unregisterVideoFrameObserver")
        getVideoFrameObserverList().remove(observer)
        return 0
    }

    override fun startAudioRoutingMonitor() {
        Logger.info(TAG, "startAudioRoutingMonitor")
        // Event 112 is sent only when startMonitoring reports true.
        if (audioRoutingController.startMonitoring()) {
            audioRoutingController.sendEvent(112, 1)
        }
    }

    override fun stopAudioRoutingMonitor() {
        Logger.info(TAG, "stopAudioRoutingMonitor")
        audioRoutingController.stopMonitoring()
    }

    override fun enableInEarMonitoring(enabled: Boolean): Int {
        Logger.info(TAG, "enableInEarMonitoring $enabled");
        // Returns -1 while hardwareEarMonitor is null.
        return hardwareEarMonitor?.enableHardwareEarMonitor(enabled) ?: -1
    }

    override fun setInEarMonitoringVolume(volume: Int): Int {
        Logger.info(TAG, "setInEarMonitoringVolume $volume");
        return hardwareEarMonitor?.setHardwareEarMonitorVolume(volume) ?: -1
    }

    /**
     * Runs after the conference info has been synced. Publishing and subscribing are redone with
     * the current audio and video flags, and only then is the phone call state reconciled against
     * the refreshed info.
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
                // Only a mismatch triggers an update, and the local call state is the one pushed.
                // For example, server phoneCall 0 while locally in a call sends 1.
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

    override fun setLocalVideoMirrorMode(mode: Int): Int {
        Logger.info(TAG, "setLocalVideoMirrorMode mode = $mode")
        // The mode is stored before processLocalVideoMirrorMode runs.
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

    override fun addPublishStream(data: JSONObject, externalVideoCapturer: ExternalVideoCapturer?, callback: ActionCallback<Void>?): Int {
        Logger.info(TAG, "addPublishStream data = $data, capturer = $externalVideoCapturer, callback = $callback")
        // Returns 0 before the server answers. The external capturer is started only after "start"
        // succeeds, and it uses the screen-cast encoder configuration.
        conferenceClient.doLiveControl("start", data, object : SimpleActionCallback<Void>("addPublishStream") {
            override fun onSuccess(t: Void?) {
                super.onSuccess(t)
                if (null != externalVideoCapturer) {
                    localStreamManager.startExternalDeviceCapture(externalVideoCapturer, localStreamManager.getScreenCastEncoderConfiguration() as VideoEncoderConfiguration)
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

    override fun removePublishStream(): Int {
        Logger.info(TAG, "removePublishStream")
        // processLive runs only on success. A failure reaches only the SimpleActionCallback base.
        conferenceClient.doLiveControl("stop", null, object : SimpleActionCallback<Void>("removePublishStream") {
            override fun onSuccess(t: Void?) {
                super.onSuccess(t)
                processLive()
            }
        })
        return 0
    }

    override fun sendCustomMessage(message: JSONObject, callback: ActionCallback<Void>?,toUid:String): Int {
        Logger.info(TAG, "sendCustomMessage to = $toUid data = $message")
        if (!isInConference()) return -1
        // "all" is passed through as is. Any other uid is mapped to a participant id, falling back
        // to the uid itself when no mapping exists.
        val to: String = if ("all" == toUid) toUid else {
            val participantId = getParticipantIdByUserId(toUid) ?: toUid
            // An empty resolved id, for example from an empty toUid, returns -1 and nothing is
            // sent.
            if (TextUtils.isEmpty(participantId)) {
                Logger.info(TAG, "sendCustomMessage can't find pid toUid:$toUid")
                return -1
            }
            participantId
        }
        val action = object : SimpleActionCallback<Void>("sendSignaling") {
            override fun onSuccess(t: Void?) {
                super.onSuccess(t)
                callback?.onSuccess(t)
            }

            override fun onFailure(owtError: OwtError) {
                super.onFailure(owtError)
                callback?.onFailure(owtError.errorCode, owtError.errorMessage)
            }
        }
        // The 0 below only means the send was issued. Delivery success or failure reaches the
        // caller through callback.
        signalChannel.send(to, message, action)
        return 0
    }

    override fun updateConference(data: JSONObject): Int {
        Logger.info(TAG, "updateConference data = $data")
        if (!isInConference()) return -1
        // Only exceptions thrown synchronously become -1. Later failures go to the
        // SimpleActionCallback.
        try {
            conferenceClient.updateConference(data, SimpleActionCallback("updateConference $data"))
            return 0
        } catch (ex: Exception) {
            Logger.error(TAG, "updateConference error", ex)
            return -1
        }
    }
}
