package com.nd.xst.classsdk.bean

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * 数量 (the number of a class's join requests)
 */
class XSTClassCount {
    @JsonProperty("count")
    var count: Int = 0
}
