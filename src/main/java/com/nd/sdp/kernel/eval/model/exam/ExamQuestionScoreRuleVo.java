/*
 * Ties a question type, held as an int, to its EvalPaperQuestionScoreRuleVo scoring rule. Gson
 * reads both from question_type and score_rule, and scoreRule is null when its key is missing.
 */
package com.nd.sdp.kernel.eval.model.exam;

import com.google.gson.annotations.SerializedName;
import com.nd.sdp.kernel.eval.model.paper.EvalPaperQuestionScoreRuleVo;

import java.io.Serializable;

public class ExamQuestionScoreRuleVo implements Serializable {
    /**
     * 题目类型
     */
    @SerializedName("question_type")
    private int question_type;

    /**
     * 得分规则
     */
    @SerializedName("score_rule")
    private EvalPaperQuestionScoreRuleVo scoreRule;

    public int getQuestion_type() {
        return question_type;
    }


    public EvalPaperQuestionScoreRuleVo getScoreRule() {
        return scoreRule;
    }
}
