package com.nd.xst.classsdk.bean

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * 设置老师任教科目的请求体
 */
class XSTClassModifyTeacherSubject {
    @JsonProperty("subjects")
    var subjects: List<String>? = null
}
