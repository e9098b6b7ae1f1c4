/*
 * Carries the parameters for asking a question, bound by Jackson to snake_case keys such as
 * target_id, custom_id and biz_param. Three getters fall back to the object fields: when targetId,
 * targetName or customId is null or empty, getTargetId and getCustomId return objectId and
 * getTargetName returns objectName. A caller can therefore set only objectId and objectName and
 * still get target and custom values. The from field holds "unknown" until setFrom replaces it.
 */
package com.nd.hy.android.sdp.qa.view.model;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonProperty;

public class AskQuestionParam {
    @JsonProperty("target_id")
    private String targetId;
    @JsonProperty("target_name")
    private String targetName;
    @JsonProperty("custom_type")
    private String customType;
    @JsonProperty("keyword")
    private String keyWord;
    /**
     * Pictures are held here as one String, while CreateQuestionVo keeps them as a list of
     * AttachImageUrl.
     */
    @JsonProperty("attach_pictures")
    private String images;
    @JsonProperty("custom_id")
    private String customId;
    @JsonProperty("context_id")
    private String contextId;
    /**
     * Starts as "unknown", so the value is present even when setFrom is never called.
     * setFrom(null) clears it.
     */
    @JsonProperty("from")
    private String from = "unknown";

    /**
     * objectId and objectName are where the target and custom getters below fall back when their
     * own fields are empty.
     */
    @JsonProperty("object_id")
    private String objectId;
    @JsonProperty("object_name")
    private String objectName;
    @JsonProperty("biz_param")
    private String bizParam;
    @JsonProperty("biz_url")
    private String bizUrl;
    @JsonProperty("biz_view")
    private String bizView;


    /**
     * TextUtils.isEmpty treats null and "" alike. Example: targetId "" and objectId "o1" gives
     * "o1". If both are empty, the result is objectId itself, which may be null.
     */
    public String getTargetId() {
        if (TextUtils.isEmpty(targetId)) {
            return objectId;
        }
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    /**
     * Same fallback as getTargetId but to objectName. Example: targetName null and objectName "n"
     * returns "n".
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

    public String getCustomType() {
        return customType;
    }

    public void setCustomType(String customType) {
        this.customType = customType;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    /**
     * Falls back to objectId, the same source as getTargetId. When neither customId nor targetId
     * is set, both getters return the same value.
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

    public String getContextId() {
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

    public String getBizParam() {
        return bizParam;
    }

    public void setBizParam(String bizParam) {
        this.bizParam = bizParam;
    }
}
