/*
 * Jackson body with an optional class nickname and an optional subject list sent under subjects.
 */
package com.nd.xst.classsdk.bean.classmember

import com.fasterxml.jackson.annotation.JsonProperty

class XSTClassTeacherSelfModify {
    @JsonProperty("class_nick_name")
    var classNickName: String? = null

    @JsonProperty("subjects")
    var subjectList: List<String>? = null
}
