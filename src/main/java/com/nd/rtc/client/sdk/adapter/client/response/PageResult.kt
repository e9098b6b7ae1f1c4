package com.nd.rtc.client.sdk.adapter.client.response

import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

/**
 * Holds one page of items of type T with a count; the defaults are 0 and an empty list.
 */
class PageResult<T>(): Serializable {

    @JsonProperty("count")
    var count: Int? = 0

    @JsonProperty("items")
    var items: List<T> = arrayListOf()
}
