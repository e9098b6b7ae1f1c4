package com.nd.ele.android.exp.data.model.period;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.ele.android.exp.data.model.Paper;

import java.io.Serializable;
import java.util.List;

/**
 * The exam services' user exam session answer key, as the server sends it: the session's paper with the first of
 * its questions' answer keys.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserExamSessionAnswerKey implements Serializable {

    @JsonProperty("paper")
    private Paper paper;

    @JsonProperty("user_question_answer_keys")
    private List<UserQuestionAnswerKeyItem> userQuestionAnswerKeys;

    public Paper getPaper() {
        return paper;
    }

    public List<UserQuestionAnswerKeyItem> getUserQuestionAnswerKeys() {
        return userQuestionAnswerKeys;
    }
}
