/*
 * Describes one question's settings within a paper as Gson reads them, and exportV3Object turns
 * them into a PaperQuestion. It hands the score rule, each branch rule and the item session
 * control to their own exportV3Object methods. answerTime can be read only through its getter and
 * is not passed to PaperQuestion.
 */
package com.nd.sdp.kernel.eval.model.paper;

import com.google.gson.annotations.SerializedName;
import com.nd.ele.android.exp.data.model.PaperQuestion;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class EvalPaperQuestionParamVo implements Serializable {

    @SerializedName("id")
    private String id;
    @SerializedName("container_id")
    private String containerId;
    @SerializedName("item_session_control")
    private ItemSessionControl itemSessionControl;
    /**
     * Set only by Gson, because exportV3Object does not copy it, so callers that need it must read
     * getAnswerTime.
     */
    @SerializedName("answer_time")
    private int answerTime;
    /**
     * Boxed Doubles from JSON, and export narrows each one to float.
     */
    @SerializedName("scores")
    private List<Double> scores;
    @SerializedName("score_rule")
    private EvalPaperQuestionScoreRuleVo scoreRule;
    @SerializedName("branch_rule")
    private List<EvalPaperQuestionBranchRuleVo> branchRules;

    public String getId() {
        return id;
    }

    public String getContainerId() {
        return containerId;
    }

    public int getAnswerTime() {
        return answerTime;
    }

    public List<Double> getScores() {
        return scores;
    }

    public EvalPaperQuestionScoreRuleVo getScoreRule() {
        return scoreRule;
    }

    public List<EvalPaperQuestionBranchRuleVo> getBranchRules() {
        return branchRules;
    }

    public ItemSessionControl getItemSessionControl() {
        return itemSessionControl;
    }

    public PaperQuestion exportV3Object() {
        PaperQuestion v3Obj = new PaperQuestion();
        v3Obj.setId(id);
        v3Obj.setContainerId(containerId);

        // Each score is unboxed and then cast to float, so a null element throws
        // NullPointerException, and values lose precision: 0.1 becomes 0.1f, which reads back as
        // 0.10000000149011612 as a double.
        if (scores != null) {
            List<Float> v3List = new ArrayList<>();
            for (double value : scores) {
                v3List.add((float) value);
            }
            v3Obj.setScores(v3List);
        }

        // Null nested objects and lists are skipped, which leaves the matching PaperQuestion
        // setter uncalled.
        if (scoreRule != null) {
            v3Obj.setScoreRule(scoreRule.exportV3Object());
        }

        // Branch rule order and null entries carry over position for position.
        if (branchRules != null) {
            List<PaperQuestion.BranchRule> v3List = new ArrayList<>();
            for (EvalPaperQuestionBranchRuleVo evalObj : branchRules) {
                v3List.add((evalObj != null) ? evalObj.exportV3Object() : null);
            }
            v3Obj.setBranchRules(v3List);
        }

        if (itemSessionControl != null) {
            v3Obj.setItemSessionControl(itemSessionControl.exportV3Object());
        }

        return v3Obj;
    }

    /**
     * Per-question session flags read by Gson; all seven fields can be read through getters, but
     * export passes on only allowSkipping.
     */
    public static class ItemSessionControl implements Serializable {

        @SerializedName("max_attempts")
        private int maxAttempts;
        @SerializedName("show_feedback")
        private boolean showFeedback;
        @SerializedName("allow_review")
        private boolean allowReview;
        @SerializedName("show_solution")
        private boolean showSolution;
        @SerializedName("allow_comment")
        private boolean allowComment;
        @SerializedName("allow_skipping")
        private boolean allowSkipping;
        @SerializedName("validate_responses")
        private boolean validateResponses;

        public int getMaxAttempts() {
            return maxAttempts;
        }

        public boolean isShowFeedback() {
            return showFeedback;
        }

        public boolean isAllowReview() {
            return allowReview;
        }

        public boolean isShowSolution() {
            return showSolution;
        }

        public boolean isAllowComment() {
            return allowComment;
        }

        public boolean isAllowSkipping() {
            return allowSkipping;
        }

        public boolean isValidateResponses() {
            return validateResponses;
        }

        /**
         * Copies only allowSkipping; maxAttempts and the five other flags are not set on the
         * returned object.
         */
        public PaperQuestion.ItemSessionControl exportV3Object() {
            PaperQuestion.ItemSessionControl v3Obj = new PaperQuestion.ItemSessionControl();
            v3Obj.setAllowSkipping(allowSkipping);
            return v3Obj;
        }
    }
}
