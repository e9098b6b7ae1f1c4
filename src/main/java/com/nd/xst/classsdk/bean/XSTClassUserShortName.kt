package com.nd.xst.classsdk.bean

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * 用户简称
 */
class XSTClassUserShortName {
    @JsonProperty("user_id")
    var userId: Long = 0

    @JsonProperty("short_name")
    var shortName: String? = null
}
