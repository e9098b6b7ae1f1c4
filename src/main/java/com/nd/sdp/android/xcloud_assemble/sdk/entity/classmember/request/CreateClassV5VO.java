/*
 * Top-level request body for creating a class: it wraps a CreateClassVO under "clazz" and adds
 * grade, IM group and teacher-role settings, each bound to the JSON key in its annotation. The
 * grade is described by three values, gradeName, gradeSection and gradeBeginYear, held in separate
 * fields and never combined here. The four boolean flags are primitives and read false until set,
 * while gradeBeginYear, the nested clazz and both lists stay null until set.
 */
package com.nd.sdp.android.xcloud_assemble.sdk.entity.classmember.request;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 创建班群v5接口入参实体
 */
public class CreateClassV5VO {

    //班群信息
    @SerializedName("clazz")
    private CreateClassVO clazz;
    //年级名称，大的入学年数，如：初高中
    @SerializedName("grade_name")
    private String gradeName;
    //阶段，如：初中、高中，为gradeName下的具体细分年级划分，多个分段创建时以逗号分开
    @SerializedName("grade_section")
    private String gradeSection;
    //入学年份，如：2018。通过此字段与gradeName,gradeSection组合确定唯一的年级
    @SerializedName("grade_begin_year")
    private Integer gradeBeginYear;
    //是否创建班级IM群
    @SerializedName("active_im_group_class")
    private boolean activeImGroupClass;
    //是否创建家长IM群
    @SerializedName("active_im_group_guardian")
    private boolean activeImGroupGuardian;
    //是否设置当前老师（创建者）为任课老师，默认为false，若为true时subjects参数生效
    @SerializedName("is_teacher")
    private boolean isTeacher;
    //是否设置当前老师为班主任，默认为false
    @SerializedName("is_head_teacher")
    private boolean isHeadTeacher;
    /**
     * Subject names for the creator as a subject teacher; by the note on isTeacher they only take
     * effect when isTeacher is true, though the setter stores them either way.
     */
    @SerializedName("subjects")
    private List<String> subjects;
    //创建班级时，为班级设置班主任
    @SerializedName("head_teacher_ids")
    private List<Long> headTeacherIds;

    public CreateClassVO getClazz() {
        return clazz;
    }

    public void setClazz(CreateClassVO clazz) {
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

    public Integer getGradeBeginYear() {
        return gradeBeginYear;
    }

    /**
     * Integer rather than int, so an unset year stays null instead of becoming 0.
     */
    public void setGradeBeginYear(Integer gradeBeginYear) {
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

    /**
     * The accessors for isTeacher and isHeadTeacher drop the is prefix in their setters
     * (setTeacher, setHeadTeacher); Gson reads the fields directly, so the JSON keys still come
     * from the annotations.
     */
    public boolean isTeacher() {
        return isTeacher;
    }

    public void setTeacher(boolean teacher) {
        isTeacher = teacher;
    }

    public boolean isHeadTeacher() {
        return isHeadTeacher;
    }

    public void setHeadTeacher(boolean headTeacher) {
        isHeadTeacher = headTeacher;
    }

    public List<String> getSubjects() {
        return subjects;
    }

    public void setSubjects(List<String> subjects) {
        this.subjects = subjects;
    }

    public List<Long> getHeadTeacherIds() {
        return headTeacherIds;
    }

    /**
     * Stores the list by reference with no copy, so a null list and an empty list reach the
     * serializer as different values.
     */
    public void setHeadTeacherIds(List<Long> headTeacherIds) {
        this.headTeacherIds = headTeacherIds;
    }
}
