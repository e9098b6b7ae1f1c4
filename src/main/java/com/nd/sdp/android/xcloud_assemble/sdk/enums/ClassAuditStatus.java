package com.nd.sdp.android.xcloud_assemble.sdk.enums;

/**
 * 班级成员状态
 * UNAUTH：未认证
 * PASS：认证通过
 * REJECT：认证拒绝
 */
public enum ClassAuditStatus {
    UNAUTH,
    PASS,
    REJECT
}
