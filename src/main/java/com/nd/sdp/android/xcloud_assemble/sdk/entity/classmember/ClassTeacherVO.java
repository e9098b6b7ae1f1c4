/*
 * A per-class teacher entry holding the record id, the teacher, class, grade and school ids, the
 * class type, join time and archive status, and a head-teacher flag with a head teacher count.
 * Gson maps it from snake_case keys that match the field names, and the getters and setters keep
 * those names.
 */
package com.nd.sdp.android.xcloud_assemble.sdk.entity.classmember;

import com.google.gson.annotations.SerializedName;

/**
 *   班级老师
 *
 */
public class ClassTeacherVO {

    /**
     * id
     */
    @SerializedName("id")
    private String id;

    /**
     * 老师id
     */
    @SerializedName("teacher_id")
    private long teacher_id;

    /**
     * 班主任数量
     */
    @SerializedName("head_teacher_num")
    private int head_teacher_num;

    /**
     * 班级id
     */
    @SerializedName("class_id")
    private long class_id;

    /**
     * 班级类型
     */
    @SerializedName("class_type")
    private String class_type;

    /**
     * 年级id
     */
    @SerializedName("grade_id")
    private long grade_id;

    /**
     * 学校ID
     */
    @SerializedName("school_id")
    private long school_id;

    /**
     * 加入时间
     */
    @SerializedName("join_time")
    private String join_time;

    /**
     * 归档状态
     */
    @SerializedName("archive_status")
    private String archive_status;

    /**
     * 是否是班主任
     */
    @SerializedName("is_head_teacher")
    private boolean is_head_teacher;

    /**
     * The record id is a string, unlike the numeric teacher, class, grade and school ids.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * The numeric ids are primitive longs, so a missing id reads as 0 rather than null.
     */
    public long getTeacher_id() {
        return teacher_id;
    }

    public void setTeacher_id(long teacher_id) {
        this.teacher_id = teacher_id;
    }

    /**
     * An int that reads 0 when the key is missing.
     */
    public int getHead_teacher_num() {
        return head_teacher_num;
    }

    public void setHead_teacher_num(int head_teacher_num) {
        this.head_teacher_num = head_teacher_num;
    }

    public long getClass_id() {
        return class_id;
    }

    public void setClass_id(long class_id) {
        this.class_id = class_id;
    }

    public String getClass_type() {
        return class_type;
    }

    public void setClass_type(String class_type) {
        this.class_type = class_type;
    }

    public long getGrade_id() {
        return grade_id;
    }

    public void setGrade_id(long grade_id) {
        this.grade_id = grade_id;
    }

    public long getSchool_id() {
        return school_id;
    }

    public void setSchool_id(long school_id) {
        this.school_id = school_id;
    }

    /**
     * The join time stays as the raw JSON string and is not parsed.
     */
    public String getJoin_time() {
        return join_time;
    }

    public void setJoin_time(String join_time) {
        this.join_time = join_time;
    }

    /**
     * The archive status is a plain string, and no allowed values are checked.
     */
    public String getArchive_status() {
        return archive_status;
    }

    public void setArchive_status(String archive_status) {
        this.archive_status = archive_status;
    }

    /**
     * The getter name isIs_head_teacher follows the field name is_head_teacher. It reads false
     * when the key is missing.
     */
    public boolean isIs_head_teacher() {
        return is_head_teacher;
    }

    public void setIs_head_teacher(boolean is_head_teacher) {
        this.is_head_teacher = is_head_teacher;
    }

}
