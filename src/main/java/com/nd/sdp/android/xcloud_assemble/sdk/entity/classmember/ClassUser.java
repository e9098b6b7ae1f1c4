/*
 * Describes a user's membership in one class: the class itself, its head teachers, its admin ids,
 * when the user joined and the member statistics. Jackson or Gson reads it.
 */
package com.nd.sdp.android.xcloud_assemble.sdk.entity.classmember;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.List;

/**
 * 班级用户
 *
 */
public class ClassUser {

    @JsonProperty("clazz")
    @SerializedName("clazz")
    private Clazz clazz;                        // 班级
    @JsonProperty("head_teachers")
    @SerializedName("head_teachers")
    private List<ClassHeadTeacher> headTeachers;// 班主任列表
    @JsonProperty("class_admin_ids")
    @SerializedName("class_admin_ids")
    private List<Long> classAdminIds;           // 班级管理员id列表
    @JsonProperty("join_time")
    @SerializedName("join_time")
    private Date joinTime;                      // 加入班级时间
    @JsonProperty("statistics")
    @SerializedName("statistics")
    private ClassMemberStatistics statistics;   // 班级成员统计数据

    public Clazz getClazz() {
        return clazz;
    }

    public List<ClassHeadTeacher> getHeadTeachers() {
        return headTeachers;
    }

    /**
     * The lists are null, not empty, when their keys are missing.
     */
    public List<Long> getClassAdminIds() {
        return classAdminIds;
    }

    /**
     * joinTime is a java.util.Date, so the JSON value must be in a form the chosen library's date
     * handling accepts. Other entities here keep times as strings instead.
     */
    public Date getJoinTime() {
        return joinTime;
    }

    public ClassMemberStatistics getStatistics() {
        return statistics;
    }
}
