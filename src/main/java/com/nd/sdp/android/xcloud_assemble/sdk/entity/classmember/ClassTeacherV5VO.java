/*
 * A full teacher record for a class: user details, the per-class teacher entry, and the teacher's
 * subjects and courses. Gson reads it using field names that match the JSON keys.
 */
package com.nd.sdp.android.xcloud_assemble.sdk.entity.classmember;

import com.google.gson.annotations.SerializedName;
import com.nd.sdp.android.xcloud_assemble.sdk.entity.UserInfo;

import java.io.Serializable;
import java.util.List;

public class ClassTeacherV5VO implements Serializable {

    /**
     * 老师详细信息
     */
    @SerializedName("user_info")
    private UserInfo user_info;
    /**
     * 班级老师扩展信息
     */
    @SerializedName("class_teacher_info")
    private ClassTeacherVO class_teacher_info;
    /**
     * 科目
     */
    @SerializedName("subjects")
    private List<Subject> subjects;

    /**
     * 课程
     */
    @SerializedName("courses")
    private List<Course> courses;

    /**
     * Getter and setter names keep the snake_case field names, e.g. getUser_info and setUser_info.
     */
    public UserInfo getUser_info() {
        return user_info;
    }

    public void setUser_info(UserInfo user_info) {
        this.user_info = user_info;
    }

    public ClassTeacherVO getClass_teacher_info() {
        return class_teacher_info;
    }

    public void setClass_teacher_info(ClassTeacherVO class_teacher_info) {
        this.class_teacher_info = class_teacher_info;
    }

    /**
     * subjects and courses are null, not empty, when their keys are absent.
     */
    public List<Subject> getSubjects() {
        return subjects;
    }

    public void setSubjects(List<Subject> subjects) {
        this.subjects = subjects;
    }

    public List<Course> getCourses() {
        return courses;
    }

    public void setCourses(List<Course> courses) {
        this.courses = courses;
    }
}
