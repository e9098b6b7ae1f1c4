package com.nd.ele.android.exp.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * The exam services' answer interactive mode info, as the server sends it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AnswerInteractiveModeInfo implements Serializable {

    private String onlineExamId;
    private String sessionId;
    private String userId;
    private String answerInteractiveMode;
    private String cmp;

    public String getOnlineExamId() {
        return onlineExamId;
    }

    public void setOnlineExamId(String onlineExamId) {
        this.onlineExamId = onlineExamId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAnswerInteractiveMode() {
        return answerInteractiveMode;
    }

    public void setAnswerInteractiveMode(String answerInteractiveMode) {
        this.answerInteractiveMode = answerInteractiveMode;
    }

    public String getCmp() {
        return cmp;
    }

    public void setCmp(String cmp) {
        this.cmp = cmp;
    }
}
