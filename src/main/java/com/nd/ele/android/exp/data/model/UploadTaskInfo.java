package com.nd.ele.android.exp.data.model;

import java.io.Serializable;

/**
 * An attachment upload task of an exam session.
 */
public class UploadTaskInfo implements Serializable {

    public static final int STATUS_SUCCESS = 2;

    private String taskId;
    private String sessionId;
    private int status;

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
