/*
 * Carries a session id and a marking strategy parsed from JSON; with no setters, Jackson fills the
 * private fields directly through their @JsonProperty annotations.
 */
package com.nd.ele.android.exp.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class UserPaperMark implements Serializable{

    @JsonProperty("session_id")
    private String sessionId;

    @JsonProperty("strategy")
    private MarkStrategy markStrategy;

    public String getSessionId() {
        return sessionId;
    }

    public MarkStrategy getMarkStrategy() {
        return markStrategy;
    }
}
