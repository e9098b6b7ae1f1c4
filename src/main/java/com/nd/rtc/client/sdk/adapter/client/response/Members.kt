package com.nd.rtc.client.sdk.adapter.client.response

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * The members of a conference: the room that they are in.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class Members {
    @JsonProperty("room_id")
    var roomId: String? = null
}
