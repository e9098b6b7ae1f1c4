package com.nd.xst.classsdk.bean

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * 老师申请加入班级的请求体
 */
class XSTClassTeacherJoinRequest {
    @JsonProperty("user_id")
    var userId: Long? = null

    @JsonProperty("school_id")
    var schoolId: Long? = null

    @JsonProperty("subject_codes")
    var subjectCodes: MutableList<String>? = null
}
