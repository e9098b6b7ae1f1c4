/*
 * Class details that CreateClassV5VO nests under "clazz"; every field is a String except
 * joinVerifyAuthId, and each is bound to the snake_case JSON key in its annotation. The getters
 * and setters pass values straight through with no checks, so any rule on names, policies or IDs,
 * such as the uniqueness the field notes describe, is up to whoever fills the object.
 */
package com.nd.sdp.android.xcloud_assemble.sdk.entity.classmember.request;

import com.google.gson.annotations.SerializedName;

/**
 * 创建班群v5接口入参Clazz实体
 */
public class CreateClassVO {

    //班级名称
    @SerializedName("class_name")
    private String className;
    //班级正式全名，全校唯一，类似于学校全称+年级名
    @SerializedName("class_full_name")
    private String classFullName;
    //班级别名，年级的缩写简称全校唯一，类似于动画1801
    @SerializedName("class_alias_name")
    private String classAliasName;
    //班级类型
    @SerializedName("class_type")
    private String classType;
    //年级ID
    @SerializedName("grade_id")
    private String gradeId;
    //班群头像
    @SerializedName("class_cover_url")
    private String classCoverUrl;
    //班群签名
    @SerializedName("class_signature")
    private String classSignature;
    //入群策略
    @SerializedName("join_policy")
    private String joinPolicy;
    //入群验证ID
    @SerializedName("join_verify_auth_id")
    private Long joinVerifyAuthId;
    //入群验证身份,若为空时表示系统内的任何用户都可以加群
    @SerializedName("join_verify_identity")
    private String joinVerifyIdentity;
    //离群策略，班群不能由系统主动注销，但是可以设置退出策略
    @SerializedName("exit_policy")
    private String exitPolicy;

    /**
     * className, classFullName and classAliasName are three separate values; setting one never
     * fills or derives the others.
     */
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

    public String getClassType() {
        return classType;
    }

    public void setClassType(String classType) {
        this.classType = classType;
    }

    /**
     * gradeId is held as text, so a numeric grade ID is passed in its string form.
     */
    public String getGradeId() {
        return gradeId;
    }

    public void setGradeId(String gradeId) {
        this.gradeId = gradeId;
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

    /**
     * joinPolicy and exitPolicy are free strings; the setters take any value, null included,
     * without checking it against a known set.
     */
    public String getJoinPolicy() {
        return joinPolicy;
    }

    public void setJoinPolicy(String joinPolicy) {
        this.joinPolicy = joinPolicy;
    }

    /**
     * Boxed Long, so the verify auth ID stays null until it is set.
     */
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
}
