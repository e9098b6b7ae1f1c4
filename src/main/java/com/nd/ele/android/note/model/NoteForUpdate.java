/*
 * Carries the fields sent when editing a note: the open flag, target ID and name, content and biz
 * URL, each under a snake_case JSON key. All accessors pass values through unchanged.
 */
package com.nd.ele.android.note.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 笔记修改实体类
 */
public class NoteForUpdate {

    /**
     * A primitive flag, so an update built without a call to setOpen holds false.
     */
    @JsonProperty("is_open")
    private boolean isOpen;
    @JsonProperty("target_id")
    private String targetId;
    //笔记内容
    @JsonProperty("content")
    private String content;
    @JsonProperty("target_name")
    private String targetName;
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

    public boolean getOpen() {
        return isOpen;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
