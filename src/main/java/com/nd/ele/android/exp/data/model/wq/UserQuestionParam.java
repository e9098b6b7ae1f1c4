package com.nd.ele.android.exp.data.model.wq;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * The exam services' user question param, as it is sent to the server.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserQuestionParam implements Serializable {

    @JsonProperty("question_set_type")
    private String questionSetType;

    @JsonProperty("user_id")
    private long userId;

    @JsonProperty("question_id")
    private String questionId;

    @JsonProperty("container_id")
    private String containerId;

    @JsonProperty("session_id")
    private String sessionId;

    @JsonProperty("source")
    private Source source;

    public void setQuestionSetType(String questionSetType) {
        this.questionSetType = questionSetType;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public void setContainerId(String containerId) {
        this.containerId = containerId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setSource(Source source) {
        this.source = source;
    }
}
