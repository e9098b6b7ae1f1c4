package com.nd.ele.android.exp.data.model;

import java.io.Serializable;
import java.util.List;

/**
 * The sessions of a periodic online exam whose answers carry attachments to upload:
 * kept per user, online exam and periodic exam.
 */
public class AttachmentUploadSessionInfo implements Serializable {

    private String userId;
    private String onlineExamId;
    private String periodicExamId;
    private String startTime;
    private String endTime;
    private List<String> sessionIds;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getOnlineExamId() {
        return onlineExamId;
    }

    public void setOnlineExamId(String onlineExamId) {
        this.onlineExamId = onlineExamId;
    }

    public String getPeriodicExamId() {
        return periodicExamId;
    }

    public void setPeriodicExamId(String periodicExamId) {
        this.periodicExamId = periodicExamId;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public List<String> getSessionIds() {
        return sessionIds;
    }

    public void setSessionIds(List<String> sessionIds) {
        this.sessionIds = sessionIds;
    }
}
