/*
 * Holds a teacher verification result with user, school, message and status code. The two check
 * methods combine the code with the school ID.
 */
package com.nd.xst.classsdk.bean

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * 校信通教师信息
 */
class XSTClassTeacherVerifyResult {
     @JsonProperty("user_id")
    var userId: String? = null
 
     @JsonProperty("user_name")
    var userName: String? = null

    @JsonProperty("school")
    var school: XSTClassSchool? = null
 
     @JsonProperty("msg")
    var msg: String? = null

    @JsonProperty("code" )
    var code: Int? = null
    // 0-未申请 1-审核中 2-已通过 3-已拒绝 4-账户未登录 -1-本地临时变量
    companion object {
        const val RESULT_PASS = 2
        const val RESULT_AUTHING = 1
        const val RESULT_REJECT = 3
        const val RESULT_INVALID = 4
        const val RESULT_NOT_APPLY = 0
        const val RESULT_TEMPORARY = -1
    }
    //判断是否认证通过：判断code值和学校ID
    fun isPassVerify() : Boolean{
        return code == RESULT_PASS && (school?.schoolId ?: 0) > 0
    }
    // 是否未认证: -1 是本地的code
    fun isNotApply() : Boolean{
        return code == RESULT_NOT_APPLY || code == RESULT_TEMPORARY || (school?.schoolId ?: 0) == 0L
    }
}
