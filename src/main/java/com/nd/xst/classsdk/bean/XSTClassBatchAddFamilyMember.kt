package com.nd.xst.classsdk.bean

import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty

class XSTClassBatchAddFamilyMember {

    /** mobile 家长手机号码 */
    @JsonProperty("mobile")
    var mobile: String? = null

    /** name 家长名称 */
    @JsonProperty("name")
    var name: String? = null

    /** org 学校-用户编号 */
    @JsonProperty("org_user_code")
    var orgUserCode: String? = null

    /** relation 与孩子的关系:FATHER,MOTHER,GRANDPA，GRANDMA，OTHER_FAMILY */
    @JsonProperty("relation")
    var relation: String? = null

    /** role 监护人角色类型GUARDIAN_GUARDIAN:监护人; GUARDIAN_LEGAL：法定监护人 ; GUARDIAN_LEGAL_AND_GUARDIAN: 法定监护人和监护人*/
    @JsonProperty("role")
    var role: String? = null

    /** student_user_code 学生用户code */
    @JsonProperty("student_user_code")
    var studentUserCode: String? = null

    /** relationName 父母与孩子的关系 */
    @JsonIgnore
    var relationName: String? = null

    /** simpleMobile 家长手机号码简写 */
    @JsonIgnore
    var simpleMobile: String? = null

}
