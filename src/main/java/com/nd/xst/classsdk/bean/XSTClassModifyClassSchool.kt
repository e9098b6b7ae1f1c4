/*
 * Holds the school and grade data returned after a class's school or section is edited. Each key
 * maps to a nullable property that stays null when the key is absent.
 */
package com.nd.xst.classsdk.bean

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * 编辑班级的 学校/学段 真实返回数据格式
 */
class XSTClassModifyClassSchool {
    @JsonProperty("grade_code")
    var gradeCode: String? = null
    @JsonProperty("new_school_id")
    var newSchoolId: Long? = null
    @JsonProperty("grade_section")
    var gradeSection: String? = null
    @JsonProperty("grade_begin_year")
    var gradeBeginYear: Long? = null
}
