/*
 * Carries the fields sent to create a note, each bound to a snake_case JSON key through Jackson.
 * Unlike NoteParam and AddNoteParam, every getter here returns its field unchanged. Any fallback
 * for the target or context IDs has to be worked out before the values are set here.
 */
package com.nd.ele.android.note.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 笔记创建实体类
 */
public class NoteForCreate {

    /**
     * A primitive, so it is false when never set or absent from the JSON; in NoteVo the same flag
     * starts as true.
     */
    @JsonProperty("is_open")
    private boolean isOpen;
    /**
     * Uses the same excerpt_note_id key that NoteVo reads, so a value taken from a NoteVo can be
     * set here unchanged.
     */
    @JsonProperty("excerpt_note_id")
    private String excerptNoteId;
    @JsonProperty("target_id")
    private String targetId;
    @JsonProperty("target_name")
    private String targetName;
    @JsonProperty("custom_id")
    private String customId;
    @JsonProperty("custom_type")
    private String customType;
    @JsonProperty("context_id")
    private String contextId;
    @JsonProperty("biz_param")
    private String bizParam;
    @JsonProperty("content")
    private String content;
    @JsonProperty("biz_view")
    private String bizView;
    @JsonProperty("biz_url")
    private String bizUrl;

    public String getBizUrl() {
        return bizUrl;
    }

    public void setBizUrl(String bizUrl) {
        this.bizUrl = bizUrl;
    }

    public String getTargetName() {
        return targetName;
    }

    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }
    /**
     * The accessors for this flag are named getOpen and setOpen, so code goes through the name
     * open, while the JSON key comes from the field's is_open annotation.
     */
    public boolean getOpen() {
        return isOpen;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

    public String getExcerptNoteId() {
        return excerptNoteId;
    }

    public void setExcerptNoteId(String excerptNoteId) {
        this.excerptNoteId = excerptNoteId;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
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

    public String getContextId() {
        return contextId;
    }

    public void setContextId(String contextId) {
        this.contextId = contextId;
    }

    public String getBizParam() {
        return bizParam;
    }

    public void setBizParam(String bizParam) {
        this.bizParam = bizParam;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getBizView() {
        return bizView;
    }

    public void setBizView(String bizView) {
        this.bizView = bizView;
    }
}
