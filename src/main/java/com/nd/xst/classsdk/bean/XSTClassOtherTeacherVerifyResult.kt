package com.nd.xst.classsdk.bean

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * 其他老师的认证状态 (the codes of [XSTClassTeacherVerifyResult])
 */
class XSTClassOtherTeacherVerifyResult {
    @JsonProperty("user_id")
    var userId: String? = null

    @JsonProperty("code")
    var code: Int? = null

    fun isPassVerify(): Boolean = code == XSTClassTeacherVerifyResult.RESULT_PASS
}
