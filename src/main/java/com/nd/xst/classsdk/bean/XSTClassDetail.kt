/*
 * Full description of one class as read from JSON: ids and codes, grade and section, school, join
 * policy and verification, share link, cover image, statistics and IM group state. It is marked
 * Serializable, and isAdministrativeClass tests classType against the constant kept in
 * XSTClassCreateClass.
 */
package com.nd.xst.classsdk.bean

import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty

import java.io.Serializable

class XSTClassDetail  : Serializable{

    /** active_im_group_class 班级讨论组是否激活 */
    @JsonProperty("active_im_group_class")
    var activeImGroupClass: Boolean = false

    /** active_im_group_guardian 家长讨论组是否激活 */
    @JsonProperty("active_im_group_guardian")
    var activeImGroupGuardian: Boolean = false

    /** stat_info 班级相关信息 */
    @JsonProperty("stat_info")
    var classStatistics: XSTClassStatisticsVo? = null

    /** class_cover_url 班级图片 */
    @JsonProperty("class_cover_url")
    var classCoverUrl: String? = null

    /** class_id 班级code  */
    @JsonProperty("class_id")
    var classId: Long = 0

    /**
     * className, classType and classCode are non-null and start as empty strings, so an absent key
     * leaves "" rather than null.
     */
    @JsonProperty("class_name")
    var className: String = ""

    /**
     * isAdministrativeClass reads this field, and the default "" makes it return false.
     */
    @JsonProperty("class_type")
    var classType: String = ""

    @JsonProperty("class_code")
    var classCode: String = ""


    /** class_no 入班号 */
    @JsonProperty("class_no")
    var classNo: Int = 0


    /** create_time 班级创建时间 */
    @JsonProperty("create_time")
    var createTime: String? = null

    /** grade_begin_year 年级入学年份 */
    @JsonProperty("grade_begin_year")
    var gradeBeginYear: Long = 0

    /** grade_code 年级code  */
    @JsonProperty("grade_code")
    var gradeCode: String? = null

    /** grade_id 年级id  */
    @JsonProperty("grade_id")
    var gradeId: Long = 0

    /** grade_name 年级名称  */
    @JsonProperty("grade_name")
    var gradeName: String? = null

    /** grade_section 年段code  */
    @JsonProperty("grade_section")
    var gradeSection: String? = null

    /** grade_section_name 年段名称  */
    @JsonProperty("grade_section_name")
    var gradeSectionName: String? = null

    /** join_policy 加入班级策略：不允许申请加入，需要审核后加入，顺其自然加入 */
    @JsonProperty("join_policy")
    var joinPolicy: String? = null

    /** join_verify_auth_id 服务id  */
    @JsonProperty("join_verify_auth_id")
    var joinVerifyAuthId: Long = 0


    /** join_verify_identity 班级授权策略  */
    @JsonProperty("join_verify_identity")
    var joinverifyidentity: String? = null

    /** school_id 学校code  */
    @JsonProperty("school_id")
    var schoolId: Long = 0

    /** school_name 学校名称  */
    @JsonProperty("school_name")
    var schoolName: String? = null

    /** share_link 班级分享链接 */
    @JsonProperty("share_link")
    var shareLink: String? = null

    var classImGroupId:Long?=null

    var guardianImGroupId:Long?=null


    @JsonIgnore
    var headTeacherUid: Long=0
    /**
     * 是否为行政班
     */
    fun isAdministrativeClass():Boolean{
        // Exact, case-sensitive match on "CLASS", so "TEACHING_CLASS", "NETWORK_CLASS" or "" all
        // give false.
        return XSTClassCreateClass.CLASS == classType
    }

}
