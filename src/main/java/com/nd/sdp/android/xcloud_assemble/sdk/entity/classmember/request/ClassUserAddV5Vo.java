package com.nd.sdp.android.xcloud_assemble.sdk.entity.classmember.request;

import com.google.gson.annotations.SerializedName;

/**
 * 批量加入班级的一名用户
 */
public class ClassUserAddV5Vo {
    @SerializedName("user_id")
    private long userId;

    @SerializedName("role")
    private String role;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }
}
