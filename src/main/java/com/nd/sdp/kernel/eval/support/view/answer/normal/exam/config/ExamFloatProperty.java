/*
 * Serializable settings bean for the exam float bar and the answer card. It holds boolean hide and
 * show switches for the answer card, answer description, submit button and several entry points,
 * plus a string map of parameters for the QnA entry. The accessors read and write the fields
 * directly without checks. An unconfigured instance therefore has every flag false and paramQnA
 * null.
 */
package com.nd.sdp.kernel.eval.support.view.answer.normal.exam.config;

import java.io.Serializable;
import java.util.Map;

/**
 * 考试悬浮条，答题卡属性配置
 */
public class ExamFloatProperty implements Serializable {

    private boolean hideAnswerCard;

    /**
     * 是否隐藏答案解析
     */
    private boolean hideAnswerDesc;

    /**
     * 是否隐藏交卷按钮
     */
    private boolean hideSubmitExam;

    /**
     * 是否显示 "答疑" 入口
     */
    private boolean showQnA;

    /**
     * 是否显示 "标注" 入口
     */
    private boolean showMark;

    /**
     * 是否显示 "纠错" 入口
     */
    private boolean showFeedBack;

    /**
     * 是否显示 "收藏" 入口
     */
    private boolean showCollectQuestion;

    /**
     * 答疑相关参数
     */
    private Map<String, String> paramQnA;

    public boolean isHideAnswerCard() {
        return hideAnswerCard;
    }

    public void setHideAnswerCard(boolean hideAnswerCard) {
        this.hideAnswerCard = hideAnswerCard;
    }

    public boolean isHideAnswerDesc() {
        return hideAnswerDesc;
    }

    public void setHideAnswerDesc(boolean hideAnswerDesc) {
        this.hideAnswerDesc = hideAnswerDesc;
    }

    public boolean isHideSubmitExam() {
        return hideSubmitExam;
    }

    public void setHideSubmitExam(boolean hideSubmitExam) {
        this.hideSubmitExam = hideSubmitExam;
    }

    public boolean isShowQnA() {
        return showQnA;
    }

    public void setShowQnA(boolean showQnA) {
        this.showQnA = showQnA;
    }

    public boolean isShowMark() {
        return showMark;
    }

    public void setShowMark(boolean showMark) {
        this.showMark = showMark;
    }

    public boolean isShowFeedBack() {
        return showFeedBack;
    }

    public void setShowFeedBack(boolean showFeedBack) {
        this.showFeedBack = showFeedBack;
    }

    public boolean isShowCollectQuestion() {
        return showCollectQuestion;
    }

    public void setShowCollectQuestion(boolean showCollectQuestion) {
        this.showCollectQuestion = showCollectQuestion;
    }

    /**
     * Returns the stored map itself, so changes the caller makes to it are visible through this
     * object.
     */
    public Map<String, String> getParamQnA() {
        return paramQnA;
    }

    /**
     * Keeps the given reference as is; null is accepted and is returned again by getParamQnA.
     */
    public void setParamQnA(Map<String, String> paramQnA) {
        this.paramQnA = paramQnA;
    }

}
