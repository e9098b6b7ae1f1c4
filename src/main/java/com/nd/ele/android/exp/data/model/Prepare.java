package com.nd.ele.android.exp.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.List;

/**
 * The exam services' prepare, as the server sends it: the paper that the response page answers and its questions;
 * on the device it is kept under its exam session with the time that it was kept.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Prepare implements Serializable {

    private Paper paper;

    private List<Question> questions;

    private String examSessionId;

    private long updateTime;

    public Prepare() {
    }

    public Prepare(Paper paper, List<Question> questions) {
        this.paper = paper;
        this.questions = questions;
    }

    public Paper getPaper() {
        return paper;
    }

    public void setPaper(Paper paper) {
        this.paper = paper;
    }

    public List<Question> getQuestion() {
        return questions;
    }

    public String getExamSessionId() {
        return examSessionId;
    }

    public void setExamSessionId(String examSessionId) {
        this.examSessionId = examSessionId;
    }

    public long getUpdateTime() {
        return updateTime;
    }
}
