package com.nd.sdp.android.xcloud_assemble.sdk.entity.classmember;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * 学校
 */
public class School implements Serializable {
    @SerializedName("school_id")
    private long schoolId;

    @SerializedName("school_name")
    private String schoolName;

    public long getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(long schoolId) {
        this.schoolId = schoolId;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }
}
