/*
 * Describes one response inside a question, as read by Jackson with unknown keys skipped: the
 * response id, a numeric question type, and that response's own QuestionTypeInfo.
 */
package com.nd.ele.android.exp.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SubQuestionType implements Serializable {

    @JsonProperty(value = "response_id")
    private String responseId;

    /**
     * 题型值——代表该题是什么题型(如单选,填空,判断………)
     */
    @JsonProperty(value = "type")
    private int type;

    /**
     * Separate from the parent Question's qtInfo, so each response can carry its own player mode
     * and strategy flags.
     */
    @JsonProperty("qt_info")
    private QuestionTypeInfo qtInfo;

    public String getResponseId() {
        return responseId;
    }

    public int getType() {
        return type;
    }

    public QuestionTypeInfo getQtInfo() {
        return qtInfo;
    }

    public void setResponseId(String responseId) {
        this.responseId = responseId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setQtInfo(QuestionTypeInfo qtInfo) {
        this.qtInfo = qtInfo;
    }
}
