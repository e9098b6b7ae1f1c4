/*
 * Holds the settings for a custom practice answering session, in four groups: business data (name,
 * ids, the paper, earlier answers and fragment parameters), flow settings (submit and result
 * display modes, page-flip switches), feature switches and advanced options. It also holds two
 * Class references, so a caller can choose the business fragment type and the director subclass
 * without creating either one. The class has no logic and does no checking or defaulting, so unset
 * booleans read false, ints read 0 and references read null. Java serialization of an instance
 * succeeds only if the paper, the answer list, the MapScriptable and the float property can be
 * serialized as well; Class objects already can.
 */
package com.nd.sdp.kernel.eval.support.view.answer.normal.pract;

import com.nd.ele.android.exp.core.base.BaseCoreBusinessFragment;
import com.nd.sdp.kernel.eval.model.paper.EvalPaperStaticPublicVo;
import com.nd.sdp.kernel.eval.model.pract.CustomUserQuestionAnswerVo;
import com.nd.sdp.kernel.eval.support.view.answer.normal.pract.config.PractFloatProperty;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.io.Serializable;
import java.util.List;

public class CustomPractAnswerConfig implements Serializable {

    // 业务配置
    private String practName;
    private String businessId;
    private String businessTag;
    private String description;
    private String exitExplain;
    private EvalPaperStaticPublicVo practPaper;
    /**
     * Earlier answers for the practice, kept as whatever list the caller supplied; it stays null
     * until it is set.
     */
    private List<CustomUserQuestionAnswerVo> practQuestionAnswer;
    /**
     * Free-form parameters kept as a MapScriptable; this class only stores them and never reads
     * their contents.
     */
    private MapScriptable businessFragmentParam;

    // 流程配置
    private int submitDisplayType;
    /**
     * Read with the same rules as submitDisplayType: any int is accepted and 0 is the default.
     */
    private int resultDisplayType;
    /**
     * Both flip flags are phrased as "disable", so the default false leaves each kind of flipping
     * enabled.
     */
    private boolean disableAutoFlipPage;
    private boolean disableHandFlipPage;

    // 功能配置
    private boolean showNextBtn;
    private boolean hideFloatBtn;
    private boolean pressBackSubmit;
    private boolean markCando;
    private boolean hideAnswerCard;
    private boolean showSkipButton;
    private boolean showSubQuestion;

    // 高级配置
    private boolean completeSubmitNoConfirm;
    /**
     * Null until set; no default PractFloatProperty is created.
     */
    private PractFloatProperty floatProperty;

    // 配置实体类
    private Class<? extends BaseCoreBusinessFragment> businessFragmentClass;
    /**
     * The bound limits this to CustomPractAnswerDirector or a subclass, so a caller can replace
     * the start, create, prepare, submit and timer hooks by subclassing.
     */
    private Class<? extends CustomPractAnswerDirector> customAnswerDirectorClass;

    public int getResultDisplayType() {
        return resultDisplayType;
    }

    public void setResultDisplayType(int resultDisplayType) {
        this.resultDisplayType = resultDisplayType;
    }

    public int getSubmitDisplayType() {
        return submitDisplayType;
    }

    public void setSubmitDisplayType(int submitDisplayType) {
        this.submitDisplayType = submitDisplayType;
    }

    public String getPractName() {
        return practName;
    }

    public void setPractName(String practName) {
        this.practName = practName;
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

    public boolean isPressBackSubmit() {
        return pressBackSubmit;
    }

    public void setPressBackSubmit(boolean pressBackSubmit) {
        this.pressBackSubmit = pressBackSubmit;
    }

    public boolean isMarkCando() {
        return markCando;
    }

    public void setMarkCando(boolean markCando) {
        this.markCando = markCando;
    }

    public boolean isHideAnswerCard() {
        return hideAnswerCard;
    }

    public void setHideAnswerCard(boolean hideAnswerCard) {
        this.hideAnswerCard = hideAnswerCard;
    }

    public boolean isShowSkipButton() {
        return showSkipButton;
    }

    public void setShowSkipButton(boolean showSkipButton) {
        this.showSkipButton = showSkipButton;
    }

    public boolean isShowSubQuestion() {
        return showSubQuestion;
    }

    public void setShowSubQuestion(boolean showSubQuestion) {
        this.showSubQuestion = showSubQuestion;
    }

    public boolean isDisableHandFlipPage() {
        return this.disableHandFlipPage;
    }

    public void setDisableHandFlipPage(boolean disableHandFlipPage) {
        this.disableHandFlipPage = disableHandFlipPage;
    }

    public boolean isDisableAutoFlipPage() {
        return this.disableAutoFlipPage;
    }

    public void setDisableAutoFlipPage(boolean disableAutoFlipPage) {
        this.disableAutoFlipPage = disableAutoFlipPage;
    }

    public boolean isCompleteSubmitNoConfirm() {
        return this.completeSubmitNoConfirm;
    }

    public void setCompleteSubmitNoConfirm(boolean completeSubmitNoConfirm) {
        this.completeSubmitNoConfirm = completeSubmitNoConfirm;
    }

    public PractFloatProperty getFloatProperty() {
        return floatProperty;
    }

    public void setFloatProperty(PractFloatProperty floatProperty) {
        this.floatProperty = floatProperty;
    }

    public MapScriptable getBusinessFragmentParam() {
        return businessFragmentParam;
    }

    public void setBusinessFragmentParam(MapScriptable businessFragmentParam) {
        this.businessFragmentParam = businessFragmentParam;
    }

    public EvalPaperStaticPublicVo getPractPaper() {
        return practPaper;
    }

    public void setPractPaper(EvalPaperStaticPublicVo practPaper) {
        this.practPaper = practPaper;
    }

    /**
     * Returns the stored list reference itself, so a caller that changes the returned list also
     * changes this config.
     */
    public List<CustomUserQuestionAnswerVo> getPractQuestionAnswer() {
        return practQuestionAnswer;
    }

    /**
     * Keeps the caller's list reference without copying it, so later changes the caller makes to
     * that list show up here.
     */
    public void setPractQuestionAnswer(List<CustomUserQuestionAnswerVo> practQuestionAnswer) {
        this.practQuestionAnswer = practQuestionAnswer;
    }

    public Class<? extends BaseCoreBusinessFragment> getBusinessFragmentClass() {
        return businessFragmentClass;
    }

    public void setBusinessFragmentClass(Class<? extends BaseCoreBusinessFragment> businessFragmentClass) {
        this.businessFragmentClass = businessFragmentClass;
    }

    public Class<? extends CustomPractAnswerDirector> getCustomAnswerDirectorClass() {
        return customAnswerDirectorClass;
    }

    public void setCustomAnswerDirectorClass(Class<? extends CustomPractAnswerDirector> customAnswerDirectorClass) {
        this.customAnswerDirectorClass = customAnswerDirectorClass;
    }
}
