/*
 * Holds a question's scoring rule as Gson reads it, and copies it into ScoreRule on export. The
 * scalar fields pass straight through, and omitNumScores is converted from a list of Doubles to a
 * primitive double array.
 */
package com.nd.sdp.kernel.eval.model.paper;

import com.google.gson.annotations.SerializedName;
import com.nd.ele.android.exp.data.model.ScoreRule;

import java.io.Serializable;
import java.util.List;

public class EvalPaperQuestionScoreRuleVo implements Serializable {

    @SerializedName("rule_type")
    private String ruleType;
    @SerializedName("omit_score")
    private double omitScore;
    @SerializedName("omit_num")
    private int omitNum;
    /**
     * Kept as boxed Doubles for Gson, and the order is preserved when the values are copied into
     * the array.
     */
    @SerializedName("omit_num_scores")
    private List<Double> omitNumScores;
    @SerializedName("option_correct_score")
    private double optionCorrectScore;
    @SerializedName("option_wrong_score")
    private double optionWrongScore;

    public String getRuleType() {
        return ruleType;
    }

    public double getOmitScore() {
        return omitScore;
    }

    public int getOmitNum() {
        return omitNum;
    }

    public List<Double> getOmitNumScores() {
        return omitNumScores;
    }

    public double getOptionCorrectScore() {
        return optionCorrectScore;
    }

    public double getOptionWrongScore() {
        return optionWrongScore;
    }

    public ScoreRule exportV3Object() {
        ScoreRule v3Obj = new ScoreRule();
        v3Obj.setRuleType(ruleType);
        v3Obj.setOmitNum(omitNum);
        v3Obj.setOmitScore(omitScore);
        v3Obj.setOptionWrongScore(optionWrongScore);
        v3Obj.setOptionCorrectScore(optionCorrectScore);

        // Sizes the array from the list and copies by index, so [2.0, 1.0] becomes {2.0, 1.0}. A
        // null element fails with NullPointerException when unboxed, and a null list leaves
        // setOmitNumScores uncalled.
        if (omitNumScores != null) {
            double[] v3List = new double[omitNumScores.size()];
            for (int i = 0, size = omitNumScores.size(); i < size; i++) {
                v3List[i] = omitNumScores.get(i);
            }
            v3Obj.setOmitNumScores(v3List);
        }

        return v3Obj;
    }
}
