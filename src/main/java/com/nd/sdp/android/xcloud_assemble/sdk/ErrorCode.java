package com.nd.sdp.android.xcloud_assemble.sdk;

/**
 * Basic ErrorCode
 *
 */
public final class ErrorCode {
    /**
     * 查询当前用户的角色异常
     */
    public static final String IDENTITY_QUERY_CURRENT_USER_ROLE_FAIL = "identity_query_current_user_role_fail";
}
