package com.nd.sdp.android.xcloud_assemble.sdk.entity.classmember;

import com.google.gson.annotations.SerializedName;

/**
 * 加入班级成功的一项
 */
public class ClassMemberJoinSuccessVo {
    @SerializedName("class_id")
    private long classId;

    @SerializedName("user_id")
    private long userId;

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
}
