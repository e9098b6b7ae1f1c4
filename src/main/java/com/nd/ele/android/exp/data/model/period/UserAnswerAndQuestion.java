/*
 * Jackson model pairing one question, with its id and the id of the paper container that holds it,
 * with the user's answer to it; OnlineExamDetailV5UserData keeps a list of these. The question and
 * answer objects are returned as received and may be null.
 */
package com.nd.ele.android.exp.data.model.period;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.ele.android.exp.data.model.Question;
import com.nd.ele.android.exp.data.model.UserAnswerInfo;

import java.io.Serializable;

/**
 * 用户答案和试题
 */
public class UserAnswerAndQuestion implements Serializable {

    /**
     * 试题id
     */
    @JsonProperty("question_id")
    private String questionId;

    /**
     * 试卷容器id
     */
    @JsonProperty("container_id")
    private String containerId;

    /**
     * 试题
     */
    @JsonProperty("question")
    private Question question;

    /**
     * 用户答案
     */
    @JsonProperty("user_question_answer")
    private UserAnswerInfo userQuestionAnswer;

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
