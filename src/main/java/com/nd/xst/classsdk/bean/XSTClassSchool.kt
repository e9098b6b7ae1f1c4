/*
 * Maps a school record: numeric ID, name, list of section strings and area code.
 */
package com.nd.xst.classsdk.bean

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * 校信通学校
 */
class XSTClassSchool {
    @JsonProperty("school_id")// 学校ID
    var schoolId : Long = 0

    @JsonProperty("school_name")// 学校名称
    var schoolName: String? = null

    @JsonProperty("school_section")// 学段
    var schoolSection: MutableList<String>? = null

    @JsonProperty("school_area_code")// 大单位ID
    var schoolAreaCode: String? = null
}
