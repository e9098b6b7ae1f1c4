/*
 * Request body to start cloud recording for a room and conference. owt is a raw Jackson
 * ObjectNode, so its JSON tree is embedded as built, and fromId defaults to 0.
 */
package com.nd.rtc.client.sdk.adapter.client.request

import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.node.ObjectNode

class StartCloudRecordingReq {
    @JsonProperty("from_id")
    var fromId: Int = 0
    @JsonProperty("name")
    var name: String? = null
    @JsonProperty("room_id")
    var roomId: String? = null
    @JsonProperty("conference_id")
    var conferenceId: String? = null
    @JsonProperty("owt")
    var owt: ObjectNode? = null

}
