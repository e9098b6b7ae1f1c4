/*
 * Abstract base for an RTC engine. It holds shared session state (context, ticket, channel
 * parameters and options, current uid, connection state) and a list of event handlers, and
 * declares the channel, media, sharing, chat and user operations that subclasses implement. Call
 * init before anything reads context. joinChannel logs its arguments and stores them, and those
 * fields stay null until it runs. Handlers registered with addHandler receive events through
 * notifyEvent, which calls each one in turn and logs an exception from one handler without
 * skipping the others.
 */
package com.nd.rtc.client.sdk.adapter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import com.nd.rtc.client.sdk.adapter.client.response.Ticket
import com.nd.rtc.client.sdk.adapter.client.utils.ObjectMapperUtils
import com.nd.rtc.client.sdk.adapter.model.ChatMessage
import com.nd.rtc.client.sdk.adapter.model.User
import com.nd.rtc.client.sdk.adapter.store.db.NdRtcDatabase
import com.nd.rtc.logger.Logger
import io.reactivex.Observable
import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArrayList
import org.json.JSONObject

abstract class SdkEngine {
    companion object {
        const val TAG = "SdkEngine"
        const val CLIENT_VERSION = "4" //Android客户端版本号
        const val SELF_DEFAULT_UID = "0"

        /**
         * Optional override for clientVersion; the setter logs every change before storing the
         * value.
         */
        private var debugClientVersion: String? = null
            set(value) {
                Logger.info(TAG, "change debugClientVersion to $value");
                field = value;
            }

        val clientVersion: String
            get() {
                // The local copy lets the null-or-empty check narrow the type; a null or empty
                // override falls back to CLIENT_VERSION, so an override of "" still yields "4".
                val debugClientVersion = debugClientVersion;
                if (!debugClientVersion.isNullOrEmpty()) {
                    return debugClientVersion
                }
                return CLIENT_VERSION
            }
        const val OTHERS = "others"
        const val ALL = "all"

        const val ACTION_CHAT_MUTE_ALL_ON = 1 // 全体禁言开
        const val ACTION_CHAT_MUTE_ALL_OFF = 2 // 全体禁言关
        const val ACTION_CHAT_MUTE_ADD_WHITE_LIST = 3 // 添加白名单
        const val ACTION_CHAT_MUTE_REMOVE_WHITE_LIST = 4 // 移除白名单
        const val ACTION_CHAT_MUTE_ADD_BLACK_LIST = 5 // 添加黑名单
        const val ACTION_CHAT_MUTE_REMOVE_BLACK_LIST = 6 // 移除黑名单

        /**
         * The base-class methods shown here that return Int all return 0, the same value as
         * STATUS_SUCCESS.
         */
        const val STATUS_SUCCESS = 0
        const val STATUS_FAIL = -1

        const val K_ACTION = "action"
        const val K_DATA = "data"
    }

    /**
     * Marker interface with no members; both the camera and the live delegate extend it, so
     * startExternalVideoCapture accepts either one.
     */
    interface ExternalVideoCapturerDelegate;
    interface ExternalCameraCapturerDelegate : ExternalVideoCapturerDelegate {
        fun getDeviceId() : String;
    }
    interface ExternalLiveCapturerDelegate : ExternalVideoCapturerDelegate {
        fun getView(): View?
    }

    /**
     * Single-method callback form; the notifyEvent overload that takes it wraps it into the lambda
     * form, so both reach the same dispatch loop.
     */
    interface EventCallback {
        fun call(handler: IRtcEngineEventHandler)
    }

    /**
     * Set only by init; reading it before init has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var context: Context

    /**
     * Ticket, channelParams and channelOptions stay null until joinChannel stores them; their
     * private setters mean only this class assigns them.
     */
    var ticket: Ticket? = null
        private set

    var channelParams: ChannelParams? = null
        private set

    var channelOptions: ChannelOptions? = null
        private set

    /**
     * Holds SELF_DEFAULT_UID ("0") until setCurrentUid replaces it.
     */
    var currentUid: String = SELF_DEFAULT_UID
        private set

    /**
     * A weak reference, so holding it here does not keep the Activity from being
     * garbage-collected; callers must handle a cleared reference.
     */
    var currentActivity: WeakReference<Activity>? = null

    var startAlone: Boolean = false

    /**
     * Starts at 1 with reason 0; the internal setters let only code in the same module update
     * these values.
     */
    var connectionState: Int = 1
        internal set

    var connectionStateReason: Int = 0
        internal set

    var hasJoined: Boolean = false
        internal set

    /**
     * The base class always reports WIFI; subclasses may override this.
     */
    open val currentConnectionType: ConnectionType
        get() = ConnectionType.CONNECTION_WIFI

    /**
     * Stores the context first and then initializes the database with the same context, so context
     * is ready before anything that depends on it runs.
     */
    open fun init(context: Context) {
        this.context = context;

        NdRtcDatabase.initialize(context);
    }

    /**
     * The room-mode pair exposed by roomMode; forceMode is nullable, so "not given" can be told
     * apart from false.
     */
    class ChannelModeInfo(
            // 会议模式
            var mode: String,
            // 是否强制
            var forceMode: Boolean?
    )

    /**
     * 是否初始化完成
     */
    open val isInitialized: Boolean
        get() = true;

    /**
     * Stores the uid without any checks, so an empty string is accepted, and always returns 0.
     */
    open fun setCurrentUid(currentUid: String): Int {
        this.currentUid = currentUid;

        return 0;
    }

    /**
     * Each argument is serialized to JSON for the log before any field is assigned, so if
     * serialization throws, ticket, channelParams and channelOptions keep their previous values.
     */
    open fun joinChannel(ticket: Ticket, channelParams: ChannelParams, channelOptions: ChannelOptions): Int {
        Logger.info(TAG, """
            joinChannel
            ticket ===> ${ObjectMapperUtils.getMapperInstance().writeValueAsString(ticket)}
            confParams ===> ${ObjectMapperUtils.getMapperInstance().writeValueAsString(channelParams)}
            confOptions ===> ${ObjectMapperUtils.getMapperInstance().writeValueAsString(channelOptions)}
            """.trimIndent())

        this.ticket = ticket
        this.channelParams = channelParams
        this.channelOptions = channelOptions

        return 0;
    }

    abstract fun startScreenCapture(): Int;

    abstract fun startScreenCapture(intent: Intent?): Int;

    @Deprecated("")
    abstract fun stopScreenCapture(): Int;

    abstract fun stopRemoteScreenCapture(uid: String): Int;

    abstract fun startExternalVideoCapture(externalVideoCapturerDelegate: ExternalVideoCapturerDelegate): Int;

    abstract fun stopExternalVideoCapture(deviceId: String): Int;

    fun destroy() {

    }


    /**
     * Created lazily on first use. The element type is nullable, but addHandler only inserts
     * non-null handlers. The copy-on-write list lets dispatch iterate a snapshot while handlers
     * are added or removed.
     */
    private val mEventHandlers: CopyOnWriteArrayList<IRtcEngineEventHandler?> by lazy {
        CopyOnWriteArrayList<IRtcEngineEventHandler?>()
    }

    /**
     * The contains check means registering the same handler twice leaves a single entry; the
     * method always returns 0.
     */
    fun addHandler(handler: IRtcEngineEventHandler): Int {
        if (!mEventHandlers.contains(handler)) {
            mEventHandlers.add(handler)
        }

        return 0;
    }

    /**
     * Removing null or a handler that was never added changes nothing and still returns 0.
     */
    fun removeHandler(handler: IRtcEngineEventHandler?): Int {
        mEventHandlers.remove(handler)

        return 0;
    }

    /**
     * Runs synchronously on the caller's thread, in registration order, over a snapshot of the
     * list. A handler added or removed mid-dispatch does not affect the pass already in progress.
     */
    open fun notifyEvent(callback: (handler: IRtcEngineEventHandler) -> Unit) {
        run {
            mEventHandlers.forEach { handler ->
                try {
                    // The !! relies on addHandler inserting only non-null handlers. Any exception
                    // thrown here, including from the callback, is caught below, so the remaining
                    // handlers still run.
                    callback(handler!!
                    )
                } catch (tr: Throwable) {
                    Logger.error(TAG, "eventHandler callback error", tr)
                }
            }
        }
    }

    /**
     * Adapter overload that converts an EventCallback into the lambda form, so both forms share
     * the same error handling.
     */
    open fun notifyEvent(callback: EventCallback) {
        notifyEvent { handler -> callback.call(handler) }
    }

    abstract fun getExtra(uid: String, key: String): String?

    abstract fun getEnginePid(uid: String): String?

    abstract fun getNickname(uid: String): String?

    abstract fun getAvatar(uid: String): String?

    abstract fun getThirdPartyUid(uid: String): String?

    abstract fun getPhoneCall(uid: String): Int

    /**
     * Returns the user asynchronously as an RxJava Observable, unlike the other per-uid getters,
     * which return values directly.
     */
    abstract fun getUser(uid: String): Observable<User>

    abstract fun getDeviceOS(uid: String): String?

    abstract fun getReward(uid: String): Int

    abstract fun isAuthorized(uid: String): Boolean

    abstract fun authorize(uid: String, status: Boolean): Int

    abstract fun isOnStage(uid: String): Boolean

    abstract fun addPublishStream(liveName: String): Int

    abstract fun removePublishStream(): Observable<Int>

    abstract fun onStage(uid: String, status: Boolean): Int

    abstract fun isHandUp(uid: String): Boolean

    abstract fun handUp(): Int

    abstract fun handDown(uid: String): Int

    abstract fun updateHost(uid: String): Int

    /**
     * The default forever = false is declared here; Kotlin overrides inherit it and cannot
     * redeclare it, so calls through this type get false when the argument is left out.
     */
    abstract fun hangUp(uid: String, message: String?, forever: Boolean = false): Int

    abstract fun updateName(uid: String, name: String, isAlways: Boolean): Int

    abstract fun isChatMuted(uid: String): Boolean

    abstract fun chatMute(action: Int, users: List<String>?): Int

    abstract fun isHost(uid: String): Boolean

    abstract fun isOwner(id: String): Boolean

    abstract val owner: String?

    abstract fun getCreateTime(uid: String): Long

    abstract val cameraInfoList: List<CameraInfo>

    abstract val isMultiCameras: Boolean

    abstract val externalDeviceList: List<ExternalDevice>

    abstract fun switchCamera(): Int

    abstract fun requestExternalDevicePermission(externalDeviceId:String): Int

    abstract fun setCameraFacing(cameraFacing: Int): Int

    abstract fun sendMessage(message: ChatMessage): Int

    /**
     * Sends a typed signaling payload and exposes the outcome as an Observable of JSONObject.
     */
    abstract fun sendSignalingMessage(type: String, message: JSONObject): Observable<JSONObject>

    abstract val roomMode: ChannelModeInfo?

    abstract fun changeRoomMode(mode: String, forceMode: Boolean? = null): Int

    @Deprecated("")
    abstract val isScreenCapturing: Boolean

    abstract fun enableLocalAudio(enabled: Boolean): Int

    abstract fun sendFreeLayoutMessage(layout: JSONObject): Observable<Boolean>

    abstract fun syncFreeLayoutInfo(): Observable<JSONObject>

    abstract fun setDefaultMuteAllRemoteVideoStreams(mute: Boolean): Int

    abstract fun muteAllRemoteAudioStreams(mute: Boolean): Int

    abstract fun muteAllRemoteVideoStreams(mute: Boolean): Int

    /**
     * requestUnmute defaults to null, so callers can leave it out instead of passing a Boolean.
     */
    abstract fun setAllRemoteAudioEnabled(enabled: Boolean, allowUnmuteBySelf: Boolean, requestUnmute: Boolean? = null): Int

    abstract fun setLocalVideoMirrorMode(mirrorMode: Int): Int

    abstract val localVideoMirrorMode: Int

    abstract fun setEnableSpeakerphone(enabled: Boolean): Int

    abstract val isSpeakerphoneEnabled: Boolean

    abstract fun setDefaultAudioRoutetoSpeakerphone(defaultToSpeaker: Boolean): Int

    abstract fun setRemoteVideoEnabled(toUid: String, enabled: Boolean): Int

    abstract fun setRemoteAudioEnabled(toUid: String, enabled: Boolean): Int

    abstract val audioRoute: Int

    abstract val isLocalAudioStreamForceMuted: Boolean

    abstract val isLocalVideoStreamForceMuted: Boolean

    abstract fun isRemoteAudioStreamMuted(uid: String): Boolean

    /**
     * Remote video mute state is looked up by device id, while remote audio uses the uid;
     * muteRemoteVideoStream takes both.
     */
    abstract fun isRemoteVideoStreamMuted(deviceId: String): Boolean

    abstract fun muteRemoteAudioStream(uid: String, mute: Boolean): Int

    abstract fun muteRemoteVideoStream(uid: String, deviceId: String, mute: Boolean): Int

    abstract val isSharing: Boolean

    abstract fun muteLocalAudioStream(mute: Boolean, uid: String): Int

    abstract fun muteLocalVideoStream(mute: Boolean, deviceId: String): Int

    /**
     * Overload of the isSharing property that takes a nullable ShareType; Kotlin allows a property
     * and a function to share this name.
     */
    abstract fun isSharing(type: ShareType?): Boolean
    abstract val currentShareType: ShareType?

    abstract val supportShareTypes: List<ShareType>


    abstract fun muteRemoteShareStream(shareId: String, mute: Boolean): Int

    abstract fun enableAudio(): Int

    abstract fun disableAudio(): Int

    abstract fun enableVideo(): Int

    abstract fun disableVideo(): Int

    /**
     * toUid defaults to ALL ("all"); OTHERS ("others") is the other target constant declared in
     * the companion.
     */
    abstract fun sendCustomMessage(toUid: String = ALL, action: String, data: JSONObject)

    abstract val isLocalAudioEnable: Boolean
    abstract val isPublishMultiStream: Boolean

    abstract fun removeVideoCanvas(renderVideoCanvas: VideoCanvas): Int

    abstract fun addVideoCanvas(renderVideoCanvas: VideoCanvas): Int

    abstract fun startPreview(): Int

    abstract fun stopPreview(): Int

    abstract fun enableLocalVideo(enabled: Boolean): Int

    abstract fun isLocalAudioStreamMuted(deviceId: String): Boolean

    abstract fun isLocalVideoStreamMuted(deviceId: String): Boolean

    abstract fun startShare(context: Context, shareType: ShareType): Int

    abstract fun startShare(context: Context, shareType: ShareType, view: View): Int

    abstract fun stopShare(): Int

    abstract fun shareWeburl(context: Context, shareType: ShareType, weburl: String): Int

    abstract fun shareImage(context: Context, shareType: ShareType): Int

    abstract fun shareWhiteboard(context: Context, shareType: ShareType): Int

    abstract val isChannelChatMuted: Boolean

    abstract val isChannelLocked: Boolean

    abstract val isChannelRecording: Boolean

    abstract val isChannelLiveStream: Boolean

    abstract fun leaveChannel(isDismiss: Boolean, newHost: String?): Int

    abstract val channelCloudRecordingOwner: String?

    abstract fun lockChannel(state: Boolean): Int

    abstract fun startCloudRecording(): Int

    abstract fun stopCloudRecording(): Int

    abstract val isChannelCloudRecording: Boolean

    abstract val isChannelCloudRecordingBySelf: Boolean

    abstract val joinTime: Long

    abstract val channelRoomId: String?
    abstract val channelRoomNo: String?
    abstract val channelMaxLinkNum: Int
    abstract val channelCreateTime: Long

    abstract fun getUserId(uid: String): String?

    abstract val originalUid: String?

    abstract fun reward(uid: String, delta: Int): Int

    abstract val host: String?

    abstract fun isChannelInLiveCast(): Boolean

    abstract val isChannelAudioMuted: Boolean

    abstract fun isChannelAllowUnmuteBySelf(): Boolean

    abstract fun isChannelOnStage(): Boolean

    abstract fun startAudioRoutingMonitor()

    abstract fun stopAudioRoutingMonitor()

    abstract fun resetAudioRouting(): Int

    abstract val chatAllId: String?

    abstract fun startAudioDump(path: String): Int

    abstract fun stopAudioDump(): Int

    abstract fun getCurrentRoundTripTime(): Long

    abstract fun isExternalLiveCapturerSupported(): Boolean

    /**
     * These three view factories return a nullable RenderView, so callers must handle null.
     */
    abstract fun createRendererView(context: Context, params: VideoCanvas.RenderViewParams): VideoCanvas.RenderView<out View>?

    abstract fun createTextureView(context: Context, params: VideoCanvas.RenderViewParams): VideoCanvas.RenderView<out View>?

    abstract fun createFitCenterTextureView(context: Context, params: VideoCanvas.RenderViewParams): VideoCanvas.RenderView<out View>?
}
