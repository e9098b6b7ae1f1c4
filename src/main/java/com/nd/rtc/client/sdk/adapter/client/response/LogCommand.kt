/*
 * Describes one log command for a device and user, saying whether to dump and upload logs and how
 * long to dump.
 */
package com.nd.rtc.client.sdk.adapter.client.response

import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

/**
 * log日志指令
 */
class LogCommand : Serializable {

    //创建时间
    @JsonProperty("create_time")
    var createTime: String? = null

    //os名称
    @JsonProperty("os_name")
    var osName: String? = null

    //序列号
    @JsonProperty("serial_number")
    var serialNumber: String? = null

    //用户id
    @JsonProperty("uid")
    var uid: String? = null

    //用户tntId
    @JsonProperty("user_id")
    var userId: String? = null

    //是否dump
    @JsonProperty("dump")
    var dump: Int? = 0

    //dump时长
    @JsonProperty("dump_duration")
    var dumpDuration: Long? = DEFAULT_DUMP_DURATION

    //是否上传
    @JsonProperty("upload")
    var upload: Int? = 0

    companion object {

        /**
         * 5 * 60 gives 300; dumpDuration starts at this value, so a command without dump_duration
         * keeps 300.
         */
        const val DEFAULT_DUMP_DURATION: Long = 5 * 60
    }
}
