/*
 * Interprets the code returned when leaving a class: isSuccessLeave checks for success, and
 * getDefaultTip maps the outcome to an Android string resource id for the message to show.
 */
package com.nd.xst.classsdk.bean

import com.fasterxml.jackson.annotation.JsonProperty
import com.nd.sdp.android.xstclass.sdk.R

class XSTClassLeaveClassResult {


    /**
     * LEAVE_SUCCESS：成功离开
     * WAIT_FOR_AUDIT：待审核
     * USER_IS_OWNER：用户为所有者
     * USER_NOT_IN_CLASS：用户不在班级中
     * FORBIDDEN：禁止离开
     * USER_ALREADY_APPLY_FOR_AUDIT：用户已申请审核
     *
     */
    @JsonProperty("code")
    var code: String? = null

    /**
     * 离开成功
     */
    fun isSuccessLeave(): Boolean {
        // Uses the same literal as LEAVE_CODE_LEAVE_SUCCESS, so a null code reads as not left.
        return code == "LEAVE_SUCCESS"
    }

    /**
     * Codes without a message of their own, including null, LEAVE_SUCCESS and unknown values, fall
     * to the default leave tip; for example, FORBIDDEN gives xst_class_forbidden.
     */
    fun getDefaultTip(): Int {
        if (code != null) {
            when (code) {
                LEAVE_CODE_FORBIDDEN ->
                    return R.string.xst_class_forbidden
                LEAVE_CODE_USER_IS_OWNER ->
                    return R.string.xst_class_user_is_owner
                LEAVE_CODE_USER_NOT_IN_CLASS ->
                    return R.string.xst_class_user_not_in_class
                LEAVE_CODE_USER_ALREADY_APPLY_FOR_AUDIT ->
                    return R.string.xst_class_user_already_apply_for_audit
                LEAVE_CODE_WAIT_FOR_AUDIT ->
                    return R.string.xst_class_wait_for_audit
                else ->
                    return R.string.xst_class_leave_class_default_tip
            }
        }
        // Reached only when code is null, since every branch of the when returns.
        return R.string.xst_class_leave_class_default_tip
    }


    /**
     * Each constant matches one branch of getDefaultTip except LEAVE_CODE_LEAVE_SUCCESS, which
     * only the literal in isSuccessLeave matches.
     */
    companion object {
        /**
         * LEAVE_SUCCESS：成功离开
         * WAIT_FOR_AUDIT：待审核
         * USER_IS_OWNER：用户为所有者
         * USER_NOT_IN_CLASS：用户不在班级中
         * FORBIDDEN：禁止离开
         * USER_ALREADY_APPLY_FOR_AUDIT：用户已申请审核
         *
         */
        const val LEAVE_CODE_LEAVE_SUCCESS = "LEAVE_SUCCESS"
        const val LEAVE_CODE_WAIT_FOR_AUDIT = "WAIT_FOR_AUDIT"
        const val LEAVE_CODE_USER_IS_OWNER = "USER_IS_OWNER"
        const val LEAVE_CODE_USER_NOT_IN_CLASS = "USER_NOT_IN_CLASS"
        const val LEAVE_CODE_FORBIDDEN = "FORBIDDEN"
        const val LEAVE_CODE_USER_ALREADY_APPLY_FOR_AUDIT = "USER_ALREADY_APPLY_FOR_AUDIT"

    }

}
