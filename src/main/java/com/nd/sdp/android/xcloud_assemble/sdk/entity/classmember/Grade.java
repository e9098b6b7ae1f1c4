/*
 * Holds one grade record filled from JSON by Jackson or Gson: its id, section and year system
 * codes with names, year number, begin and end years, grade name, school and node ids, and archive
 * state with time. Every field is a wrapper or reference type, so any key missing from the payload
 * leaves null rather than a zero or false default. Accessors only store and return values, and
 * nothing ties beginYear, endYear and yearNumber together.
 */
package com.nd.sdp.android.xcloud_assemble.sdk.entity.classmember;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class Grade {

    @JsonProperty(value = "grade_id")
    @SerializedName("grade_id")
    private Long gradeId;

    /**
     * Section and year system each come as a code and a name from separate keys; nothing here maps
     * a code to its name.
     */
    @JsonProperty(value = "section_code")
    @SerializedName("section_code")
    private String sectionCode;

    @JsonProperty(value = "section_name")
    @SerializedName("section_name")
    private String sectionName;

    @JsonProperty(value = "year_system_code")
    @SerializedName("year_system_code")
    private String yearSystemCode;

    @JsonProperty(value = "year_system_name")
    @SerializedName("year_system_name")
    private String yearSystemName;

    /**
     * Integer wrappers: a payload with begin_year 2020 and end_year 2023 fills just those two
     * fields, and year_number keeps whatever the payload sends; no span is computed.
     */
    @JsonProperty(value = "year_number")
    @SerializedName("year_number")
    private Integer yearNumber;

    @JsonProperty(value = "begin_year")
    @SerializedName("begin_year")
    private Integer beginYear;

    @JsonProperty(value = "end_year")
    @SerializedName("end_year")
    private Integer endYear;

    @JsonProperty(value = "grade_name")
    @SerializedName("grade_name")
    private String gradeName;

    @JsonProperty(value = "school_id")
    @SerializedName("school_id")
    private Long schoolId;

    /**
     * Another Long id, read from "uc_node_id" and kept apart from schoolId with no link between
     * them checked.
     */
    @JsonProperty(value = "uc_node_id")
    @SerializedName("uc_node_id")
    private Long ucNodeId;

    /**
     * Boolean wrapper with three states: true, false, or null when "archived" is absent; if
     * (getArchived()) throws on null, so test with Boolean.TRUE.equals.
     */
    @JsonProperty(value = "archived")
    @SerializedName("archived")
    private Boolean archived;

    @JsonProperty(value = "archive_type")
    @SerializedName("archive_type")
    private String archiveType;

    /**
     * java.util.Date is mutable and the accessors share the reference; which text or number form
     * "archive_time" accepts depends on the mapper's date settings.
     */
    @JsonProperty(value = "archive_time")
    @SerializedName("archive_time")
    private Date archiveTime;

    public Long getGradeId() {
        return gradeId;
    }

    public void setGradeId(Long gradeId) {
        this.gradeId = gradeId;
    }

    public String getSectionCode() {
        return sectionCode;
    }

    public void setSectionCode(String sectionCode) {
        this.sectionCode = sectionCode;
    }

    public String getSectionName() {
        return sectionName;
    }

    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }

    public String getYearSystemCode() {
        return yearSystemCode;
    }

    public void setYearSystemCode(String yearSystemCode) {
        this.yearSystemCode = yearSystemCode;
    }

    public String getYearSystemName() {
        return yearSystemName;
    }

    public void setYearSystemName(String yearSystemName) {
        this.yearSystemName = yearSystemName;
    }

    public Integer getYearNumber() {
        return yearNumber;
    }

    public void setYearNumber(Integer yearNumber) {
        this.yearNumber = yearNumber;
    }

    public Integer getBeginYear() {
        return beginYear;
    }

    public void setBeginYear(Integer beginYear) {
        this.beginYear = beginYear;
    }

    public Integer getEndYear() {
        return endYear;
    }

    public void setEndYear(Integer endYear) {
        this.endYear = endYear;
    }

    public String getGradeName() {
        return gradeName;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public Long getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(Long schoolId) {
        this.schoolId = schoolId;
    }

    public Long getUcNodeId() {
        return ucNodeId;
    }

    public void setUcNodeId(Long ucNodeId) {
        this.ucNodeId = ucNodeId;
    }

    public Boolean getArchived() {
        return archived;
    }

    public void setArchived(Boolean archived) {
        this.archived = archived;
    }

    public String getArchiveType() {
        return archiveType;
    }

    public void setArchiveType(String archiveType) {
        this.archiveType = archiveType;
    }

    public Date getArchiveTime() {
        return archiveTime;
    }

    public void setArchiveTime(Date archiveTime) {
        this.archiveTime = archiveTime;
    }
}
