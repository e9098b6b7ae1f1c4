/*
 * Carries a question's scoring rule as parsed from JSON: a rule type string plus omit and
 * per-option numbers. The class only stores them; no score is computed here.
 */
package com.nd.ele.android.exp.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ScoreRule implements Serializable {

    /**
     * Values declared for ruleType. The field is a free string and is never checked against them
     * in this class.
     */
    public static final String RULE_TYPE_OMIT = "omit";
    public static final String RULE_TYPE_PLUS_MINUS = "plus-minus";
    public static final String RULE_TYPE_OMIT_NUM = "omit-num";

    @JsonProperty("rule_type")
    private String ruleType;
    /**
     * Primitive numbers default to 0 when their keys are absent, so a missing value and an
     * explicit 0 look the same to callers.
     */
    @JsonProperty("omit_num")
    private int    omitNum;
    @JsonProperty("omit_score")
    private double omitScore;
    /**
     * Null when the key is absent, so callers that index it need a null check and a length check.
     */
    @JsonProperty("omit_num_scores")
    private double[] omitNumScores;

    @JsonProperty("option_correct_score")
    private double optionCorrectScore;
    @JsonProperty("option_wrong_score")
    private double optionWrongScore;

    public String getRuleType() {
        return ruleType;
    }

    public void setRuleType(String ruleType) {
        this.ruleType = ruleType;
    }

    public double getOmitScore() {
        return omitScore;
    }

    public void setOmitScore(double omitScore) {
        this.omitScore = omitScore;
    }

    public int getOmitNum() {
        return omitNum;
    }

    public void setOmitNum(int omitNum) {
        this.omitNum = omitNum;
    }

    public double[] getOmitNumScores() {
        return omitNumScores;
    }

    public void setOmitNumScores(double[] omitNumScores) {
        this.omitNumScores = omitNumScores;
    }

    public double getOptionCorrectScore() {
        return optionCorrectScore;
    }

    public void setOptionCorrectScore(double optionCorrectScore) {
        this.optionCorrectScore = optionCorrectScore;
    }

    public double getOptionWrongScore() {
        return optionWrongScore;
    }

    public void setOptionWrongScore(double optionWrongScore) {
        this.optionWrongScore = optionWrongScore;
    }
}
