/*
 * Holds a paper and its question list, read under the keys paper_vo and question_vos, with setters
 * so it can also be filled by hand.
 */
package com.nd.sdp.eval.exam.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PrepareVo implements Serializable {
    @SerializedName("paper_vo")
    private Paper paper;
    @SerializedName("question_vos")
    private List<Question> question;

    public void setPaper(Paper paper) {
        this.paper = paper;
    }

    public void setQuestion(List<Question> question) {
        this.question = question;
    }

    public Paper getPaper() {
        return paper;
    }

    public List<Question> getQuestion() {
        return question;
    }
}
