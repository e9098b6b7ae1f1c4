/*
 * Pairs a conference id with a room id; either stays null when the JSON omits it.
 */
package com.nd.rtc.client.sdk.adapter.client.response

import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

/**
 * 会议ID对象
 */
class ConferenceId : Serializable {

    @JsonProperty("conference_id")
    var conferenceId:
            String? = null

    @JsonProperty("room_id")
    var roomId:
            String? = null
}
