/*
 * Stop counterpart of StartCloudRecordingReq, sending the same room_id, conference_id and owt keys
 * without from_id or name.
 */
package com.nd.rtc.client.sdk.adapter.client.request

import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.node.ObjectNode

class StopCloudRecordingReq {
    @JsonProperty("room_id")
    var roomId: String? = null
    @JsonProperty("conference_id")
    var conferenceId: String? = null
    @JsonProperty("owt")
    var owt: ObjectNode? = null
}
