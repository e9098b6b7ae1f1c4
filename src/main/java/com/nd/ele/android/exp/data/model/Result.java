package com.nd.ele.android.exp.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * The exam services' result, as the server sends it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Result implements Serializable {

    @JsonProperty("user_exam_session")
    private UserExamSession userExamSession;

    public UserExamSession getUserExamSession() {
        return userExamSession;
    }
}
