package com.nd.rtc.client.sdk.adapter.client.response

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * The id of a cloud recording that the record service started.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class RecordId {
    @JsonProperty("id")
    var id: String? = null
}
