/*
 * Collects the request fields for adding or updating a note, including the sign-up, trainee,
 * commit-button and theme options, each mapped to a snake_case JSON key. Four getters derive their
 * result. The target and context IDs are built from activitySetInstanceId when needed, the target
 * name falls back to objectName, and the sign-up flag falls back to a value made from isTrainee.
 * Only reads through these getters apply the fallbacks.
 */
package com.nd.ele.android.note.model;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 增加一个笔记或更新一个笔记的请求参数实体
 */
public class NoteParam {
    /**
     * Defaults to "unknown", so the source has a value even when the caller never sets it.
     */
    @JsonProperty("from")
    private String from = "unknown";

    @JsonProperty("target_id")
    private String targetId;
    @JsonProperty("target_name")
    private String targetName;
    // 自定义编号
    @JsonProperty("custom_id")
    private String customId;
    // 自定义类型
    @JsonProperty("custom_type")
    private String customType;
    // 所属 ID
    @JsonProperty("context_id")
    private String contextId;
    @JsonProperty("object_id")
    private String objectId;
    @JsonProperty("object_name")
    private String objectName;

    @JsonProperty("biz_view")
    private String bizView;
    @JsonProperty("biz_param")
    private String bizParam;
    @JsonProperty("biz_url")
    private String bizUrl;
    @JsonProperty("activity_set_instance_id")
    private String activitySetInstanceId;
    /**
     * A string flag; when it is null or empty, getIsSignUp derives the value from isTrainee
     * instead.
     */
    @JsonProperty("is_sign_up")
    private String isSignUp;
    /**
     * A primitive that is false unless set, which makes the derived sign-up value "0" by default.
     */
    @JsonProperty("is_trainee")
    private boolean isTrainee;
    @JsonProperty("is_hide_commit_btn")
    private String isHideCommitBtn = "1";//默认隐藏提交按钮

    /**
     * The JSON key is "theme", while the field and its accessors use the display-theme name.
     */
    @JsonProperty("theme")
    private String mDisplayTheme;

    /**
     * Returns a non-empty targetId as is; otherwise returns "activity_set_instance:" plus the
     * instance ID. For example, instance "42" gives "activity_set_instance:42", and a null
     * instance gives "activity_set_instance:null".
     */
    public String getTargetId() {
        if (TextUtils.isEmpty(targetId)) {
            return "activity_set_instance:" + activitySetInstanceId;
        }
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    /**
     * Falls back to objectName when targetName is null or empty, and returns null if both are
     * unset.
     */
    public String getTargetName() {
        if (TextUtils.isEmpty(targetName)) {
            return objectName;
        }
        return targetName;
    }

    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }

    public String getCustomId() {
        return customId;
    }

    public void setCustomId(String customId) {
        this.customId = customId;
    }

    public String getCustomType() {
        return customType;
    }

    public void setCustomType(String customType) {
        this.customType = customType;
    }

    /**
     * A non-empty activitySetInstanceId overrides any stored contextId: instance "42" yields
     * "activity_set_instance:42". Only when no instance is set is contextId returned.
     */
    public String getContextId() {
        if (!TextUtils.isEmpty(activitySetInstanceId)) {
            return "activity_set_instance:" + activitySetInstanceId;
        }
        return contextId;
    }

    public void setContextId(String contextId) {
        this.contextId = contextId;
    }

    public String getBizView() {
        return bizView;
    }

    public void setBizView(String bizView) {
        this.bizView = bizView;
    }

    public String getBizParam() {
        return bizParam;
    }

    public void setBizParam(String bizParam) {
        this.bizParam = bizParam;
    }

    public String getBizUrl() {
        return bizUrl;
    }

    public void setBizUrl(String bizUrl) {
        this.bizUrl = bizUrl;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public String getObjectName() {
        return objectName;
    }

    public void setObjectName(String objectName) {
        this.objectName = objectName;
    }

    /**
     * Returns the stored value when it is non-empty. Otherwise it returns "1" if isTrainee is true
     * and "0" if it is false, so setTrainee(true) with no sign-up value gives "1".
     */
    public String getIsSignUp() {
        if (TextUtils.isEmpty(isSignUp)) {
            return isTrainee ? "1" : "0";
        }
        return isSignUp;
    }

    public void setIsSignUp(String isSignUp) {
        this.isSignUp = isSignUp;
    }

    public String getIsHideCommitBtn() {
        return isHideCommitBtn;
    }

    public void setIsHideCommitBtn(String isHideCommitBtn) {
        this.isHideCommitBtn = isHideCommitBtn;
    }

    public boolean isTrainee() {
        return isTrainee;
    }

    public void setTrainee(boolean trainee) {
        isTrainee = trainee;
    }

    public String getActivitySetInstanceId() {
        return activitySetInstanceId;
    }

    public void setActivitySetInstanceId(String activitySetInstanceId) {
        this.activitySetInstanceId = activitySetInstanceId;
    }

    public String getDisplayTheme() {
        return mDisplayTheme;
    }

    public void setDisplayTheme(String theme) {
        this.mDisplayTheme = theme;
    }

}
