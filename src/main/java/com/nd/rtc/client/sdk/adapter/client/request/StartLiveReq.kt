package com.nd.rtc.client.sdk.adapter.client.request

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Starts a live broadcast of a conference by one of its participants.
 */
class StartLiveReq {
    @JsonProperty("participantId")
    var participantId: String? = null

    @JsonProperty("nick_name")
    var nickName: String? = null

    @JsonProperty("name")
    var name: String? = null
}
