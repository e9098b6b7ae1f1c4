/*
 * Groups a class's members into guardian, teacher and student lists, mapped by Gson only. No
 * Jackson annotations appear here.
 */
package com.nd.sdp.android.xcloud_assemble.sdk.entity.classmember;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 班级内所有成员信息
 *
 */
public class AllMemberVo {
    //家长
    @SerializedName("guardians")
    private List<ClassMemberVo> guardians;
    //老师
    @SerializedName("teachers")
    private List<ClassMemberVo> teachers;
    //学生
    @SerializedName("students")
    private List<ClassMemberVo> students;

    /**
     * Each of the three lists stays null, not empty, when its key is missing from the JSON, so
     * callers must check before iterating.
     */
    public List<ClassMemberVo> getGuardians() {
        return guardians;
    }

    public void setGuardians(List<ClassMemberVo> guardians) {
        this.guardians = guardians;
    }

    public List<ClassMemberVo> getTeachers() {
        return teachers;
    }

    public void setTeachers(List<ClassMemberVo> teachers) {
        this.teachers = teachers;
    }

    public List<ClassMemberVo> getStudents() {
        return students;
    }

    public void setStudents(List<ClassMemberVo> students) {
        this.students = students;
    }
}
