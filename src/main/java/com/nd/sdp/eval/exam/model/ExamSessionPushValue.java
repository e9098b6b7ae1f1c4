/*
 * Maps a pushed user-exam-session update made of an id and an integer status; the JSON key id
 * fills userExamSessionId.
 */
package com.nd.sdp.eval.exam.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ExamSessionPushValue implements Serializable {
    @SerializedName("id")
    private String userExamSessionId;
    @SerializedName("status")
    private int status;

    public String getUserExamSessionId() {
        return userExamSessionId;
    }

    public void setUserExamSessionId(String userExamSessionId) {
        this.userExamSessionId = userExamSessionId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
