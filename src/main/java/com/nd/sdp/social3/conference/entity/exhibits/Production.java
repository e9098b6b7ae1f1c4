/*
 * Holds the settings of a work selection: its voting id, whether uploads, review and voting are
 * enabled, the start and due dates, the vote method, a daily matches count and an attachment type.
 * Jackson maps each field to a snake_case key, and the bean is Serializable.
 */
package com.nd.sdp.social3.conference.entity.exhibits;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * Setters store values as given. Nothing checks that dueDate follows startDate, that the counts
 * are positive, or that voting settings are set only when enableVote is true.
 */
public class Production implements Serializable{
    /**
     * 作品评选ID
     */
    @JsonProperty("voting_id")
    private String selectionId;

    /**
     * 是否允许上传作品
     */
    @JsonProperty("enable_upload_production")
    private boolean enableUpload;

    /**
     * 是否需要审核
     */
    @JsonProperty("require_approve")
    private boolean requireApprove;

    /**
     * 是否开启投票
     */
    @JsonProperty("enable_vote")
    private boolean enableVote;

    @JsonProperty("start_date")
    private long startDate;

    @JsonProperty("due_date")
    private long dueDate;

    @JsonProperty("vote_method")
    private int voteMethod;

    @JsonProperty("daily_matches")
    private int dailyMatches;

    @JsonProperty("attachment_type")
    private String attachmentType;

    /**
     * Backed by the voting_id key, so the JSON name differs from the accessor name.
     */
    public String getSelectionId() {
        return selectionId;
    }

    public void setSelectionId(String selectionId) {
        this.selectionId = selectionId;
    }

    public boolean isEnableUpload() {
        return enableUpload;
    }

    public void setEnableUpload(boolean enableUpload) {
        this.enableUpload = enableUpload;
    }

    public boolean isRequireApprove() {
        return requireApprove;
    }

    public void setRequireApprove(boolean requireApprove) {
        this.requireApprove = requireApprove;
    }

    public boolean isEnableVote() {
        return enableVote;
    }

    public void setEnableVote(boolean enableVote) {
        this.enableVote = enableVote;
    }

    /**
     * Both dates are stored as raw longs and stay 0 if their keys are absent.
     */
    public long getStartDate() {
        return startDate;
    }

    public void setStartDate(long startDate) {
        this.startDate = startDate;
    }

    public long getDueDate() {
        return dueDate;
    }

    public void setDueDate(long dueDate) {
        this.dueDate = dueDate;
    }

    public int getVoteMethod() {
        return voteMethod;
    }

    public void setVoteMethod(int voteMethod) {
        this.voteMethod = voteMethod;
    }

    public int getDailyMatches() {
        return dailyMatches;
    }

    public void setDailyMatches(int dailyMatches) {
        this.dailyMatches = dailyMatches;
    }

    public String getAttachmentType() {
        return attachmentType;
    }

    public void setAttachmentType(String attachmentType) {
        this.attachmentType = attachmentType;
    }
}
