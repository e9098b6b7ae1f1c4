/*
 * Builds the head-teacher back-office permissions from JSON. With JSON, each permission flag is an
 * optInt read passed through convertToBooleanByBit, and the nested settings object goes to
 * ClassSettings.create. A null object instead uses the explicit no-argument constructor, which
 * sets every flag to true and builds ClassSettings through its own no-argument constructor by
 * reflection.
 */
package com.nd.android.xst.config

import com.nd.android.xst.convertToBooleanByBit

import org.json.JSONObject

/**
 * 班主任后台
 */
data class OwnerFunc(
    //是否校验用户进群
    val checkUserJoin: Boolean,
    //是否校验用户退群
    val checkUserExist: Boolean,
    //是否可以踢人
    val canDeleteMember: Boolean,

    //是否可以分配班主任中控权限，邀请/移除中控班主任
    val canDispatchTeacher: Boolean,
    //班级设置
    val canSettings: ClassSettings,
    //是否可以从通讯录选人加入班级
    val canAddUserFromContacts: Boolean,

    //是否可以编排学号
    val canArrangeStudentNO: Boolean,
    //是否可以审核学习中心入班申请
    val canVeryFormalClass: Boolean
) {


    /**
     * Needed because the primary constructor has no defaults, so without it the reflective lookup
     * in create would find no no-argument constructor and throw NoSuchMethodException.
     */
    constructor() : this(
        true,
        true,
        true,
        true,
        ClassSettings::class.java
            .getDeclaredConstructor()
            .apply { isAccessible = true }
            .newInstance(),
        true,
        true,
        true
    )

    companion object {
        fun create(jsonObject: JSONObject?): OwnerFunc {
            return if (jsonObject == null) {
                OwnerFunc::class.java.getDeclaredConstructor()
                    .apply { isAccessible = true }
                    .newInstance()
            } else {
                // optJSONObject yields null when settings is absent or not an object, so
                // ClassSettings.create can receive null; a missing flag key reaches the conversion
                // as 0.
                OwnerFunc(
                    jsonObject.optInt("ck_user_join").convertToBooleanByBit(),
                    jsonObject.optInt("ck_user_exit").convertToBooleanByBit(),
                    jsonObject.optInt("c_delete_member").convertToBooleanByBit(),
                    jsonObject.optInt("c_dispatch_teacher").convertToBooleanByBit(),
                    ClassSettings.create(jsonObject.optJSONObject("settings")),
                    jsonObject.optInt("add_user_from_contacts").convertToBooleanByBit(),
                    jsonObject.optInt("c_arrange_student_no").convertToBooleanByBit(),
                    jsonObject.optInt("c_verify_formal_class").convertToBooleanByBit()
                )
            }
        }
    }
}
