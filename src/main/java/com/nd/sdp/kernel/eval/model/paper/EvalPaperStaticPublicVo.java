/*
 * Pairs a paper with its full question objects, either read by Gson or put together in code
 * through build.
 */
package com.nd.sdp.kernel.eval.model.paper;

import com.google.gson.annotations.SerializedName;
import com.nd.sdp.kernel.eval.model.question.EvalQuestionVo;

import java.io.Serializable;
import java.util.List;

public class EvalPaperStaticPublicVo implements Serializable {

    @SerializedName("paper")
    private EvalPaperVo paper;
    @SerializedName("question")
    private List<EvalQuestionVo> questions;

    public EvalPaperVo getPaper() {
        return paper;
    }

    public List<EvalQuestionVo> getQuestions() {
        return questions;
    }

    /**
     * Stores both references as given, without copying the list or checking for null.
     */
    public static EvalPaperStaticPublicVo build(EvalPaperVo paper, List<EvalQuestionVo> questions) {
        EvalPaperStaticPublicVo vo = new EvalPaperStaticPublicVo();
        vo.paper = paper;
        vo.questions = questions;

        return vo;
    }
}
