package com.nd.sdp.android.xcloud_assemble.sdk.entity.classmember;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * 用户信息（班级接口）
 */
public class UserInfo implements Serializable {
    @SerializedName("user_id")
    private long userId;

    @SerializedName("real_name")
    private String realName;

    @SerializedName("nick_name")
    private String nickName;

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

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}
