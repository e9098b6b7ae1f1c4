package com.nd.ele.android.exp.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * The exam services' prepare, as the server sends it: the paper that the response page answers.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Prepare implements Serializable {

    private Paper paper;

    public Paper getPaper() {
        return paper;
    }

    public void setPaper(Paper paper) {
        this.paper = paper;
    }
}
