/*
 * Describes a strategy for building a paper as Gson reads it: a title, a list of weights, and a
 * list of part strategies. Each part carries its own title, score, question strategies and
 * question score rules. Everything is exposed through getters only, and there is no import or
 * export.
 */
package com.nd.sdp.kernel.eval.model.paper;

import com.google.gson.annotations.SerializedName;
import com.nd.sdp.kernel.eval.model.exam.ExamPaperStrategyWeightVo;
import com.nd.sdp.kernel.eval.model.exam.ExamQuestionScoreRuleVo;
import com.nd.sdp.kernel.eval.model.exam.ExamQuestionStrategyVo;

import java.io.Serializable;
import java.util.List;

public class EvalPaperStrategyParamVo implements Serializable {

    @SerializedName("title")
    private String title;
    @SerializedName("weights")
    private List<ExamPaperStrategyWeightVo> weights;
    @SerializedName("paper_part_strategies")
    private List<PartStrategyParam> paperPartStrategies;

    public String getTitle() {
        return title;
    }

    public List<ExamPaperStrategyWeightVo> getWeights() {
        return weights;
    }

    public List<PartStrategyParam> getPaperPartStrategies() {
        return paperPartStrategies;
    }

    /**
     * One part of the paper strategy; its score is a primitive double, so a part with no score in
     * the JSON reads as 0.0.
     */
    public static class PartStrategyParam implements Serializable {

        @SerializedName("title")
        private String title;
        @SerializedName("score")
        private double score;
        @SerializedName("question_strategies")
        private List<ExamQuestionStrategyVo> questionStrategies;
        @SerializedName("question_score_rules")
        private List<ExamQuestionScoreRuleVo> questionScoreRules;

        public String getTitle() {
            return title;
        }

        public double getScore() {
            return score;
        }

        public List<ExamQuestionStrategyVo> getQuestionStrategies() {
            return questionStrategies;
        }

        public List<ExamQuestionScoreRuleVo> getQuestionScoreRules() {
            return questionScoreRules;
        }
    }
}
