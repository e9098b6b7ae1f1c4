/*
 * Describes how an exam's paper is chosen: a strategy type compared against FIX_PAPER (0) or
 * STRATEGY_PAPER (1), a nested PaperStrategy, an answer-sheet mode, and lists of paper ids and
 * unique paper ids, all mapped from JSON by Gson.
 */
package com.nd.sdp.eval.exam.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ExamPaperStrategy implements Serializable {
    /* 随机组卷 */
    public static final int STRATEGY_PAPER = 1;
    /* 固定组卷 */
    public static final int FIX_PAPER = 0;
    /* 试卷出题策略选择 */
    @SerializedName("exam_paper_strategy_type")
    private int examPaperStrategyType;

    @SerializedName("paper_strategy")
    private PaperStrategy paperStrategy;

    @SerializedName("answer_sheet_mode")
    private String answerSheetMode;

    @SerializedName("paper_ids")
    private List<String> paperIds;

    @SerializedName("paper_unique_ids")
    private List<String> paperUniqueIds;

    public ExamPaperStrategy() {
    }

    /**
     * Wraps the single paperId in a new one-element list, so paperIds is not null after this
     * constructor; paperUniqueIds, paperStrategy and answerSheetMode stay null.
     */
    public ExamPaperStrategy(int strategyType, String paperId) {
        this.examPaperStrategyType = strategyType;
        List<String> tempPaperIds = new ArrayList<>();
        tempPaperIds.add(paperId);
        this.paperIds = tempPaperIds;
    }

    /**
     * Reads 0, equal to FIX_PAPER, when never set.
     */
    public int getExamPaperStrategyType() {
        return examPaperStrategyType;
    }

    public void setExamPaperStrategyType(int examPaperStrategyType) {
        this.examPaperStrategyType = examPaperStrategyType;
    }

    public PaperStrategy getPaperStrategy() {
        return paperStrategy;
    }

    public void setPaperStrategy(PaperStrategy paperStrategy) {
        this.paperStrategy = paperStrategy;
    }

    /**
     * Despite its parameter name, this stores the list into paperUniqueIds and leaves paperIds
     * unchanged.
     */
    public void setPaperUniqueIds(List<String> paperIds) {

        this.paperUniqueIds = paperIds;
    }

    public List<String> getPaperUniqueIds() {
        return paperUniqueIds;
    }


    public List<String> getPaperIds() {
        return paperIds;
    }

    public void setPaperIds(List<String> paperIds) {
        this.paperIds = paperIds;
    }

    public String getAnswerSheetMode() {
        return answerSheetMode;
    }

    /**
     * Returns this so calls can be chained, unlike the other setters.
     */
    public ExamPaperStrategy setAnswerSheetMode(String answerSheetMode) {
        this.answerSheetMode = answerSheetMode;
        return this;
    }

    /**
     * Prints only the type and paperIds, e.g. ExamPaperStrategy{examPaperStrategyType=1,
     * paperIds=[p1]}.
     */
    @Override
    public String toString() {
        return "ExamPaperStrategy{" +
                "examPaperStrategyType=" + examPaperStrategyType +
                ", paperIds=" + paperIds +
                '}';
    }
}
