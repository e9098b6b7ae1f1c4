/*
 * Body for changing a member's seat number, with school_id and seat_number.
 */
package com.nd.xst.classsdk.bean

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * 修改成员座号 请求体参数
 */
class XSTClassModifyStudentSeatNumber {
    @JsonProperty("school_id")
    var schoolId: Long? = null

    /**
     * Unlike schoolId, this property starts at 0 rather than null, so an untouched object still
     * carries seat number 0.
     */
    @JsonProperty("seat_number")
    var seatNumber: Int? = 0
}
