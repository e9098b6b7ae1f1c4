/*
 * Serializable bean for a meeting decision item, mapping capitalised JSON keys such as AffairCode,
 * AdduserID, EditState and MeetingDecisionItemCode onto plain fields with getters and setters.
 */
package com.nd.erp.todo.affairbinder;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * @Description : 任务预览的实体对象
 */

public class MeetingDecision implements Serializable {

    /**
     * Starts at -1, so a bean built by the no-argument constructor, including one filled by Gson
     * from JSON without AffairCode, reads -1 rather than 0; the other int fields start at 0 and
     * adduserID at 0L.
     */
    @SerializedName("AffairCode")
    private int affairCode = -1;
    @SerializedName("AdduserID")
    private long adduserID;
    @SerializedName("Title")
    private String title;
    @SerializedName("EditState")
    private int editState;
    /**
     * NeedHigherResolution and NeedDiscuss are kept as ints exactly as received, not booleans;
     * nothing here limits their values.
     */
    @SerializedName("NeedHigherResolution")
    private int needHigherResolution;
    @SerializedName("NeedDiscuss")
    private int needDiscuss;

    @SerializedName("MeetingDecisionItemCode")
    private int meetingDecisionItemCode;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getEditState() {
        return editState;
    }

    public void setEditState(int editState) {
        this.editState = editState;
    }

    public int getMeetingDecisionItemCode() {
        return meetingDecisionItemCode;
    }

    public void setMeetingDecisionItemCode(int meetingDecisionItemCode) {
        this.meetingDecisionItemCode = meetingDecisionItemCode;
    }

    public int getAffairCode() {
        return affairCode;
    }

    public void setAffairCode(int affairCode) {
        this.affairCode = affairCode;
    }

    public long getAdduserID() {
        return adduserID;
    }

    public void setAdduserID(long adduserID) {
        this.adduserID = adduserID;
    }

    public int getNeedHigherResolution() {
        return needHigherResolution;
    }

    public void setNeedHigherResolution(int needHigherResolution) {
        this.needHigherResolution = needHigherResolution;
    }

    public int getNeedDiscuss() {
        return needDiscuss;
    }

    public void setNeedDiscuss(int needDiscuss) {
        this.needDiscuss = needDiscuss;
    }
}
