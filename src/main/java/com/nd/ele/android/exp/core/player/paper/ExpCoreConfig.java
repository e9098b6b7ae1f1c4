/*
 * Carries the settings of one paper session: session and exam identity, the paper with its
 * questions and saved answers, timing, submission, auto-save and display switches. Callers fill an
 * ExpCoreConfig.Builder, whose fields carry the defaults, and build() creates a new ExpCoreConfig
 * and copies each Builder field into it through applyConfig. After that the object is mostly read
 * through getters. Only the paper, both lists, the location question ID, the mark flag, the user
 * paper answer ID and the fault and custom-practice flags can still be changed. The float button
 * config is the one value the config fills in itself, lazily on first read.
 */
package com.nd.ele.android.exp.core.player.paper;

import com.nd.ele.android.exp.core.data.director.BaseDramaDirector;
import com.nd.ele.android.exp.core.data.model.PluginConfigExerciseTime;
import com.nd.ele.android.exp.core.data.model.SubmitConfig;
import com.nd.ele.android.exp.data.model.Paper;
import com.nd.ele.android.exp.data.model.Question;
import com.nd.ele.android.exp.data.model.UserAnswerInfo;

import java.io.Serializable;
import java.util.List;

/**
 * The class declares no constructor, so new ExpCoreConfig() also works outside the Builder. Such
 * an instance skips the Builder defaults and keeps Java defaults, except mCanAutoChangePage, which
 * starts true here.
 */
public final class ExpCoreConfig implements Serializable {

    /**
     * Fields without a setter below are written only by Builder.applyConfig, so they keep the
     * value they held when build() ran.
     */
    private String mSessionId;
    private String mBusinessTag;
    private long mUserId;
    private String mExamId;
    private String mExamName;
    /**
     * Set at build time and replaceable afterwards with setPaper. The Builder keeps its own
     * reference, so replacing the paper here does not change later builds.
     */
    private Paper mPaper;
    /**
     * Both lists are the very objects passed to the Builder, not copies. Adding to or clearing
     * them through any other reference shows up here, and in every config built from the same
     * Builder.
     */
    private List<UserAnswerInfo> mQuestionAnswerList;
    private List<Question> mPaperQuestionList;
    private boolean mPagingEnable;
    private int mProblemType;
    /**
     * Built configs get 500 unless the Builder value is changed; the field default of 0 applies
     * only to instances made without the Builder.
     */
    private long mNextQuizDelayMs;//即将跳到下一题所延迟的毫秒数
    private boolean mIsStartRemoteTimer;
    private boolean mIsAllDoneSubmitNoConfirm;
    /**
     * Holds a class object, not an instance. It accepts any subclass of BaseDramaDirector and is
     * null when the Builder setter was never called.
     */
    private Class<? extends BaseDramaDirector> mDramaDirectorClass;
    private boolean mShowPositionIndicator;
    private boolean mBlankRightResultAndAutoNext;//空题判断是否正确并自动跳下一题
    private boolean mNotAllowSubmitUndoQuiz;//是否允许提交时能提交没有做的题
    /**
     * Through the Builder this only ever holds 0 or a positive value, because non-positive inputs
     * are dropped there.
     */
    private long mSubmitSuccessDelayMs;     //提交成功后延时多少毫秒
    private boolean mIsShowAddWrongSetBtn;    //是否显示“加入错题本”按钮
    private boolean mOpenAnswerDispatcher; //打开答案分发
    private boolean mIsShowFloatingBtn; //是否显示浮动按钮(用于答题卡)
    private String mResponseDescribe;
    /**
     * May be null right after build; read it through getFloatBtnConfig, which replaces null with a
     * default.
     */
    private ExpFloatBtnConfig mFloatBtnConfig;

    private String mLocationQuestionId;
    /**
     * Starts true both here and in the Builder, so automatic page change is on unless it is turned
     * off explicitly.
     */
    private boolean mCanAutoChangePage = true;

    private boolean mIsShowNextBtn = false;//是否显示下一题按钮
    private boolean mIsDismissBottomScrollArrowhead;//是否隐藏底部滚动的箭头
    private boolean mIsDismissCompositeSeparate;//是否隐藏组合题的横线
    /**
     * The field default is false, but the Builder starts at true and applyConfig always copies. A
     * built config therefore reports true unless setIsMarkCando(false) was called.
     */
    private boolean mIsMarkCando;
    /**
     * Has three states: true, false, or null for the paper's own setting. The getter returns the
     * boxed value unchanged.
     */
    private Boolean mIsShowQuestionScore;//是否显示分值, null代表使用试卷默认值
    private boolean mDismissAnswerCard;//是否不显示答案卡,默认（false）显示
    private int mResultMode;//显示结果模式
    private SubmitConfig mSubmitConfig;//提交配置
    private String mSubmitEvent;//提交事件
    private String mEndTimeWarnEvent;//倒计时结束事件
    /**
     * Exposed through getExerciseTime rather than a getter named after the field.
     */
    private PluginConfigExerciseTime mTime;//时间配置
    /**
     * Both save intervals are stored exactly as given, with no range check; they are 0 when the
     * Builder setters are not called.
     */
    private int mSaveAnswerIntervalTime;//自动保存间隔时间
    private int mSaveAnswerIntervalSize;//自动保存间隔数量
    private String mUserPaperAnswerId;//答卷ID
    private String mPeriodicExamId;//周期考试ID
    private boolean mIsDelayUpload; //是否延迟上传答案与进度,默认不延迟
    private boolean mShowSubQuestion;//是否显示引用题子题
    private boolean mCollectQuestion;//是否收藏试卷
    private String mOnlineExamId;//线上考试ID
    private boolean mIsLocalMark;//是否为本地批阅
    private boolean mIsUsingCore;//是否使用习题了核心库
    private boolean mIsPractExam; // 是否是练习
    private boolean mIsLocalExam; // 是否是本地答题
    private boolean mIsFaultExam; // 是否是错误的练习
    private String mUserPaperMarkId;
    private boolean mIsCustomPract; // 是否是自定义的练习

    /**
     * The getters return the stored value as is, with no copy and no fallback; getFloatBtnConfig
     * is the only getter that fills in a value.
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

    public String getUserPaperMarkId() {
        return mUserPaperMarkId;
    }

    public Paper getPaper() {
        return mPaper;
    }

    /**
     * The new paper replaces the built one for every holder of this config.
     */
    public void setPaper(Paper paper) {
        this.mPaper = paper;
    }

    public List<Question> getPaperQuestionList() {
        return mPaperQuestionList;
    }

    public void setPaperQuestionList(List<Question> paperQuestionList) {
        this.mPaperQuestionList = paperQuestionList;
    }

    /**
     * Returns the same list the Builder was given, so changes made through it reach all holders of
     * that list.
     */
    public List<UserAnswerInfo> getQuestionAnswerList() {
        return mQuestionAnswerList;
    }

    public void setQuestionAnswerList(List<UserAnswerInfo> questionAnswerList) {
        this.mQuestionAnswerList = questionAnswerList;
    }

    public boolean isPagingEnable() {
        return mPagingEnable;
    }

    public int getProblemType() {
        return mProblemType;
    }

    /**
     * 500 for a built config unless setNextQuizDelayMs chose another value. There is no range
     * check, so zero or negative values pass through.
     */
    public long getNextQuizDelayMs() {
        return mNextQuizDelayMs;
    }

    /**
     * True by default when built through the Builder.
     */
    public boolean isStartRemoteTimer() {
        return mIsStartRemoteTimer;
    }

    public boolean isAllDoneSubmitNoConfirm() {
        return mIsAllDoneSubmitNoConfirm;
    }

    public Class<? extends BaseDramaDirector> getDramaDirectorClass() {
        return mDramaDirectorClass;
    }

    public boolean isShowPositionIndicator() {
        return mShowPositionIndicator;
    }

    public boolean isBlankRightResultAndAutoNext() {
        return mBlankRightResultAndAutoNext;
    }

    public boolean isNotAllowSubmitUndoQuiz() {
        return mNotAllowSubmitUndoQuiz;
    }

    /**
     * 0 when never set or when only non-positive values were offered, so a built config never
     * reports a negative delay.
     */
    public long getSubmitSuccessDelayMs() {
        return mSubmitSuccessDelayMs;
    }

    public boolean isShowAddWrongSetBtn() {
        return mIsShowAddWrongSetBtn;
    }

    public boolean isOpenAnswerDispatcher() {
        return mOpenAnswerDispatcher;
    }

    public boolean isShowFloatingBtn() {
        return mIsShowFloatingBtn;
    }

    public String getResponseDescribe() {
        return mResponseDescribe;
    }

    /**
     * 获取FloatButton的配置内容
     *
     * @return ExpFloatBtnConfig
     */
    public ExpFloatBtnConfig getFloatBtnConfig() {
        // On the first call with no config set, a default ExpFloatBtnConfig is built and stored.
        // Every later call returns that same instance.
        if (mFloatBtnConfig == null) {
            mFloatBtnConfig = new ExpFloatBtnConfig.Builder().build();
        }
        return mFloatBtnConfig;
    }

    /**
     * 设置需要定位到的习题ID
     *
     * @param locationQuestionId 习题ID
     */
    public void setLocationQuestionId(String locationQuestionId) {
        // Can be called after build to change the target question. It is a plain replace, and
        // passing null leaves no question ID stored.
        this.mLocationQuestionId = locationQuestionId;
    }

    public String getLocationQuestionId() {
        return mLocationQuestionId;
    }

    public boolean isCanAutoChangePage() {
        return mCanAutoChangePage;
    }

    public boolean isShowNextBtn() {
        return mIsShowNextBtn;
    }

    public boolean isDismissBottomScrollArrowhead() {
        return mIsDismissBottomScrollArrowhead;
    }

    public boolean isDismissCompositeSeparate() {
        return mIsDismissCompositeSeparate;
    }

    public boolean isMarkCando() {
        return mIsMarkCando;
    }

    /**
     * May return null, meaning the paper default applies. Assigning the result straight to a
     * boolean unboxes it and throws NullPointerException in that case.
     */
    public Boolean isShowQuestionScore() {
        return mIsShowQuestionScore;
    }

    /**
     * Unlike the other setters on this class it returns this, so calls can be chained.
     */
    public ExpCoreConfig setIsMarkCando(boolean isMarkCando) {
        mIsMarkCando = isMarkCando;
        return this;
    }

    public SubmitConfig getSubmitConfig() {
        return mSubmitConfig;
    }

    public boolean isDismissAnswerCard() {
        return mDismissAnswerCard;
    }

    /**
     * Any int is accepted; no mapping from the number to a mode is done here.
     */
    public int getResultMode() {
        return mResultMode;
    }

    public String getSubmitEvent() {
        return mSubmitEvent;
    }

    public String getEndTimeWarnEvent() {
        return mEndTimeWarnEvent;
    }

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

    /**
     * Can replace the answer ID after build; the Builder's copy is untouched.
     */
    public void setUserPaperAnswerId(String userPaperAnswerId) {
        mUserPaperAnswerId = userPaperAnswerId;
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

    public boolean isCollectQuestion() {
        return mCollectQuestion;
    }

    public String getOnlineExamId() {
        return mOnlineExamId;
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

    /**
     * This flag and the custom-practice flag below can be changed after build without going
     * through the Builder.
     */
    public void setIsFaultExam(boolean isFaultExam) {
        this.mIsFaultExam = isFaultExam;
    }

    public boolean isCustomPract() {
        return mIsCustomPract;
    }

    public void setIsCustomPract(boolean isCustomPract) {
        this.mIsCustomPract = isCustomPract;
    }

    /**
     * An inner class holding only the int constants 0, 1 and 2. They are compile-time constants,
     * so they can be read as ExpCoreConfig.SubmitAnswerBtnType.ALL without any instance.
     */
    public class SubmitAnswerBtnType {
        public static final int NONE = 0;
        public static final int ALL = 1;
        public static final int EXCEPT_SINGLE_CHOICE = 2;
    }

    /**
     * 参数配置类
     */
    public static class Builder {
        private String mSessionId;
        private String mBusinessTag;
        private long mUserId;
        private String mExamId;
        private String mExamName;
        private Paper mPaper;
        private List<UserAnswerInfo> mQuestionAnswerList;
        private List<Question> mPaperQuestionList;
        /**
         * Paging, the remote timer, auto page change and the mark flag start true here, and the
         * next-question delay starts at 500 ms. Every other field starts at the Java default.
         */
        private boolean mPagingEnable = true;
        private int mProblemType;
        private ExpFloatBtnConfig mFloatBtnConfig;
        private long mNextQuizDelayMs = 500;//即将跳到下一题所延迟的毫秒数
        private boolean mIsStartRemoteTimer = true;
        private boolean mIsAllDoneSubmitNoConfirm;
        private Class<? extends BaseDramaDirector> mDramaDirectorClass;
        private boolean mShowPositionIndicator;
        private boolean mBlankRightResultAndAutoNext;//空题判断是否正确并自动跳下一题
        private boolean mNotAllowSubmitUndoQuiz;//是否允许提交时能提交没有做的题
        private long mSubmitSuccessDelayMs;     //提交成功后延时多少毫秒
        private boolean mIsShowAddWrongSetBtn;    //是否显示“加入错题本”按钮
        private boolean mOpenAnswerDispatcher; //打开答案分发
        private boolean mIsShowFloatingBtn; //是否显示浮动按钮(用于答题卡)
        private String mResponseDescribe;

        private String mLocationQuestionId;//需要定位到的习题ID
        private boolean mCanAutoChangePage = true; //是否允许自动换页，默认是允许

        private boolean mIsShowNextBtn = false;//是否显示下一题按钮
        private boolean mIsDismissBottomScrollArrowhead;//是否隐藏底部滚动的箭头
        private boolean mIsDismissCompositeSeparate;//是否隐藏组合题的横线
        private boolean mIsMarkCando = true;
        private Boolean mIsShowQuestionScore;//是否显示分值, null代表使用试卷默认值
        private boolean mDismissAnswerCard;//是否不显示答案卡
        private int mResultMode;//显示结果模式
        private SubmitConfig mSubmitConfig;//提交配置
        private String mSubmitEvent;//提交事件
        private String mEndTimeWarnEvent;//倒计时结束事件
        private PluginConfigExerciseTime mTime;//时间配置

        private int mSaveAnswerIntervalTime;//自动保存间隔时间
        private int mSaveAnswerIntervalSize;//自动保存间隔数量
        private String mUserPaperAnswerId;//答卷ID
        private String mPeriodicExamId;//周期考试ID
        private boolean mIsDelayUpload; //是否延迟上传答案与进度,默认不延迟
        private boolean mShowSubQuestion;//是否显示引用题子题
        private boolean mCollectQuestion;//是否收藏试卷
        private String mOnlineExamId;//线上考试ID
        private boolean mIsLocalMark;//是否为本地批阅
        private boolean mIsUsingCore;//是否使用习题了核心库
        private boolean mIsPractExam; // 是否是练习
        private boolean mIsLocalExam; // 是否是本地答题
        private boolean mIsFaultExam; // 是否是错误的练习
        private String mUserPaperMarkId;
        private boolean mIsCustomPract; // 是否是自定义的练习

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

        /**
         * Stores the reference only; the Paper is not copied, and null is accepted.
         */
        public Builder setPaper(Paper paper) {
            mPaper = paper;
            return this;
        }

        public Builder setPaperQuestionList(List<Question> paperQuestionList) {
            mPaperQuestionList = paperQuestionList;
            return this;
        }

        public Builder setQuestionAnswerList(List<UserAnswerInfo> questionAnswerList) {
            mQuestionAnswerList = questionAnswerList;
            return this;
        }

        public Builder setPagingEnable(boolean pagingEnable) {
            mPagingEnable = pagingEnable;
            return this;
        }

        public Builder setProblemType(int problemType) {
            mProblemType = problemType;
            return this;
        }

        public Builder setNextQuizDelayMs(long nextQuizDelayMs) {
            mNextQuizDelayMs = nextQuizDelayMs;
            return this;
        }

        public Builder setStartRemoteTimer(boolean startRemoteTimer) {
            mIsStartRemoteTimer = startRemoteTimer;
            return this;
        }

        public Builder setAllDoneSubmitNoConfirm(boolean allDoneSubmitNoConfirm) {
            mIsAllDoneSubmitNoConfirm = allDoneSubmitNoConfirm;
            return this;
        }

        public Builder setDramaDirectorClass(Class<? extends BaseDramaDirector> dramaDirectorClass) {
            mDramaDirectorClass = dramaDirectorClass;
            return this;
        }

        public Builder setShowPositionIndicator(boolean showPositionIndicator) {
            mShowPositionIndicator = showPositionIndicator;
            return this;
        }

        public Builder setBlankRightResultAndAutoNext(boolean blankRightResultAndAutoNext) {
            mBlankRightResultAndAutoNext = blankRightResultAndAutoNext;
            return this;
        }

        public Builder setNotAllowSubmitUndoQuiz(boolean notAllowSubmitUndoQuiz) {
            mNotAllowSubmitUndoQuiz = notAllowSubmitUndoQuiz;
            return this;
        }

        public Builder setSubmitSuccessDelayMs(long submitSuccessDelayMs) {
            // Values of zero or below are ignored and the earlier value stays. For example,
            // setSubmitSuccessDelayMs(300) followed by setSubmitSuccessDelayMs(0) leaves 300, so
            // once the delay is positive this Builder cannot set it back to 0.
            if (submitSuccessDelayMs > 0) {
                mSubmitSuccessDelayMs = submitSuccessDelayMs;
            }
            return this;
        }

        public Builder setShowAddWrongSetBtn(boolean addWrongSetBtn) {
            mIsShowAddWrongSetBtn = addWrongSetBtn;
            return this;
        }

        public Builder setOpenAnswerDispatcher(boolean openAnswerDispatcher) {
            mOpenAnswerDispatcher = openAnswerDispatcher;
            return this;
        }

        public Builder setShowFloatingBtn(boolean openShowFloatingBtn) {
            this.mIsShowFloatingBtn = openShowFloatingBtn;
            return this;
        }

        public Builder setResponseDescribe(String describe) {
            this.mResponseDescribe = describe;
            return this;
        }

        /**
         * 置入FloatButton的显示配置参数
         *
         * @param floatBtnConfig config
         * @return Builder
         */
        public Builder setFloatBtnConfig(ExpFloatBtnConfig floatBtnConfig) {
            // Null is allowed; the built config then creates a default on its first
            // getFloatBtnConfig call.
            this.mFloatBtnConfig = floatBtnConfig;
            return this;
        }

        /**
         * 设置需要定位到的习题ID
         *
         * @param locationQuestionId 习题ID
         */
        public Builder setLocationQuestionId(String locationQuestionId) {
            this.mLocationQuestionId = locationQuestionId;
            return this;
        }

        public Builder setCanAutoChangePage(boolean canAutoChange) {
            this.mCanAutoChangePage = canAutoChange;
            return this;
        }

        public Builder setIsShowNextBtn(boolean isShowNextBtn) {
            mIsShowNextBtn = isShowNextBtn;
            return this;
        }

        public Builder setDismissBottomScrollArrowhead(boolean dismissBottomScrollArrowhead) {
            mIsDismissBottomScrollArrowhead = dismissBottomScrollArrowhead;
            return this;
        }

        public Builder setDismissCompositeSeparate(boolean dismissCompositeSeparate) {
            mIsDismissCompositeSeparate = dismissCompositeSeparate;
            return this;
        }

        public Builder setIsMarkCando(boolean isMarkCando) {
            mIsMarkCando = isMarkCando;
            return this;
        }

        /**
         * Takes a Boolean so null can be passed, which keeps the paper's own default.
         */
        public Builder setIsShowQuestionScore(Boolean isShowQuestionScore) {
            mIsShowQuestionScore = isShowQuestionScore;
            return this;
        }

        public Builder setDismissAnswerCard(boolean dismissAnswerCard) {
            mDismissAnswerCard = dismissAnswerCard;
            return this;
        }

        public Builder setResultMode(int resultMode) {
            mResultMode = resultMode;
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

        public Builder setExerciseTime(PluginConfigExerciseTime exerciseTime) {
            this.mTime = exerciseTime;
            return this;
        }

        /**
         * No validation is done, so zero or negative intervals pass into the config unchanged.
         */
        public Builder setSaveAnswerIntervalTime(int saveIntervalTime) {
            mSaveAnswerIntervalTime = saveIntervalTime;
            return this;
        }

        public Builder setSaveAnswerIntervalSize(int saveIntervalSize) {
            mSaveAnswerIntervalSize = saveIntervalSize;
            return this;
        }

        public Builder setUserPaperAnswerId(String userPaperAnswer) {
            mUserPaperAnswerId = userPaperAnswer;
            return this;
        }

        public Builder setPeriodicExamId(String periodicExamId) {
            this.mPeriodicExamId = periodicExamId;
            return this;
        }

        public Builder setIsDelayUpload(boolean isDelayUpload) {
            this.mIsDelayUpload = isDelayUpload;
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

        public Builder setIsLocalMark(boolean localMark) {
            this.mIsLocalMark = localMark;
            return this;
        }

        public Builder setIsUsingCore(boolean usingCore) {
            this.mIsUsingCore = usingCore;
            return this;
        }

        public Builder setIsPractExam(boolean isPractExam) {
            this.mIsPractExam = isPractExam;
            return this;
        }

        public Builder setIsLocalExam(boolean isLocalExam) {
            this.mIsLocalExam = isLocalExam;
            return this;
        }

        public Builder setIsFaultExam(boolean isFaultExam) {
            this.mIsFaultExam = isFaultExam;
            return this;
        }

        /**
         * Stores the online exam ID, which is separate from the ID given to setExamId.
         */
        public Builder setOnlineExamId(String examId){
            mOnlineExamId = examId;
            return this;
        }

        public Builder setUserPaperMarkId(String userPaperMarkId) {
            this.mUserPaperMarkId = userPaperMarkId;
            return this;
        }

        public Builder setIsCustomPract(boolean customPract) {
            this.mIsCustomPract = customPract;
            return this;
        }

        /**
         * 应用配置，设置到相应的配置项
         *
         * @param config 配置对象
         */
        private void applyConfig(ExpCoreConfig config) {
            // Copies each Builder field into the config field of the same name, one by one. It can
            // read the private fields directly because both classes share one outer class. A new
            // field must get a line here, or every built config keeps the Java default for it
            // whatever its setter stored.
            config.mUserId = this.mUserId;
            config.mExamId = this.mExamId;
            config.mExamName = this.mExamName;
            config.mSessionId = this.mSessionId;
            config.mBusinessTag = this.mBusinessTag;
            config.mPaper = this.mPaper;
            config.mQuestionAnswerList = this.mQuestionAnswerList;
            config.mPaperQuestionList = this.mPaperQuestionList;
            config.mPagingEnable = this.mPagingEnable;
            config.mProblemType = this.mProblemType;
            config.mNextQuizDelayMs = this.mNextQuizDelayMs;
            config.mIsStartRemoteTimer = this.mIsStartRemoteTimer;
            config.mIsAllDoneSubmitNoConfirm = this.mIsAllDoneSubmitNoConfirm;
            config.mDramaDirectorClass = this.mDramaDirectorClass;
            config.mShowPositionIndicator = this.mShowPositionIndicator;
            config.mBlankRightResultAndAutoNext = this.mBlankRightResultAndAutoNext;
            config.mNotAllowSubmitUndoQuiz = this.mNotAllowSubmitUndoQuiz;
            config.mSubmitSuccessDelayMs = this.mSubmitSuccessDelayMs;
            config.mIsShowAddWrongSetBtn = this.mIsShowAddWrongSetBtn;
            config.mOpenAnswerDispatcher = this.mOpenAnswerDispatcher;
            config.mIsShowFloatingBtn = this.mIsShowFloatingBtn;
            config.mResponseDescribe = this.mResponseDescribe;
            config.mFloatBtnConfig = this.mFloatBtnConfig;
            config.mLocationQuestionId = this.mLocationQuestionId;
            config.mCanAutoChangePage = this.mCanAutoChangePage;
            config.mIsShowNextBtn = this.mIsShowNextBtn;
            config.mIsDismissBottomScrollArrowhead = this.mIsDismissBottomScrollArrowhead;
            config.mIsDismissCompositeSeparate = this.mIsDismissCompositeSeparate;
            config.mIsMarkCando = this.mIsMarkCando;
            config.mIsShowQuestionScore = this.mIsShowQuestionScore;
            config.mDismissAnswerCard = this.mDismissAnswerCard;
            config.mResultMode = this.mResultMode;
            config.mSubmitConfig = this.mSubmitConfig;
            config.mSubmitEvent = this.mSubmitEvent;
            config.mEndTimeWarnEvent = this.mEndTimeWarnEvent;
            config.mTime = this.mTime;
            config.mSaveAnswerIntervalTime = this.mSaveAnswerIntervalTime;
            config.mSaveAnswerIntervalSize = this.mSaveAnswerIntervalSize;
            config.mUserPaperAnswerId = this.mUserPaperAnswerId;
            config.mPeriodicExamId = this.mPeriodicExamId;
            config.mIsDelayUpload = this.mIsDelayUpload;
            config.mShowSubQuestion = this.mShowSubQuestion;
            config.mCollectQuestion = this.mCollectQuestion;
            config.mOnlineExamId = this.mOnlineExamId;
            config.mIsLocalMark = this.mIsLocalMark;
            config.mIsUsingCore = this.mIsUsingCore;
            config.mIsPractExam = this.mIsPractExam;
            config.mIsLocalExam = this.mIsLocalExam;
            config.mIsFaultExam = this.mIsFaultExam;
            config.mUserPaperMarkId = this.mUserPaperMarkId;
            config.mIsCustomPract = this.mIsCustomPract;
        }

        /**
         * 按照配置，返回配置实例
         *
         * @return 配置项
         */
        public ExpCoreConfig build() {
            // Each call makes a new config, so later Builder changes do not reach configs already
            // built. Shared objects such as the lists and the paper are the exception.
            ExpCoreConfig config = new ExpCoreConfig();
            applyConfig(config);
            return config;
        }
    }
}
