package com.nd.sdp.android.xcloud_assemble.sdk.entity.classmember;

import com.google.gson.annotations.SerializedName;

/**
 * 班级成员
 */
public class ClassMemberVo {
    @SerializedName("user_id")
    private long userId;

    @SerializedName("real_name")
    private String realName;

    @SerializedName("role")
    private String role;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }
}
