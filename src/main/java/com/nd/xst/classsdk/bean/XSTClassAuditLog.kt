/*
 * One entry in a class's join-application log: who applied, in what role, to which class and
 * school, when, and with what audit status. The three id fields are non-null and read 0 when their
 * keys are absent.
 */
package com.nd.xst.classsdk.bean

import com.fasterxml.jackson.annotation.JsonProperty

class XSTClassAuditLog {

    /** 申请班级的结果 */
    @JsonProperty("audit_status")
    var auditStatus: String? = null

    /** 申请加入班级Id */
    @JsonProperty("class_id")
    var classId: Long = 0

    /** 申请加入班级昵称 */
    @JsonProperty("class_nick_name")
    var classNickname: String? = null

    /** 申请加入班级所在的学校id */
    @JsonProperty("school_id")
    var schoolId: Long = 0

    /** 申请加入班级的座位号 */
    @JsonProperty("seat_number")
    var seatNumber: String? = null

    /** 申请加入班级的时间 */
    @JsonProperty("apply_time")
    var applyTime: String? = null

    /** 申请加入班级的用户id */
    @JsonProperty("user_id")
    var userId: Long = 0

    /** 申请加入班级的用户角色 */
    @JsonProperty("user_role")
    var userRole: String? = null


}
