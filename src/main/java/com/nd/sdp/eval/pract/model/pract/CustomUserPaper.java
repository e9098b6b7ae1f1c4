/*
 * Pairs a paper's static published description with the user's answers to it, fixing both at
 * construction and exposing them through getters.
 */
package com.nd.sdp.eval.pract.model.pract;

import com.nd.sdp.kernel.eval.model.paper.EvalPaperStaticPublicVo;
import com.nd.sdp.kernel.eval.model.pract.CustomUserQuestionAnswerVo;

import java.io.Serializable;
import java.util.List;

/**
 * 自定义考试政策性试卷
 *
 */
public class CustomUserPaper implements Serializable {
    /**
     * Both references are final and stored as passed, so the pair cannot be re-pointed later; null
     * is not rejected.
     */
    private final EvalPaperStaticPublicVo paper;
    private final List<CustomUserQuestionAnswerVo> userAnswer;

    /**
     * @param paper      试卷原始信息
     * @param userAnswer 用户答案
     */
    public CustomUserPaper(EvalPaperStaticPublicVo paper,
                           List<CustomUserQuestionAnswerVo> userAnswer) {
        this.paper = paper;
        this.userAnswer = userAnswer;
    }

    /**
     * @return 试卷原始信息
     */
    public EvalPaperStaticPublicVo getPaper() {
        return paper;
    }

    /**
     * @return 用户答案
     */
    public List<CustomUserQuestionAnswerVo> getUserAnswer() {
        return userAnswer;
    }
}
