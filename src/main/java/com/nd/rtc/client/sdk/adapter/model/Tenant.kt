/*
 * Holds a tenant's settings as Jackson reads them from JSON. The android_config value arrives as a
 * JSON string: the androidConfigJson setter keeps it raw and parses it into a nested
 * AndroidConfig. Each @JsonIgnore accessor then turns one integer flag of that object into a
 * Boolean. Whenever androidConfig is null, every accessor returns false.
 */
package com.nd.rtc.client.sdk.adapter.model

import com.fasterxml.jackson.annotation.JsonGetter
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSetter
import com.nd.rtc.client.sdk.adapter.client.utils.ObjectMapperUtils
import com.nd.rtc.logger.Logger
import java.io.Serializable

class Tenant : Serializable {

    @JsonProperty("max_num")
    var maxNum = 25

    @JsonProperty("product_type")
    var productType = 0

    /**
     * Is filled by the androidConfigJson setter or by direct assignment; while it is null every
     * is* method below reads false.
     */
    var androidConfig: AndroidConfig? = null

    @Deprecated("参见ItemConfig")
    @JsonProperty("feedback_url")
    var feedbackUrl: String? = null//客户反馈的地址

    // Raw JSON; parsed into androidConfig the first time it is set
    @field:JsonProperty("android_config")
    @get:JsonGetter("android_config")
    @set:JsonSetter("android_config")
    var androidConfigJson: String? = null
        set(value) {
            field = value
            // Because of the null check, a second assignment replaces the raw string but keeps the
            // config parsed first; a null value, or a config set beforehand, skips parsing.
            if (value != null && androidConfig == null) {
                try {
                    androidConfig = ObjectMapperUtils.getMapperInstance()
                        .readValue(value, AndroidConfig::class.java)
                } catch (e: Exception) {
                    // The exception is only logged, so androidConfig stays null and all flags read
                    // false while the raw string is still kept.
                    Logger.warn("Tenant", "parse androidConfig failed ${e.message}", e)
                }
            }
        }

    @JsonProperty("tenant_mode_config")
    var tenantModeConfig: List<TenantModeConfig>? = null

    var id = DEFAULT_ID

    /**
     * Flags are integers where exactly 1 means on; all default to 0 except showDuration, which
     * defaults to 1.
     */
    class AndroidConfig : Serializable {
        @JsonProperty("app_mode")
        var appMode = 0

        @JsonProperty("if_live")
        var live = 0

        @JsonProperty("if_cloud_record")
        var cloudRecord = 0

        @JsonProperty("if_conference_id")
        var conferenceId = 0

        @JsonProperty("if_invite")
        var invite = 0

        @JsonProperty("if_auto_live")
        var autoLive = 0

        @JsonProperty("if_link_supported")
        var linkSupported = 0

        @JsonProperty("if_shortcut")
        var shortcut = 0

        @JsonProperty("if_feedback")
        var feedback = 0

        @JsonProperty("if_enable_single_pc")
        var singlePc = 0

        @JsonProperty("if_authorize")
        var authorize = 0

        @JsonProperty("if_stop_live_before_set_host")
        var stopLiveBeforeSetHost = 0

        @JsonProperty("if_multi_cameras")
        var multiCameras = 0

        @JsonProperty("if_publish_live_stream")
        var publishLiveStream = 0

        @JsonProperty("if_show_livestatus")
        var showLiveStatus = 0

        @JsonProperty("if_device_testing_open")
        var deviceTesting = 0

        @JsonProperty("if_share_whiteboard_only")
        var shareWhiteboardOnly = 0

        /**
         * 是否展示通话时长
         */
        @JsonProperty("if_show_duration")
        var showDuration = 1
    }

    //启用终端会议模式
    @JsonIgnore
    fun isConferenceModeEnable(): Boolean {
        // appMode 0 turns on both conference and classroom mode, 1 only conference and 2 only
        // classroom; for example appMode 2 gives false here and true in isClassroomModeEnable.
        return androidConfig?.appMode == 0 || androidConfig?.appMode == 1
    }

    //启用终端教室模式
    @JsonIgnore
    fun isClassroomModeEnable(): Boolean {
        // Any appMode other than 0 or 2, for example 1 or 3, gives false here.
        return androidConfig?.appMode == 0 || androidConfig?.appMode == 2
    }

    //是否启用云直播
    @JsonIgnore
    fun isLiveEnable(): Boolean {
        // The test is equality with 1, so a value such as 2 reads as disabled, the same as 0.
        return androidConfig?.live == 1
    }

    //是否启用云录制
    @JsonIgnore
    fun isCloudRecordEnable(): Boolean {
        return androidConfig?.cloudRecord == 1
    }

    //是否显示会议号
    @JsonIgnore
    fun isConferenceIdEnable(): Boolean {
        return androidConfig?.conferenceId == 1
    }

    //是否启用用户邀请功能UI
    @JsonIgnore
    fun isInviteEnable(): Boolean {
        return androidConfig?.invite == 1
    }

    @JsonIgnore
    fun isAutoLiveEnable(): Boolean {
        return androidConfig?.autoLive == 1
    }

    //是否启用连麦
    @JsonIgnore
    fun isLinkEnable(): Boolean {
        return androidConfig?.linkSupported == 1
    }

    //是否启用快捷键
    @JsonIgnore
    fun isShortcutEnable(): Boolean {
        return androidConfig?.shortcut == 1
    }

    //是否启用反馈文本
    @JsonIgnore
    fun isFeedbackEnable(): Boolean {
        return androidConfig?.feedback == 1
    }

    //是否启用单engine模式
    @JsonIgnore
    fun isSinglePCEnable(): Boolean {
        return androidConfig?.singlePc == 1
    }

    //是否启用多权限
    @JsonIgnore
    fun isAuthorizeEnable(): Boolean {
        return androidConfig?.authorize == 1
    }

    @JsonIgnore
    fun isStopLiveBeforeSetHost(): Boolean {
        return androidConfig?.stopLiveBeforeSetHost == 1
    }

    /**
     * 是否显示设备检测检测UI
     */
    @JsonIgnore
    fun isDeviceTestingOpen(): Boolean {
        return androidConfig?.deviceTesting == 1
    }

    /**
     *是否在页面上直播状态显示
     */
    @JsonIgnore
    fun isShowLiveStatus(): Boolean {
        return androidConfig?.showLiveStatus == 1
    }

    /**
     * 是否启用多摄像头
     */
    @JsonIgnore
    fun isMultiCameras(): Boolean {
        return androidConfig?.multiCameras == 1
    }

    /**
     * 是否发布大小流
     */
    @JsonIgnore
    fun isPublishLiveStream(): Boolean {
        return androidConfig?.publishLiveStream == 1
    }

    /**
     * 是否展示通话时长
     */
    @JsonIgnore
    fun isShowDuration(): Boolean {
        // Although showDuration defaults to 1, this still returns false when androidConfig is
        // null, for example after a failed parse.
        return androidConfig?.showDuration == 1
    }

    /**
     * 是否仅支持启动互动白板
     */
    @JsonIgnore
    fun isShareWhiteboardOnlyEnable(): Boolean {
        return androidConfig?.shareWhiteboardOnly == 1
    }

    companion object {

        /**
         * Starting value of id for a new Tenant.
         */
        const val DEFAULT_ID = 1
    }
}
