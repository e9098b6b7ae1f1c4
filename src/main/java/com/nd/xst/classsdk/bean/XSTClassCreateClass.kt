/*
 * Request body for creating a class: its name and type, grade and school, the subject codes, and
 * whether to turn on the class and parent IM discussion groups. Both IM flags default to false, so
 * both groups stay inactive unless set. The companion holds the three class-type strings meant for
 * classType, and XSTClassDetail.isAdministrativeClass compares against CLASS.
 */
package com.nd.xst.classsdk.bean

import com.fasterxml.jackson.annotation.JsonProperty

class XSTClassCreateClass {

    /**
     * classType is a plain String, so nothing here stops it from holding a value other than these
     * three.
     */
    companion object {
        const val TEACHING_CLASS = "TEACHING_CLASS"  //教学班
        const val NETWORK_CLASS = "NETWORK_CLASS"    //网络班(空中课堂)
        const val CLASS = "CLASS"                   //行政班
    }

    /** active_im_group_class 是否激活im班级讨论组 */
    @JsonProperty("active_im_group_class")
    var activeImGroupClass: Boolean = false

    /** active_im_group_guardian 是否激活im家长讨论组 */
    @JsonProperty("active_im_group_guardian")
    var activeImGroupGuardian: Boolean = false

    /** class_name 班级名称 */
    @JsonProperty("class_name")
    var className: String? = null

    /** class_type 班级类型，行政班、教学班、网络班(空中课堂) */
    @JsonProperty("class_type")
    var classType: String? = null

    /** grade_begin_year 年级入学年份 合法的年份 */
    @JsonProperty("grade_begin_year")
    var gradeBeginYear: Long? = null

    /** grade_code 年级code */
    @JsonProperty("grade_code")
    var gradeCode: String? = null

    /** grade_name 年级名称 */
    @JsonProperty("grade_name")
    var gradeName: String? = null

    /** 年级组年级组code */
    @JsonProperty("grade_section")
    var gradeSection: String? = null

    /** school_id 学校code  合法的学校code*/
    @JsonProperty("school_id")
    var schoolId: Long? = null

    /** subjects 学科运营编码列表 */
    @JsonProperty("subjects")
    var subjects: List<String>? = null

}
