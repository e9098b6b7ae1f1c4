/*
 * Describes one note as returned for display: its ID, open flag, target and context, biz data,
 * content, timestamps, author and excerpt source. It also holds counters and the current user's
 * praise, report and excerpt flags. It implements Serializable, so any UserInfoDisplay objects it
 * holds must be serializable too, or Java serialization of the note fails. Most accessors pass
 * fields through; only getContent guards its value against null.
 */
package com.nd.ele.android.note.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 笔记信息视图
 */
public class NoteVo implements Serializable {
    //笔记 ID
    @JsonProperty("id")
    private String id;
    /**
     * Starts true, so a note whose JSON lacks is_open counts as open; in the create and update
     * entities the primitive flag defaults to false instead.
     */
    @JsonProperty("is_open")
    private boolean isOpen = true;
    @JsonProperty("excerpt_note_id")
    private String excerptNoteId;
    @JsonProperty("target_id")
    private String targetId;
    @JsonProperty("target_name")
    private String targetName;
    @JsonProperty("custom_id")
    private String customId;
    @JsonProperty("context_id")
    private String contextId;
    @JsonProperty("biz_data")
    private String bizData;
    /**
     * Kept as the raw string received; no parsing or time-zone handling happens in this class.
     */
    @JsonProperty("create_time")
    private String createTime;
    /**
     * Set to "" at the start and checked again in getContent, so callers can use the text without
     * their own null check.
     */
    @JsonProperty("content")
    private String content = "";
    @JsonProperty("update_time")
    private String updateTime;
    @JsonProperty("biz_view")
    private String bizView;
    /**
     * A primitive long, so it reads 0 when the JSON omits this key, as userId does.
     */
    @JsonProperty("excerpt_from_user_id")
    private long excerptFromUserId;
    @JsonProperty("user_id")
    private long userId;
    // 赞(踩)笔记数量
    @JsonProperty("praise_count")
    private int praiseCount;
    /**
     * Like the other counters here, this is a plain int that is 0 when not supplied, with no
     * bounds kept by this class.
     */
    @JsonProperty("report_count")
    private int reportCount;

    //是否投诉过该笔记
    @JsonProperty("has_reported")
    private boolean hasReported;
    // 是否已经被摘录
    @JsonProperty("has_excerpted")
    private boolean hasExcerpted;
    // 是否已经被赞
    @JsonProperty("has_praised")
    private boolean hasPraised;
    // 被摘录的数量
    @JsonProperty("excerpted_count")
    private int excerptedCount;
    // 被摘录笔记的原始用户的显示用户信息
    @JsonProperty("excerpt_from_user_info")
    private UserInfoDisplay excerptFromUserInfoVo;
    //用户拓展信息
    @JsonProperty("user_info")
    private UserInfoDisplay userInfoVo;

    public String getTargetName() {
        return targetName;
    }

    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }

    public int getReportCount() {
        return reportCount;
    }

    public void setReportCount(int reportCount) {
        this.reportCount = reportCount;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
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

    public String getBizData() {
        return bizData;
    }

    public void setBizData(String bizData) {
        this.bizData = bizData;
    }

    /**
     * If content became null through setContent(null) or a JSON null, this writes "" back into the
     * field before returning it. The getter therefore both reads the stored value and repairs it.
     */
    public String getContent() {
        if (content == null) {
            content = "";
        }
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getBizView() {
        return bizView;
    }

    public void setBizView(String bizView) {
        this.bizView = bizView;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getExcerptNoteId() {
        return excerptNoteId;
    }

    public void setExcerptNoteId(String excerptNoteId) {
        this.excerptNoteId = excerptNoteId;
    }

    public int getPraiseCount() {
        return praiseCount;
    }

    public void setPraiseCount(int praiseCount) {
        this.praiseCount = praiseCount;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean getHasExcerpted() {
        return hasExcerpted;
    }

    public void setHasExcerpted(boolean hasExcerpted) {
        this.hasExcerpted = hasExcerpted;
    }

    public boolean getHasPraised() {
        return hasPraised;
    }

    public void setHasPraised(boolean hasPraised) {
        this.hasPraised = hasPraised;
    }

    public boolean getHasReported() {
        return hasReported;
    }

    public void setHasReported(boolean hasReported) {
        this.hasReported = hasReported;
    }

    public int getExcerptedCount() {
        return excerptedCount;
    }

    public void setExcerptedCount(int excerptedCount) {
        this.excerptedCount = excerptedCount;
    }

    public long getExcerptFromUserId() {
        return excerptFromUserId;
    }

    public void setExcerptFromUserId(long excerptFromUserId) {
        this.excerptFromUserId = excerptFromUserId;
    }

    /**
     * Null when the JSON had no excerpt_from_user_info object and the setter was never called.
     */
    public UserInfoDisplay getExcerptFromUserInfoVo() {
        return excerptFromUserInfoVo;
    }

    public void setExcerptFromUserInfoVo(UserInfoDisplay excerptFromUserInfoVo) {
        this.excerptFromUserInfoVo = excerptFromUserInfoVo;
    }

    /**
     * Null when the JSON had no user_info object and the setter was never called.
     */
    public UserInfoDisplay getUserInfoVo() {
        return userInfoVo;
    }

    public void setUserInfoVo(UserInfoDisplay userInfoVo) {
        this.userInfoVo = userInfoVo;
    }

    public String getContextId() {
        return contextId;
    }

    public void setContextId(String contextId) {
        this.contextId = contextId;
    }

    public String getCustomId() {
        return customId;
    }

    public void setCustomId(String customId) {
        this.customId = customId;
    }
}
