/*
 * Carries a single nullable relation string as the body for changing a guardian's identity.
 */
package com.nd.xst.classsdk.bean

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * 修改家长身份 请求体参数
 */
class XSTClassModifyFamilyMemberRelation {
    @JsonProperty("relation")
    var relation: String? = null
}
