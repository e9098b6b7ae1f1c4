package com.nd.ele.android.exp.core.data.model;

/** The quiz whose page the QTI player has loaded. */
public class LoadQuizFinishedInfo {

    private final int mIndex;
    private final String mQuestionId;

    public LoadQuizFinishedInfo(int index, String questionId) {
        mIndex = index;
        mQuestionId = questionId;
    }


    public String getQuestionId() {
        return mQuestionId;
    }
}
