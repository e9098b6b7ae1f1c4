/*
 * Holds a configuration record whose sections arrive as JSON strings and turns them into typed
 * objects the first time they are read. Jackson fills the string fields from snake_case keys. The
 * functionConfig, codecConfig and otherConfig getters each parse their string on demand and keep
 * the result. Feature queries resolve each flag from a per-mode entry, then the top-level function
 * config, then a companion default, and treat a flag as enabled only when the resolved value
 * equals 1.
 */
package com.nd.rtc.client.sdk.adapter.model

import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.nd.rtc.client.sdk.adapter.client.utils.ObjectMapperUtils
import com.nd.rtc.logger.Logger
import com.nd.rtc.logger.NDRtcException
import java.io.Serializable

class ItemConfig : Serializable{
    /**
     * Excluded from JSON binding, along with version and createTime, so these are set by code
     * rather than read from the payload; id starts at DEFAULT_ID, which is 1.
     */
    @JsonIgnore
    var id = DEFAULT_ID

    @JsonIgnore
    var version: String? = null

    @JsonIgnore
    var createTime: Long = 0

    /**
     * Raw text of the function section, bound from the "function_config" key and parsed lazily by
     * the functionConfig getter.
     */
    @JsonProperty("function_config")
    var functionConfigString: String? = null

    @JsonProperty("code_config")
    var codecConfigString: String? = null

    @JsonProperty("other_config")
    var otherConfigString: String? = null

    /**
     * Kept as raw text only; no getter in this class parses it.
     */
    @JsonProperty("plugin_config")
    var pluginConfigString: String? = null

    /**
     * Cached parse result: once it is non-null, reads return it without consulting
     * functionConfigString, so a later change to the string has no effect until this field is set
     * back to null.
     */
    @JsonIgnore
    var functionConfig: FunctionConfig? = null
        get() {
            if (field == null) {
                // Null or empty text leaves the field null, so every lookup that depends on this
                // section falls through to the companion defaults.
                if (functionConfigString != null && functionConfigString!!.isNotEmpty()) {
                    try {
                        field = ObjectMapperUtils.getMapperInstance().readValue<FunctionConfig>(functionConfigString, FunctionConfig::class.java)
                    } catch (e: Throwable) {
                        // Any Throwable, including malformed JSON, is logged with an
                        // NDRtcException tagged ERROR-CONFIG-PARSER-FAIL and is not rethrown; the
                        // field stays null, so the next read parses and logs again.
                        Logger.error(TAG, "functionConfig readValue failed ${e.message}",  NDRtcException("ERROR-CONFIG-PARSER-FAIL", "functionConfig readValue failed ${e.message}"))
                    }
                }
            }
            return field
        }

    /**
     * Follows the same lazy pattern as functionConfig: it parses codecConfigString once on demand,
     * caches the result on success, and logs and returns null on failure.
     */
    @JsonIgnore
    var codecConfig: CodecConfig? = null
        get() {
            if (field == null) {
                if (codecConfigString != null && codecConfigString!!.isNotEmpty()) {
                    try {
                        field = ObjectMapperUtils.getMapperInstance().readValue<CodecConfig>(codecConfigString, CodecConfig::class.java)
                    } catch (e: Throwable) {
                        Logger.error(TAG, "codecConfig readValue failed ${e.message}",  NDRtcException("ERROR-CONFIG-PARSER-FAIL", "codecConfig readValue failed ${e.message}"))
                    }

                }
            }
            return field
        }

    /**
     * Follows the same lazy pattern, parsing otherConfigString into the device filter list.
     */
    @JsonIgnore
    var otherConfig: OtherConfig? = null
        get() {
            if (field == null) {
                if (otherConfigString != null && otherConfigString!!.isNotEmpty()) {
                    try {
                        field = ObjectMapperUtils.getMapperInstance().readValue<OtherConfig>(otherConfigString, OtherConfig::class.java)
                    } catch (e: Throwable) {
                        Logger.error(TAG, "otherConfig readValue failed ${e.message}",  NDRtcException("ERROR-CONFIG-PARSER-FAIL", "otherConfig readValue failed ${e.message}"))
                    }

                }
            }
            return field
        }

    /**
     * Every field is nullable, so an absent key can be told apart from an explicit 0 and can fall
     * back to the next level. Mode entries have this same type, but modeFunctionConfig reads only
     * the top-level mode_config map, so any map nested inside a mode entry is ignored.
     */
    class FunctionConfig : Serializable{
        /**
         * 各模式功能配置, key为mode
         */
        @JsonProperty("mode_config")
        var modeConfigMap: Map<String, FunctionConfig>? = null

        @JsonProperty("if_live")
        var live: Int? = null

        @JsonProperty("if_cloud_record")
        var cloudRecord: Int? = null

        @JsonProperty("if_conference_id")
        var conferenceId: Int? = null

        @JsonProperty("if_invite")
        var invite: Int? = null

        @JsonProperty("if_auto_live")
        var autoLive: Int? = null

        @JsonProperty("if_link_supported")
        var linkSupported: Int? = null

        @JsonProperty("if_shortcut")
        var shortcut: Int? = null

        @JsonProperty("if_feedback")
        var feedback: Int? = null

        /**
         * Holds a plain string that getFeedbackUrl returns as is, with no default.
         */
        @JsonProperty("feedback_url")
        var feedbackUrl: String? = null

        @JsonProperty("if_enable_single_pc")
        var singlePc: Int? = null

        @JsonProperty("if_authorize")
        var authorize: Int? = null

        @JsonProperty("if_stop_live_before_set_host")
        var stopLiveBeforeSetHost: Int? = null

        @JsonProperty("if_device_testing_open")
        var deviceTesting: Int? = null

        @JsonProperty("if_show_livestatus")
        var showLiveStatus: Int? = null

        @JsonProperty("if_publish_live_stream")
        var publishLiveStream: Int? = null

        @JsonProperty("if_signaling_arrive")
        var signalingArrive: Int? = null

        /**
         * Holds a count rather than a 0/1 flag; liveLinkRequestMax returns it directly.
         */
        @JsonProperty("link_req_max")
        var linkRequestMax: Int? = null

        @JsonProperty("max_stream_count")
        var maxStreamCount: Int? = null

        @JsonProperty("if_req_cloud_record")
        var reqCloudRecord: Int? = null

        @JsonProperty("if_app_mode_switch")
        var appModeSwitch: Int? = null

        @JsonProperty("if_annotation")
        var annotation: Int? = null
    }

    class CodecConfig : Serializable{
        @JsonProperty("camera")
        var cameraConfig: Config? = null

        @JsonProperty("screen")
        var screenConfig: Config? = null

        /**
         * Each field stays 0 when the JSON omits "fps", "w" or "h".
         */
        class Config : Serializable{
            @JsonProperty("fps")
            var fps: Int = 0
            @JsonProperty("w")
            var width: Int = 0
            @JsonProperty("h")
            var height: Int = 0
        }
    }

    class OtherConfig : Serializable{
        @JsonProperty("uvc_filter")
        var uvcFilter: MutableList<DeviceFilter>? = null

        /**
         * Describes one entry of the "uvc_filter" list. The identifiers stay as strings exactly as
         * given in the JSON, and exclude is false when its key is missing.
         */
        class DeviceFilter : Serializable{
            @JsonProperty("vendor_id")
            var vendorId: String? = null
            @JsonProperty("product_id")
            var productId: String? = null
            @JsonProperty("class")
            var deviceClass: String? = null
            @JsonProperty("subclass")
            var devicesubclass: String? = null
            @JsonProperty("exclude")
            var exclude: Boolean = false
        }
    }

    /**
     * Chooses the flag set to read first. A null or empty mode gives the top-level config. Any
     * other mode gives its entry, which is null when the mode is missing from mode_config or when
     * functionConfig did not parse.
     */
    @JsonIgnore
    private fun modeFunctionConfig(mode: String?): FunctionConfig? {
        if (mode.isNullOrEmpty()) {
            return functionConfig
        }
        return functionConfig?.modeConfigMap?.get(mode)
    }

    @JsonIgnore
    fun isLiveEnable(mode: String? = null) : Boolean{
        // Worked example: for mode "m" with mode_config {"m": {}} and top-level if_live 1, the
        // chain gives null, then 1, so the result is true. With no function config at all it
        // reaches DEFAULT_LIVE 0 and returns false. A stored 2 also returns false, because only 1
        // counts as enabled.
        return (modeFunctionConfig(mode)?.live ?: functionConfig?.live ?: DEFAULT_LIVE) == 1
    }

    @JsonIgnore
    fun isCloudRecordEnable(mode: String? = null) : Boolean{
        return (modeFunctionConfig(mode)?.cloudRecord ?: functionConfig?.cloudRecord ?: DEFAULT_CLOUD_RECORD) == 1
    }

    @JsonIgnore
    fun isConferenceIdEnable(mode: String? = null) : Boolean{
        return (modeFunctionConfig(mode)?.conferenceId ?: functionConfig?.conferenceId ?: DEFAULT_CONFERENCE_ID) == 1
    }

    @JsonIgnore
    fun isInviteEnable(mode: String? = null) : Boolean{
        return (modeFunctionConfig(mode)?.invite ?: functionConfig?.invite ?: DEFAULT_INVITE) == 1
    }

    @JsonIgnore
    fun isAutoLiveEnable(mode: String? = null) : Boolean{
        return (modeFunctionConfig(mode)?.autoLive ?: functionConfig?.autoLive ?: DEFAULT_AUTO_LIVE) == 1
    }

    @JsonIgnore
    fun isLinkEnable(mode: String? = null) : Boolean{
        return (modeFunctionConfig(mode)?.linkSupported ?: functionConfig?.linkSupported ?: DEFAULT_LINK_SUPPORTED) == 1
    }

    @JsonIgnore
    fun isShortcutEnable(mode: String? = null) : Boolean{
        return (modeFunctionConfig(mode)?.shortcut ?: functionConfig?.shortcut ?: DEFAULT_SHORTCUT) == 1
    }


    @JsonIgnore
    fun isFeedbackEnable(mode: String? = null) : Boolean{
        return (modeFunctionConfig(mode)?.feedback ?: functionConfig?.feedback ?: DEFAULT_FEEDBACK) == 1
    }

    @JsonIgnore
    fun getFeedbackUrl(mode: String? = null) : String? {
        // Unlike the flag methods, this has no default, so it returns null when neither the mode
        // entry nor the top level sets feedback_url.
        return modeFunctionConfig(mode)?.feedbackUrl ?: functionConfig?.feedbackUrl
    }

    @JsonIgnore
    fun isSinglePCEnable(mode: String? = null) : Boolean{
        return (modeFunctionConfig(mode)?.singlePc ?: functionConfig?.singlePc ?: DEFAULT_ENABLE_SINGLE_PC) == 1
    }

    @JsonIgnore
    fun isAuthorizeEnable(mode: String? = null) : Boolean{
        return (modeFunctionConfig(mode)?.authorize ?: functionConfig?.authorize ?: DEFAULT_AUTHORIZE) == 1
    }

    @JsonIgnore
    fun isStopLiveBeforeSetHost(mode: String? = null) : Boolean{
        return (modeFunctionConfig(mode)?.stopLiveBeforeSetHost ?: functionConfig?.stopLiveBeforeSetHost ?: DEFAULT_STOP_LIVE_BEFORE_SET_HOST) == 1
    }

    @JsonIgnore
    fun isDeviceTestingOpen(mode: String? = null) : Boolean{
        return (modeFunctionConfig(mode)?.deviceTesting ?: functionConfig?.deviceTesting ?: DEFAULT_CLASSROOM_TESTING_OPEN) == 1
    }

    @JsonIgnore
    fun isShowLiveStatus(mode: String? = null) : Boolean{
        return (modeFunctionConfig(mode)?.showLiveStatus ?: functionConfig?.showLiveStatus ?: DEFAULT_SHOW_LIVESTATUS) == 1
    }

    @JsonIgnore
    fun isPublishLiveStream(mode: String? = null) : Boolean{
        return (modeFunctionConfig(mode)?.publishLiveStream ?: functionConfig?.publishLiveStream ?: DEFAULT_PUBLISH_LIVE_STREAM) == 1
    }

    @JsonIgnore
    fun isSignalingArrive(mode: String? = null) : Boolean{
        return (modeFunctionConfig(mode)?.signalingArrive ?: functionConfig?.signalingArrive ?: DEFAULT_SIGNALING_ARRIVE) == 1
    }

    @JsonIgnore
    fun liveLinkRequestMax(mode: String? = null): Int {
        // Falls back to DEFAULT_LINK_REQ_MAX, which is 100, when neither level sets link_req_max.
        return modeFunctionConfig(mode)?.linkRequestMax ?: functionConfig?.linkRequestMax ?: DEFAULT_LINK_REQ_MAX
    }

    @JsonIgnore
    fun getMaxStreamCount(mode: String? = null): Int {
        // Falls back to Int.MAX_VALUE when max_stream_count is unset at both levels.
        return modeFunctionConfig(mode)?.maxStreamCount ?: functionConfig?.maxStreamCount ?: DEFAULT_MAX_STREAM_COUNT
    }

    @JsonIgnore
    fun isReqCloudRecord(mode: String? = null) : Boolean{
        // The default here is 1, so unlike the other flags this returns true when
        // if_req_cloud_record is absent at both levels.
        return (modeFunctionConfig(mode)?.reqCloudRecord ?: functionConfig?.reqCloudRecord ?: DEFAULT_REQ_CLOUD_RECORD) == 1
    }

    /**
     * Takes no mode and reads only the top-level config, so mode entries cannot change this flag;
     * isAnnotation works the same way.
     */
    @JsonIgnore
    fun isAppModeSwitch(): Boolean {
        return (functionConfig?.appModeSwitch ?: DEFAULT_APP_MODE_SWITCH) == 1
    }

    @JsonIgnore
    fun isAnnotation(): Boolean {
        return (functionConfig?.annotation ?: DEFAULT_ANNOTATION) == 1
    }

    companion object {

        private const val TAG = "ItemConfig"

        const val DEFAULT_ID = 1

        const val DEFAULT_LIVE = 0

        const val DEFAULT_CLOUD_RECORD = 0 // 0:关,1:开

        const val DEFAULT_CONFERENCE_ID = 0

        const val DEFAULT_INVITE = 0

        const val DEFAULT_AUTO_LIVE = 0

        const val DEFAULT_LINK_SUPPORTED = 0

        const val DEFAULT_SHORTCUT = 0

        const val DEFAULT_FEEDBACK = 0

        const val DEFAULT_LINK_REQ_MAX: Int = 100

        const val DEFAULT_MAX_STREAM_COUNT: Int = Int.MAX_VALUE

        const val DEFAULT_ENABLE_SINGLE_PC: Int = 0

        const val DEFAULT_AUTHORIZE: Int = 0

        const val DEFAULT_STOP_LIVE_BEFORE_SET_HOST: Int = 0

        const val DEFAULT_CLASSROOM_TESTING_OPEN: Int = 0

        const val DEFAULT_SHOW_LIVESTATUS: Int = 0

        const val DEFAULT_PUBLISH_LIVE_STREAM: Int = 0

        const val DEFAULT_SIGNALING_ARRIVE: Int = 0

        const val DEFAULT_PORTAL_V4 = 1

        /**
         * 是否开启云端录制, 0:不开启，1:开启
         */
        const val DEFAULT_REQ_CLOUD_RECORD = 1

        const val DEFAULT_APP_MODE_SWITCH = 0

        const val DEFAULT_ANNOTATION = 0
    }
}
