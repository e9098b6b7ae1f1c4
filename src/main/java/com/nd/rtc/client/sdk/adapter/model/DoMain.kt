package com.nd.rtc.client.sdk.adapter.model

import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

/**
 * 多地址上报结果
 */
class DoMain : Serializable {
    /**
     * 会议请求平台地址
     */
    @JsonProperty(value = "meeting_url")
    var meetingUrl: String? = null
    /**
     * 用户请求平台地址
     */
    @JsonProperty(value = "user_url")
    var userUrl: String? = null
    /**
     * 签到请求平台地址
     */
    @JsonProperty(value = "sign_url")
    var signUrl: String? = null
    /**
     * 录制请求平台地址
     */
    @JsonProperty(value = "record_url")
    var recordUrl: String? = null
    /**
     * 日志系统请求平台地址
     */
    @JsonProperty(value = "log_url")
    var logUrl: String? = null
    /**
     * 文件系统请求平台地址
     */
    @JsonProperty(value = "file_url")
    var fileUrl: String? = null
    /**
     * 扩展系统请求平台地址
     */
    @JsonProperty(value = "extend_url")
    var extendUrl: String? = null
    /**
     * 大会链接地址
     */
    @JsonProperty(value = "meeting_broadcast_url")
    var broadcastUrl: String? = null

    /**
     * 登录地址
     */
    @JsonProperty(value = "login_url")
    var loginUrl: String? = null
}
