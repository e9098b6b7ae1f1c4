package com.nd.ele.android.exp.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * The exam services' prepare vo, as the server sends it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PrepareVo implements Serializable {

    @JsonProperty("paper_vo")
    private Paper paper;

    @JsonProperty("question_vos")
    private List<Question> question;

    public Paper getPaper() {
        return paper;
    }

    public List<Question> getQuestion() {
        return question;
    }
}
