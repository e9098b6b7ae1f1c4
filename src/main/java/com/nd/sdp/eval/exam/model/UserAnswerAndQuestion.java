/*
 * Pairs a question id and a container id with the user's answer and the full question, all parsed
 * from JSON. Any reference is null when its key is absent, and questionId is stored separately
 * from the question's own id.
 */
package com.nd.sdp.eval.exam.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserAnswerAndQuestion implements Serializable {

    /**
     * 题目ID
     */
    @SerializedName("question_id")
    private String questionId;

    @SerializedName("container_id")
    private String containerId;

    /**
     * 用户答案
     */
    @SerializedName("user_question_answer")
    private UserAnswerInfo userQuestionAnswer;

    /**
     * 问题信息
     */
    @SerializedName("question")
    private Question question;

    public String getQuestionId() {
        return questionId;
    }

    public String getContainerId() {
        return containerId;
    }

    public Question getQuestion() {
        return question;
    }

    public UserAnswerInfo getUserQuestionAnswer() {
        return userQuestionAnswer;
    }
}
