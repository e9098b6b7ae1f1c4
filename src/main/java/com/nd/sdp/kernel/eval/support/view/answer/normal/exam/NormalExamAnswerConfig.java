/*
 * Holds settings for a regular exam session. It is a serializable bean with a plain getter and
 * setter for every field, and it contains no logic or validation. Booleans default to false, ints
 * to 0 and references to null until set.
 */
package com.nd.sdp.kernel.eval.support.view.answer.normal.exam;

import com.nd.ele.android.exp.core.base.BaseCoreBusinessFragment;
import com.nd.sdp.kernel.eval.model.exam.session.ExamUserSessionVo;
import com.nd.sdp.kernel.eval.support.data.strategy.EvalRetrainStrategy;
import com.nd.sdp.kernel.eval.support.view.answer.normal.exam.config.ExamFloatProperty;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.io.Serializable;

/**
 * 常规考试配置项
 */
public class NormalExamAnswerConfig implements Serializable {
    /**
     * Fragment class for the business area. It is bounded to BaseCoreBusinessFragment subclasses,
     * so an unrelated class cannot be stored.
     */
    private Class<? extends BaseCoreBusinessFragment> businessFragmentClass;
    /**
     * Optional director subclass. It must extend NormalExamAnswerDirector, so it inherits that
     * class's phased saving and submit counting.
     */
    private Class<? extends NormalExamAnswerDirector> customAnswerDirectorClass;
    /**
     * Parameters paired with businessFragmentClass. Both are stored independently, so nothing
     * enforces that they are set together.
     */
    private MapScriptable businessFragmentParam;

    /**
     * Free text with no format imposed here.
     */
    private String description;
    private String exitExplain;
    private String businessId;
    private String businessTag;

    /**
     * All flags below start false, so each option is off unless a setter enables it.
     */
    private boolean showNextBtn;//展示下一步按钮
    private boolean hideFloatBtn;//隐藏浮动按钮
    private boolean showTitleTimer;//展示标题作答计时
    private boolean pressBackSubmit;//点击返回时执行交卷操作
    private boolean phaseSubmitAnswer;//分段交卷
    /**
     * Flag kept only as stored state here.
     */
    private boolean practExam;
    private boolean markCando;
    private boolean onlineExam;
    private boolean delayUpload;
    private boolean hideAnswerCard;//隐藏答题卡
    private boolean collectQuestion;//题目收藏功能
    private boolean showSubQuestion;//多子题展示
    /**
     * Left false, hand flipping stays allowed.
     */
    private boolean disableHandFlipPage;//禁止手动滑动翻页(默认不禁止)
    private boolean disableAutoFlipPage;//禁止自动滑动翻页(默认不禁止)
    private boolean completeSubmitNoConfirm;//全部提交无需二次确认

    /**
     * Null when no float property has been set.
     */
    private ExamFloatProperty floatProperty;
    private EvalRetrainStrategy retrainStrategy;
    /**
     * Stored as the given reference; the setter makes no copy.
     */
    private ExamUserSessionVo reuseSession;

    /**
     * Plain int with no range check; 0 when unset.
     */
    private int resultDisplayType;
    private int submitDisplayType;

    /**
     * Returns null unless a session was supplied through setReuseSession.
     */
    public ExamUserSessionVo getReuseSession() {
        return reuseSession;
    }

    public void setReuseSession(ExamUserSessionVo reuseSession) {
        this.reuseSession = reuseSession;
    }

    public int getResultDisplayType() {
        return resultDisplayType;
    }

    /**
     * Any int is accepted and is not interpreted here.
     */
    public void setResultDisplayType(int resultDisplayType) {
        this.resultDisplayType = resultDisplayType;
    }

    public int getSubmitDisplayType() {
        return submitDisplayType;
    }

    /**
     * Any int is accepted and is not interpreted here.
     */
    public void setSubmitDisplayType(int submitDisplayType) {
        this.submitDisplayType = submitDisplayType;
    }

    public String getBusinessId() {
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public String getBusinessTag() {
        return businessTag;
    }

    public void setBusinessTag(String businessTag) {
        this.businessTag = businessTag;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getExitExplain() {
        return exitExplain;
    }

    public void setExitExplain(String exitExplain) {
        this.exitExplain = exitExplain;
    }

    public boolean isShowNextBtn() {
        return showNextBtn;
    }

    public void setShowNextBtn(boolean showNextBtn) {
        this.showNextBtn = showNextBtn;
    }

    public boolean isHideFloatBtn() {
        return hideFloatBtn;
    }

    public void setHideFloatBtn(boolean hideFloatBtn) {
        this.hideFloatBtn = hideFloatBtn;
    }

    public boolean isShowTitleTimer() {
        return showTitleTimer;
    }

    public void setShowTitleTimer(boolean showTitleTimer) {
        this.showTitleTimer = showTitleTimer;
    }

    public boolean isPressBackSubmit() {
        return pressBackSubmit;
    }

    public void setPressBackSubmit(boolean pressBackSubmit) {
        this.pressBackSubmit = pressBackSubmit;
    }

    public boolean isPhaseSubmitAnswer() {
        return phaseSubmitAnswer;
    }

    public void setPhaseSubmitAnswer(boolean phaseSubmitAnswer) {
        this.phaseSubmitAnswer = phaseSubmitAnswer;
    }

    public boolean isPractExam() {
        return practExam;
    }

    public void setPractExam(boolean practExam) {
        this.practExam = practExam;
    }

    public boolean isMarkCando() {
        return markCando;
    }

    public void setMarkCando(boolean markCando) {
        this.markCando = markCando;
    }

    public boolean isOnlineExam() {
        return onlineExam;
    }

    public void setOnlineExam(boolean onlineExam) {
        this.onlineExam = onlineExam;
    }

    public boolean isDelayUpload() {
        return delayUpload;
    }

    public void setDelayUpload(boolean delayUpload) {
        this.delayUpload = delayUpload;
    }

    public boolean isHideAnswerCard() {
        return hideAnswerCard;
    }

    public void setHideAnswerCard(boolean hideAnswerCard) {
        this.hideAnswerCard = hideAnswerCard;
    }

    public boolean isCollectQuestion() {
        return collectQuestion;
    }

    public void setCollectQuestion(boolean collectQuestion) {
        this.collectQuestion = collectQuestion;
    }

    public boolean isShowSubQuestion() {
        return showSubQuestion;
    }

    public void setShowSubQuestion(boolean showSubQuestion) {
        this.showSubQuestion = showSubQuestion;
    }

    public boolean isDisableHandFlipPage() {
        return disableHandFlipPage;
    }

    public void setDisableHandFlipPage(boolean disableHandFlipPage) {
        this.disableHandFlipPage = disableHandFlipPage;
    }

    public boolean isDisableAutoFlipPage() {
        return disableAutoFlipPage;
    }

    public void setDisableAutoFlipPage(boolean disableAutoFlipPage) {
        this.disableAutoFlipPage = disableAutoFlipPage;
    }

    public boolean isCompleteSubmitNoConfirm() {
        return completeSubmitNoConfirm;
    }

    public void setCompleteSubmitNoConfirm(boolean completeSubmitNoConfirm) {
        this.completeSubmitNoConfirm = completeSubmitNoConfirm;
    }

    public ExamFloatProperty getFloatProperty() {
        return floatProperty;
    }

    public void setFloatProperty(ExamFloatProperty floatProperty) {
        this.floatProperty = floatProperty;
    }

    public EvalRetrainStrategy getRetrainStrategy() {
        return retrainStrategy;
    }

    public void setRetrainStrategy(EvalRetrainStrategy retrainStrategy) {
        this.retrainStrategy = retrainStrategy;
    }

    public MapScriptable getBusinessFragmentParam() {
        return businessFragmentParam;
    }

    public void setBusinessFragmentParam(MapScriptable businessFragmentParam) {
        this.businessFragmentParam = businessFragmentParam;
    }

    public Class<? extends BaseCoreBusinessFragment> getBusinessFragmentClass() {
        return businessFragmentClass;
    }

    public void setBusinessFragmentClass(Class<? extends BaseCoreBusinessFragment> businessFragmentClass) {
        this.businessFragmentClass = businessFragmentClass;
    }

    public Class<? extends NormalExamAnswerDirector> getCustomAnswerDirectorClass() {
        return customAnswerDirectorClass;
    }

    /**
     * Accepts null, which clears a previously set custom director.
     */
    public void setCustomAnswerDirectorClass(Class<? extends NormalExamAnswerDirector> customAnswerDirectorClass) {
        this.customAnswerDirectorClass = customAnswerDirectorClass;
    }

}
