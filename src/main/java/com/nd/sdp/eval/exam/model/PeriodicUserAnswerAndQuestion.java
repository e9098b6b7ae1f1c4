/*
 * Pairs a question, both by ID and as a full Question, with the user's answer to it. Setters exist
 * for all three fields, so the object can be built by hand as well as by Gson. Nothing here checks
 * that questionId matches the Question object it sits beside.
 */
package com.nd.sdp.eval.exam.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PeriodicUserAnswerAndQuestion implements Serializable {
    @SerializedName("question_id")
    private String questionId;

    @SerializedName("question")
    private Question question;

    @SerializedName("user_question_answer")
    private UserAnswerInfo userQuestionAnswer;

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public void setQuestion(Question question) {
        this.question = question;
    }

    public void setUserQuestionAnswer(UserAnswerInfo userQuestionAnswer) {
        this.userQuestionAnswer = userQuestionAnswer;
    }

    public String getQuestionId() {
        return questionId;
    }

    public Question getQuestion() {
        return question;
    }

    public UserAnswerInfo getUserQuestionAnswer() {
        return userQuestionAnswer;
    }
}
