/*
 * Holds the simple school info used when a teacher joins a class: ID, name, section list and two
 * area fields.
 */
package com.nd.xst.classsdk.bean

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * 教师加入班级：简单学校信息
 */
class XSTClassSchoolInfoSimple {
    /**
     * Defaults to 0 when school_id is missing, because the property is non-null.
     */
    @JsonProperty("school_id")
    var schoolId: Long = 0
    @JsonProperty("school_name")
    var schoolName: String? = null
    /**
     * This binds to the same school_section key that XSTClassSchool calls schoolSection.
     */
    @JsonProperty("school_section")
    var schoolSectionList: MutableList<String>? = null
    @JsonProperty("area_id")
    var areaId: String? = null
    @JsonProperty("area_code")
    var areaCode: String? = null
}
