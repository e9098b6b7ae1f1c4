package com.nd.ele.android.exp.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * The exam services' result user exam session, as the server sends it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResultUserExamSession implements Serializable {

    @JsonProperty("status")
    private int status;

    public int getStatus() {
        return status;
    }
}
