/*
 * Adapts the SdkEngine contract onto one lazily created RtcEngine. Most overrides forward to that
 * engine directly, while user and channel queries are answered from userInfoMap and the inner*
 * fields. A join first waits on a latch until clearCompositeDisposable has released the previous
 * session. It then pushes codec options, capture size and encoder settings, built from the
 * ItemConfig and the mock* overrides, and joins with a JoinParams. Participant and conference
 * changes go out as updateParticipant, doParticipantControl or updateConference calls. Renaming,
 * kicking, cloud recording and live streaming go through ServiceManager Rx chains tied to
 * compositeDisposable or cloudRecordDispose.
 */
package com.nd.rtc.client.sdk.adapter.ndrtc

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.SystemClock
import android.text.TextUtils
import android.view.View
import android.widget.Toast

import com.fasterxml.jackson.databind.node.ObjectNode
import com.google.gson.Gson
import com.nd.rtc.client.AbsLocalStreamManager
import com.nd.rtc.client.JoinParams
import com.nd.rtc.client.RtcEngine
import com.nd.rtc.client.UserInfo
import com.nd.rtc.client.capturer.NdViewCapturer
import com.nd.rtc.client.config.CaptureDimensions
import com.nd.rtc.client.config.FRAME_RATE
import com.nd.rtc.client.config.ScreenCapturerConfiguration
import com.nd.rtc.client.config.VideoEncoderConfiguration
import com.nd.rtc.client.sdk.adapter.CameraInfo
import com.nd.rtc.client.sdk.adapter.ChannelOptions
import com.nd.rtc.client.sdk.adapter.ChannelParams
import com.nd.rtc.client.sdk.adapter.ConnectionType
import com.nd.rtc.client.sdk.adapter.ExternalDevice
import com.nd.rtc.client.sdk.adapter.IRtcEngineEventHandler
import com.nd.rtc.client.sdk.adapter.SdkEngine
import com.nd.rtc.client.sdk.adapter.ShareType
import com.nd.rtc.client.sdk.adapter.VideoCanvas
import com.nd.rtc.client.sdk.adapter.client.ServiceManager
import com.nd.rtc.client.sdk.adapter.client.request.StartLiveReq
import com.nd.rtc.client.sdk.adapter.client.request.StopCloudRecordingReq
import com.nd.rtc.client.sdk.adapter.client.response.Ticket
import com.nd.rtc.client.sdk.adapter.client.utils.ObjectMapperUtils
import com.nd.rtc.client.sdk.adapter.client.utils.ServiceApiErrorHandlerTransformer
import com.nd.rtc.client.sdk.adapter.client.utils.ServiceApiSchedulersTransformer
import com.nd.rtc.client.sdk.adapter.model.ChatMessage
import com.nd.rtc.client.sdk.adapter.model.ItemConfig
import com.nd.rtc.client.sdk.adapter.model.User
import com.nd.rtc.client.sdk.adapter.store.ConferenceStore
import com.nd.rtc.client.sdk.adapter.utils.SchedulersUtils
import com.nd.rtc.client.utils.StatsReportPrinter
import com.nd.rtc.logger.Logger

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

import java.util.concurrent.CountDownLatch

import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

import org.json.JSONException
import org.json.JSONObject

/**
 * Holds all session state in plain mutable fields of this instance; joinChannel and
 * clearCompositeDisposable bracket one channel session.
 */
class NdrtcSdkEngine : SdkEngine() {
    /**
     * Only ever set to true; nothing in this class resets it, so the guard in init holds for the
     * object's whole lifetime.
     */
    private var initialized = false
    /**
     * Resolved lazily on read. An empty value is replaced by the first id from
     * getLocalVideoDeviceIds, or "0" when the engine reports none, and then cached. Assigning ""
     * forces the lookup to run again on the next read.
     */
    internal var defaultVideoDeviceId = ""
        get() {
            if (field == "") {
                field = rtcEngine.getLocalVideoDeviceIds().let {
                    if (it.isNotEmpty()) it[0] else "0"
                }
            }
            return field
        }
    /**
     * Built once and reused. updateRtcEngineOnJoin and setCameraFacing both change this same
     * object before passing it to rtcEngine, so a later change keeps the earlier ones.
     */
    private val cameraCapturerConfiguration by lazy {
        CameraCapturerConfigurationFactory()
    }
    /**
     * The first access copies the default dimensions, frame rate and simulcast flag into
     * mockDimensions, mockFrameRate and mockSimulcast, replacing whatever was stored there.
     * Creating rtcEngine performs this first access, so overrides set before the engine exists are
     * overwritten. Overrides set afterwards are applied at the next join.
     */
    private val videoEncoderConfiguration by lazy {
        VideoEncoderConfiguration().also {
            mockDimensions = it.dimensions
            mockFrameRate = it.frameRate
            mockSimulcast = it.isSimulcast
        }
    }
    /**
     * Frame rate used for both screen and whiteboard capture; it starts unlimited and changes only
     * through setScreenCapturerFrameRate.
     */
    private var screenCapturerFrameRate = FRAME_RATE.FRAME_RATE_FPS_NOT_LIMITED

    /**
     * super.init runs on every call, before the guard, so a repeated call still reaches the base
     * class; only the flag update is skipped.
     */
    override fun init(context: Context) {
        super.init(context)
        if (isInitialized) {
            //防止调用多次init初始化多次rtc
            Logger.warn(TAG, "NdrtcSdkEngine has already been initialized")
            return
        }
        initialized = true
    }

    override val isInitialized: Boolean get() {
        return initialized
    }

    /**
     * Does nothing while compositeDisposable is null. Otherwise it disposes all work registered
     * there and installs a fresh container so later tasks can still be added. It also counts down
     * the leave latch, which frees a joinChannel blocked in await. The latch field is then cleared
     * so the next join does not wait.
     */
    internal fun clearCompositeDisposable() {
        compositeDisposable?.also {
            it.dispose()
            compositeDisposable = CompositeDisposable()
            leaveChannelCountDownLatch?.also { latch ->
                latch.countDown()
                leaveChannelCountDownLatch = null
            }
        }
    }

    /**
     * The callback is posted to the main thread and registered with the current
     * compositeDisposable, which ties it to the cancellation done in clearCompositeDisposable.
     */
    override fun notifyEvent(callback: IRtcEngineEventHandler.() -> Unit) {
        SchedulersUtils.runOnMainThread(Runnable {
            super.notifyEvent(callback)
        }, compositeDisposable)
    }

    /**
     * Returns -1 without joining when the ticket has no token or the options carry no ItemConfig.
     * Otherwise it returns 0 as soon as the join request has been handed to rtcEngine.
     */
    override fun joinChannel(ticket: Ticket, channelParams: ChannelParams, channelOptions: ChannelOptions): Int {
        super.joinChannel(ticket, channelParams, channelOptions)
        nickName = channelParams.nickName
        // Blocks the calling thread until the previous session's latch is counted down in
        // clearCompositeDisposable. An interrupt is logged and the join then continues anyway.
        val latch = leaveChannelCountDownLatch
        if (latch != null) {
            try {
                Logger.info(TAG, "wait for last onLeaveChannel")
                latch.await()
            } catch (e: InterruptedException) {
                Logger.error(TAG, "wait for last onLeaveChannel error, ${e.message}")
            }
        }
        return if (TextUtils.isEmpty(ticket.token) || channelOptions.itemConfig == null) {
            Logger.info(TAG, "joinChannel failed, ticket.token($ticket.token) or channelOptions.itemConfig(${channelOptions.itemConfig}) is null")
            // Releasing the old latch here unblocks any other waiter. A counted-down latch returns
            // from await at once, so a later join does not wait on it either.
            leaveChannelCountDownLatch?.also {
                it.countDown()
            }
            -1
        } else {
            Logger.info(TAG, "joinChannel now")
            // Each successful join installs a fresh latch, so the next joinChannel blocks until
            // clearCompositeDisposable counts this one down.
            leaveChannelCountDownLatch = CountDownLatch(1)
            itemConfig = channelOptions.itemConfig
            // Engine options, camera capture size and encoder settings are all pushed to rtcEngine
            // before the join request below is made.
            updateRtcEngineOnJoin(itemConfig)
            val joinParams = JoinParams().apply {
                nickname = channelParams.nickName
                deviceType = this@NdrtcSdkEngine.deviceType
                // Each entry of the extra map is copied into a JSONObject as-is; a null map leaves
                // extra unset on the JoinParams.
                val map = channelParams.extra
                if (map != null) {
                    val obj = JSONObject().also {
                        map.entries.forEach { entry ->
                            it.put(entry.key, entry.value)
                        }
                    }
                    extra = obj
                }
                // Publishing and subscribing both take the same single-PC flag from the
                // ItemConfig.
                itemConfig?.also {
                    publishSinglePC = it.isSinglePCEnable()
                }
                itemConfig?.also {
                    subscribeSinglePC = it.isSinglePCEnable()
                }
                // mockPublishMultiStream overrides only when non-null; otherwise JoinParams keeps
                // its own default.
                mockPublishMultiStream?.also {
                    publishMultiStream = it
                }
                itemConfig?.also {
                    signalingArrive = it.isSignalingArrive()
                }
                itemConfig?.also {
                    maxStreamCount = it.getMaxStreamCount()
                }
                osName = channelOptions.osName
            }
            // The token cannot be empty here, because the empty case already returned -1 above.
            rtcEngine.joinChannel(ticket.token!!, joinParams)
            0
        }
    }

    /**
     * With an ItemConfig, builds RtcEngine.Options from its codecConfigString and
     * otherConfigString JSON; without one it sends a default Options. It then sets capture and
     * encoder sizes. The mock* overrides are applied first and the ItemConfig camera config after
     * them, so the camera config wins when present. For example, mockDimensions 640x360 with a
     * camera config of 1280x720 leaves both configurations at 1280x720.
     */
    private fun updateRtcEngineOnJoin(itemConfig: ItemConfig?) {
        Logger.info(TAG, "updateRtcEngineOnJoin")
        val t1 = SystemClock.elapsedRealtime()
        rtcEngine.updateOptions(if (itemConfig != null) {
            RtcEngine.Options().apply {
                try {
                    val codecConfig = itemConfig.codecConfigString
                    if (codecConfig != null && !TextUtils.isEmpty(codecConfig)) {
                        val jsonObject = JSONObject(codecConfig)
                        // A non-null mock flag takes precedence over the "vEnc" or "vDec" key in
                        // the JSON. A key missing from the JSON leaves the Options default in
                        // place.
                        if (mockVideoEncoderFlag != null) {
                            videoEncoderFlag = mockVideoEncoderFlag!!
                        } else if (jsonObject.has("vEnc")) {
                            videoEncoderFlag = jsonObject.getInt("vEnc")
                        }
                        if (mockVideoDecoderFlag != null) {
                            videoDecoderFlag = mockVideoDecoderFlag!!
                        } else if (jsonObject.has("vDec")) {
                            videoDecoderFlag = jsonObject.getInt("vDec")
                        }
                        // These values are converted with Gson through the type tokens. A
                        // malformed value throws inside the same try, which abandons every later
                        // field of this block but keeps the fields already set.
                        if (jsonObject.has("vEncHwNoMs")) {
                            videoEncoderHardwareExceptionModels = Gson().fromJson(jsonObject.getJSONArray("vEncHwNoMs").toString(), StringListTypeToken().type)
                        }
                        if (jsonObject.has("vEncHwInH264")) {
                            videoEncoderHardwareSupportedInCurrentSdkH264 = Gson().fromJson(jsonObject.getJSONObject("vEncHwInH264").toString(), StringIntMapTypeToken().type)
                        }
                    }
                } catch (e: Exception) {
                    // A codec parse failure is only logged; the otherConfig block below is parsed
                    // independently and can still succeed.
                    Logger.error(TAG, "parse codecConfig failed: ${e.message}", e)
                }
                try {
                    val otherConfig = itemConfig.otherConfigString
                    if (otherConfig != null && !TextUtils.isEmpty(otherConfig)) {
                        val jsonObject = JSONObject(otherConfig)
                        // Each of these flags becomes true only when the stored number equals 1;
                        // any other number sets it false, and a missing key leaves the Options
                        // default.
                        if (jsonObject.has("agora411")) {
                            audioRoutingControllerBeta = jsonObject.getInt("agora411") == 1
                        }
                        if (jsonObject.has("screenUsageType")) {
                            screenUsageType = jsonObject.getInt("screenUsageType")
                        }
                        if (jsonObject.has("audioFocus")) {
                            audioFocus = jsonObject.getInt("audioFocus") == 1
                        }
                        if (jsonObject.has("phoneState")) {
                            phoneState = jsonObject.getInt("phoneState") == 1
                        }
                    }
                } catch (e: Exception) {
                    Logger.error(TAG, "parse otherConfig failed: ${e.message}", e)
                }
            }
        } else {
            RtcEngine.Options()
        })
        // The logged time covers only updateOptions, not the capture and encoder setup that
        // follows.
        Logger.info(TAG, "updateOptions cost ${SystemClock.elapsedRealtime() - t1}ms")
        // mockDimensions becomes a CaptureDimensions for the camera and is used directly for the
        // encoder; a null override leaves the current size.
        cameraCapturerConfiguration.also {
            mockDimensions?.also { dim ->
                it.dimensions = CaptureDimensions(dim.width, dim.height)
            }
        }
        videoEncoderConfiguration.also {
            mockDimensions?.also { dim ->
                it.dimensions = dim
            }
            mockFrameRate?.also { frame ->
                it.frameRate = frame
            }
            mockSimulcast?.also { flag ->
                it.isSimulcast = flag
            }
        }
        // Camera settings from the ItemConfig overwrite the mock values set above. The configured
        // fps is mapped to the nearest FRAME_RATE entry through findClosestFrameRate.
        itemConfig?.also { config ->
            config.codecConfig?.also { codecConfig ->
                codecConfig.cameraConfig?.also { cameraConfig ->
                    cameraCapturerConfiguration.dimensions = CaptureDimensions(cameraConfig.width, cameraConfig.height)
                    videoEncoderConfiguration.dimensions = VideoEncoderConfiguration.VideoDimensions(cameraConfig.width, cameraConfig.height)
                    videoEncoderConfiguration.frameRate = findClosestFrameRate(cameraConfig.fps)
                }
            }
        }
        // Both configurations are pushed on every join, even when neither changed since the last
        // one.
        rtcEngine.setCameraCapturerConfiguration(cameraCapturerConfiguration)
        rtcEngine.setVideoEncoderConfiguration(videoEncoderConfiguration)
    }

    /**
     * Only the host can end the whole channel: either finish is set, or the host is the last
     * non-"sip" user in userInfoMap. For example, a host with two "sip" users counts 1, so the
     * channel is closed. Otherwise a non-empty newHostUid is offered the presenter role, and a
     * "sip" target is refused with a toast and -1. With no new host the user simply leaves.
     */
    override fun leaveChannel(finish: Boolean, newHostUid: String?): Int {
        val release = if (isHost(currentUid)) {
            finish || userInfoMap.values.filter { it.role != "sip" }.size == 1
        } else {
            false
        }

        return if (release) {
            rtcEngine.closeChannel()
        } else {
            if (newHostUid?.isNotEmpty() == true) {
                if (userInfoMap[newHostUid] != null && userInfoMap[newHostUid]?.role == "sip") {
                    Toast.makeText(context, R.string.ndrtc_guest_cannot_set_host, Toast.LENGTH_SHORT).show()
                    -1
                } else {
                    // The value returned is that of the presenter request; LeaveChannelCallback
                    // receives its outcome.
                    rtcEngine.doParticipantControl(newHostUid, "setPresenter", null, LeaveChannelCallback(this))
                }
            } else {
                rtcEngine.leaveChannel();
            }
        }
    }

    /**
     * 本地音频控制
     */
    internal var enableLocalAudio = false
    /**
     * Starts as wifi until something assigns another connection type.
     */
    override var currentConnectionType = ConnectionType.CONNECTION_WIFI
    /**
     * Sent as JoinParams.deviceType; it stays "mobile" unless setDeviceType runs before the join.
     */
    private var deviceType = "mobile"

    /**
     * Keyed by device id. muteLocalVideoStream and startExternalVideoCapture look devices up here,
     * and requestExternalDevicePermission acts only on ExternalUSBCamera entries.
     */
    internal var externalDevices = mutableMapOf<String, ExternalDevice>() //连接的外置设备

    internal val usbMonitor by lazy {
        NdrtcSdkEngineUsbMonitor2(this)()
    }

    /**
     * audioState records the microphone state that isLocalAudioStreamMuted reports for device "0".
     */
    override fun enableAudio(): Int {
        audioState = ON
        return rtcEngine.enableAudio()
    }

    override fun disableAudio(): Int {
        audioState = OFF
        return rtcEngine.disableAudio()
    }

    /**
     * The flag and audioState are updated before the engine call, so they change even if the
     * engine returns an error.
     */
    override fun enableLocalAudio(enabled: Boolean): Int {
        enableLocalAudio = enabled
        audioState = if (enabled) ON else OFF
        return rtcEngine.enableLocalAudio(enabled)
    }

    /**
     * A device that is not publishing audio counts as muted. For a publishing device, "0" follows
     * audioState and "screen-cast" follows deviceAudioState; any other id is reported as muted.
     */
    override fun isLocalAudioStreamMuted(deviceId: String): Boolean {
        return if (rtcEngine.hasPublishAudio(deviceId)) {
            when (deviceId) {
                "0" -> audioState == OFF
                "screen-cast" -> deviceAudioState == OFF
                else -> true
            }
        } else {
            true
        }
    }

    override val isLocalAudioEnable: Boolean get() {
        return enableLocalAudio
    }

    /**
     * Force-muted means a non-host without audio publish permission; the host is never reported as
     * force-muted.
     */
    override val isLocalAudioStreamForceMuted: Boolean get() {
        return !isHost(this.currentUid) && !rtcEngine.hasPublishAudioPermission()
    }

    /**
     * While a publish for this device is still in progress, the request is dropped with a toast
     * and 0 is returned. Callers therefore cannot tell an ignored request from a successful one.
     */
    override fun muteLocalAudioStream(muted: Boolean, deviceId: String): Int {
        if (isAudioPublishing(deviceId)) {
            Logger.warn(TAG, "muteLocalAudioStream request muted:$muted isAudioPublishing return")
            Toast.makeText(context, R.string.ndrtc_wait_a_second, Toast.LENGTH_SHORT).show()
            return 0
        }
        return rtcEngine.muteLocalAudioStream(muted, deviceId)
    }

    override fun muteRemoteAudioStream(uid: String, muted: Boolean): Int {
        return rtcEngine.muteRemoteAudioStream(uid, muted)
    }

    override fun muteAllRemoteAudioStreams(muted: Boolean): Int {
        return rtcEngine.muteAllRemoteAudioStreams(muted)
    }

    override val chatAllId: String get() {
        return "all"
    }

    override fun isRemoteAudioStreamMuted(uid: String): Boolean {
        return true
    }

    override fun enableVideo(): Int {
        return rtcEngine.enableVideo()
    }

    override fun disableVideo(): Int {
        return rtcEngine.disableVideo()
    }

    /**
     * The adapter canvas is rebuilt field by field as the client's VideoCanvas. For canvases that
     * are not screen casts, the requested remote stream type is applied only after the add
     * succeeded with 0.
     */
    override fun addVideoCanvas(videoCanvas: VideoCanvas): Int {
        val ndVideoCanvas = com.nd.rtc.client.VideoCanvas(videoCanvas.renderView?.view,
                videoCanvas.renderMode, videoCanvas.userId, videoCanvas.deviceId, videoCanvas.isScreenCast)
        val result = rtcEngine.addVideoCanvas(ndVideoCanvas)
        if (!videoCanvas.isScreenCast && result == 0) {
            rtcEngine.setRemoteVideoStreamType(videoCanvas.userId, videoCanvas.streamType, videoCanvas.deviceId)
        }
        return result
    }

    override fun removeVideoCanvas(videoCanvas: VideoCanvas): Int {
        val ndVideoCanvas = com.nd.rtc.client.VideoCanvas(videoCanvas.renderView?.view,
                videoCanvas.renderMode, videoCanvas.userId, videoCanvas.deviceId, videoCanvas.isScreenCast)
        return rtcEngine.removeVideoCanvas(ndVideoCanvas)
    }

    override fun setLocalVideoMirrorMode(mode: Int): Int {
        return rtcEngine.setLocalVideoMirrorMode(mode)
    }

    override val localVideoMirrorMode: Int get() {
        return rtcEngine.getLocalVideoMirrorMode()
    }

    override fun createRendererView(context: Context, params: VideoCanvas.RenderViewParams): VideoCanvas.RenderView<out View> {
        return VideoRenderView(rtcEngine.createRendererView(context))
    }

    override fun createTextureView(context: Context, params: VideoCanvas.RenderViewParams): VideoCanvas.RenderView<out View> {
        return VideoRenderView(rtcEngine.createTextureView(context))
    }

    override fun createFitCenterTextureView(context: Context, params: VideoCanvas.RenderViewParams): VideoCanvas.RenderView<out View> {
        return VideoRenderView(rtcEngine.createFitCenterTextureView(context))
    }

    /**
     * Every local video device is switched, but only videoState["0"] is updated. The method
     * returns 0 whatever the per-device engine results are.
     */
    override fun enableLocalVideo(enabled: Boolean): Int {
        enableLocalVideo = enabled
        videoState["0"] = if (enabled) ON else OFF
        rtcEngine.getLocalVideoDeviceIds().forEach {
            rtcEngine.enableLocalVideo(enabled, it)
        }
        return 0
    }

    internal var enableLocalVideo = false

    /**
     * A device that is not publishing video counts as muted, and so does a publishing device that
     * has no videoState entry.
     */
    override fun isLocalVideoStreamMuted(deviceId: String): Boolean {
        return when {
            !rtcEngine.hasPublishVideo(deviceId) -> true
            videoState.containsKey(deviceId) -> videoState[deviceId] == OFF
            else -> true
        }
    }

    /**
     * Starts the preview on every local video device but returns only the last device's result, or
     * 0 when there are no devices.
     */
    override fun startPreview(): Int {
        var ret = 0
        rtcEngine.getLocalVideoDeviceIds().forEach {
            ret = rtcEngine.startPreview(it)
        }
        return ret
    }

    /**
     * Mirrors startPreview: only the last device's result is returned, and 0 when there are no
     * devices.
     */
    override fun stopPreview(): Int {
        var ret = 0
        rtcEngine.getLocalVideoDeviceIds().forEach {
            ret = rtcEngine.stopPreview(it)
        }
        return ret
    }

    /**
     * Same rule as for audio: a non-host lacking video publish permission is force-muted, and the
     * host never is.
     */
    override val isLocalVideoStreamForceMuted: Boolean get() {
        return !isHost(this.currentUid) && !rtcEngine.hasPublishVideoPermission()
    }

    /**
     * Refuses with a toast and 0 while this device's video is still being published. For devices
     * listed in externalDevices, mute stops the external capture and unmute restarts it through
     * ExternalCameraDeviceDelegate, instead of muting a track.
     */
    override fun muteLocalVideoStream(mute: Boolean, deviceId: String): Int {
        if (isVideoPublishing(deviceId)) {
            Logger.warn(TAG, "muteLocalVideoStream request muted:$mute isVideoPublishing return")
            Toast.makeText(context, R.string.ndrtc_wait_a_second, Toast.LENGTH_SHORT).show()
            return 0
        }
        if (this.externalDevices.containsKey(deviceId)) { //判断是否为外置设备
            if (mute) {
                return this.stopExternalVideoCapture(deviceId) //停用设备
            } else {
                return this.startExternalVideoCapture(ExternalCameraDeviceDelegate(deviceId))
            }
        }
        return rtcEngine.muteLocalVideoStream(mute, deviceId)
    }

    override fun muteRemoteVideoStream(uid: String, deviceId: String, muted: Boolean): Int {
        return rtcEngine.muteRemoteVideoStream(uid, muted, deviceId)
    }

    override fun muteAllRemoteVideoStreams(muted: Boolean): Int {
        return rtcEngine.muteAllRemoteVideoStreams(muted)
    }

    override fun isRemoteVideoStreamMuted(uid: String): Boolean {
        return true
    }

    override fun setDefaultMuteAllRemoteVideoStreams(muted: Boolean): Int {
        return rtcEngine.setDefaultMuteAllRemoteVideoStreams(muted)
    }

    override fun startScreenCapture(): Int {
        return startScreenCapture(null);
    }

    /**
     * Captures the full display, scaled so its short side fits the configured screen height, or
     * 720 when there is no ItemConfig or screen config.
     */
    override fun startScreenCapture(data: Intent?): Int {
        val screenCapturerConfiguration = ScreenCapturerConfiguration()
        val displayMetrics = context.resources.displayMetrics
        val width = displayMetrics.widthPixels
        val height = displayMetrics.heightPixels
        // Example: a 1080x2400 display with a height of 720 gives size 1080, scale 1.5 and a
        // capture of 720x1600. A 600x1024 display gives 600/720 below 1, so scale is clamped to 1
        // and the capture stays 600x1024.
        val size = min(width, height) * 1.0f
        val screenConfig = itemConfig?.codecConfig?.screenConfig
        // scale the short side down to the configured screen height, never up
        val scale = max((size / (itemConfig?.let {
            screenConfig?.height
        } ?: 720)), 1.0f)
        screenCapturerConfiguration.dimensions = VideoEncoderConfiguration.VideoDimensions((width / scale).roundToInt(),
                (height / scale).roundToInt())
        screenCapturerConfiguration.frameRate = screenCapturerFrameRate
        screenCapturerConfiguration.startAlone = startAlone
        return rtcEngine.startScreenCapture(data, screenCapturerConfiguration)
    }

    /**
     * While the screen stream is still being published, stopping is refused with a toast and -1.
     */
    override fun stopScreenCapture(): Int {
        if (isScreenPublishing()) {
            Toast.makeText(context, R.string.ndrtc_screen_publishing, Toast.LENGTH_SHORT).show()
            return -1
        }
        return rtcEngine.stopScreenCapture()
    }

    override val isScreenCapturing: Boolean get() {
        return isSharing
    }

    /**
     * Only SCREEN and WHITEBOARD are handled, and every other type returns -1. Both refuse while a
     * screen capture is running, and the whiteboard case also refuses while a whiteboard capture
     * is running. The SCREEN branch uses the engine's own context for the display size, not the
     * one passed in.
     */
    override fun startShare(context: Context, type: ShareType): Int {
        return when (type.type) {
            ShareType.ShareTypeEnum.SCREEN -> {
                if (rtcEngine.isScreenCapturing()) {
                    return -1
                }
                startScreenCapture()
            }
            ShareType.ShareTypeEnum.WHITEBOARD -> {
                if (rtcEngine.isScreenCapturing()) {
                    Logger.error(TAG, "screen is already in share")
                    return -1
                }
                if (rtcEngine.isWhiteboardCapturing()) {
                    Logger.error(TAG, "whiteboard is already in share")
                    return -1
                }
                val screenCapturerConfiguration = ScreenCapturerConfiguration()
                val displayMetrics = context.resources.displayMetrics
                // Landscape uses the configured screen size as width x height, while portrait
                // swaps the two. For example, 1280x720 becomes 720x1280 on a portrait display.
                // Without a screen config, the fallback is 1280x720 or 720x1280.
                if (displayMetrics.widthPixels > displayMetrics.heightPixels) {
                    screenCapturerConfiguration.dimensions = itemConfig?.let { config ->
                        config.codecConfig?.let { codecConfig ->
                            codecConfig.screenConfig?.let { stream ->
                                VideoEncoderConfiguration.VideoDimensions(stream.width, stream.height)
                            }
                        }
                    } ?: VideoEncoderConfiguration.VD_1280x720
                } else {
                    screenCapturerConfiguration.dimensions = itemConfig?.let { config ->
                        config.codecConfig?.let { codecConfig ->
                            codecConfig.screenConfig?.let { stream ->
                                VideoEncoderConfiguration.VideoDimensions(stream.height, stream.width)
                            }
                        }
                    } ?: VideoEncoderConfiguration.VideoDimensions(720, 1280)
                }
                screenCapturerConfiguration.frameRate = screenCapturerFrameRate
                screenCapturerConfiguration.startAlone = startAlone
                // Marks the capture as a whiteboard; unlike screen capture, no projection Intent
                // is passed.
                screenCapturerConfiguration.whiteboard = true
                rtcEngine.startScreenCapture(null, screenCapturerConfiguration)
            }
            else -> -1
        }
    }

    /**
     * The view argument is not used; the call behaves exactly like the two-argument overload.
     */
    override fun startShare(context: Context, type: ShareType, data: View): Int {
        return startShare(context, type)
    }

    override fun shareImage(context: Context, type: ShareType): Int {
        return -1
    }

    override fun shareWeburl(context: Context, type: ShareType, data: String): Int {
        return -1
    }

    override fun shareWhiteboard(context: Context, type: ShareType): Int {
        return -1
    }

    override fun stopShare(): Int {
        return stopScreenCapture()
    }

    override fun stopRemoteScreenCapture(uid: String): Int {
        return 0
    }

    override fun muteRemoteShareStream(uid: String, enable: Boolean): Int {
        return rtcEngine.muteRemoteScreenStream(uid, enable)
    }

    override val isSharing: Boolean get() {
        return rtcEngine.isScreenCapturing()
    }

    /**
     * A null or unhandled share type falls back to the screen capture state.
     */
    override fun isSharing(shareType: ShareType?): Boolean {
        return when (shareType?.type) {
            ShareType.ShareTypeEnum.SCREEN -> isSharing
            ShareType.ShareTypeEnum.WHITEBOARD -> rtcEngine.isWhiteboardCapturing()
            else -> isSharing
        }
    }

    /**
     * A new list is built on each read, and SCREEN is the only entry, although startShare also
     * accepts WHITEBOARD.
     */
    override val supportShareTypes: List<ShareType> get() {
        val shareTypes = mutableListOf<ShareType>()
        val screen = ShareType(ShareType.ShareTypeEnum.SCREEN, context.resources
                .getString(R.string.ndrtc_share_type_screen), context.resources
                .getString(R.string.ndrtc_screen_share))
        screen.setHasRenderView(false)
        shareTypes.add(screen)
        return shareTypes
    }

    override fun setDefaultAudioRoutetoSpeakerphone(defaultToSpeaker: Boolean): Int {
        return rtcEngine.setDefaultAudioRoutetoSpeakerphone(defaultToSpeaker)
    }

    override fun setEnableSpeakerphone(enabled: Boolean): Int {
        return rtcEngine.setEnableSpeakerphone(enabled)
    }

    override val isSpeakerphoneEnabled: Boolean get() {
        return rtcEngine.isSpeakerphoneEnabled()
    }

    override val audioRoute: Int get() {
        return rtcEngine.getAudioRoute()
    }

    override fun resetAudioRouting(): Int {
        return rtcEngine.resetAudioRouting()
    }

    override fun startAudioRoutingMonitor() {
        rtcEngine.startAudioRoutingMonitor();
    }

    override fun stopAudioRoutingMonitor() {
        rtcEngine.stopAudioRoutingMonitor();
    }

    /**
     * Maps each engine camera to the adapter's CameraInfo, producing a fresh list on each read.
     */
    override val cameraInfoList: MutableList<CameraInfo> get() {
        return rtcEngine.getCameraInfoList().map {
            CameraInfo(it.id, it.cameraName, it.facing)
        }.toMutableList()
    }

    override fun switchCamera(): Int {
        return rtcEngine.switchCamera()
    }

    /**
     * Facing 0 becomes cameraDirection 1, and any other value becomes 0. The change goes into the
     * shared capture configuration, and updateRtcEngineOnJoin never resets the direction, so it
     * also carries into later joins.
     */
    override fun setCameraFacing(facing: Int): Int {
        if (facing == 0) {
            cameraCapturerConfiguration.cameraDirection = 1
        } else {
            cameraCapturerConfiguration.cameraDirection = 0
        }
        return rtcEngine.setCameraCapturerConfiguration(cameraCapturerConfiguration)
    }

    /**
     * Wraps the payload as {"action": action, "data": message}; sendMessage uses this with action
     * "chat".
     */
    override fun sendCustomMessage(toUid: String, action: String, message: JSONObject) {
        val json = JSONObject().also {
            it.put("action", action)
            it.put("data", message)
        }
        rtcEngine.sendCustomMessage(json, null, toUid)
    }

    override fun sendFreeLayoutMessage(message: JSONObject): Observable<Boolean> {
        return rtcEngine.sendFreeLayoutMessage(message)
    }

    /**
     * Requests the free layout state, sending only a fixed version field.
     */
    override fun syncFreeLayoutInfo(): Observable<JSONObject> {
        val params = JSONObject()
        params.put("version", "0.0.2")
        return rtcEngine.syncFreeLayoutMessage(params)
    }

    /**
     * Nothing is sent until subscription. Each subscriber triggers its own send, and
     * SendSignalingMessageCallback receives that subscriber's emitter.
     */
    override fun sendSignalingMessage(type: String, message: JSONObject): Observable<JSONObject> {
        return Observable.create { emitter ->
            rtcEngine.sendSignalingMessage(type, message, SendSignalingMessageCallback(emitter))
        }
    }

    /**
     * An unknown uid, or one without an owner flag, is not the owner.
     */
    override fun isOwner(uid: String): Boolean {
        return userInfoMap[uid]?.owner ?: false
    }

    override val owner: String? get() {
        return innerOwner;
    }

    override fun isHost(uid: String): Boolean {
        return userInfoMap[uid]?.isPresenter ?: false
    }

    /**
     * host returns the first entry of innerPresenters, or null when the list is empty. isHost
     * instead checks a user's isPresenter flag, so the two answers come from separate state.
     */
    override val host: String? get() {
        return innerPresenters.firstOrNull()
    }

    /**
     * Given the current user's own uid, this recycles the presenter role from the first presenter
     * found in userInfoMap, or from an empty id when none exists. Any other uid is made presenter,
     * unless that user has role "sip", which gives a toast and -1.
     */
    override fun updateHost(uid: String): Int {
        Logger.info(TAG, "updateHost uid=$uid")
        return if (uid == currentUid) {
            val presenter = userInfoMap.values.firstOrNull { it.isPresenter }
            if (presenter == null) {
                rtcEngine.doParticipantControl("", "recyclePresenter", null, null)
            } else {
                rtcEngine.doParticipantControl(presenter.id, "recyclePresenter", null, null)
            }
        } else {
            if (userInfoMap[uid] != null && userInfoMap[uid]?.role == "sip") {
                Toast.makeText(context, R.string.ndrtc_guest_cannot_set_host, Toast.LENGTH_SHORT).show()
                -1
            } else {
                rtcEngine.doParticipantControl(uid, "setPresenter", null, null)
            }
        }
    }

    /**
     * audioMuted is sent as the inverse of enable, and requestUnmute is included only when it is
     * non-null. A JSON error returns -1.
     */
    override fun setAllRemoteAudioEnabled(enable: Boolean, allowUnmuteBySelf: Boolean, requestUnmute: Boolean?): Int {
        Logger.info(TAG, "setAllRemoteAudioEnabled enabled=$enable allowUnmuteBySelf=$allowUnmuteBySelf requestUnmute=$requestUnmute")
        return try {
            val param = JSONObject()
            param.put("audioMuted", !enable)
            param.put("allowUnmuteBySelf", allowUnmuteBySelf)
            if (requestUnmute != null) {
                param.put("requestUnmute", requestUnmute)
            }
            rtcEngine.updateConference(param)
        } catch (e: JSONException) {
            Logger.error(TAG, "setAllRemoteAudioEnabled failed", e)
            -1
        }
    }

    override val channelRoomId: String? get() {
        return innerChannelRoomId
    }

    override val channelRoomNo: String? get() {
        return innerChannelRoomNo
    }

    override val isChannelAudioMuted: Boolean get() {
        return innerChannelAudioMuted
    }

    override fun isChannelAllowUnmuteBySelf(): Boolean {
        return innerChannelAllowUnmuteBySelf
    }

    /**
     * Asks that one participant's audio track be muted or unmuted; the setRemoteVideoEnabled
     * method below does the same for the video track.
     */
    override fun setRemoteAudioEnabled(toUid: String, enable: Boolean): Int {
        Logger.info(TAG, "setRemoteAudioEnabled toUid=$toUid enabled=$enable")
        return try {
            val extra = JSONObject()
            extra.put("track", "audio")
            rtcEngine.doParticipantControl(toUid, if (enable) "unmute" else "mute", extra, null)
        } catch (e: JSONException) {
            Logger.error(TAG, "setRemoteAudioEnabled failed", e)
            -1
        }
    }

    override fun setRemoteVideoEnabled(toUid: String, enable: Boolean): Int {
        Logger.info(TAG, "setRemoteVideoEnabled toUid=$toUid enabled=$enable")
        return try {
            val extra = JSONObject()
            extra.put("track", "video")
            rtcEngine.doParticipantControl(toUid, if (enable) "unmute" else "mute", extra, null)
        } catch (e: JSONException) {
            Logger.error(TAG, "setRemoteVideoEnabled failed", e)
            -1
        }
    }

    /**
     * Sends {"lock": lock} as a conference update. isChannelLocked reads innerChannelLocked, not
     * the outcome of this request.
     */
    override fun lockChannel(lock: Boolean): Int {
        val param = JSONObject()
        param.put("lock", lock)
        return rtcEngine.updateConference(param)
    }

    override val isChannelLocked: Boolean get() {
        return innerChannelLocked
    }

    /**
     * Each subscriber gets its own UserOnSubscribe for this uid, and nothing runs until
     * subscription.
     */
    override fun getUser(uid: String): Observable<User> {
        return Observable.create(UserOnSubscribe(this, uid))
    }

    /**
     * Only the id and userId of the stored user are copied, so the update carries just the hand
     * state. The return inside let exits with updateParticipant's result, and -1 comes back when
     * the current user is not in userInfoMap.
     */
    override fun handUp(): Int {
        return userInfoMap[currentUid]?.let {
            val up = UserInfo(it.id, it.userId)
            up.handL = "up"
            return rtcEngine.updateParticipant(up)
        } ?: -1
    }

    /**
     * Same as handUp, but for any uid in userInfoMap; an unknown uid gives -1.
     */
    override fun handDown(uid: String): Int {
        return userInfoMap[uid]?.let {
            val down = UserInfo(it.id, it.userId)
            down.handL = "down"
            return rtcEngine.updateParticipant(down)
        } ?: -1
    }

    override fun isHandUp(uid: String): Boolean {
        return userInfoMap[uid]?.isHandUp() ?: false
    }

    /**
     * Returns 0 as soon as the censor check is subscribed, and UpdateNameCensorConsumer handles
     * the rename once the check answers. It returns -1 only for an unknown uid. The subscription
     * is not stored, so clearing compositeDisposable does not cancel it.
     */
    override fun updateName(uid: String, name: String, always: Boolean): Int {
        return userInfoMap[uid]?.let { userInfo ->
            ServiceManager.censorCheck(name)
                    .compose(ServiceApiSchedulersTransformer())
                    .compose(ServiceApiErrorHandlerTransformer(context))
                    .subscribe(UpdateNameCensorConsumer(userInfo, this, name, uid, always))
            0
        } ?: -1
    }

    /**
     * Needs both the channel id and the user's userId; when either is missing nothing is sent. The
     * method returns 0 in every case.
     */
    override fun hangUp(uid: String, message: String?, forever: Boolean): Int {
        channelParams?.channelId?.also { channelId ->
            userInfoMap[uid]?.userId?.also { userId ->
                ServiceManager.kickout(channelId, userId, forever)
                        .compose(ServiceApiSchedulersTransformer())
                        .compose(ServiceApiErrorHandlerTransformer(context))
                        .subscribe()
            }
        }
        return 0
    }

    override val originalUid: String get() {
        return currentUid
    }

    /**
     * This and the following setters only store values; updateRtcEngineOnJoin and JoinParams read
     * them, so they take effect from the next join.
     */
    fun setDimension(dimensions: VideoEncoderConfiguration.VideoDimensions?) {
        mockDimensions = dimensions
    }

    fun setFrameRate(frameRate: FRAME_RATE?) {
        mockFrameRate = frameRate
    }

    /**
     * Read each time a screen or whiteboard capture starts, so it also applies to a capture
     * started mid-session.
     */
    fun setScreenCapturerFrameRate(frameRate: FRAME_RATE) {
        screenCapturerFrameRate = frameRate
    }

    fun setSimulcast(simulcast: Boolean) {
        mockSimulcast = simulcast
    }

    fun setDeviceType(deviceType: String) {
        this.deviceType = deviceType
    }

    fun setNativeConfig(config: Map<String, String>) {
        mockNativeConfig = config
    }

    /**
     * Host only. Any earlier recording request still in flight is disposed first, so
     * cloudRecordDispose tracks only the latest request. channelParams must already be set, which
     * holds after a join.
     */
    override fun startCloudRecording(): Int {
        if (!isHost(currentUid)) {
            return -1
        }
        val pid = userInfoMap[currentUid]?.pid
        cloudRecordDispose?.dispose()
        cloudRecordDispose = ConferenceStore(channelParams!!.channelId).network().flatMap(StartCloudRecordingMapper(pid))
                .compose(ServiceApiSchedulersTransformer())
                .compose(ServiceApiErrorHandlerTransformer(context, false))
                .subscribe(StartCloudRecordingConsumer, CloudRecordingStartErrorConsumer)
        return 0
    }

    override fun stopCloudRecording(): Int {
        if (!isHost(currentUid)) {
            return -1
        }
        cloudRecordDispose?.dispose()
        cloudRecordDispose = ConferenceStore(channelParams!!.channelId).network().flatMap { conference ->
            return@flatMap ServiceManager.stopCloudRecording(StopCloudRecordingReq().apply {
                conferenceId = conference.conferenceId
                roomId = conference.roomId
                // The stop request identifies the recording by cloudRecordId, wrapped as {"id":
                // ...} and converted to a Jackson ObjectNode.
                owt = JSONObject("""{"id":"$cloudRecordId"}""").let {
                    ObjectMapperUtils.getMapperInstance().readValue(it.toString(), ObjectNode::class.java)
                }
            })
        }.compose(ServiceApiSchedulersTransformer())
                .compose(ServiceApiErrorHandlerTransformer(context, false))
                .subscribe(StopCloudRecordingResponseConsumer, StopCloudRecordingErrorConsumer)
        return 0
    }

    override val isChannelRecording: Boolean get() {
        return innerChannelRecording
    }

    override fun getEnginePid(uid: String): String? {
        return userInfoMap[uid]?.pid
    }

    override fun getUserId(uid: String): String? {
        return userInfoMap[uid]?.userId
    }

    override val isChannelCloudRecording: Boolean get() {
        return innerChannelCloudRecording
    }

    /**
     * Compares userIds rather than uids, so the current or previous recording owner matches the
     * current user even when the account joined under a different uid.
     */
    override val isChannelCloudRecordingBySelf: Boolean get() {
        return if (userInfoMap[cloudRecordOwner]?.userId == userInfoMap[currentUid]?.userId
                || userInfoMap[historyCloudRecordOwner]?.userId == userInfoMap[currentUid]?.userId) true else false
    }

    override val channelCloudRecordingOwner: String? get() {
        return cloudRecordOwner
    }

    /**
     * Returns 0 whether or not a request was made: nothing is sent before the join, and failures
     * are only logged. The subscription is added to compositeDisposable and removes itself when it
     * terminates, so clearCompositeDisposable also cancels it.
     */
    override fun addPublishStream(liveName: String): Int {
        if (!hasJoined) {
            return 0
        }
        try {
            var disposable: Disposable? = null
            ServiceManager.startLive(channelParams!!.channelId, StartLiveReq().apply {
                participantId = userInfoMap[currentUid]?.pid
                nickName = userInfoMap[currentUid]?.userAccount
                name = liveName
            })
                    .compose(ServiceApiSchedulersTransformer())
                    .compose(ServiceApiErrorHandlerTransformer(context))
                    .doOnTerminate { compositeDisposable?.remove(disposable!!) }
                    .subscribe().also {
                        disposable = it
                    }.run {
                        compositeDisposable?.add(this)
                    }
        } catch (e: Exception) {
            Logger.error(TAG, "addPublishStream failed " + e.message, e)
        }
        return 0
    }

    /**
     * Without a pid for the current user, this emits 0 at once and makes no network call.
     * Otherwise the stop request's response goes through ConferenceIdMapper. The caller must
     * subscribe for anything to happen.
     */
    override fun removePublishStream(): Observable<Int> {
        return userInfoMap[currentUid]?.pid?.let { pid ->
            ServiceManager.stopLive(channelParams!!.channelId, pid)
                    .map(ConferenceIdMapper)
        } ?: Observable.just(0)
    }

    override fun isChannelInLiveCast(): Boolean {
        return innerChannelInLiveCast
    }

    override val isChannelLiveStream: Boolean get() {
        return innerChannelLiveStream
    }

    /**
     * A locally set mode takes precedence; otherwise the mode comes from the engine's channel.
     * forceMode is read with optBoolean, so an absent key gives false, while a missing extension
     * gives null.
     */
    override val roomMode: SdkEngine.ChannelModeInfo? get() {
        var mode = innerChannelMode
        if (mode == null) {
            mode = rtcEngine.getChannel()?.mode
        }
        if (mode != null) {
            return SdkEngine.ChannelModeInfo(mode, rtcEngine.getChannel()?.extension?.optBoolean("forceMode"))
        }
        return null
    }

    /**
     * Host only. innerChannelMode is stored before the request is sent, so roomMode reports the
     * new mode even if the update fails. The extension object is sent only when forceMode is
     * non-null.
     */
    override fun changeRoomMode(mode: String, forceMode: Boolean?): Int {
        if (!isHost(currentUid)) {
            Logger.warn(TAG, "currentUid is not host, skip changeRoomMode")
            return -1
        }
        innerChannelMode = mode
        return rtcEngine.updateConference(JSONObject().apply {
            put("mode", innerChannelMode)
            forceMode?.also {
                put("extension", JSONObject().apply {
                    put("forceMode", it)
                })
            }
        })
    }

    /**
     * The ChatMessage is serialised with Jackson and sent as a custom message with action "chat"
     * to its receiverUserId; the method always returns 0.
     */
    override fun sendMessage(message: ChatMessage): Int {
        sendCustomMessage(message.receiverUserId, "chat", JSONObject(ObjectMapperUtils.getMapperInstance()
                .writeValueAsString(message)))
        return 0
    }

    /**
     * Sends an update that carries only the free-layout permission; an unknown uid gives -1.
     */
    override fun authorize(uid: String, status: Boolean): Int {
        return userInfoMap[uid]?.let { userInfo ->
            UserInfo(userInfo.id, userInfo.userId).let { update ->
                update.freeLayoutPermission = status
                return rtcEngine.updateParticipant(update)
            }
        } ?: -1
    }

    override fun isAuthorized(uid: String): Boolean {
        return userInfoMap[uid]?.let { authorized(it) } ?: false
    }

    /**
     * The work runs on an IO thread and is registered with compositeDisposable; the method returns
     * 0 before it has run.
     */
    override fun chatMute(status: Int, uidList: List<String>?): Int {
        SchedulersUtils.runOnIOThread(ChatMuteRunnable(this, uidList, status), compositeDisposable)
        return 0
    }

    override fun isChatMuted(uid: String): Boolean {
        return userInfoMap[uid]?.let { chatMuted(it) } ?: false
    }

    /**
     * The new total is the stored reward plus count; for example, a stored 3 and a count of 2 send
     * 5, and an absent value counts as 0. The sent extra contains only the reward key.
     */
    override fun reward(uid: String, count: Int): Int {
        return userInfoMap[uid]?.let { userInfo ->
            UserInfo(userInfo.id, userInfo.userId).let { update ->
                val extra = JSONObject()
                extra.put("reward", (userInfo.extra?.optInt("reward") ?: 0) + count)
                update.extra = extra
                return rtcEngine.updateParticipant(update)
            }
        } ?: -1
    }

    override fun getReward(uid: String): Int {
        return userInfoMap[uid]?.extra?.optInt("reward") ?: 0
    }

    /**
     * Role "guest" puts the user on stage and "viewer" takes them off; isOnStage checks the role
     * against onStageRoles.
     */
    override fun onStage(uid: String, status: Boolean): Int {
        return userInfoMap[uid]?.let { userInfo ->
            UserInfo(userInfo.id, userInfo.userId).let { update ->
                update.role = if (status) "guest" else "viewer"
                rtcEngine.updateParticipant(update)
            }
        } ?: -1
    }

    override fun isOnStage(uid: String): Boolean {
        return userInfoMap[uid]?.let { isOnStage(it) } ?: false
    }

    override fun getNickname(uid: String): String? {
        return userInfoMap[uid]?.userAccount
    }

    override fun getAvatar(uid: String): String? {
        return userInfoMap[uid]?.avatarUrl
    }

    override fun getDeviceOS(uid: String): String {
        return userInfoMap[uid]?.getDeviceOS() ?: "unknown"
    }

    /**
     * An unknown user or a missing key gives 0.
     */
    override fun getPhoneCall(uid: String): Int {
        return userInfoMap[uid]?.extra?.optInt(EXTRA_PHONE_CALL, DEFAULT_EXTRA_REWARD) ?: DEFAULT_EXTRA_REWARD
    }

    override fun getThirdPartyUid(uid: String): String? {
        return userInfoMap[uid]?.thirdPartyUid
    }

    override fun getCreateTime(uid: String): Long {
        return userInfoMap[uid]?.createTime ?: 0
    }

    /**
     * Any JSON value under the key is returned as its string form; an absent key or user gives
     * null.
     */
    override fun getExtra(uid: String, key: String): String? {
        return userInfoMap[uid]?.extra?.opt(key)?.toString()
    }

    override fun isChannelOnStage(): Boolean {
        return innerChannelIfStage
    }

    override val channelMaxLinkNum: Int get() {
        return innerChannelLinkNum
    }

    override val isPublishMultiStream: Boolean get() {
        return innerPublishMultiStream
    }

    override val isMultiCameras: Boolean get() {
        return innerMultiCameras
    }

    override val isChannelChatMuted: Boolean get() {
        return innerChannelChatMuted
    }

    override val channelCreateTime: Long get() {
        return innerChannelCreateTime
    }

    override val joinTime: Long get() {
        return innerJoinTime
    }

    override fun getCurrentRoundTripTime(): Long {
        return StatsReportPrinter.getCurrentRoundTripTime()
    }

    override val externalDeviceList: List<ExternalDevice> get() {
        return externalDevices.values.toList()
    }

    /**
     * Only USB cameras take a permission request; other device types and unknown ids return -1.
     */
    override fun requestExternalDevicePermission(deviceId: String): Int {
        val externalDevice = externalDevices[deviceId]
        if (externalDevice != null && externalDevice is ExternalUSBCamera) {
            usbMonitor.requestPermission(externalDevice.device)
            return 0
        }
        return -1
    }

    /**
     * Live delegates capture a view at the screen config size, or 1280x720, at 15 fps without
     * simulcast. Camera delegates are matched by id against externalDevices and started according
     * to the device type. Unknown delegates and unmatched ids return -1.
     */
    override fun startExternalVideoCapture(delegate: SdkEngine.ExternalVideoCapturerDelegate): Int {
        Logger.info(TAG, "startExternalVideoCapture $delegate")
        if (delegate is SdkEngine.ExternalLiveCapturerDelegate) {
            val screenCapturerConfiguration = VideoEncoderConfiguration().also {
                it.dimensions = itemConfig?.let { config ->
                    config.codecConfig?.let { codecConfig ->
                        codecConfig.screenConfig?.let { stream ->
                            VideoEncoderConfiguration.VideoDimensions(stream.width, stream.height)
                        }
                    }
                } ?: VideoEncoderConfiguration.VD_1280x720
                it.frameRate = FRAME_RATE.FRAME_RATE_FPS_15
                it.startAlone = startAlone
                it.isSimulcast = false
            }
            val externalVideoCapturerDelegate = ExternalViewCapturerDelegate(delegate)
            // NdViewCapturer is given the same width, height and frame rate as the configuration
            // passed alongside it, so the two stay consistent.
            return rtcEngine.startExternalVideoCapture(NdViewCapturer(externalVideoCapturerDelegate, screenCapturerConfiguration.dimensions.width, screenCapturerConfiguration.dimensions.height, screenCapturerConfiguration.frameRate.frameRate), screenCapturerConfiguration)
        } else if (delegate is SdkEngine.ExternalCameraCapturerDelegate) {
            val externalDevice = externalDevices.values.firstOrNull { deviceFilter ->
                deviceFilter.id == delegate.getDeviceId()
            }
            if (externalDevice != null) {
                when (externalDevice) {
                    is ExternalUSBCamera -> {
                        // Without USB permission the capture is not started: a permission request
                        // is raised and 0 is returned, so the caller has to start again once
                        // permission is granted.
                        return if (usbMonitor.hasPermission(externalDevice.device)) {
                            // USB capture uses the camera encoder's current size and frame rate,
                            // which updateRtcEngineOnJoin set at the last join.
                            rtcEngine.startExternalVideoCapture(UsbCameraCapturer(usbMonitor, externalDevice, videoEncoderConfiguration.dimensions.width,
                                    videoEncoderConfiguration.dimensions.height,
                                    videoEncoderConfiguration.frameRate.frameRate,
                                    ExternalVideoCaptureEventHandler(externalDevice, this)))
                        } else {
                            requestExternalDevicePermission(externalDevice.id)
                            0
                        }
                    }
                    is ExternalFileCamera -> {
                        return rtcEngine.startExternalVideoCapture(ExternalFileVideoCapturer(externalDevice, externalDevice.id, externalDevice.inputFile))
                    }
                    else -> {
                        return -1
                    }
                }
            }
            Logger.error(TAG, "usb camera not found, id = ${delegate.getDeviceId()}")
            return -1
        } else {
            Logger.warn(TAG, "unknown delegate $delegate")
            return -1
        }
    }

    override fun stopExternalVideoCapture(deviceId: String): Int {
        return rtcEngine.stopExternalVideoCapture(deviceId)
    }

    override fun isExternalLiveCapturerSupported(): Boolean {
        // External live capture is reported as supported only on API level 26 and above.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
    }

    override fun startAudioDump(dumpPath: String): Int {
        // The engine's result is not checked; the method always returns 0, and stopAudioDump below
        // does the same.
        rtcEngine.startAudioDump(dumpPath)
        return 0
    }

    override fun stopAudioDump(): Int {
        rtcEngine.stopAudioDump()
        return 0
    }

    // the publishing state lives in the client's private localStreamManager, read via reflection
    private fun isScreenPublishing(): Boolean {
        // Any failure, such as a missing class or field or an engine of another type, is logged
        // and reported as not publishing, so stopScreenCapture goes ahead.
        try {
            val conferenceClientClazz = Class.forName("com.nd.rtc.client.NdConferenceClient")
            val field = conferenceClientClazz.getDeclaredField("localStreamManager");
            field.isAccessible = true
            val localStreamManager = field.get(rtcEngine) as AbsLocalStreamManager;
            return localStreamManager.isScreenPublishing()
        } catch (e: Exception) {
            Logger.error(TAG, "isScreenPublishing failed")
        }
        return false
    }

    private fun isAudioPublishing(deviceId: String): Boolean {
        // As with the screen check, a failed lookup reports false, so muteLocalAudioStream is not
        // blocked.
        try {
            val conferenceClientClazz = Class.forName("com.nd.rtc.client.NdConferenceClient")
            val field = conferenceClientClazz.getDeclaredField("localStreamManager");
            field.isAccessible = true
            val localStreamManager = field.get(rtcEngine) as AbsLocalStreamManager;
            return localStreamManager.isAudioPublishing(deviceId)
        } catch (e: Exception) {
            Logger.error(TAG, "isAudioPublishing failed")
        }
        return false
    }

    private fun isVideoPublishing(deviceId: String): Boolean {
        // As with the screen check, a failed lookup reports false, so muteLocalVideoStream is not
        // blocked.
        try {
            val conferenceClientClazz = Class.forName("com.nd.rtc.client.NdConferenceClient")
            val field = conferenceClientClazz.getDeclaredField("localStreamManager");
            field.isAccessible = true
            val localStreamManager = field.get(rtcEngine) as AbsLocalStreamManager;
            return localStreamManager.isVideoPublishing(deviceId)
        } catch (e: Exception) {
            Logger.error(TAG, "isVideoPublishing failed")
        }
        return false
    }

    /**
     * The first access creates the engine, applies the encoder configuration and registers the
     * lazily built event handler; every engine call in this class uses this one instance.
     */
    internal val rtcEngine by lazy {
        RtcEngine.create(context).also {
            it.setVideoEncoderConfiguration(videoEncoderConfiguration)
            it.addHandler(rtcEngineEventHandler)
        }
    }

    private val rtcEngineEventHandler by lazy {
        RtcEngineEventHandlerFactory(this)()
    }

    /**
     * Picks the entry whose frameRate is nearest to fps. Only a strictly smaller distance replaces
     * the current pick, so a tie keeps the entry listed earlier. For example, with entries of 24
     * and 30, fps 27 is 3 from both and keeps the 24 entry.
     */
    private fun findClosestFrameRate(fps: Int): FRAME_RATE {
        val frameRateArray = arrayOf(FRAME_RATE.FRAME_RATE_FPS_NOT_LIMITED,
                FRAME_RATE.FRAME_RATE_FPS_1,
                FRAME_RATE.FRAME_RATE_FPS_5,
                FRAME_RATE.FRAME_RATE_FPS_7,
                FRAME_RATE.FRAME_RATE_FPS_10,
                FRAME_RATE.FRAME_RATE_FPS_15,
                FRAME_RATE.FRAME_RATE_FPS_24,
                FRAME_RATE.FRAME_RATE_FPS_30)
        var closest = frameRateArray[0]
        frameRateArray.forEach {
            if (abs(fps - it.frameRate) < abs(fps - closest.frameRate)) {
                closest = it
            }
        }
        return closest
    }

    /**
     * Holds ON or OFF; the audio enable methods write audioState, while deviceAudioState is only
     * read in this class.
     */
    internal var audioState = OFF
    internal var deviceAudioState = OFF
    /**
     * Keyed by device id; enableLocalVideo writes only the "0" entry.
     */
    internal var videoState = mutableMapOf<String, Int>()
    override var currentShareType: ShareType? = null
    /**
     * Set on a successful join and read by capture sizing, screen annotation and the share
     * dimension defaults; null before the first join.
     */
    internal var itemConfig: ItemConfig? = null
    internal var innerPresenters = emptyList<String>()
    /**
     * Keyed by uid; every per-user query returns a default (false, null, 0 or -1) when the uid is
     * missing.
     */
    internal val userInfoMap by lazy {
        NdrtcSdkEngineUserInfoMap2()
    }
    /**
     * Holds the tasks that clearCompositeDisposable cancels; while it is null, that method does
     * nothing.
     */
    internal var compositeDisposable: CompositeDisposable? = CompositeDisposable()
    /**
     * Non-null from a successful join until clearCompositeDisposable releases it.
     */
    private var leaveChannelCountDownLatch: CountDownLatch? = null

    internal val localRecordingSet by lazy {
        LocalRecordingSetFactory()
    }
    /**
     * Internal so that other code in the module can update them. Within this class they are only
     * read, except innerChannelMode, which changeRoomMode writes.
     */
    internal var innerOwner: String? = null
    internal var innerChannelRoomId: String? = null
    internal var innerChannelRoomNo: String? = null
    internal var innerChannelAudioMuted = false
    internal var innerChannelAllowUnmuteBySelf = true
    internal var innerChannelCloudRecording = false
    internal var innerChannelRecording = false
    internal var innerChannelLiveStream = false
    internal var innerChannelMode: String? = null
    internal var innerChannelLocked = false
    internal var innerChannelInLiveCast = false
    internal var innerChannelIfStage = true
    internal var innerChannelLinkNum = -1
    internal var innerPublishMultiStream = false
    internal var innerMultiCameras = false
    internal var innerChannelChatMuted = false
    internal var innerChannelCreateTime = 0L
    internal var innerJoinTime = 0L

    /**
     * A null override means no override: the value from the ItemConfig, or the configuration
     * default, is used.
     */
    var mockDimensions: VideoEncoderConfiguration.VideoDimensions? = null
    var mockFrameRate: FRAME_RATE? = null
    var mockSimulcast: Boolean? = null
    var mockVideoEncoderFlag: Int? = null
    var mockVideoDecoderFlag: Int? = null
    var mockPublishMultiStream: Boolean? = null
    var mockMultiCameras: Boolean? = null
    var mockExternalDevices: List<ExternalDevice> = ArrayList()
    private var mockNativeConfig: Map<String, String>? = null
    /**
     * Compared by userId in isChannelCloudRecordingBySelf; cloudRecordId names the recording that
     * stopCloudRecording asks to stop.
     */
    internal var cloudRecordOwner: String? = null
    internal var historyCloudRecordOwner: String? = null
    internal var cloudRecordId: String? = null
    internal var cloudRecordDispose: Disposable? = null
    internal var handUp = false
    /**
     * Roles that count as on stage; the set starts empty, so isOnStage is false for everyone until
     * it is filled.
     */
    internal var onStageRoles: MutableSet<String> = HashSet()
    internal var nickName: String? = null

    internal val screenAnnotationServiceConnection = ScreenAnnotationServiceConnection(this)

    /**
     * Does nothing unless the ItemConfig enables annotation. Without a binder yet, it binds the
     * service with action "show". Once a binder is held, the show is posted on the main thread
     * instead.
     */
    internal fun showScreenAnnotation() {
        if (itemConfig == null || !itemConfig!!.isAnnotation()) {
            return
        }
        screenAnnotationServiceConnection.binder.let {
            if (it == null) {
                val annotationIntent = Intent(context, ScreenAnnotationService::class.java)
                annotationIntent.action = "show"
                context.bindService(annotationIntent, screenAnnotationServiceConnection, Context.BIND_AUTO_CREATE)
            } else {
                SchedulersUtils.runOnMainThread(ShowScreenAnnotationRunnable(it))
            }
        }
    }

    /**
     * Unbind errors, for example when the service was never bound, are ignored. The binder is
     * cleared so the next show binds again, and the service is then stopped.
     */
    internal fun hideScreenAnnotation() {
        if (itemConfig == null || !itemConfig!!.isAnnotation()) {
            return
        }
        try {
            context.unbindService(screenAnnotationServiceConnection)
        } catch (e: Exception) {
        }
        screenAnnotationServiceConnection.binder = null
        context.stopService(Intent(context, ScreenAnnotationService::class.java))
    }

    fun isOnStage(userInfo: UserInfo): Boolean { with(userInfo) {
        return onStageRoles.contains(role)
    } }

    /**
     * A null permission counts as not authorized.
     */
    fun authorized(userInfo: UserInfo): Boolean { with(userInfo) {
        return freeLayoutPermission == true
    } }

    /**
     * "sip" users always report "sip". Others report the "os" field of extraInfo, and "unknown"
     * when it or extraInfo is absent.
     */
    fun UserInfo.getDeviceOS(): String {
        return if (role == "sip") "sip" else extraInfo?.optString("os", "unknown")
                ?: "unknown"
    }

    /**
     * With the channel chat muted, a user is muted unless white_mute is true. Otherwise a user is
     * muted only when black_mute is true. A user with no extra at all is never muted, because the
     * null comparison fails in both checks.
     */
    fun chatMuted(userInfo: UserInfo): Boolean { with(userInfo) {
        if (innerChannelChatMuted && extra?.optBoolean("white_mute", false) == false) {
            return true
        }
        if (!innerChannelChatMuted && extra?.optBoolean("black_mute", false) == true) {
            return true
        }
        return false
    } }

    /**
     * ON and OFF are the values stored in audioState, deviceAudioState and videoState.
     */
    companion object {
        private const val OFF = 0
        private const val ON = 1
        private const val EXTRA_REWARD = "reward"
        private const val DEFAULT_EXTRA_REWARD = 0
        private const val EXTRA_PHONE_CALL = "phoneCall"
        private const val TAG = "NdrtcSdkEngine"
        private const val DEFAULT_EXTRA_CHAT_MUTE = false
    }
}
