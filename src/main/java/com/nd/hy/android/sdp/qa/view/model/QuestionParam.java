/*
 * Describes which question set to load or post to: a context id, several alternative identifier
 * fields, a related target, and options such as the question type and a source tag, all bound to
 * JSON keys by Jackson. Some getters fall back from one field to another, so the value read may
 * come from a different field than the one set.
 */
package com.nd.hy.android.sdp.qa.view.model;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonProperty;

public class QuestionParam {
    @JsonProperty("context_id")
    private String contextId;//context_id
    // 下面3个参数选一个
    @JsonProperty("custom_id")
    private String customId; // 自定义ID，在对应模块使用
    @JsonProperty("object_id")
    private String objectId; // 问题答案的Key（对应接口的custom_id，针对老旧接口）
    @JsonProperty("object_name")
    private String objectName; // 对应接口的custom_type，针对老旧接口

    @JsonProperty("target_id")
    private String targetId; // 问题关联人的接口ID
    /**
     * Bound to the key course_name, not target_name, and read through getTargetName with its
     * objectName fallback.
     */
    @JsonProperty("course_name")
    private String targetName; // 对应接口的关联人名

    // 如果customType定义为 Xm，则表示为 activitySetInstanceId
    @JsonProperty("custom_type")
    private String customType; // 自定义ID类型, ObjectName 对应
    @JsonProperty("activity_set_instance_id")
    private String activitySetInstanceId; // 训练营（延迟后第N次开训），或者直播课放线程

    @JsonProperty("biz_view")
    private String bizView;         // 提问成功后的业务逻辑跳转View
    /**
     * Defaults to 2 when neither the JSON nor setQuestionType supplies a value.
     */
    @JsonProperty("question_type")
    private int questionType = 2;   // 发问的类型，建议统一给2

    @JsonProperty("show_ask_entrance")
    private boolean showAskEntrance; // 是否显示可以提问入口
    @JsonProperty("from")
    private String from = "unknown";

    /**
     * Falls back to objectId when customId is null or empty: customId "" with objectId "c1" yields
     * "c1", and when both are empty the objectId value itself, null or "", is returned.
     */
    public String getCustomId() {
        if (TextUtils.isEmpty(customId)) {
            return objectId;
        }

        return customId;
    }

    public void setCustomId(String customId) {
        this.customId = customId;
    }

    /**
     * Uses the same fallback pattern: objectName is returned when targetName is null or empty.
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

    public String getContextId() {
        return contextId;
    }

    public void setContextId(String contextId) {
        this.contextId = contextId;
    }

    public boolean isShowAskEntrance() {
        return showAskEntrance;
    }

    public void setShowAskEntrance(boolean showAskEntrance) {
        this.showAskEntrance = showAskEntrance;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getCustomType() {
        return customType;
    }

    public void setCustomType(String customType) {
        this.customType = customType;
    }

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    /**
     * Prefers customId over activitySetInstanceId: with customId "a" and activitySetInstanceId "b"
     * this returns "a", and only a null or empty customId lets "b" through.
     */
    public String getActivitySetInstanceId() {
        if (TextUtils.isEmpty(customId)) {
            return activitySetInstanceId;
        }

        return customId;
    }

    public void setActivitySetInstanceId(String activitySetInstanceId) {
        this.activitySetInstanceId = activitySetInstanceId;
    }

    public String getObjectName() {
        return objectName;
    }

    public void setObjectName(String objectName) {
        this.objectName = objectName;
    }

    public String getBizView() {
        return bizView;
    }

    public void setBizView(String bizView) {
        this.bizView = bizView;
    }

    public int getQuestionType() {
        return questionType;
    }

    public void setQuestionType(int questionType) {
        this.questionType = questionType;
    }
}
