/*
 * Holds the settings for one response container session. These are ids for the exam, user, session
 * and paper records, switches for the title timer, paging, buttons and answer card, submit and
 * event names, and nested option objects. Instances come from the nested Builder: its setters
 * collect values, and build copies them into a fresh object through applyConfig. The outer class
 * offers only getters, so a built instance cannot be changed through its own methods. Fields
 * marked JsonProperty are bound to snake_case JSON keys by Jackson, and the class implements
 * Serializable.
 */
package com.nd.ele.android.exp.core.container.response;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.ele.android.exp.core.config.BusinessFragmentConfig;
import com.nd.ele.android.exp.core.data.director.BaseDramaDirector;
import com.nd.ele.android.exp.core.data.model.PluginConfigExerciseTime;
import com.nd.ele.android.exp.core.data.model.SubmitConfig;
import com.nd.ele.android.exp.core.player.paper.ExpFloatBtnConfig;
import com.nd.ele.android.exp.data.model.ContinuePrepare;
import com.nd.ele.android.exp.data.model.Prepare;

import java.io.Serializable;

/**
 * The class is final and has only the implicit no-argument constructor. Its private fields are
 * written either by Builder.applyConfig, which can reach them because Builder is nested, or by
 * Jackson through the JsonProperty names. The boolean defaults below match those in the Builder:
 * auto page change on, next button off, paging on, floating button on.
 */
public final class StandardResponseContainerConfig implements Serializable {
    /**
     * These JsonProperty names are the keys used when this object is read from or written to JSON.
     * Changing a key breaks existing JSON input, while renaming the Java field does not.
     */
    @JsonProperty("exam_name")
    private String mExamName;
    /**
     * mExamId, mUserId and mBusinessTag carry no JsonProperty key, unlike their neighbours. In the
     * code here, the Builder is the way to set them.
     */
    private String mExamId;
    private long mUserId;
    @JsonProperty("session_id")
    private String mSessionId;
    private String mBusinessTag;
    @JsonProperty("drama_director_class")
    private Class<? extends BaseDramaDirector> mDramaDirectorClass;
    @JsonProperty("is_title_show_timer")
    private boolean mIsTitleShowTimer;
    @JsonProperty("press_back_is_submit")
    private boolean mPressBackIsSubmit;
    @JsonProperty("open_answer_dispatcher")
    private boolean mOpenAnswerDispatcher;
    @JsonProperty("response_describe")
    private String mResponseDescribe;
    @JsonProperty("result_cmp")
    private String mResultCmp;
    @JsonProperty("prepare")
    private Prepare mPrepare;
    @JsonProperty("continue_prepare")
    private ContinuePrepare mContinuePrepare;
    @JsonProperty("float_btn_config")
    private ExpFloatBtnConfig mFloatBtnConfig;
    /**
     * The plain int default here is 0, whereas the Builder starts at 1. A config made by build()
     * without setProblemType therefore reports 1, but one created through the default constructor
     * from JSON lacking problem_type reports 0.
     */
    @JsonProperty("problem_type")
    private int mProblemType;
    @JsonProperty("submit_paper_success_sdp_event")
    private String mSubmitPaperSuccessSdpEvent;
    @JsonProperty("exit_sdp_event")
    private String mExitSdpEvent;
    /**
     * These initializers only matter when an instance is created without the Builder. build()
     * overwrites every one of them with the Builder's values, which start from the same defaults.
     */
    @JsonProperty("is_can_auto_change_page")
    private boolean mIsCanAutoChangePage = true;
    @JsonProperty("is_show_next_btn")
    private boolean mIsShowNextBtn = false;
    @JsonProperty("paging_enable")
    private boolean mPagingEnable = true;
    @JsonProperty("is_all_done_submit_no_confirm")
    private boolean mIsAllDoneSubmitNoConfirm;
    @JsonProperty("is_show_floating_btn")
    private boolean mIsShowFloatingBtn = true;
    @JsonProperty("exit_dialog_content")
    private String mExitDialogContent;
    @JsonProperty("is_mark_cando")
    private boolean mIsMarkCando;
    @JsonProperty("dismiss_answer_card")
    private boolean mDismissAnswerCard;
    /**
     * From here on no field has a JsonProperty key. They cover the exam-kind flags, submit and
     * save settings, and the ids for answer and mark records.
     */
    private boolean mIsPractExam;
    private boolean mIsLocalExam;
    private boolean mIsFaultExam;
    private int mResultShowMode;
    private SubmitConfig mSubmitConfig;
    private String mSubmitEvent;
    private String mEndTimeWarnEvent;
    /**
     * The field is named mTime but is exposed as getExerciseTime and set through
     * Builder.setExerciseTime.
     */
    private PluginConfigExerciseTime mTime;
    /**
     * Both save-answer interval values default to 0 when never set. They are kept as plain ints
     * with no range check.
     */
    private int mSaveAnswerIntervalTime;
    private int mSaveAnswerIntervalSize;
    private String mUserPaperAnswerId;
    private String mPeriodicExamId;
    private boolean mIsDelayUpload;
    private BusinessFragmentConfig mBusinessFragmentConfig;
    private boolean mShowSubQuestion;
    private boolean mCollectQuestion;
    private boolean mIsOnlineExam;
    private boolean mIsLocalMark;
    private boolean mIsUsingCore;
    private String mUserPaperMarkId;

    /**
     * mOnlineExamId is separate from mExamId and mPeriodicExamId. Each is a distinct string set by
     * its own Builder method, and the class never derives one from another.
     */
    private String mOnlineExamId;

    /**
     * Returns null when setUserPaperMarkId was never called on the Builder.
     */
    public String getUserPaperMarkId() {
        return mUserPaperMarkId;
    }

    public boolean isTitleShowTimer() {
        return mIsTitleShowTimer;
    }

    public boolean isPressBackIsSubmit() {
        return mPressBackIsSubmit;
    }

    public boolean isOpenAnswerDispatcher() {
        return mOpenAnswerDispatcher;
    }

    public String getResponseDescribe() {
        return mResponseDescribe;
    }

    public String getResultCmp() {
        return mResultCmp;
    }

    public Prepare getPrepare() {
        return mPrepare;
    }

    /**
     * Returns null when neither the Builder nor the continue_prepare key supplied a value.
     */
    public ContinuePrepare getContinuePrepare(){return mContinuePrepare;}

    public ExpFloatBtnConfig getFloatBtnConfig() {
        return mFloatBtnConfig;
    }

    public int getProblemType() {
        return mProblemType;
    }

    public String getSubmitPaperSuccessSdpEvent() {
        return mSubmitPaperSuccessSdpEvent;
    }

    public String getExitSdpEvent() {
        return mExitSdpEvent;
    }

    /**
     * This boolean getter uses the get prefix rather than is, so callers must use this exact name.
     */
    public boolean getIsCanAutoChangePage() {
        return mIsCanAutoChangePage;
    }

    public boolean isShowNextBtn() {
        return mIsShowNextBtn;
    }

    /**
     * Returns true by default on both construction paths. Paging stays on unless
     * setPagingEnable(false) is called or paging_enable is false in the JSON.
     */
    public boolean getPagingEnable() {
        return mPagingEnable;
    }

    public boolean isAllDoneSubmitNoConfirm() {
        return mIsAllDoneSubmitNoConfirm;
    }

    public boolean isShowFloatingBtn() {
        return mIsShowFloatingBtn;
    }

    public String getExitDialogContent() {
        return mExitDialogContent;
    }

    public boolean isMarkCando() {
        return mIsMarkCando;
    }

    public boolean isDismissAnswerCard() {
        return mDismissAnswerCard;
    }

    public boolean isOnlineExam() {
        return mIsOnlineExam;
    }

    public boolean isLocalMark() {
        return mIsLocalMark;
    }

    public boolean isUsingCore() {
        return mIsUsingCore;
    }

    public boolean isPractExam() {
        return mIsPractExam;
    }

    public boolean isLocalExam() {
        return mIsLocalExam;
    }

    public boolean isFaultExam() {
        return mIsFaultExam;
    }

    public int getResultShowMode() {
        return mResultShowMode;
    }

    public SubmitConfig getSubmitConfig() {
        return mSubmitConfig;
    }

    public String getSubmitEvent() {
        return mSubmitEvent;
    }

    public String getEndTimeWarnEvent() {
        return mEndTimeWarnEvent;
    }

    /**
     * Returns the object stored in mTime, which is null when setExerciseTime was never called.
     */
    public PluginConfigExerciseTime getExerciseTime() {
        return mTime;
    }

    public int getSaveAnswerIntervalTime() {
        return mSaveAnswerIntervalTime;
    }

    public int getSaveAnswerIntervalSize() {
        return mSaveAnswerIntervalSize;
    }

    public String getUserPaperAnswerId() {
        return mUserPaperAnswerId;
    }

    public String getPeriodicExamId() {
        return mPeriodicExamId;
    }

    public boolean isDelayUpload() {
        return mIsDelayUpload;
    }

    public boolean isShowSubQuestion() {
        return mShowSubQuestion;
    }

    public BusinessFragmentConfig getBusinessFragmentConfig() {
        return mBusinessFragmentConfig;
    }

    public boolean isCollectQuestion() {
        return mCollectQuestion;
    }

    public String getOnlineExamId() {
        return mOnlineExamId;
    }

    /**
     * Returns 0 when setUserId was never called, since long fields default to zero.
     */
    public long getUserId() {
        return mUserId;
    }

    public String getExamId() {
        return mExamId;
    }

    public String getExamName() {
        return mExamName;
    }

    public String getSessionId() {
        return mSessionId;
    }

    public String getBusinessTag() {
        return mBusinessTag;
    }

    /**
     * May return null, because the class does not require a director class to be set before
     * build().
     */
    public Class<? extends BaseDramaDirector> getDramaDirectorClass() {
        return mDramaDirectorClass;
    }

    /**
     * A mutable collector for every config value. Each setter stores its argument unchanged and
     * returns this so calls can be chained; none validates input or rejects null. build() can be
     * called many times, and each call yields a separate object holding the values current at that
     * moment.
     */
    public static class Builder {
        private long mUserId;
        private String mExamId;
        private String mExamName;
        private String mSessionId;
        private String mBusinessTag;
        private String mUserPaperMarkId;
        private Class<? extends BaseDramaDirector> mDramaDirectorClass;
        private boolean mIsTitleShowTimer;
        private boolean mPressBackIsSubmit;
        private boolean mOpenAnswerDispatcher;
        private String mResponseDescribe;
        private String mResultCmp;
        private Prepare mPrepare;
        private ContinuePrepare mContinuePrepare;
        private ExpFloatBtnConfig mFloatBtnConfig;
        /**
         * Starts at 1 rather than the int default of 0, so a config built without setProblemType
         * reports problem type 1.
         */
        private int mProblemType = 1;
        private String mSubmitPaperSuccessSdpEvent;
        private String mExitSdpEvent;
        private boolean mIsCanAutoChangePage = true;
        private boolean mIsShowNextBtn = false;
        private boolean mPagingEnable = true;
        private boolean mIsAllDoneSubmitNoConfirm;
        private boolean mIsShowFloatingBtn = true;
        private String mExitDialogContent;
        private boolean mIsMarkCando;
        private boolean mDismissAnswerCard;
        private boolean mIsPractExam;
        private boolean mIsLocalExam;
        private boolean mIsFaultExam;
        private int mResultShowMode;
        private SubmitConfig mSubmitConfig;
        private String mSubmitEvent;
        private String mEndTimeWarnEvent;
        private boolean mIsOnlineExam;
        private PluginConfigExerciseTime mTime;
        private int mSaveAnswerIntervalTime;
        private int mSaveAnswerIntervalSize;
        private String mUserPaperAnswerId;
        private String mPeriodicExamId;
        private boolean mIsDelayUpload;
        private boolean mIsLocalMark;
        private boolean mIsUsingCore;
        private BusinessFragmentConfig mBusinessFragmentConfig;
        private boolean mShowSubQuestion;
        private boolean mCollectQuestion;
        private String mOnlineExamId;

        /**
         * Setters may be called in any order and any number of times; the last value set before
         * build() is the one copied.
         */
        public Builder setResultShowMode(int resultShowMode) {
            mResultShowMode = resultShowMode;
            return this;
        }

        public Builder setIsOnlineExam(boolean onlineExam) {
            mIsOnlineExam = onlineExam;
            return this;
        }

        /**
         * The value is kept as a raw long. Leaving it unset gives the built config a user id of 0.
         */
        public Builder setUserId(long userId) {
            mUserId = userId;
            return this;
        }

        public Builder setExamId(String examId) {
            mExamId = examId;
            return this;
        }

        public Builder setExamName(String examName) {
            mExamName = examName;
            return this;
        }

        public Builder setSessionId(String sessionId) {
            mSessionId = sessionId;
            return this;
        }

        public Builder setBusinessTag(String businessTag) {
            mBusinessTag = businessTag;
            return this;
        }

        public Builder setUserPaperMarkId(String userPaperMarkId){
            this.mUserPaperMarkId = userPaperMarkId;
            return this;
        }

        /**
         * The argument is stored as given, so passing null clears a previously set director class.
         */
        public Builder setDramaDirectorClass(Class<? extends BaseDramaDirector> dramaDirectorClass) {
            mDramaDirectorClass = dramaDirectorClass;
            return this;
        }

        public Builder setTitleShowTimer(boolean titleShowTimer) {
            mIsTitleShowTimer = titleShowTimer;
            return this;
        }

        public Builder setPressBackIsSubmit(boolean pressBackIsSubmit) {
            mPressBackIsSubmit = pressBackIsSubmit;
            return this;
        }

        public Builder setOpenAnswerDispatcher(boolean openAnswerDispatcher) {
            mOpenAnswerDispatcher = openAnswerDispatcher;
            return this;
        }

        public Builder setResponseDescribe(String responseDescribe) {
            mResponseDescribe = responseDescribe;
            return this;
        }

        public Builder setResultCmp(String resultCmp) {
            mResultCmp = resultCmp;
            return this;
        }

        public Builder setPrepare(Prepare prepare) {
            mPrepare = prepare;
            return this;
        }

        public Builder setContinuePrepare(ContinuePrepare continuePrepare){
            mContinuePrepare = continuePrepare;
            return this;
        }

        public Builder setFloatBtnConfig(ExpFloatBtnConfig floatBtnConfig) {
            mFloatBtnConfig = floatBtnConfig;
            return this;
        }

        /**
         * There is no range check: any int, including 0 or a negative number, is passed to the
         * config as is.
         */
        public Builder setProblemType(int problemType) {
            mProblemType = problemType;
            return this;
        }

        public Builder setSubmitPaperSuccessSdpEvent(String submitPaperSuccessSdpEvent) {
            mSubmitPaperSuccessSdpEvent = submitPaperSuccessSdpEvent;
            return this;
        }

        public Builder setExitSdpEvent(String exitSdpEvent) {
            mExitSdpEvent = exitSdpEvent;
            return this;
        }

        public Builder setIsCanAutoChangePage(boolean isCanAutoChangePage) {
            mIsCanAutoChangePage = isCanAutoChangePage;
            return this;
        }

        public Builder setIsShowNextBtn(boolean isShowNextBtn){
            mIsShowNextBtn = isShowNextBtn;
            return this;
        }

        public Builder setPagingEnable(boolean pagingEnable){
            mPagingEnable = pagingEnable;
            return this;
        }

        public Builder setIsAllDoneSubmitNoConfirm(boolean isAllDoneSubmitNoConfirm) {
            mIsAllDoneSubmitNoConfirm = isAllDoneSubmitNoConfirm;
            return this;
        }

        public Builder setShowFloatingBtn(boolean isShowFloatingBtn) {
            mIsShowFloatingBtn = isShowFloatingBtn;
            return this;
        }

        public Builder setExitDialogContent(String exitDialogContent) {
            mExitDialogContent = exitDialogContent;
            return this;
        }

        public Builder setIsMarkCando(boolean isMarkCando) {
            mIsMarkCando = isMarkCando;
            return this;
        }

        public Builder setDismissAnswerCard(boolean dismissAnswerCard) {
            mDismissAnswerCard = dismissAnswerCard;
            return this;
        }

        public Builder setSubmitConfig(SubmitConfig submitConfig) {
            mSubmitConfig = submitConfig;
            return this;
        }

        public Builder setSubmitEvent(String submitEvent) {
            mSubmitEvent = submitEvent;
            return this;
        }

        public Builder setEndTimeWarnEvent(String endTimeWarnEvent) {
            mEndTimeWarnEvent = endTimeWarnEvent;
            return this;
        }

        /**
         * The stored PluginConfigExerciseTime is later returned by getExerciseTime on the built
         * config.
         */
        public Builder setExerciseTime(PluginConfigExerciseTime time) {
            mTime = time;
            return this;
        }

        public Builder setSaveAnswerIntervalTime(int saveAnswerIntervalTime) {
            mSaveAnswerIntervalTime = saveAnswerIntervalTime;
            return this;
        }

        public Builder setSaveAnswerIntervalSize(int saveAnswerIntervalSize) {
            mSaveAnswerIntervalSize = saveAnswerIntervalSize;
            return this;
        }

        public Builder setUserPaperAnswerId(String userPaperAnswerId) {
            mUserPaperAnswerId = userPaperAnswerId;
            return this;
        }

        public Builder setPeriodicExamId(String periodicExamId) {
            mPeriodicExamId = periodicExamId;
            return this;
        }

        public Builder setIsDelayUpload(boolean isDelayUpload) {
            mIsDelayUpload = isDelayUpload;
            return this;
        }

        public Builder setBusinessFragmentConfig(BusinessFragmentConfig businessFragmentConfig) {
            mBusinessFragmentConfig = businessFragmentConfig;
            return this;
        }

        public Builder setShowSubQuestion(boolean showSubQuestion) {
            mShowSubQuestion = showSubQuestion;
            return this;
        }

        public Builder setCollectQuestion(boolean collectQuestion) {
            mCollectQuestion = collectQuestion;
            return this;
        }

        public Builder setIsLocalMark(boolean isLocalMark) {
            mIsLocalMark = isLocalMark;
            return this;
        }

        public Builder setIsUsingCore(boolean isUsingCore) {
            mIsUsingCore = isUsingCore;
            return  this;
        }

        public Builder setIsPractExam(boolean isPractExam) {
            mIsPractExam = isPractExam;
            return  this;
        }

        public Builder setIsLocalExam(boolean isLocalExam) {
            mIsLocalExam = isLocalExam;
            return  this;
        }

        public Builder setIsFaultExam(boolean isFaultExam) {
            mIsFaultExam = isFaultExam;
            return  this;
        }

        public Builder setOnlineExamId(String onlineExamId) {
            mOnlineExamId = onlineExamId;
            return this;
        }

        /**
         * Copies each Builder field onto the matching config field by plain assignment. Object
         * values such as Prepare, SubmitConfig or BusinessFragmentConfig are passed by reference.
         * The Builder, the built config and any later configs from the same Builder therefore
         * share those instances, so changing one after build() shows through all of them. A field
         * added to the outer class also needs a line here, or built configs keep that field's
         * initializer value.
         */
        private void applyConfig(StandardResponseContainerConfig config) {
            config.mUserId = mUserId;
            config.mExamId = mExamId;
            config.mExamName = mExamName;
            config.mSessionId = mSessionId;
            config.mBusinessTag = mBusinessTag;
            config.mDramaDirectorClass = mDramaDirectorClass;
            config.mIsTitleShowTimer = mIsTitleShowTimer;
            config.mOpenAnswerDispatcher = mOpenAnswerDispatcher;
            config.mResponseDescribe = mResponseDescribe;
            config.mPressBackIsSubmit = mPressBackIsSubmit;
            config.mResultCmp = mResultCmp;
            config.mPrepare = mPrepare;
            config.mContinuePrepare = mContinuePrepare;
            config.mFloatBtnConfig = mFloatBtnConfig;
            config.mProblemType = mProblemType;
            config.mSubmitPaperSuccessSdpEvent = mSubmitPaperSuccessSdpEvent;
            config.mExitSdpEvent = mExitSdpEvent;
            config.mIsCanAutoChangePage = mIsCanAutoChangePage;
            config.mIsShowNextBtn = mIsShowNextBtn;
            config.mPagingEnable = mPagingEnable;
            config.mIsAllDoneSubmitNoConfirm = mIsAllDoneSubmitNoConfirm;
            config.mIsShowFloatingBtn = mIsShowFloatingBtn;
            config.mExitDialogContent = mExitDialogContent;
            config.mIsMarkCando = mIsMarkCando;
            config.mDismissAnswerCard = mDismissAnswerCard;
            config.mIsOnlineExam = mIsOnlineExam;
            config.mIsLocalMark = mIsLocalMark;
            config.mIsUsingCore = mIsUsingCore;
            config.mIsPractExam = mIsPractExam;
            config.mIsLocalExam = mIsLocalExam;
            config.mIsFaultExam = mIsFaultExam;
            config.mResultShowMode = mResultShowMode;
            config.mSubmitConfig = mSubmitConfig;
            config.mSubmitEvent =mSubmitEvent;
            config.mEndTimeWarnEvent = mEndTimeWarnEvent;
            config.mTime = mTime;
            config.mSaveAnswerIntervalTime = mSaveAnswerIntervalTime;
            config.mSaveAnswerIntervalSize = mSaveAnswerIntervalSize;
            config.mUserPaperAnswerId = mUserPaperAnswerId;
            config.mPeriodicExamId = mPeriodicExamId;
            config.mIsDelayUpload = mIsDelayUpload;
            config.mBusinessFragmentConfig = mBusinessFragmentConfig;
            config.mIsDelayUpload = mIsDelayUpload;
            config.mShowSubQuestion = mShowSubQuestion;
            config.mCollectQuestion = mCollectQuestion;
            config.mOnlineExamId = mOnlineExamId;
            config.mUserPaperMarkId = mUserPaperMarkId;
        }

        /**
         * Creates a fresh instance, fills it from the current Builder state and returns it; the
         * Builder stays usable afterwards. Nothing checks that ids are present, so a config with a
         * null exam or session id is returned without error.
         */
        public StandardResponseContainerConfig build() {
            StandardResponseContainerConfig config = new StandardResponseContainerConfig();
            applyConfig(config);
            return config;
        }
    }

    @Override
    public String toString() {
        // Lists fourteen fields: session id, the timer, back-submit and dispatcher switches,
        // director class, mResponseDescribe, mResultCmp, both prepare objects, the float button
        // config, exam name, problem type and the two event names. User id, exam id, paper ids and
        // the exam-kind flags are left out. String values are wrapped in single quotes, and a null
        // prints as the word null, quoted when the field is a String.
        return "StandardResponseContainerConfig{" +
                "mSessionId='" + mSessionId + '\'' +
                ", mIsTitleShowTimer=" + mIsTitleShowTimer +
                ", mDramaDirectorClass=" + mDramaDirectorClass +
                ", mPressBackIsSubmit=" + mPressBackIsSubmit +
                ", mOpenAnswerDispatcher=" + mOpenAnswerDispatcher +
                ", mResponseDescribe='" + mResponseDescribe + '\'' +
                ", mResultCmp='" + mResultCmp + '\'' +
                ", mPrepare=" + mPrepare +
                ", mContinuePrepare="+mContinuePrepare+
                ", mFloatBtnConfig=" + mFloatBtnConfig +
                ", mExamName='" + mExamName + '\'' +
                ", mProblemType=" + mProblemType +
                ", mSubmitPaperSuccessSdpEvent='" + mSubmitPaperSuccessSdpEvent + '\'' +
                ", mExitSdpEvent='" + mExitSdpEvent + '\'' +
                '}';
    }
}
