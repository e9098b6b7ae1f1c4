/*
 * Carries one class record with grade details and a head teacher list, filled from JSON by either
 * Jackson or Gson. Each field has a Jackson name and a Gson name for the same snake_case key, so
 * one payload fills the object the same way under either library. The nested class data goes into
 * a Clazz, which in turn holds Grade and School objects. Getters and setters only store and return
 * references, with no checks.
 */
package com.nd.sdp.android.xcloud_assemble.sdk.entity.classmember;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;
import com.nd.sdp.android.xcloud_assemble.sdk.entity.UserInfo;

import java.io.Serializable;
import java.util.List;

public class ClassV5 implements Serializable {

    /**
     * Nested object under "clazz"; stays null when the key is missing, so callers must check it
     * before reaching into it.
     */
    @JsonProperty(value = "clazz")
    @SerializedName("clazz")
    private Clazz clazz;

    @JsonProperty(value = "grade_name")
    @SerializedName("grade_name")
    private String gradeName;

    @JsonProperty(value = "grade_section")
    @SerializedName("grade_section")
    private String gradeSection;

    @JsonProperty(value = "grade_begin_year")
    @SerializedName("grade_begin_year")
    private String gradeBeginYear;

    /**
     * Primitive booleans: a missing key leaves them false, so an absent key cannot be told apart
     * from an explicit false.
     */
    @JsonProperty(value = "active_im_group_class")
    @SerializedName("active_im_group_class")
    private boolean activeImGroupClass;

    @JsonProperty(value = "active_im_group_guardian")
    @SerializedName("active_im_group_guardian")
    private boolean activeImGroupGuardian;

    /**
     * Element type is the UserInfo imported from the entity package; the setter stores the
     * caller's list reference, so later edits to that list show through here.
     */
    @JsonProperty(value = "head_teachers")
    @SerializedName("head_teachers")
    private List<UserInfo> headTeachers;


    public Clazz getClazz() {
        return clazz;
    }

    public void setClazz(Clazz clazz) {
        this.clazz = clazz;
    }

    public String getGradeName() {
        return gradeName;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public String getGradeSection() {
        return gradeSection;
    }

    public void setGradeSection(String gradeSection) {
        this.gradeSection = gradeSection;
    }

    public String getGradeBeginYear() {
        return gradeBeginYear;
    }

    public void setGradeBeginYear(String gradeBeginYear) {
        this.gradeBeginYear = gradeBeginYear;
    }

    public boolean isActiveImGroupClass() {
        return activeImGroupClass;
    }

    public void setActiveImGroupClass(boolean activeImGroupClass) {
        this.activeImGroupClass = activeImGroupClass;
    }

    public boolean isActiveImGroupGuardian() {
        return activeImGroupGuardian;
    }

    public void setActiveImGroupGuardian(boolean activeImGroupGuardian) {
        this.activeImGroupGuardian = activeImGroupGuardian;
    }

    public List<UserInfo> getHeadTeachers() {
        return headTeachers;
    }

    public void setHeadTeachers(List<UserInfo> headTeachers) {
        this.headTeachers = headTeachers;
    }
}
