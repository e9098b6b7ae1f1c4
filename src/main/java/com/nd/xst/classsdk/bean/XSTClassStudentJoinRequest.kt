/*
 * Body a guardian sends to join a student. It has the student's class nickname, school, user, seat
 * number and a nested validate object.
 */
package com.nd.xst.classsdk.bean

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * 家长加入学生的请求体参数
 */
class XSTClassStudentJoinRequest {
    @JsonProperty("class_nick_name")//指定学生在班级中的昵称
    var classNickName: String? = null

    @JsonProperty("school_id")
    var schoolId: Long? = null

    @JsonProperty("user_id")
    var userId: Long? = null

    @JsonProperty("validate")
    var validate : XSTClassStudentJoinVlidate? = null

    /**
     * Starts at 0 rather than null, like the seat number in XSTClassModifyStudentSeatNumber.
     */
    @JsonProperty("seat_number")//指定学生在班级中的座号
    var seatNumber: Int? = 0

    /**
     * Nested validate payload with the real name, the surname and an extend_data map.
     */
    class XSTClassStudentJoinVlidate{
        @JsonProperty("creator_name")// 真实姓名
        var creatorName : String? = null

        @JsonProperty("short_name")// 姓
        var shortName : String? = null
        /**
         * The values are typed Any, so each entry can hold any JSON value type without a fixed
         * schema.
         */
        @JsonProperty("extend_data")
        var extendData : Map<String , Any>? = null
    }
}
