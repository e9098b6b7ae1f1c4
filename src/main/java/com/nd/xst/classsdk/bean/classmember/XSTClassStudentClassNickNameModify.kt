/*
 * Request body with an optional class nickname and seat number, sent under snake_case JSON keys.
 */
package com.nd.xst.classsdk.bean.classmember

import com.fasterxml.jackson.annotation.JsonProperty

class XSTClassStudentClassNickNameModify {
    @JsonProperty("class_nick_name")
    var classNickName: String? = null

    @JsonProperty("seat_number")
    var seatNumber: Int? = null
}
