/*
 * Holds a teacher's verification profile: a nested school, several descriptive strings, and a
 * status code matched against the companion constants.
 */
package com.nd.xst.classsdk.bean

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * 认证信息，用于极简SDK
 */
class XSTClassTeacherProfileVerityInfo {
    /**
     * The nested XSTClassSchool has a schoolId of 0 when the JSON gives none.
     */
    @JsonProperty("school")
    var school: XSTClassSchool? = null

    /**
     * This class does not parse or check these string fields; they keep whatever the JSON held.
     */
    @JsonProperty("subject_code")
    var subjectCode: String? = null
    @JsonProperty("job_title")
    var jobTitle: String? = null
    @JsonProperty("personal_honor")
    var personalHonor: String? = null
    @JsonProperty("backbone_teacher")
    var backboneTeacher: String? = null
    @JsonProperty("head_teacher")
    var headTeacher: String? = null
    @JsonProperty("info_tech_skill")
    var infoTechSkill: String? = null
    @JsonProperty("mental_health_teacher")
    var mentalHealthTeacher: String? = null
    @JsonProperty("teach_researcher")
    var teachResearcher: String? = null
    @JsonProperty("subject_leader")
    var subjectLeader: String? = null
    @JsonProperty("entry_year")
    var entryYear: String? = null

    /**
     * Nullable, so a missing verify_status equals none of the constants. Values 0 to 4 match
     * RESULT_NOT_APPLY through RESULT_INVALID.
     */
    @JsonProperty("verify_status")
    var verifyStatus: Int? = null // 0-未申请 1-审核中 2-已通过 3-未通过 4-已失效
    @JsonProperty("verify_msg")
    var verifyMsg: String? = null // 认证失败的原因

    @JsonProperty("grade_section")// 教师所教学段 如 高中:high_school   小学：primary_school
    var gradeSection : String? = null

    /**
     * These values match those in XSTClassTeacherVerifyResult, so a status can be compared across
     * both classes.
     */
    companion object {
        // 0-未申请 1-审核中 2-已通过 3-已拒绝 4-账户未登录
        const val RESULT_NOT_APPLY = 0
        const val RESULT_AUTHING = 1
        const val RESULT_PASS = 2
        const val RESULT_REJECT = 3
        const val RESULT_INVALID = 4

    }
}
