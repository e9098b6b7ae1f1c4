/*
 * Holds the scoring-rule parameters for a question as parsed from JSON. ruleType names one of the
 * three RULE_TYPE_* strings and decides which of the other fields are meaningful. No score is
 * computed here, and there are no setters.
 */
package com.nd.sdp.eval.exam.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ScoreRule implements Serializable {

    /**
     * 评分规则类型
     */
    @SerializedName("rule_type")
    private String ruleType;

    /**
     * 【omit】 平均每个选项的分值
     */
    @SerializedName("omit_score")
    private double omitScore;

    /**
     * Count parameter for the omit-num rule; an absent key reads 0.
     */
    @SerializedName("omit_num")
    private int omitNum;

    /**
     * Score table for the omit-num rule; null when the key is absent. getOmitNumScores returns
     * this same array, not a copy.
     */
    @SerializedName("omit_num_scores")
    private double[] omitNumScores;

    /**
     * 【plus-minus】 每个选项正确加分
     */
    @SerializedName("option_correct_score")
    private double optionCorrectScore;

    /**
     * 【plus-minus】 每个选项错误扣分
     */
    @SerializedName("option_wrong_score")
    private double optionWrongScore;

    /**
     * 按每个选项依次扣分规则
     */
    public final static String RULE_TYPE_PLUS_MINUS = "plus-minus";

    /**
     * 按规则扣分
     */
    public final static String RULE_TYPE_OMIT = "omit";

    /**
     * 按不选个数扣分
     */
    public final static String RULE_TYPE_OMIT_NUM = "omit-num";

    public String getRuleType() {
        return ruleType;
    }

    public double getOmitScore() {
        return omitScore;
    }

    public int getOmitNum() {
        return omitNum;
    }

    public double[] getOmitNumScores() {
        return omitNumScores;
    }

    public double getOptionCorrectScore() {
        return optionCorrectScore;
    }

    public double getOptionWrongScore() {
        return optionWrongScore;
    }
}
