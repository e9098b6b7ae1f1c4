package com.nd.sdp.kernel.eval.model.exam.session;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One entry of a batch query of the cloud's exam sessions: a user's session by its id.
 */
public class ExamUserSessionCloudQueryVo implements Serializable {

    @SerializedName("user_id")
    private long userId;

    @SerializedName("session_id")
    private String sessionId;

    public ExamUserSessionCloudQueryVo(long userId, String sessionId) {
        this.userId = userId;
        this.sessionId = sessionId;
    }

    public long getUserId() {
        return userId;
    }

    public String getSessionId() {
        return sessionId;
    }
}
