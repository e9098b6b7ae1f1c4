/*
 * Result of a join-class application: the target class's school, grade and class details, plus
 * audit_status, which the three isAudit checks read to tell a pass, a rejection and a pending
 * review apart.
 */
package com.nd.xst.classsdk.bean

import com.fasterxml.jackson.annotation.JsonProperty

class XSTClassApplyClassReturn {

    /** audit_status 班级申请结果PASS:成功通过 REJECT:拒绝加入 UNAUTH:待审核 */
    @JsonProperty("audit_status")
    var auditStatus: String? = null

    /** 申请加入的班级年级名称 */
    @JsonProperty("grade_name")
    var gradeName: String? = null

    /** 申请加入的班级年段名称 */
    @JsonProperty("grade_section_name")
    var gradeSectionName: String? = null

    /** 申请加入的班级名称 */
    @JsonProperty("class_name")
    var className: String? = null

    /** 申请加入的班级所在学校名称 */
    @JsonProperty("school_name")
    var schoolName: String? = null

    /** 申请加入的班级年级id */
    @JsonProperty("grade_id")
    var gradeId: Long? = null

    /** 申请加入的班级所在的学校code */
    @JsonProperty("school_id")
    var schoolId: Long? = null

    /** 申请加入的班级年级code */
    @JsonProperty("grade_code")
    var gradeCode: String? = null

    /** 申请加入的班级年级的入学年份 */
    @JsonProperty("grade_begin_year")
    var gradeBeginYear: Int? = null

    /** 申请加入的班级年段code */
    @JsonProperty("grade_section")
    var gradeSection: String? = null

    /** 申请加入的班级班主任名称 */
    @JsonProperty("teacher_name")
    var teacherName: String? = null

    /** 申请加入的班级入班号 */
    @JsonProperty("class_no")
    var classNo: Int? = null

    /**
     * Each check is an exact, case-sensitive match on auditStatus, so when it is null or any other
     * string, such as "pass", all three return false.
     */
    fun isAuditUnauth(): Boolean {
        return "UNAUTH" == auditStatus
    }

    /**
     * At most one of the three checks can be true, since auditStatus can equal only one of the
     * literals.
     */
    fun isAuditPass(): Boolean {
        return "PASS" == auditStatus
    }

    fun isAuditReject(): Boolean {
        return "REJECT" == auditStatus
    }

}
