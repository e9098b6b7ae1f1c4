/*
 * Holds one question parsed from JSON through Gson's key names: its id, numeric type, untyped
 * content, sub-item types with their own type info, this question's type info, a paper-level
 * objective/subjective category and a source map. There are no setters, so values come only from
 * deserialization. An absent key leaves ints at 0 and references null. The Jackson annotation
 * makes Jackson skip keys that have no matching property.
 */
package com.nd.sdp.eval.exam.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

/**
 * 题目
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Question implements Serializable {

    /**
     * 题目ID
     */
    @SerializedName("id")
    private String id;

    /**
     * 题目类型
     */
    @SerializedName("type")
    private int type;

    /**
     * 题目内容
     */
    @SerializedName("content")
    private Object content;

    /**
     * 子题目信息
     */
    @SerializedName("sub_types")
    private List<SubQuestionType> subTypes;

    /**
     * 题型信息
     */
    @SerializedName("qt_info")
    private QuestionTypeInfo qtInfo;

    /**
     * 组卷题目类型
     */
    @SerializedName("paper_question_type")
    private int paperQuestionType;

    /**
     * paper题目用于添加题目来源
     */
    @SerializedName("source")
    private HashMap source;

    /**
     * 未知题型
     */
    public static final int PAPER_QUESTION_TYPE_UNKNOWN = 0;
    /**
     * 客观题题型
     */
    public static final int PAPER_QUESTION_TYPE_OBJECTIVE = 1;
    /**
     * 主观题题型
     */
    public static final int PAPER_QUESTION_TYPE_SUBJECTIVE = 2;
    /**
     * 主客观结合题型
     */
    public static final int PAPER_QUESTION_TYPE_OBJECTIVE_AND_SUBJECTIVE = 3;

    public String getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    /**
     * Content is untyped, so callers must check its runtime type before casting it.
     */
    public Object getContent() {
        return content;
    }

    public List<SubQuestionType> getSubTypes() {
        return subTypes;
    }

    public QuestionTypeInfo getQtInfo() {
        return qtInfo;
    }

    /**
     * Compare this with the PAPER_QUESTION_TYPE_* constants; an absent key gives 0, the same as
     * PAPER_QUESTION_TYPE_UNKNOWN.
     */
    public int getPaperQuestionType() {
        return paperQuestionType;
    }

    public HashMap getSource() {
        return source;
    }
}
