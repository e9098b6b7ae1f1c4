/*
 * Jackson body holding one optional class nickname under class_nick_name.
 */
package com.nd.xst.classsdk.bean.classmember

import com.fasterxml.jackson.annotation.JsonProperty

class XSTClassStudentSelfModify {
    @JsonProperty("class_nick_name")
    var classNickName: String? = null
}
