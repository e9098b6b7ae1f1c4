package com.nd.rtc.client.sdk.adapter.client.request

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Asks the extend service for a content-service token for a path.
 */
class CSTokenRequestEntity {
    @JsonProperty("path")
    var path: String? = null

    @JsonProperty("params")
    var params: String? = null

    @JsonProperty("token_type")
    var token_type: String? = null
}
