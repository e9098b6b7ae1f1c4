package com.nd.xst.classsdk.bean

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * 增加家庭成员的请求体
 */
class XSTClassAddFamilyMember {
    @JsonProperty("user_id")
    var userId: Long? = null

    @JsonProperty("mobile")
    var mobile: String? = null

    @JsonProperty("name")
    var name: String? = null

    @JsonProperty("relation")
    var relation: String? = null

    @JsonProperty("role")
    var role: String? = null
}
