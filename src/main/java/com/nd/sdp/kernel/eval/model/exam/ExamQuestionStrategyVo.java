/*
 * Holds the question_strategy string and a score for one question entry, read by Gson. The score
 * is a double and stays 0.0 when its key is absent.
 */
package com.nd.sdp.kernel.eval.model.exam;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ExamQuestionStrategyVo implements Serializable {
    /**
     * 存在每页里面的md5题目id
     */
    @SerializedName("question_strategy")
    private String questionStrategy;

    /**
     * 题目分数
     */
    @SerializedName("score")
    private double score;

    public String getQuestionStrategy() {
        return questionStrategy;
    }


    public double getScore() {
        return score;
    }
}
