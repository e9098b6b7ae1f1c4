/*
 * Holds one automatic-marking standard: a grade type, a rank and a score, read by Gson. Instances
 * are the values of the evaluation_standard map in ExamMarkStrategyConfigVo.AutoMarkStrategy,
 * keyed by strings the JSON supplies.
 */
package com.nd.sdp.kernel.eval.model.exam;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 自动批阅的评分标准
 */
public class ExamMarkEvaluationStandardVo implements Serializable {

    /**
     * 评分等级
     */
    @SerializedName("evaluation_type")
    private int evaluationType;

    /**
     * 排名
     */
    @SerializedName("rank")
    private int rank;

    /**
     * 分数
     */
    @SerializedName("score")
    private double score;

    public int getEvaluationType() {
        return evaluationType;
    }


    public int getRank() {
        return rank;
    }


    public double getScore() {
        return score;
    }
}
