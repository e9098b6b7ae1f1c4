/*
 * Holds a title and its check status, read from the title and check_status keys.
 */
package com.nd.rtc.client.sdk.adapter.client.response

import com.fasterxml.jackson.annotation.JsonProperty

class CensorCheck(
        @JsonProperty("title")
        var title: String,
        @JsonProperty("check_status")
        var checkStatus: String
)
