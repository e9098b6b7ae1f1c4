package com.nd.sdp.android.xcloud_assemble.sdk.entity.classmember.request;

import com.google.gson.annotations.SerializedName;

/**
 * 入班验证信息
 */
public class ClassValidateVo {
    @SerializedName("real_name")
    private String realName;

    @SerializedName("message")
    private String message;

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
