/*
 * Describes one sub-item of a question, read from JSON: its response id, its numeric type and its
 * own type info, which is a separate object from the parent question's. Absent keys leave type at
 * 0 and the references null.
 */
package com.nd.sdp.eval.exam.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 题目子项目
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SubQuestionType implements Serializable {

    /**
     * 答案ID
     */
    @SerializedName("response_id")
    private String responseId;

    /**
     * 题目类型
     */
    @SerializedName("type")
    private int type;

    /**
     * 子题目题型信息
     */
    @SerializedName("qt_info")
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
}
