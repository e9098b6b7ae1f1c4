/*
 * Holds the mutable state of one conference participant: profile, audio flags, per-device camera
 * states, screen share, roles, focus, device platform and network level. VideoState turns each
 * camera or screen state into on, loading, mute or off checks, and derived properties such as
 * isVideoEnabled apply those checks over the cameras map. update overwrites this object in place
 * from another participant, while clone builds a separate copy with its own Camera objects.
 * Equality depends only on id, and both objects must have the same runtime class.
 */
package com.nd.rtc.client.sdk.adapter

import com.nd.rtc.client.sdk.adapter.model.User
import java.util.Locale

/**
 * @param id pid
 */
open class Participant(
    var id : String,
) : Cloneable {

    /**
     * Values stored in focusState: 0 means no focus, 1 means video focus and 2 means screencast
     * focus.
     */
    companion object {

        const val FS_FOCUS_OFF = 0
        const val FS_FOCUS_VIDEO = 1
        const val FS_FOCUS_SCREENCAST = 2
    }

    /**
     * 显示名称(昵称)
     */
    var displayName: String? = null

    /**
     * 头像Url
     */
    var avatar: String? = null

    /**
     * 麦克风开启状态
     */
    var isAudioEnabled = false

    var isAudioConnected = false
    /**
     * 摄像头是否连接
     */
    var isVideoConnected = false

    /**
     * 摄像头开启状态
     * key : deviceId
     */
    var cameras: MutableMap<String, Camera> = mutableMapOf()

    /**
     * 是否是拥有者
     */
    var isOwner = false

    /**
     * 是否主持人
     */
    var isHost: Boolean = false

    /**
     * 是否视频聚焦
     * @see Participant.FS_FOCUS_OFF
     * @see Participant.FS_FOCUS_VIDEO
     * @see Participant.FS_FOCUS_SCREENCAST
     */
    var focusState = FS_FOCUS_OFF

    /**
     * 焦点device
     */
    var focusDevice: String? = null

    /**
     * 是否正在说话
     */
    var isSpeaking = false

    var isHandUp = false
    /**
     * S-屏幕共享状态
     * ON - 屏幕共享开启
     * MUTE - 屏幕共享被屏蔽
     * LOADING - 屏幕初始化
     * OFF - 屏幕共享关闭
     */
    var screenCast = VideoState.OFF

    /**
     * Copied by clone but not by update; ParticipantEx sets it from elapsed realtime when it is
     * created.
     */
    var addTime = 0L

    enum class DeviceOS {
        /**
         * android 平台
         */
        ANDROID,
        /**
         * android Pad 平台
         */
        ANDROID_PAD,
        /**
         * iphone 平台
         */
        IPHONE,
        /**
         * ipad 平台
         */
        IPAD,
        /**
         * windows 平台
         */
        WINDOWS,
        /**
         * MAC 平台
         */
        MAC,
        /**
         * SIP 平台
         */
        SIP,
        /**
         * WEB 平台
         */
        WEB,
        /**
         * UNKNOWN平台
         */
        UNKNOWN;

        fun isSip(): Boolean {
            return this == SIP
        }

        companion object {
            /**
             * 字符串转平台
             * @param value device平台发生的字符串值
             * @return DeviceOS
             * @see DeviceOS
             */
            fun from(value: String?): DeviceOS {
                // Matching ignores case through Locale.ROOT, so "Mac OS" and "MAC OS" both give
                // MAC. A null value skips lowercase and, like any unlisted string such as "linux",
                // falls to UNKNOWN.
                return when (value?.lowercase(Locale.ROOT)) {
                    "android" -> ANDROID
                    "android pad" -> ANDROID_PAD
                    "iphone os" -> IPHONE
                    "ipad os" -> IPAD
                    "windows" -> WINDOWS
                    "mac os" -> MAC
                    "sip" -> SIP
                    "web" -> WEB
                    else -> UNKNOWN
                }
            }
        }
    }

    /**
     * Stays UNKNOWN until it is assigned; DeviceOS.from maps a platform string to a value.
     */
    var os = DeviceOS.UNKNOWN
        /**
         * 授权设备
         */
    var authorized = false

    /**
     * 是否被禁言
     */
    var chatMuted = false

    var reward = 0

    var onStage = false

    /**
     * sdk中的用户标识
     */
    var userId: String? = null

    var enginePid : String? = null

    var thirdPartyUid : String? = null

    /** 标签 */
    var tag: String? = null

    var networkLevel = 0

    /**
     * A higher level means a worse network here: 3 or more counts as poor, and 2 does not.
     */
    val isNetworkPoor: Boolean get() = networkLevel > 2
    /**
     * 参会人电话呼叫状态
     */
    var phoneCall = 0

    /**
     * 摄像头状态
     */
    val isVideoEnabled: Boolean get() {
        var enable = false
        // Scans the cameras and stops at the first one that is ON, LOADING or MUTE_LOCAL; an empty
        // map gives false. For example, one OFF camera plus one MUTE_LOCAL camera gives true.
        if (cameras.isNotEmpty()) {
            for (camera in cameras) {
                if (camera.value.state.isOnOrLoading) {
                    enable = true
                    break
                }
            }
        }
        return enable
    }

    /**
     * 屏幕共享状态
     */
    val isScreenCasting: Boolean get() = !screenCast.isOff
    /**
     * 内置摄像头是否开启
     */
    val isInternalVideoEnabled: Boolean get() {
        // Only the entry with key "0" is read; if that entry is absent the result is false,
        // whatever the other cameras show.
        val state = cameras["0"]?.state
        return state != null && state.isOnOrLoading
    }

    constructor(id: String, displayName: String?, avatar: String?, isAudioEnabled: Boolean) : this(id) {
        this.displayName = displayName
        this.avatar = avatar
        this.isAudioEnabled = isAudioEnabled
    }

    /**
     * A participant built from a User always starts with audio enabled; every other field keeps
     * its default.
     */
    constructor(info: User) : this(info.uid, info.nickName, info.avatarUrl, true)

    /**
     * 摄像头状态
     */
    enum class VideoState {
        /**
         * 开启
         */
        ON,
        /**
         * 本端屏蔽
         * @see MUTE_LOCAL_AND_REMOTE
         */
        MUTE_LOCAL,
        /**
         * 被远程屏蔽
         */
        MUTE_REMOTE,
        /**
         * 远程、本地都屏蔽
         * @see MUTE_LOCAL
         * @see MUTE_REMOTE
         */
        MUTE_LOCAL_AND_REMOTE,
        /**
         * 加载中
         */
        LOADING,
        /**
         * 关闭
         */
        OFF;
        val isOn: Boolean get() = this == ON

        // Only muting from the remote side counts as mute; MUTE_LOCAL on its own does not.
        val isMute: Boolean get() = this == MUTE_REMOTE || this == MUTE_LOCAL_AND_REMOTE

        // MUTE_LOCAL is grouped with LOADING, so a locally muted camera still counts for
        // isOnOrLoading and therefore for isVideoEnabled.
        val isLoading: Boolean get() = this == MUTE_LOCAL || this == LOADING

        val isOff: Boolean get() = this == OFF

        val isOnOrLoading: Boolean get() = isOn || isLoading
    }

    data class Camera(
        val deviceId: String,
        var name: String? = null,
        var state: VideoState = VideoState.OFF,
        var ready: Boolean = false)

    /**
     * 更新Participant属性
     * @param info Participant
     */
    fun update(info: Participant) {
        /**
         * Overwrites every field from info except addTime, which keeps its own value; because id
         * is overwritten too, the result of equals can change.
         */
        id = info.id
        displayName = info.displayName
        avatar = info.avatar
        isAudioEnabled = info.isAudioEnabled
        isAudioConnected = info.isAudioConnected
        isVideoConnected = info.isVideoConnected
        /**
         * A new map is built, but it holds the same Camera objects as info, so later changes to a
         * camera's name, state or ready flag show in both participants.
         */
        cameras = info.cameras.toMutableMap()
        isOwner = info.isOwner
        isHost = info.isHost
        focusState = info.focusState
        focusDevice = info.focusDevice
        isSpeaking = info.isSpeaking
        isHandUp = info.isHandUp
        screenCast = info.screenCast
        os = info.os
        authorized = info.authorized
        chatMuted = info.chatMuted
        reward = info.reward
        onStage = info.onStage
        userId = info.userId
        enginePid = info.enginePid
        thirdPartyUid = info.thirdPartyUid
        tag = info.tag
        networkLevel = info.networkLevel
        phoneCall = info.phoneCall
    }

    /**
     * Changes only the display name and avatar; id and all other state stay as they are.
     */
    fun update(info: User) {
        displayName = info.nickName
        avatar = info.avatarUrl
    }

    public override fun clone(): Participant {
        // Starts from the four-argument constructor, then copies the remaining fields, including
        // addTime, which update leaves alone.
        val clone = Participant(id, displayName, avatar, isAudioEnabled)
        clone.isAudioConnected = isAudioConnected
        clone.isVideoConnected = isVideoConnected
        val cameraMap = mutableMapOf<String, Camera>()
        // Each Camera goes through the data-class copy, so camera states in the clone can change
        // without affecting this participant.
        cameras.forEach { (key, camera) ->
            cameraMap[key] = camera.copy()
        }
        clone.cameras = cameraMap
        clone.isOwner = isOwner
        clone.isHost = isHost
        clone.focusState = focusState
        clone.focusDevice = focusDevice
        clone.isSpeaking = isSpeaking
        clone.isHandUp = isHandUp
        clone.screenCast = screenCast
        clone.addTime = addTime
        clone.os = os
        clone.authorized = authorized
        clone.chatMuted = chatMuted
        clone.reward = reward
        clone.onStage = onStage
        clone.userId = userId
        clone.enginePid = enginePid
        clone.thirdPartyUid = thirdPartyUid
        clone.tag = tag
        clone.networkLevel = networkLevel
        clone.phoneCall = phoneCall
        return clone
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The exact runtime class must match, so a ParticipantEx and a plain Participant with the
        // same id are never equal. After that check, only id is compared.
        if (javaClass != other?.javaClass) return false

        other as Participant
        if (id != other.id) return false
        return true
    }

    override fun toString(): String {
        // trimMargin removes the leading whitespace and the '|' on each following line, which
        // gives compact multi-line text.
        return """Participant(id='$id', displayName=$displayName, avatar=$avatar,
            |isAudioConnected=$isAudioConnected, isAudioEnabled=$isAudioEnabled, isVideoConnected=$isVideoConnected, cameras=$cameras,
            |isOwner=$isOwner, isHost=$isHost,
            |focusState=$focusState, focusDevice=$focusDevice,
            |isSpeaking=$isSpeaking, isHandUp=$isHandUp, screenCast=$screenCast,
            |authorized=$authorized, chatMuted=$chatMuted, reward=$reward, onStage=$onStage, os=$os,
            |userId=$userId, enginePid=$enginePid, thirdPartyUid=$thirdPartyUid, tag=$tag, network=$networkLevel, phoneCall=$phoneCall,
            |addTime=$addTime)""".trimMargin()
    }
}
