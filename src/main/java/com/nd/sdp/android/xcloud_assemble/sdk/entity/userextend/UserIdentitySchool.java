package com.nd.sdp.android.xcloud_assemble.sdk.entity.userextend;

import com.google.gson.annotations.SerializedName;

/**
 * 用户身份所在的学校或地区
 */
public class UserIdentitySchool {
    @SerializedName("identity_code")
    private String identityCode;

    @SerializedName("school_id")
    private Long schoolId;

    @SerializedName("school_name")
    private String schoolName;

    @SerializedName("area_code")
    private String areaCode;

    public String getIdentityCode() {
        return identityCode;
    }

    public void setIdentityCode(String identityCode) {
        this.identityCode = identityCode;
    }

    public Long getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(Long schoolId) {
        this.schoolId = schoolId;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }
}
