/*
 * Holds the authorization data that the SDK works from: a token, the server and expiry times, the
 * request URLs for the platform services, the current user and tenant, routes and a domain list.
 * The public constructor takes a Base64-encoded JSON string and assigns it to json. The json
 * setter decodes and parses that string into a second, temporary Authorization, then copies its
 * fields onto this instance. The private no-argument constructor gives Jackson a way to build that
 * temporary instance without a json string.
 */
package com.nd.rtc.client.sdk.adapter.model

import android.util.Base64
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.nd.rtc.client.sdk.adapter.client.utils.ObjectMapperUtils
import java.io.Serializable

/**
 * 鉴权实例
 */
class Authorization : Serializable {
    /**
     * 主键ID
     */
    var id = DEFAULT_ID
    /**
     * Both times stay 0 when the JSON leaves them out, because the setter copies the parsed value
     * whether or not the key was present.
     */
    @JsonProperty("expire_time")
    var expireTime: Long = 0
    @JsonProperty(value = "server_time")
    var serverTime: Long = 0
    /**
     * 鉴权token
     */
    @JsonProperty(value = "token")
    var token: String? = null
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
     * 当前用户信息
     */
    @JsonProperty(value = "user_info")
    var userInfo: User? = null
    /**
     * 当前租户信息
     */
    @JsonProperty(value = "tenant_info")
    var tenantInfo: Tenant? = null
    /**
     * 动态路由信息
     */
    @JsonProperty(value = "route")
    var route: List<Route>? = null

    /**
     * Each DoMain entry carries its own set of service URLs, including a login URL that the
     * top-level fields do not have.
     */
    @JsonProperty(value = "domain_list")
    var domainList: List<DoMain>? = null

    /**
     * 鉴权JSON（Base64 编码），设置时解析并填充各字段
     */
    @JsonIgnore
    var json: String? = null
        set(json) {
            // The raw string is stored before parsing starts. If decoding or parsing throws, json
            // keeps the new string while every other field keeps its old value.
            field = json
            // Setting null only clears the stored string; the parsed fields are left as they were.
            if (json != null) {
                // Android Base64.DEFAULT decoding produces the JSON bytes, which the shared mapper
                // reads into a fresh instance. Because json is @JsonIgnore, this parse never calls
                // the setter again.
                val authorization = ObjectMapperUtils.getMapperInstance()
                    .readValue(Base64.decode(json, Base64.DEFAULT), Authorization::class.java) as Authorization
                // Every mapped field except id is overwritten, so a key that is missing from the
                // JSON resets its field to 0 or null.
                expireTime = authorization.expireTime
                serverTime = authorization.serverTime
                token = authorization.token
                meetingUrl = authorization.meetingUrl
                userUrl = authorization.userUrl
                signUrl = authorization.signUrl
                recordUrl = authorization.recordUrl
                logUrl = authorization.logUrl
                fileUrl = authorization.fileUrl
                extendUrl = authorization.extendUrl
                broadcastUrl = authorization.broadcastUrl
                userInfo = authorization.userInfo
                tenantInfo = authorization.tenantInfo
                route = authorization.route
                domainList = authorization.domainList

            }
        }

    /**
     * 构造鉴权
     */
    private constructor() {}

    /**
     * 构造鉴权
     */
    constructor(json: String) {
        // This assignment goes through the setter, so the JSON is parsed during construction, and
        // bad input makes the constructor throw.
        this.json = json
    }

    companion object {
        /**
         * This is the id of every instance; the json setter never changes it.
         */
        const val DEFAULT_ID = 1
    }
}
