/*
 * Carries four answer counters for a group of questions, set only by Gson from snake_case keys
 * because there are no setters; an absent key reads 0, and the four values are stored
 * independently without any cross-check.
 */
package com.nd.sdp.eval.exam.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 题目统计信息
 */
public class QuestionStat implements Serializable {

    /**
     * 错题数
     */
    @SerializedName("wrong_question_count")
    private int wrongQuestionCount;

    /**
     * 未做数
     */
    @SerializedName("undo_count")
    private int undoCount;

    /**
     * 正确数
     */
    @SerializedName("correct_count")
    private int correctCount;

    /**
     * 总题数
     */
    @SerializedName("question_count")
    private int questionCount;

    public int getWrongQuestionCount() {
        return wrongQuestionCount;
    }

    public int getUndoCount() {
        return undoCount;
    }

    public int getCorrectCount() {
        return correctCount;
    }

    public int getQuestionCount() {
        return questionCount;
    }

}
