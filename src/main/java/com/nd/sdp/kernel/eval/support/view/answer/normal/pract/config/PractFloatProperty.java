/*
 * Serializable holder of display switches for a practice's answer-card float and its
 * question-and-answer features. Each boolean has a plain getter and setter, and paramQnA holds
 * string key-value pairs. Nothing is validated or derived.
 */
package com.nd.sdp.kernel.eval.support.view.answer.normal.pract.config;

import java.io.Serializable;
import java.util.Map;

/**
 * 练习的答题卡浮标属性和练习问答相关属性
 */
public class PractFloatProperty implements Serializable {

    /**
     * Every flag defaults to false. So the hide flags leave their elements visible, and the show
     * flags leave theirs hidden, until a setter changes them.
     */
    private boolean hideAnswerCard;
    private boolean hideAnswerDesc;
    private boolean hideSubmitExam;
    private boolean showQnA;
    private boolean showMark;
    private boolean showFeedBack;
    private boolean showCollectQuestion;
    /**
     * Stays null until setParamQnA is called. The setter stores the caller's map reference and the
     * getter returns that same reference, so later changes to the map are seen by both sides.
     */
    private Map<String, String> paramQnA;

    public boolean isHideAnswerCard() {
        return hideAnswerCard;
    }

    /**
     * @param hideAnswerCard 是否不显示答题卡
     */
    public void setHideAnswerCard(boolean hideAnswerCard) {
        this.hideAnswerCard = hideAnswerCard;
    }

    public boolean isHideAnswerDesc() {
        return hideAnswerDesc;
    }

    /**
     * @param hideAnswerDesc 是否不显示答题描述
     */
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

    public Map<String, String> getParamQnA() {
        return paramQnA;
    }

    public void setParamQnA(Map<String, String> paramQnA) {
        this.paramQnA = paramQnA;
    }
}
