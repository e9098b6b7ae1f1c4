package com.nd.ele.android.exp.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

/**
 * Which papers an exam session is made of; sent when a session is created.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ExamPaperStrategy implements Serializable {

    @JsonProperty("exam_paper_strategy_type")
    private int examPaperStrategyType;

    @JsonProperty("answer_sheet_mode")
    private String answerSheetMode;

    @JsonProperty("paper_ids")
    private List<String> paperIds;

    @JsonProperty("paper_unique_ids")
    private List<String> paperUniqueIds;

    public ExamPaperStrategy() {
    }

    public ExamPaperStrategy(int examPaperStrategyType, String paperId) {
        this.examPaperStrategyType = examPaperStrategyType;
        this.paperIds = Collections.singletonList(paperId);
    }

    public String getAnswerSheetMode() {
        return answerSheetMode;
    }

    public List<String> getPaperUniqueIds() {
        return paperUniqueIds;
    }

    @Override
    public String toString() {
        return "ExamPaperStrategy{type=" + examPaperStrategyType + ", paperIds=" + paperIds
                + ", paperUniqueIds=" + paperUniqueIds + ", answerSheetMode=" + answerSheetMode + "}";
    }
}
