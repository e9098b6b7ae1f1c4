/*
 * Request body naming the class a user applies to join, by school, grade and class number, with
 * each field bound to a snake_case JSON key. Every field is nullable and starts null, so any field
 * left unset stays null in the object.
 */
package com.nd.xst.classsdk.bean

import com.fasterxml.jackson.annotation.JsonProperty

class XSTClassApplyClass {

    /** 申请加入的班级年级的入学年份 */
    @JsonProperty("grade_begin_year")
    var gradeBeginYear: Long? = null

    /** 申请加入的班级年级code */
    @JsonProperty("grade_code")
    var gradeCode: String? = null

    /** 申请加入的班级年级id */
    @JsonProperty("grade_id")
    var gradeId: Long? = null

    /** 申请加入的班级年级名称 */
    @JsonProperty("grade_name")
    var gradeName: String? = null

    /** 申请加入的班级年段code */
    @JsonProperty("grade_section")
    var gradeSection: String? = null

    /** 申请加入的班级所在的学校code */
    @JsonProperty("school_id")
    var schoolId: Long? = null

    /** 申请加入的班级名称 */
    @JsonProperty("class_name")
    var className: String? = null

    /** 申请加入的班级码码 */
    @JsonProperty("class_no")
    var classNo: Int? = null

    /** 申请加入的班级班主任名称 */
    @JsonProperty("teacher_name")
    var teacherName: String? = null

}
