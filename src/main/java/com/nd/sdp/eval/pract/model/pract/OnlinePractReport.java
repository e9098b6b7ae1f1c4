package com.nd.sdp.eval.pract.model.pract;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * An online practice's report, which is sent encrypted:
 * the user, the session and whether it passed (0 the first answer event, 1 after).
 */
public class OnlinePractReport implements Serializable {

    @SerializedName("user_id")
    private String userId;

    @SerializedName("session_id")
    private String sessionId;

    @SerializedName("pass")
    private int pass;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setPass(int pass) {
        this.pass = pass;
    }
}
