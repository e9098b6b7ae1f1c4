/*
 * Links a paper session id to the MarkStrategy used to score it. Both are read from JSON, and the
 * strategy comes from the key strategy, not markStrategy.
 */
package com.nd.sdp.eval.exam.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 *
 * 用户试卷分对象 Description
 *
 */
public class UserPaperMark implements Serializable{

    /**
     * session id
     */
    @SerializedName("session_id")
    private String sessionId;

    /**
     * 评分策略
     */
    @SerializedName("strategy")
    private MarkStrategy markStrategy;

    public String getSessionId() {
        return sessionId;
    }

    public MarkStrategy getMarkStrategy() {
        return markStrategy;
    }
}
