/*
 * Describes a school read from JSON by Jackson or Gson: id, name, a normal-major flag, area code
 * and a list of school sections. The fields are public, so callers may read them directly; only id
 * and name also have accessors.
 */
package com.nd.sdp.android.xcloud_assemble.sdk.entity.classmember;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class SchoolInfo implements Serializable{

    /**
     * schoolId is a String here, unlike the Long school ids in Clazz and Grade.
     */
    @JsonProperty(value = "school_id")
    @SerializedName("school_id")
    public String schoolId;

    @JsonProperty(value = "school_name")
    @SerializedName("school_name")
    public String schoolName;

    @JsonProperty(value = "has_normal_major")
    @SerializedName("has_normal_major")
    public Boolean hasNormalMajor;

    @JsonProperty(value = "area_code")
    @SerializedName("area_code")
    public String areaCode;

    @JsonProperty(value = "school_section")
    @SerializedName("school_section")
    public List<String> schoolSection;

    public SchoolInfo() {

    }

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }


}
