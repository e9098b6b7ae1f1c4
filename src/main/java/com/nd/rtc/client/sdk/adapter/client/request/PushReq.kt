/*
 * Batch push request wrapping a nullable list of PushItem under items.
 */
package com.nd.rtc.client.sdk.adapter.client.request

import com.fasterxml.jackson.annotation.JsonProperty

class PushReq {
    @JsonProperty("items")
    var items: List<PushItem>? = null
}
