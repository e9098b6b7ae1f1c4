/*
 * Message request body in which uids and excludeUid are single strings rather than lists, sent
 * alongside the content.
 */
package com.nd.rtc.client.sdk.adapter.client.request

import com.fasterxml.jackson.annotation.JsonProperty

class SendMessageReq {
    @JsonProperty("uids")
    var uids: String? = null
    @JsonProperty("exclude_uid")
    var excludeUid: String? = null
    @JsonProperty("content")
    var content: String? = null
}
