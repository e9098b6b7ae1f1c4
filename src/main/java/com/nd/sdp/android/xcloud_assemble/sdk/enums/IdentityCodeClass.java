/*
 * Class-level roles named in lowercase, looked up by exact name.
 */
package com.nd.sdp.android.xcloud_assemble.sdk.enums;

import com.nd.smartcan.commons.util.language.StringUtils;

/**
 * 表示班级中的角色，而非全局角色。
 * 全局角色请使用相应枚举，如{@link IdentityCode}
 */
@Deprecated
public enum  IdentityCodeClass {
    teacher,
    student,
    guardian;

    public static IdentityCodeClass get(String code) {
        // Null, empty or differently cased input, such as "TEACHER", returns null.
        if (! StringUtils.isEmpty(code)) {
            for (IdentityCodeClass identityCode : values()) {
                if (identityCode.name().equals(code)) {
                    return identityCode;
                }
            }
        }

        return null;
    }
}
