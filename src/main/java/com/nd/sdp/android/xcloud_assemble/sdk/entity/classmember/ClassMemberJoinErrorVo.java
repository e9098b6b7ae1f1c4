package com.nd.sdp.android.xcloud_assemble.sdk.entity.classmember;

import com.google.gson.annotations.SerializedName;

/**
 * 加入班级失败的一项
 */
public class ClassMemberJoinErrorVo {
    @SerializedName("class_id")
    private long classId;

    @SerializedName("user_id")
    private long userId;

    @SerializedName("code")
    private String code;

    @SerializedName("message")
    private String message;

    public long getClassId() {
        return classId;
    }

    public void setClassId(long classId) {
        this.classId = classId;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
