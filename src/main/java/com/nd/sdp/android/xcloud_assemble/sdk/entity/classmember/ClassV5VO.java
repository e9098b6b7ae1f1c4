/*
 * Deprecated twin of ClassV5 that reads the same JSON keys but puts the nested "clazz" object into
 * a ClassVO instead of a Clazz. Each field carries matching Jackson and Gson names, so either
 * library maps the same payload. Accessors only store and return field values.
 */
package com.nd.sdp.android.xcloud_assemble.sdk.entity.classmember;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

@Deprecated
public class ClassV5VO implements Serializable {

    /**
     * Same key as ClassV5.clazz, so one payload can be read into either class; only the target
     * type differs, and ClassVO has fewer class attributes than Clazz.
     */
    @JsonProperty(value = "clazz")
    @SerializedName("clazz")
    private ClassVO clazz;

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
     * Absent keys leave these primitive flags at false, the same default as in ClassV5.
     */
    @JsonProperty(value = "active_im_group_class")
    @SerializedName("active_im_group_class")
    private boolean activeImGroupClass;

    @JsonProperty(value = "active_im_group_guardian")
    @SerializedName("active_im_group_guardian")
    private boolean activeImGroupGuardian;

    /**
     * Holds whatever list reference the mapper or setHeadTeachers supplies; null when
     * "head_teachers" is missing.
     */
    @JsonProperty(value = "head_teachers")
    @SerializedName("head_teachers")
    private List<UserInfo> headTeachers;


    public ClassVO getClazz() {
        return clazz;
    }

    public void setClazz(ClassVO clazz) {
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
