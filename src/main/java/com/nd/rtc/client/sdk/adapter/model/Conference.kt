/*
 * Describes a conference as exchanged in JSON, with a required conferenceId and optional settings
 * whose snake_case keys are bound through @JsonProperty. Because of NON_NULL inclusion, null
 * fields are left out when the object is serialized. The fields mode and cycle are non-null Int
 * values, so they are always written, as 0 if never set. The nested ExtendJson converts between a
 * Boolean link switch and the integer if_link value.
 */
package com.nd.rtc.client.sdk.adapter.model

import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable
import java.util.Date

/**
 * 会议实例类，此类魔法字段为后台数据库会议库字段
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
class Conference(@JsonProperty(value = "conference_id") var conferenceId: String) : Serializable {

    /**
     * 房间ID
     */
    @JsonProperty(value = "room_id")
    var roomId: String? = null
    /**
     * 鉴权令牌
     */
    @JsonProperty(value = "token")
    var token: String? = null
    /**
     * 会议主持人 ID
     */
    @JsonProperty(value = "host")
    var host: String? = null
    /**
     * 应用模式，取值：<br></br>
     * 1: 通信<br></br>
     * 2: 直播<br></br>
     */
    @JsonProperty(value = "app_mode")
    var mode: Int = 0
    /**
     * These Date fields use whatever date handling the ObjectMapper is configured with. Under
     * Jackson's defaults they are written as epoch-millisecond numbers.
     */
    @JsonProperty(value = "create_time")
    var createTime: Date? = null
    @JsonProperty(value = "begin_time")
    var beginTime: Date? = null
    @JsonProperty(value = "end_time")
    var endTime: Date? = null
    /**
     * 会议开始方式，取值：<br></br>
     * 0：手动<br></br>
     * 1：自动 默认：0
     */
    @JsonProperty(value = "prompt")
    var prompt: Int? = null
    /**
     *  视频开启状态</br>
     * 1:开启 </br>
     * 2:关闭</br>
     * 默认位议程配置为准
     */
    @JsonProperty(value = "participant_video")
    var participantVideo: Int? = null
    /**
     * 是否开启会议内同步录制功能 </br>
     * 默认不开启</br>
     * #0: 关闭 </br>
     * #1: 包含与会人加入退出声音</br>
     * #2: 不包含与会人加入退出声音 </br>
     * 应用内不可见
     */
    @JsonProperty(value = "if_replay")
    var replay: Int? = null
    /**
     * 强制静音
     */
    @JsonProperty(value = "options_audio")
    var optionsAudio: Int? = null
    /**
     * 锁定会议
     */
    @JsonProperty(value = "conf_lock")
    var confLock: Int? = null
    /**
     * 是否加入通讯录 </br>
     * 0为不加入，１为加入</br>
     * 只用于会议定义
     */
    @JsonProperty(value = "add_status")
    var addStatus: Int? = null
    /**
     * 会议周期</br>
     * 0不设置周期，１按天，２按周，３按月 </br>
     */
    @JsonProperty(value = "cycle")
    var cycle: Int = 0
    /**
     * 会议状态</br>
     * 0：预定</br>
     * 1：立即会议</br>
     * 2：未开始</br>
     * 3：进行中</br>
     * 4：结束</br>
     * 应用内不可见
     */
    @JsonProperty(value = "conference_status")
    var conferenceStatus: Int? = null
    /**
     * 是否音频与会或者视频与会</br>
     * 0为视频与会1为音频与会 </br>
     */
    @JsonProperty(value = "if_attendee")
    var ifAttendee: Int? = null
    /**
     *  持续时长(单位（分钟）)</br>
     * 面向开放API 建议使用
     */
    @JsonProperty(value = "duration")
    var duration: Int? = null

    /**
     * 主持人类型，取值：</br>
     * 1: 音频与会</br>
     * 2: 语音与会</br>
     * 默认空</br>
     * 该参数仅针对预定会议生效，且优先级高于 ifAttendee
     */
    @JsonProperty(value = "conference_type")
    var conferenceType: Int? = null
    /**
     * 主持人视频
     */
    @JsonProperty(value = "host_video")
    var hostVideo: Int? = null
    /**
     * 主持人音频
     */
    @JsonProperty(value = "host_audio")
    var hostAudio: Int? = null
    /**
     * 容纳人数
     */
    @JsonProperty(value = "max_num")
    var maxNum: Int? = null
    /**
     *  用户名
     */
    @JsonProperty(value = "user_name")
    var userName: String? = null
    /**
     * 租户ID魔法字段(oegid/oemid)
     */
    @JsonProperty(value = "tenant_id")
    var tenantId: String? = null
    /**
     * 会议名称
     */
    @JsonProperty(value = "name")
    var name: String? = null
    /**
     * UID
     */
    @JsonProperty(value = "uid")
    var uid: String? = null
    /**
     * attendeeKey 大并发使用
     */
    @JsonProperty(value = "attendee_key")
    var attendeeKey: String? = null
    /**
     * 扩展信息（含是否开启连麦）
     */
    @JsonProperty(value = "extend_json")
    var extendJson: ExtendJson? = null

    /**
     * NON_NULL applies again here. If ifLink was never set, the extend_json object serializes
     * without an if_link key.
     */
    @JsonInclude(JsonInclude.Include.NON_NULL)
    class ExtendJson {
        /**
         * 是否开启连麦
         */
        @JsonProperty(value = "if_link")
        var ifLink: Int? = null//默认值为 空

        /**
         * 是否开启连麦
         * @param linkEnable
         */
        @JsonIgnore
        fun setLinkEnabled(linkEnable: Boolean) {
            // true becomes 1 and false becomes 0. After this call ifLink is no longer null, so it
            // is always written. The @JsonIgnore annotation keeps Jackson from treating this
            // setter as a linkEnabled property.
            ifLink = if (linkEnable) 1 else 0
        }

        /**
         * 获取连麦开启状态
         * @return 连麦开启状态，true为开启，false为关闭
         */
        @JsonIgnore
        fun isLinkEnabled(): Boolean {
            // Only the value 1 means enabled. For example, null gives false, and so does 0 or any
            // other number such as 2.
            return if (ifLink == null) false else ifLink == 1
        }
    }
}
