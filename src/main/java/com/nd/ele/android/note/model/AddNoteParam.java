/*
 * Holds the request fields for adding a note, each mapped to a snake_case JSON key by Jackson.
 * Most accessors store and return values as given, but three getters derive their result. The
 * target ID falls back to an ID built from activitySetInstanceId, the context ID is replaced by
 * that ID whenever an instance is set, and the target name falls back to objectName. The derived
 * values therefore appear only through the getters, never in the fields themselves.
 */
package com.nd.ele.android.note.model;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 新增一个笔记参数实体
 */
public class AddNoteParam {
    /**
     * Starts as "unknown", so the source has a value even when the caller never sets it.
     */
    @JsonProperty("from")
    private String from = "unknown";
    @JsonProperty("target_id")
    private String targetId;
    @JsonProperty("target_name")
    private String targetName;
    // 所属 ID
    @JsonProperty("context_id")
    private String contextId;
    @JsonProperty("biz_view")
    private String bizView;
    @JsonProperty("biz_param")
    private String bizParam;
    @JsonProperty("biz_url")
    private String bizUrl;
    @JsonProperty("object_id")
    private String objectId;
    @JsonProperty("object_name")
    private String objectName;
    @JsonProperty("activity_set_instance_id")
    private String activitySetInstanceId;

    /**
     * Returns targetId when it is non-empty; otherwise joins "activity_set_instance:" with
     * activitySetInstanceId. For example, targetId "" with instance "42" gives
     * "activity_set_instance:42", while a null instance gives "activity_set_instance:null".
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
     * Falls back to objectName when targetName is null or empty, so the result is still null if
     * both are unset.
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

    /**
     * A non-empty activitySetInstanceId takes priority over any stored contextId: instance "42"
     * yields "activity_set_instance:42" whatever setContextId stored.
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

    public String getActivitySetInstanceId() {
        return activitySetInstanceId;
    }

    public void setActivitySetInstanceId(String activitySetInstanceId) {
        this.activitySetInstanceId = activitySetInstanceId;
    }
}
