/*
 * Describes one class in full: identifiers, several name forms, type, grade and school both as ids
 * and as nested objects, join and exit settings, archive and graduation states, and an open map of
 * extra data. It is the nested "clazz" object of ClassV5, filled from JSON by Jackson or Gson
 * through a matching key on each field. Accessors only read and write fields. No value is
 * validated or derived from another, so gradeId and grade.gradeId are set independently and can
 * disagree.
 */
package com.nd.sdp.android.xcloud_assemble.sdk.entity.classmember;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Map;

public class Clazz implements Serializable {

    /**
     * Every id in this class is a Long wrapper, so a missing key yields null; compare ids with
     * equals, not ==, since boxed values outside -128 to 127 may be separate objects.
     */
    @JsonProperty(value = "class_id")
    @SerializedName("class_id")
    private Long classId;

    /**
     * sourceId is read from its own key; nothing here relates it to classId.
     */
    @JsonProperty(value = "source_id")
    @SerializedName("source_id")
    private Long sourceId;

    /**
     * The four name fields are filled independently from their own keys; nothing here falls back
     * to one name when another is null.
     */
    @JsonProperty(value = "class_name")
    @SerializedName("class_name")
    private String className;

    @JsonProperty(value = "class_full_name")
    @SerializedName("class_full_name")
    private String classFullName;

    @JsonProperty(value = "class_alias_name")
    @SerializedName("class_alias_name")
    private String classAliasName;

    @JsonProperty(value = "class_display_name")
    @SerializedName("class_display_name")
    private String classDisplayName;

    /**
     * Class type arrives as free text with no enum check.
     */
    @JsonProperty(value = "class_type")
    @SerializedName("class_type")
    private String classType;

    /**
     * Long here but String in ClassVO for the same "grade_id" key; a number or numeric string
     * maps, while a non-numeric value fails to map into this class.
     */
    @JsonProperty(value = "grade_id")
    @SerializedName("grade_id")
    private Long gradeId;

    /**
     * gradeName is a class-level value from its own key and is not read from grade, so the two can
     * differ.
     */
    @JsonProperty(value = "grade_name")
    @SerializedName("grade_name")
    private String gradeName;

    @JsonProperty(value = "grade")
    @SerializedName("grade")
    private Grade grade;

    /**
     * schoolId and school come from separate keys and are not cross-checked.
     */
    @JsonProperty(value = "school_id")
    @SerializedName("school_id")
    private Long schoolId;

    @JsonProperty(value = "school")
    @SerializedName("school")
    private School school;

    @JsonProperty(value = "class_code")
    @SerializedName("class_code")
    private String classCode;

    @JsonProperty(value = "class_cover_url")
    @SerializedName("class_cover_url")
    private String classCoverUrl;

    @JsonProperty(value = "class_signature")
    @SerializedName("class_signature")
    private String classSignature;

    @JsonProperty(value = "join_policy")
    @SerializedName("join_policy")
    private String joinPolicy;

    /**
     * Join verification values are stored as received; this class applies no join or exit rule
     * itself.
     */
    @JsonProperty(value = "join_verify_auth_id")
    @SerializedName("join_verify_auth_id")
    private Long joinVerifyAuthId;

    @JsonProperty(value = "join_verify_identity")
    @SerializedName("join_verify_identity")
    private String joinVerifyIdentity;

    @JsonProperty(value = "exit_policy")
    @SerializedName("exit_policy")
    private String exitPolicy;

    @JsonProperty(value = "arrange_type")
    @SerializedName("arrange_type")
    private String arrangeType;

    @JsonProperty(value = "class_note")
    @SerializedName("class_note")
    private String classNote;

    @JsonProperty(value = "archive_type")
    @SerializedName("archive_type")
    private String archiveType;

    @JsonProperty(value = "archive_status")
    @SerializedName("archive_status")
    private String archiveStatus;

    /**
     * Graduation state sits beside the archive values as a separate string; none of them is
     * derived from the others.
     */
    @JsonProperty(value = "graduate_status")
    @SerializedName("graduate_status")
    private String graduateStatus;

    /**
     * Holds any extra keys under "extend_data" as untyped values. With Gson's default settings
     * JSON numbers arrive as Double, while Jackson picks Integer, Long or another Number type, so
     * readers should cast through Number rather than to one specific box type.
     */
    @JsonProperty(value = "extend_data")
    @SerializedName("extend_data")
    private Map<String, Object> extendData;

    public Long getClassId() {
        return classId;
    }

    public void setClassId(Long classId) {
        this.classId = classId;
    }

    public Long getSourceId() {
        return sourceId;
    }

    public void setSourceId(Long sourceId) {
        this.sourceId = sourceId;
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

    public String getClassDisplayName() {
        return classDisplayName;
    }

    public void setClassDisplayName(String classDisplayName) {
        this.classDisplayName = classDisplayName;
    }

    public String getClassType() {
        return classType;
    }

    public void setClassType(String classType) {
        this.classType = classType;
    }

    public Long getGradeId() {
        return gradeId;
    }

    public void setGradeId(Long gradeId) {
        this.gradeId = gradeId;
    }

    public String getGradeName() {
        return gradeName;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public Grade getGrade() {
        return grade;
    }

    public void setGrade(Grade grade) {
        this.grade = grade;
    }

    public Long getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(Long schoolId) {
        this.schoolId = schoolId;
    }

    public School getSchool() {
        return school;
    }

    public void setSchool(School school) {
        this.school = school;
    }

    public String getClassCode() {
        return classCode;
    }

    public void setClassCode(String classCode) {
        this.classCode = classCode;
    }

    public String getClassCoverUrl() {
        return classCoverUrl;
    }

    public void setClassCoverUrl(String classCoverUrl) {
        this.classCoverUrl = classCoverUrl;
    }

    public String getClassSignature() {
        return classSignature;
    }

    public void setClassSignature(String classSignature) {
        this.classSignature = classSignature;
    }

    public String getJoinPolicy() {
        return joinPolicy;
    }

    public void setJoinPolicy(String joinPolicy) {
        this.joinPolicy = joinPolicy;
    }

    public Long getJoinVerifyAuthId() {
        return joinVerifyAuthId;
    }

    public void setJoinVerifyAuthId(Long joinVerifyAuthId) {
        this.joinVerifyAuthId = joinVerifyAuthId;
    }

    public String getJoinVerifyIdentity() {
        return joinVerifyIdentity;
    }

    public void setJoinVerifyIdentity(String joinVerifyIdentity) {
        this.joinVerifyIdentity = joinVerifyIdentity;
    }

    public String getExitPolicy() {
        return exitPolicy;
    }

    public void setExitPolicy(String exitPolicy) {
        this.exitPolicy = exitPolicy;
    }

    public String getArrangeType() {
        return arrangeType;
    }

    public void setArrangeType(String arrangeType) {
        this.arrangeType = arrangeType;
    }

    public String getClassNote() {
        return classNote;
    }

    public void setClassNote(String classNote) {
        this.classNote = classNote;
    }

    public String getArchiveType() {
        return archiveType;
    }

    public void setArchiveType(String archiveType) {
        this.archiveType = archiveType;
    }

    public String getArchiveStatus() {
        return archiveStatus;
    }

    public void setArchiveStatus(String archiveStatus) {
        this.archiveStatus = archiveStatus;
    }

    public String getGraduateStatus() {
        return graduateStatus;
    }

    public void setGraduateStatus(String graduateStatus) {
        this.graduateStatus = graduateStatus;
    }

    /**
     * Returns the stored map itself, so changes made by a caller alter this object's data.
     */
    public Map<String, Object> getExtendData() {
        return extendData;
    }

    public void setExtendData(Map<String, Object> extendData) {
        this.extendData = extendData;
    }
}
