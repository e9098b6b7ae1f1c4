/*
 * Carries grade and grade-section codes, names, id and type as nullable values, so any key missing
 * from the JSON stays null.
 */
package com.nd.xst.classsdk.bean

import com.fasterxml.jackson.annotation.JsonProperty

class XSTClassGradeSection {
    @JsonProperty("grade_code")
    var gradeCode: String? = null
    @JsonProperty("grade_section")
    var gradeSection: String? = null
    @JsonProperty("grade_id")
    var gradeId: Long? = null
    @JsonProperty("type")
    var type: String? = null
    @JsonProperty("grade_section_name")
    var gradeSectionName: String? = null
    @JsonProperty("grade_name")
    var gradeName: String? = null
}
