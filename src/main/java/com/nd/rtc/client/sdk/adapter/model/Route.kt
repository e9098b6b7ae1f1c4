package com.nd.rtc.client.sdk.adapter.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

/**
 * A range of conference ids (both bounds inclusive, as numbers) that the conference service of
 * another domain serves.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class Route : Serializable {
    @JsonProperty("start")
    var start: String? = null

    @JsonProperty("end")
    var end: String? = null

    @JsonProperty("domain")
    var domain: String? = null
}
