/*
 * Holds the JSON body of a modify-class request. Jackson maps each property to the snake_case key
 * named in its @JsonProperty, and every property is nullable and starts as null.
 */
package com.nd.xst.classsdk.bean

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * 修改班级 请求体参数
 */
class XSTClassModifyClass {
    //班级名称
    @JsonProperty("class_name")
    var className: String? = null
    //封面
    @JsonProperty("class_cover_url")
    var classCoverUrl: String? = null
    /**
     * grade_section, grade_code and grade_name are three separate strings that nothing here keeps
     * in step, so a caller sets each one itself.
     */
    @JsonProperty("grade_section")
    var gradeSection: String? = null
    @JsonProperty("grade_code")
    var gradeCode: String? = null
    @JsonProperty("grade_name")
    var gradeName: String? = null
    @JsonProperty("school_id")
    var schoolId: Long? = null
    @JsonProperty("active_im_group_class")
    var activeImGroupClass: Boolean? = null
    @JsonProperty("active_im_group_guardian")
    var activeImGroupGuardian: Boolean? = null
    @JsonProperty("join_policy")
    var joinPolicy: String? = null
    @JsonProperty("join_verify_identity")
    var joinverifyidentity: String? = null
    @JsonProperty("join_verify_auth_id")
    var joinVerifyAuthId: Long? = null
}
