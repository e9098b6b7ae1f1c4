/*
 * Global identity codes, with string lookup and checks for staff and teacher identities.
 */
package com.nd.sdp.android.xcloud_assemble.sdk.enums;

import com.nd.smartcan.commons.util.language.StringUtils;

public enum IdentityCode {
    //老师
    TEACHER,
    //学生
    STUDENT,
    //家长
    GUARDIAN,
    EDU_ADMIN,
    ELECTRIC_TEACHER,
    ACADEMIC_STAFF,
    SOCIAL_LEARNER,
    ;

    public static IdentityCode get(String code) {
        // The match is exact and case-sensitive on the constant name: get("TEACHER") returns
        // TEACHER, while get("teacher"), null, empty or unknown input returns null.
        if (!StringUtils.isEmpty(code)) {
            for (IdentityCode identityCode : values()) {
                if (identityCode.name().equals(code)) {
                    return identityCode;
                }
            }
        }

        return null;
    }

    //以下身份均为 教职工身份
    public static boolean isStaffIdentity(String identity) {
        // Only EDU_ADMIN, ELECTRIC_TEACHER and ACADEMIC_STAFF pass; null input gives false because
        // equals(null) is false.
        return EDU_ADMIN.name().equals(identity)
                || ELECTRIC_TEACHER.name().equals(identity)
                || ACADEMIC_STAFF.name().equals(identity);
    }

    /**
     * 是否为老师或教职工身份
     */
    public static boolean isStaffOrTeacherIdentity(String identity){
        return TEACHER.name().equals(identity) || isStaffIdentity(identity);
    }
}
