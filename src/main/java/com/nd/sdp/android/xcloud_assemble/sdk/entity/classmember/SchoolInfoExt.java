/*
 * Extends SchoolInfo with area name, identity code and two verification flags, and declares its
 * own areaCode that hides the one in SchoolInfo; getAreaCode and setAreaCode read and write this
 * subclass field.
 */
package com.nd.sdp.android.xcloud_assemble.sdk.entity.classmember;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

public class SchoolInfoExt extends SchoolInfo{

    @JsonProperty(value = "area_code")
    @SerializedName("area_code")
    public String areaCode;

    @JsonProperty(value = "area_name")
    @SerializedName("area_name")
    public String areaName;

    @JsonProperty(value = "identity_code")
    @SerializedName("identity_code")
    public String identityCode;

    @JsonProperty(value = "is_pass_verify")
    @SerializedName("is_pass_verify")
    public boolean isPassVerify;

    @JsonProperty(value = "is_not_apply")
    @SerializedName("is_not_apply")
    public boolean isNotApply;

    /**
     * Sets the values that a payload without these keys keeps, since both libraries call this
     * no-argument constructor before filling fields: a missing is_pass_verify stays false and a
     * missing is_not_apply stays true, not the plain boolean default of false.
     */
    public SchoolInfoExt() {
        isPassVerify = false;
        isNotApply = true;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getIdentityCode() {
        return identityCode;
    }

    public void setIdentityCode(String identityCode) {
        this.identityCode = identityCode;
    }

    public boolean getPassVerify() {
        return isPassVerify;
    }

    public void setPassVerify(boolean isPassVerify) {
        this.isPassVerify = isPassVerify;
    }

    public boolean getNotApply() {
        return isNotApply;
    }

    public void setNotApply(boolean isNotApply) {
        this.isNotApply = isNotApply;
    }
}
