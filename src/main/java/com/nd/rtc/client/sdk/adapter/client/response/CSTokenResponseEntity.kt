package com.nd.rtc.client.sdk.adapter.client.response

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * A content-service token: where and under which service name a file is uploaded.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class CSTokenResponseEntity {
    @JsonProperty("token")
    var token: String? = null

    @JsonProperty("policy")
    var policy: String? = null

    @JsonProperty("date_time")
    var date_time: String? = null

    @JsonProperty("path")
    var path: String? = null

    @JsonProperty("host")
    var host: String? = null

    @JsonProperty("service_name")
    var service_name: String? = null
}
