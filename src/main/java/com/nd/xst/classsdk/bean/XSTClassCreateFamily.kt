package com.nd.xst.classsdk.bean

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * 创建家庭的请求体: the creator's role in the family
 */
class XSTClassCreateFamily {
    @JsonProperty("role")
    var role: String? = null
}
