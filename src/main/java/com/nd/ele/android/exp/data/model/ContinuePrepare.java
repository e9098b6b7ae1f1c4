package com.nd.ele.android.exp.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * The exam services' continue prepare, as the server sends it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ContinuePrepare implements Serializable {

    @JsonProperty("paper")
    private Paper paper;

    public Paper getPaper() {
        return paper;
    }
}
