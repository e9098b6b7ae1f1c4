package com.nd.ele.android.exp.wq.result;

import java.io.Serializable;

/**
 * The wrong-question result screen's settings: the session whose result it shows, the user's latest answer time (in
 * milliseconds or as a date), the paper that a redo answers again and the response type that it answers in.
 */
public class WqResultConfig implements Serializable {
    private String mUserExamSessionId;
    private String mUserLatestAnswerTime;
    private String mPaperId;
    private int mResponseType;

    public String getUserExamSessionId() {
        return mUserExamSessionId;
    }

    public String getUserLatestAnswerTime() {
        return mUserLatestAnswerTime;
    }

    public String getPaperId() {
        return mPaperId;
    }

    public int getResponseType() {
        return mResponseType;
    }

    public static class Builder {
        private final WqResultConfig mConfig = new WqResultConfig();

        public Builder setUserExamSessionId(String userExamSessionId) {
            mConfig.mUserExamSessionId = userExamSessionId;
            return this;
        }

        public Builder setUserLatestAnswerTime(String userLatestAnswerTime) {
            mConfig.mUserLatestAnswerTime = userLatestAnswerTime;
            return this;
        }

        public Builder setPaperId(String paperId) {
            mConfig.mPaperId = paperId;
            return this;
        }

        public Builder setResponseType(int responseType) {
            mConfig.mResponseType = responseType;
            return this;
        }

        public WqResultConfig build() {
            return mConfig;
        }
    }
}
