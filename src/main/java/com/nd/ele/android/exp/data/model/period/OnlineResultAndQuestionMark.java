package com.nd.ele.android.exp.data.model.period;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.ele.android.exp.data.model.Paper;
import com.nd.ele.android.exp.data.model.UserQuestionMark;

import java.io.Serializable;
import java.util.List;

/**
 * The exam services' online result and question mark, as the server sends it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class OnlineResultAndQuestionMark implements Serializable {

    @JsonProperty("paper")
    private Paper paper;

    @JsonProperty("user_question_marks")
    private List<UserQuestionMark> userQuestionMarks;

    @JsonProperty("can_analysis")
    private boolean canAnalysis;

    public Paper getPaper() {
        return paper;
    }

    public List<UserQuestionMark> getUserQuestionMarks() {
        return userQuestionMarks;
    }

    public boolean isCanAnalysis() {
        return canAnalysis;
    }
}
