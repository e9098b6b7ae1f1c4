/*
 * Holds the parameters of an exam analysis view as a Serializable bean: session, question and
 * business identifiers, display and mode flags, a float property, and optional custom classes for
 * the business fragment and the analysis director. Every field is private, with a plain getter and
 * setter and no validation, so unset strings and objects stay null, booleans stay false and the
 * display type stays 0. Java serialization of an instance also needs each non-null field value,
 * such as the MapScriptable and ExamFloatProperty objects, to be serializable.
 */
package com.nd.sdp.kernel.eval.support.view.analyzer.normal.exam;

import com.nd.ele.android.exp.core.base.BaseCoreBusinessFragment;
import com.nd.sdp.kernel.eval.support.view.answer.normal.exam.config.ExamFloatProperty;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.io.Serializable;

/**
 * 考试解析参数
 *
 */
public class NormalExamAnalyzerConfig implements Serializable {

    //---------------------------------- 考试参数 ----------------------------------

    //考试会话id
    private String sessionId;

    //试题id
    private String questionId;

    //业务id
    private String businessId;

    //业务标记
    private String businessTag;

    //解析结果显示模式
    private int resultDisplayType;

    //练习模式
    private boolean practExam;

    //线上模式
    private boolean onlineExam;

    //显示答题卡
    private boolean showAnswerCard;

    //收集试题
    private boolean collectQuestion;

    //显示子题目
    private boolean showSubQuestion;

    //题目logo
    private ExamFloatProperty floatProperty;

    /**
     * Parameters in MapScriptable form kept next to businessFragmentClass; this class only stores
     * and returns them and never reads their contents.
     */
    private MapScriptable businessFragmentParam;

    //自定义业务Fragment
    private Class<? extends BaseCoreBusinessFragment> businessFragmentClass;

    //自定义解析导演
    private Class<? extends NormalExamAnalyzerDirector> customAnalyzerDirectorClass;

    public String getSessionId() {
        return sessionId;
    }

    /**
     * Stored as given; a null or empty id is accepted without any check.
     */
    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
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

    /**
     * Returns the mode exactly as set; no allowed values are defined here and an unset mode reads
     * as 0.
     */
    public int getResultDisplayType() {
        return resultDisplayType;
    }

    public void setResultDisplayType(int resultDisplayType) {
        this.resultDisplayType = resultDisplayType;
    }

    public boolean isPractExam() {
        return practExam;
    }

    public void setPractExam(boolean practExam) {
        this.practExam = practExam;
    }

    public boolean isOnlineExam() {
        return onlineExam;
    }

    public void setOnlineExam(boolean onlineExam) {
        this.onlineExam = onlineExam;
    }

    public boolean isShowAnswerCard() {
        return showAnswerCard;
    }

    public void setShowAnswerCard(boolean showAnswerCard) {
        this.showAnswerCard = showAnswerCard;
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

    public ExamFloatProperty getFloatProperty() {
        return floatProperty;
    }

    /**
     * The reference is stored rather than copied, so later changes to the passed object show
     * through the getter.
     */
    public void setFloatProperty(ExamFloatProperty floatProperty) {
        this.floatProperty = floatProperty;
    }

    public MapScriptable getBusinessFragmentParam() {
        return businessFragmentParam;
    }

    /**
     * Also stores the caller's reference, so the map object is shared with whoever set it.
     */
    public void setBusinessFragmentParam(MapScriptable businessFragmentParam) {
        this.businessFragmentParam = businessFragmentParam;
    }

    /**
     * Returns null unless a class was set; any subclass of BaseCoreBusinessFragment is accepted.
     */
    public Class<? extends BaseCoreBusinessFragment> getBusinessFragmentClass() {
        return businessFragmentClass;
    }

    public void setBusinessFragmentClass(Class<? extends BaseCoreBusinessFragment> businessFragmentClass) {
        this.businessFragmentClass = businessFragmentClass;
    }

    public Class<? extends NormalExamAnalyzerDirector> getCustomAnalyzerDirectorClass() {
        return customAnalyzerDirectorClass;
    }

    /**
     * Any subclass of NormalExamAnalyzerDirector may be stored; the class is neither checked nor
     * instantiated here.
     */
    public void setCustomAnalyzerDirectorClass(Class<? extends NormalExamAnalyzerDirector> customAnalyzerDirectorClass) {
        this.customAnalyzerDirectorClass = customAnalyzerDirectorClass;
    }
}
