package com.nd.sdp.android.xcloud_assemble.sdk.entity.classmember;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * 年级
 */
public class GradeVO implements Serializable {
    @SerializedName("grade_code")
    private String gradeCode;

    @SerializedName("name")
    private String name;

    public String getGradeCode() {
        return gradeCode;
    }

    public void setGradeCode(String gradeCode) {
        this.gradeCode = gradeCode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
