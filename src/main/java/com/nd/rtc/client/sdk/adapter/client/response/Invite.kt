/*
 * Carries the invite text, HTML, join link and timing of one conference. Every field is nullable
 * and stays null when its key is missing.
 */
package com.nd.rtc.client.sdk.adapter.client.response

import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

/**
 * 生成参会人纪要返回
 */
class Invite : Serializable {

    @JsonProperty("conference_id")
    var conferenceId: String? = null

    @JsonProperty("topic")
    var topic: String? = null

    @JsonProperty("time_string")
    var timeString: String? = null

    @JsonProperty("invite_string")
    var inviteString: String? = null

    @JsonProperty("invite_html")
    var inviteHtml: String? = null

    @JsonProperty("join_url")
    var joinUrl: String? = null

    @JsonProperty("nick_name")
    var nickName: String? = null

    @JsonProperty("duration")
    var duration: Long? = null

    /**
     * These two keys are camelCase while the others are snake_case, so the JSON must use these
     * exact names.
     */
    @JsonProperty("beginTime")
    var beginTime: Long? = null

    @JsonProperty("endTime")
    var endTime: Long? = null
}
