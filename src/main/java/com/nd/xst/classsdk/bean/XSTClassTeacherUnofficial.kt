/*
 * Holds the unofficial-teacher record found when a teacher joins a class: school, name, masked
 * mobile and a deprecated user type.
 */
package com.nd.xst.classsdk.bean

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * 教师加入班级：查询非正式老师 Info
 */
class XSTClassTeacherUnofficial {
    /**
     * Typed as String here, while the other school IDs in this package are Long.
     */
    @JsonProperty("school_id")
    var schoolId: String? = null

    @JsonProperty("user_type")
    @Deprecated("v2版本的接口开始就废弃了该字段，留着是为了兼容已经依赖且调用的组件")
    var userType: String? = null

    /**
     * Non-null, so when name is absent the property keeps its default.
     */
    @JsonProperty("name")
    var name: String = ""

    @JsonProperty("mobile_mask")
    var mobileMask: String? = null
}
