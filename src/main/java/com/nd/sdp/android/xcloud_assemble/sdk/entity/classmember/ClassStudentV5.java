/*
 * A class student that wraps only the user info found under user_info.
 */
package com.nd.sdp.android.xcloud_assemble.sdk.entity.classmember;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;
import com.nd.sdp.android.xcloud_assemble.sdk.entity.UserInfo;

/**
 * 班级学生
 *
 */
public class ClassStudentV5 {
    //用户信息
    @JsonProperty("user_info")
    @SerializedName("user_info")
    public UserInfo userInfo;

    /**
     * The field is also public, so it can be set directly or through setUserInfo.
     */
    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }
}
