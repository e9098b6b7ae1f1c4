/*
 * Holds the settings for an analysis container. A Builder collects user, exam, session, display
 * and mode values through chained setters, and build copies them into a new config object. The
 * outer class has no setters of its own. Callers read the values through getters, and the
 * presenter in this package turns them into an ExpCoreConfig for the paper player. Some fields
 * carry Jackson names so they bind to snake_case JSON keys.
 */
package com.nd.ele.android.exp.core.container.analyse;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.ele.android.exp.core.config.BusinessFragmentConfig;
import com.nd.ele.android.exp.core.data.director.BaseDramaDirector;
import com.nd.ele.android.exp.core.player.paper.ExpFloatBtnConfig;

import java.io.Serializable;

/**
 * Holds one analysis session's settings. The implicit public no-arg constructor can be called
 * directly, but then every field keeps its Java default (null, 0 or false), including
 * mProblemType, which skips the Builder's default.
 */
@SuppressWarnings({"unused", "WeakerAccess", "FieldCanBeLocal"})
public final class StandardAnalyseContainerConfig implements Serializable {

    // This field has no JSON annotation, so unlike the snake_case fields it has no explicit JSON
    // name. The same holds for mExamId, mBusinessTag and every field from mBusinessFragmentConfig
    // to the end.
    private long mUserId;
    private String mExamId;
    @JsonProperty("exam_name")
    private String mExamName;
    @JsonProperty("session_id")
    private String mSessionId;
    private String mBusinessTag;
    // Stores a class object rather than an instance, and the presenter passes it unchanged to
    // ExpCoreConfig.
    @JsonProperty("drama_director_class")
    private Class<? extends BaseDramaDirector> mDramaDirectorClass;
    // A config made through the Builder defaults to 17 here; one made any other way starts at 0.
    @JsonProperty("problem_type")
    private int mProblemType;
    @JsonProperty("location_question_id")
    private String mLocationQuestionId;
    @JsonProperty("show_answer_card")
    private boolean mShowAnswerCard;
    // May be null; the presenter then shows no feedback or Q&A button and keeps the answer card.
    @JsonProperty("float_btn_config")
    private ExpFloatBtnConfig mFloatBtnConfig;
    @JsonProperty("result_mode")
    private int mResultMode;
    private BusinessFragmentConfig mBusinessFragmentConfig;
    private boolean mIsPractExam;
    private boolean mIsLocalExam;
    private boolean mIsUsingCore;
    private boolean mIsFaultExam;
    private boolean mShowSubQuestion;
    private boolean mCollectQuestion;
    private String mOnlineExamId;
    private String mUserPaperAnswerId;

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

    public Class<? extends BaseDramaDirector> getDramaDirectorClass() {
        return mDramaDirectorClass;
    }

    public int getProblemType() {
        return mProblemType;
    }

    public String getLocationQuestionId() {
        return mLocationQuestionId;
    }

    public boolean isShowAnswerCard() {
        return mShowAnswerCard;
    }

    public ExpFloatBtnConfig getFloatBtnConfig() {
        return mFloatBtnConfig;
    }

    public int getResultMode() {
        return mResultMode;
    }

    public BusinessFragmentConfig getBusinessFragmentConfig() {
        return mBusinessFragmentConfig;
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

    public boolean isShowSubQuestion() {
        return mShowSubQuestion;
    }

    public boolean isCollectQuestion() {
        return mCollectQuestion;
    }

    public String getOnlineExamId() {
        return mOnlineExamId;
    }

    public String getUserPaperAnswerId() {
        return mUserPaperAnswerId;
    }

    // Prints only the session, director class, problem type, location question and answer-card
    // values, so log output leaves out the user, exam and mode fields.
    @Override
    public String toString() {
        return "StandardAnalyseContainerConfig{" +
                "mSessionId='" + mSessionId + '\'' +
                ", mDramaDirectorClass=" + mDramaDirectorClass +
                ", mProblemType=" + mProblemType +
                ", mLocationQuestionId='" + mLocationQuestionId + '\'' +
                ", mShowAnswerCard=" + mShowAnswerCard +
                '}';
    }

    // A mutable collector whose fields mirror the outer class one for one. Adding a setting means
    // adding a field and setter here, a line in applyConfig, and a field with a getter in the
    // outer class.
    public static class Builder {
        private long mUserId;
        private String mExamId;
        private String mExamName;
        private String mSessionId;
        private String mBusinessTag;
        private Class<? extends BaseDramaDirector> mDramaDirectorClass;
        /**
         * Used when setProblemType is never called; applyConfig copies it, so every built config
         * has 17 unless it is overridden.
         */
        private int mProblemType = 17;
        private String mLocationQuestionId;
        private boolean mShowAnswerCard;
        private ExpFloatBtnConfig mFloatBtnConfig;
        private int mResultMode;
        private BusinessFragmentConfig mBusinessFragmentConfig;
        private boolean mIsPractExam;
        private boolean mIsLocalExam;
        private boolean mIsUsingCore;
        private boolean mIsFaultExam;
        private boolean mShowSubQuestion;
        private boolean mCollectQuestion;
        private String mOnlineExamId;
        private String mUserPaperAnswerId;

        /**
         * Each setter stores its argument without validation and returns this so calls chain. Null
         * strings, classes and objects are accepted and passed on as null.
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

        public Builder setUserPaperAnswerId(String userPaperAnswerId) {
            mUserPaperAnswerId = userPaperAnswerId;
            return this;
        }

        public Builder setDramaDirectorClass(Class<? extends BaseDramaDirector> dramaDirectorClass) {
            mDramaDirectorClass = dramaDirectorClass;
            return this;
        }

        public Builder setProblemType(int problemType) {
            mProblemType = problemType;
            return this;
        }

        public Builder setLocationQuestionId(String locationQuestionId) {
            mLocationQuestionId = locationQuestionId;
            return this;
        }

        public Builder setShowAnswerCard(boolean showAnswerCard) {
            mShowAnswerCard = showAnswerCard;
            return this;
        }

        public Builder setFloatBtnConfig(ExpFloatBtnConfig floatBtnConfig) {
            mFloatBtnConfig = floatBtnConfig;
            return this;
        }

        public Builder setResultMode(int resultMode) {
            mResultMode = resultMode;
            return this;
        }

        public Builder setBusinessFragmentConfig(BusinessFragmentConfig businessFragmentConfig) {
            mBusinessFragmentConfig = businessFragmentConfig;
            return this;
        }

        public Builder setIsUsingCore(boolean isUsingCore) {
            mIsUsingCore = isUsingCore;
            return this;
        }

        public Builder setIsPractExam(boolean isPractExam) {
            mIsPractExam = isPractExam;
            return this;
        }

        public Builder setIsLocalExam(boolean isLocalExam) {
            mIsLocalExam = isLocalExam;
            return this;
        }

        public Builder setIsFaultExam(boolean isFaultExam) {
            mIsFaultExam = isFaultExam;
            return this;
        }

        /**
         * The parameter shadows the field, so the this. qualifier is required. Without it the
         * assignment would only rewrite the parameter and the builder would keep false.
         */
        public Builder setShowSubQuestion(boolean mShowSubQuestion) {
            this.mShowSubQuestion = mShowSubQuestion;
            return this;
        }

        public Builder setCollectQuestion(boolean mCollectQuestion) {
            this.mCollectQuestion = mCollectQuestion;
            return this;
        }

        public Builder setOnlineExamId(String onlineExamId) {
            mOnlineExamId = onlineExamId;
            return this;
        }

        /**
         * Each call makes a new config from the builder's current values. One builder can
         * therefore produce several configs, and later setter calls do not change configs already
         * built.
         */
        public StandardAnalyseContainerConfig build() {
            StandardAnalyseContainerConfig config = new StandardAnalyseContainerConfig();
            applyConfig(config);
            return config;
        }

        /**
         * This works because a nested class may write its outer class's private fields. Object
         * fields such as the float button and business fragment configs are copied as references,
         * so built configs share those objects with the builder and with each other.
         */
        private void applyConfig(StandardAnalyseContainerConfig config) {
            config.mUserId = mUserId;
            config.mExamId = mExamId;
            config.mExamName = mExamName;
            config.mSessionId = mSessionId;
            config.mBusinessTag = mBusinessTag;
            config.mDramaDirectorClass = mDramaDirectorClass;
            config.mProblemType = mProblemType;
            config.mLocationQuestionId = mLocationQuestionId;
            config.mShowAnswerCard = mShowAnswerCard;
            config.mFloatBtnConfig = mFloatBtnConfig;
            config.mResultMode = mResultMode;
            config.mBusinessFragmentConfig = mBusinessFragmentConfig;
            config.mIsUsingCore = mIsUsingCore;
            config.mIsPractExam = mIsPractExam;
            config.mIsLocalExam = mIsLocalExam;
            config.mIsFaultExam = mIsFaultExam;
            config.mShowSubQuestion = mShowSubQuestion;
            config.mCollectQuestion = mCollectQuestion;
            config.mOnlineExamId = mOnlineExamId;
            config.mUserPaperAnswerId = mUserPaperAnswerId;
        }
    }
}
