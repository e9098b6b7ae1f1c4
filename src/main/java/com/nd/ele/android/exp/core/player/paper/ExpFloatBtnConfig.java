package com.nd.ele.android.exp.core.player.paper;

import java.io.Serializable;
import java.util.Map;

/**
 * Which floating buttons the player shows over a question: feedback, questions and answers (with
 * the parameters that the Q&amp;A page is opened with), marking, the answer card and handing in.
 */
public class ExpFloatBtnConfig implements Serializable {

    private boolean mShowFeedback;
    private boolean mShowQa;
    private boolean mShowMark;
    private boolean mDismissAnswerCard;
    private boolean mDismissSubmitPaper;
    private boolean mDismissDescription;
    private boolean mShowCollectQuestion;
    private Map<String, String> mQaParam;

    public boolean isShowFeedback() {
        return mShowFeedback;
    }

    public boolean isShowQa() {
        return mShowQa;
    }

    public boolean isShowMark() {
        return mShowMark;
    }

    public boolean isDismissAnswerCard() {
        return mDismissAnswerCard;
    }

    public boolean isShowCollectQuestion() {
        return mShowCollectQuestion;
    }

    public boolean isDismissDescription() {
        return mDismissDescription;
    }

    public boolean isDismissSubmitPaper() {
        return mDismissSubmitPaper;
    }

    public Map<String, String> getQaParam() {
        return mQaParam;
    }

    public static class Builder {
        private final ExpFloatBtnConfig mConfig = new ExpFloatBtnConfig();

        public Builder setShowFeedback(boolean showFeedback) {
            mConfig.mShowFeedback = showFeedback;
            return this;
        }

        public Builder setShowQa(boolean showQa) {
            mConfig.mShowQa = showQa;
            return this;
        }

        public Builder setShowMark(boolean showMark) {
            mConfig.mShowMark = showMark;
            return this;
        }

        public Builder setDismissAnswerCard(boolean dismissAnswerCard) {
            mConfig.mDismissAnswerCard = dismissAnswerCard;
            return this;
        }

        public Builder setShowCollectQuestion(boolean showCollectQuestion) {
            mConfig.mShowCollectQuestion = showCollectQuestion;
            return this;
        }

        public Builder setDismissDescription(boolean dismissDescription) {
            mConfig.mDismissDescription = dismissDescription;
            return this;
        }

        public Builder setDismissSubmitPaper(boolean dismissSubmitPaper) {
            mConfig.mDismissSubmitPaper = dismissSubmitPaper;
            return this;
        }

        public Builder setQaParam(Map<String, String> qaParam) {
            mConfig.mQaParam = qaParam;
            return this;
        }

        public ExpFloatBtnConfig build() {
            return mConfig;
        }
    }
}
