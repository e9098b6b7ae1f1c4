/*
 * Deprecated class record used as the nested "clazz" of ClassV5VO, filled from snake_case JSON
 * keys by Jackson or Gson through matching annotations. It holds identifiers, names, nested grade
 * and school objects, and joining and archive values, all as plain fields with pass-through
 * accessors. Wrapper types such as Long stay null when a key is absent rather than defaulting to
 * zero.
 */
package com.nd.sdp.android.xcloud_assemble.sdk.entity.classmember;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

@Deprecated
public class ClassVO {

    /**
     * Long rather than long, so a missing "class_id" reads as null; unboxing that into a long
     * would throw NullPointerException.
     */
    @JsonProperty(value = "class_id")
    @SerializedName("class_id")
    private Long classId;

    @JsonProperty(value = "school_id")
    @SerializedName("school_id")
    private Long schoolId;

    /**
     * Kept as a String here, whereas Clazz maps the same "grade_id" key to a Long; moving a value
     * between the two needs parsing.
     */
    @JsonProperty(value = "grade_id")
    @SerializedName("grade_id")
    private String gradeId;

    @JsonProperty(value = "class_name")
    @SerializedName("class_name")
    private String className;

    @JsonProperty(value = "class_full_name")
    @SerializedName("class_full_name")
    private String classFullName;

    /**
     * Field and accessor names use gradeVo, but the JSON key is "grade", so renaming the field
     * does not change the key that is read or written.
     */
    @JsonProperty(value = "grade")
    @SerializedName("grade")
    private GradeVO gradeVo;

    @JsonProperty(value = "join_policy")
    @SerializedName("join_policy")
    private String joinPolicy;

    /**
     * Same pattern: the "school" key fills schoolDetailVo, whose shape is set by SchoolDetailVO.
     */
    @JsonProperty(value = "school")
    @SerializedName("school")
    private SchoolDetailVO schoolDetailVo;

    @JsonProperty(value = "class_alias_name")
    @SerializedName("class_alias_name")
    private String classAliasName;

    @JsonProperty(value = "class_cover_url")
    @SerializedName("class_cover_url")
    private String classCoverUrl;

    @JsonProperty(value = "class_code")
    @SerializedName("class_code")
    private String classCode;

    /**
     * Archive values are plain strings; this class checks them against no set of allowed values.
     */
    @JsonProperty(value = "archive_status")
    @SerializedName("archive_status")
    private String archiveStatus;

    @JsonProperty(value = "archive_type")
    @SerializedName("archive_type")
    private String archiveType;

    public Long getClassId() {
        return classId;
    }

    public void setClassId(Long classId) {
        this.classId = classId;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getClassFullName() {
        return classFullName;
    }

    public void setClassFullName(String classFullName) {
        this.classFullName = classFullName;
    }

    public String getClassAliasName() {
        return classAliasName;
    }

    public void setClassAliasName(String classAliasName) {
        this.classAliasName = classAliasName;
    }

    public String getGradeId() {
        return gradeId;
    }

    public void setGradeId(String gradeId) {
        this.gradeId = gradeId;
    }

    public GradeVO getGradeVo() {
        return gradeVo;
    }

    public void setGradeVo(GradeVO gradeVo) {
        this.gradeVo = gradeVo;
    }

    public Long getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(Long schoolId) {
        this.schoolId = schoolId;
    }

    public SchoolDetailVO getSchoolDetailVo() {
        return schoolDetailVo;
    }

    public void setSchoolDetailVo(SchoolDetailVO schoolDetailVo) {
        this.schoolDetailVo = schoolDetailVo;
    }

    public String getJoinPolicy() {
        return joinPolicy;
    }

    public void setJoinPolicy(String joinPolicy) {
        this.joinPolicy = joinPolicy;
    }

    public String getClassCoverUrl() {
        return classCoverUrl;
    }

    public void setClassCoverUrl(String classCoverUrl) {
        this.classCoverUrl = classCoverUrl;
    }

    public String getClassCode() {
        return classCode;
    }

    public void setClassCode(String classCode) {
        this.classCode = classCode;
    }

    public String getArchiveStatus() {
        return archiveStatus;
    }

    public void setArchiveStatus(String archiveStatus) {
        this.archiveStatus = archiveStatus;
    }

    public String getArchiveType() {
        return archiveType;
    }

    public void setArchiveType(String archiveType) {
        this.archiveType = archiveType;
    }
}
