/*
 * Member counts for one class by teacher, student and guardian, read by Jackson or Gson.
 */
package com.nd.sdp.android.xcloud_assemble.sdk.entity.classmember;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

/**
 * 班级成员统计情况
 *
 */
public class ClassMemberStatistics {
    @JsonProperty("class_id")
    @SerializedName("class_id")
    private Long classId;                   // 班级id
    @JsonProperty("teacher_count")
    @SerializedName("teacher_count")
    private int teacherCount;               // 老师数量
    @JsonProperty("student_count")
    @SerializedName("student_count")
    private int studentCount;               // 学生数量
    @JsonProperty("guardian_count")
    @SerializedName("guardian_count")
    private int guardianCount;              // 监护人数量

    /**
     * classId is a Long and can be null. The three counts are ints that default to 0, so a missing
     * count cannot be told apart from a real zero.
     */
    public Long getClassId() {
        return classId;
    }

    public int getTeacherCount() {
        return teacherCount;
    }

    public int getStudentCount() {
        return studentCount;
    }

    public int getGuardianCount() {
        return guardianCount;
    }
}
