package com.nd.rtc.client.sdk.adapter.client.response

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * The members of a conference: the room that they are in, and each member (its uid and nickname).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class Members {
    @JsonProperty("room_id")
    var roomId: String? = null

    @JsonProperty("items")
    var items: List<Map<String, Any?>>? = null
}
