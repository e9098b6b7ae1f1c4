/*
 * Models one question as Jackson reads it: its id, type number, free-form content, sub-question
 * types that each carry their own type info, a question-kind code, and source and version data.
 * QuestionListConverter keeps a whole List<Question> as one DBFlow string through ConvertUtils and
 * reads it back as a list of Question.
 */
package com.nd.ele.android.exp.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.eval.exam.db.converter.ConvertUtils;
import com.raizlabs.android.dbflow.converter.TypeConverter;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

/**
 * 题目类
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Question implements Serializable {

    /**
     * Codes for paperQuestionType: 0 marks an unknown kind, and 1 to 3 share their values with
     * Paper's ONLY_OBJECTIVE, ONLY_SUBJECTIVE and MIXED_QUESTION. A missing key also gives 0.
     */
    public static final int PAPER_QUESTION_TYPE_UNKNOWN = 0;        // 未知
    public static final int PAPER_QUESTION_TYPE_OBJECTIVE = 1;      //客观题
    public static final int PAPER_QUESTION_TYPE_SUBJECTIVE = 2;     // 主观题
    public static final int PAPER_QUESTION_TYPE_OBJECTIVE_AND_SUBJECTIVE = 3; // 混合型(又有主观题又有客观题)


    @JsonProperty("id")
    private String id;

    @JsonProperty(value = "type")
    private int type;

    /**
     * Typed as Object, so Jackson fills it with whatever the JSON holds, such as a map for an
     * object or a list for an array. Callers must check the type before casting.
     */
    @JsonProperty(value = "content")
    private Object content;

    @JsonProperty(value = "sub_types")
    private List<SubQuestionType> subTypes;

    @JsonProperty("qt_info")
    private QuestionTypeInfo qtInfo;

    @JsonProperty("paper_question_type")
    private int paperQuestionType;

    /**
     * Raw HashMap of the source object, with untyped keys and values; null when absent.
     */
    @JsonProperty("source")
    private HashMap source;

    @JsonProperty("latest_version")
    private String latestVersion;

    /**
     * Primitive long, so an absent qt_version key reads as 0.
     */
    @JsonProperty("qt_version")
    private long qtVersion;

    public String getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public Object getContent() {
        return content;
    }

    public List<SubQuestionType> getSubTypes() {
        return subTypes;
    }

    public QuestionTypeInfo getQtInfo() {
        return qtInfo;
    }

    public int getPaperQuestionType() {
        return paperQuestionType;
    }

    public HashMap getSource() {
        return source;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setContent(Object content) {
        this.content = content;
    }

    public void setSubTypes(List<SubQuestionType> subTypes) {
        this.subTypes = subTypes;
    }

    public void setQtInfo(QuestionTypeInfo qtInfo) {
        this.qtInfo = qtInfo;
    }

    public void setPaperQuestionType(int paperQuestionType) {
        this.paperQuestionType = paperQuestionType;
    }

    public void setSource(HashMap source) {
        this.source = source;
    }

    public String getLatestVersion() {
        return latestVersion;
    }

    public void setLatestVersion(String latestVersion) {
        this.latestVersion = latestVersion;
    }

    public long getQtVersion() {
        return qtVersion;
    }

    public void setQtVersion(long qtVersion) {
        this.qtVersion = qtVersion;
    }

    public static class QuestionListConverter extends TypeConverter<String, List<Question>> {

        @Override
        public String getDBValue(List<Question> questionList) {
            return ConvertUtils.getDBValue(questionList);
        }

        /**
         * Passes Question.class to getModelListValue because a List<Question> carries no element
         * type at runtime, so the element class has to be named to rebuild Question objects.
         */
        @Override
        public List<Question> getModelValue(String questionJson) {
            return ConvertUtils.getModelListValue(questionJson, Question.class);
        }
    }
}
