package com.nd.sdp.android.xcloud_assemble.sdk.enums;

/**
 * 班级成员申请类型
 * JOIN：加入班级
 * EXIT：退出班级
 */
public enum ClassApplyType {
    JOIN,
    EXIT
}
