package com.nd.sdp.android.xcloud_assemble.sdk.entity.classmember;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * 学科
 */
public class Subject implements Serializable {
    @SerializedName("subject_code")
    private String subjectCode;

    @SerializedName("name")
    private String name;

    public String getSubjectCode() {
        return subjectCode;
    }

    public void setSubjectCode(String subjectCode) {
        this.subjectCode = subjectCode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
