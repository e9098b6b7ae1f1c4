package com.nd.ele.android.exp.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * The user's answer of a question, as the answer service keeps it: one answer a sub-question.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserAnswerInfo implements Serializable {

    @JsonProperty("question_id")
    private String questionId;

    @JsonProperty("user_paper_answer_id")
    private String userPaperAnswerId;

    @JsonProperty("subs")
    private List<Sub> subs;

    public String getQuestionId() {
        return questionId;
    }

    public String getUserPaperAnswerId() {
        return userPaperAnswerId;
    }

    public List<Sub> getSubs() {
        return subs;
    }

    /**
     * The answer of a sub-question, a JSON object as text.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Sub implements Serializable {

        @JsonProperty("answer")
        private String answer;

        public String getAnswer() {
            return answer;
        }
    }
}
