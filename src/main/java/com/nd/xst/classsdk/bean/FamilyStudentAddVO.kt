package com.nd.xst.classsdk.bean

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * 共同监护人加入家庭的请求体: the student's name
 */
class FamilyStudentAddVO {
    @JsonProperty("name")
    var name: String? = null
}
