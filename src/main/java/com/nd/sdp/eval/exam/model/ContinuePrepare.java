/*
 * Pairs a paper with the list of periodic user answers and their questions. It is filled by Gson
 * from JSON or through the setters.
 */
package com.nd.sdp.eval.exam.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 跟进题目和answer
 */
public class ContinuePrepare implements Serializable {

    @SerializedName("paper")
    private Paper paper;
    @SerializedName("user_question_answer_and_questions")
    private List<PeriodicUserAnswerAndQuestion> userQuestionAnswerAndQuestions;

    public void setPaper(Paper paper) {
        this.paper = paper;
    }

    public void setUserQuestionAnswerAndQuestions(List<PeriodicUserAnswerAndQuestion> userQuestionAnswerAndQuestions) {
        this.userQuestionAnswerAndQuestions = userQuestionAnswerAndQuestions;
    }

    public Paper getPaper() {
        return paper;
    }

    /**
     * The list is stored and returned as is, and is null when the key is missing, so check for
     * null before iterating.
     */
    public List<PeriodicUserAnswerAndQuestion> getUserQuestionAnswerAndQuestions() {
        return userQuestionAnswerAndQuestions;
    }
}
