package com.nd.xst.classsdk.bean

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * 申请加入班级的结果: joined at once, or waiting for the class's audit
 */
class XSTClassJoinClassResult {
    @JsonProperty("class_id")
    var classId: Long = 0

    @JsonProperty("code")
    var code: String? = null
}
