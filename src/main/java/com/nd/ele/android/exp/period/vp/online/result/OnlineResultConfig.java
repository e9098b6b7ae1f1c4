package com.nd.ele.android.exp.period.vp.online.result;

import java.io.Serializable;

/**
 * Which scored session of an online exam the result page shows.
 */
public class OnlineResultConfig implements Serializable {

    private String sessionId;
    private String examId;
    private boolean isMarkCando;
    private String onlineExamId;

    public String getSessionId() {
        return sessionId;
    }

    public String getExamId() {
        return examId;
    }

    public boolean isMarkCando() {
        return isMarkCando;
    }

    public String getOnlineExamId() {
        return onlineExamId;
    }

    public static class Builder {

        private final OnlineResultConfig mConfig = new OnlineResultConfig();

        public Builder setSessionId(String sessionId) {
            mConfig.sessionId = sessionId;
            return this;
        }

        public Builder setExamId(String examId) {
            mConfig.examId = examId;
            return this;
        }

        public Builder setIsMarkCando(boolean isMarkCando) {
            mConfig.isMarkCando = isMarkCando;
            return this;
        }

        public Builder setOnlineExamId(String onlineExamId) {
            mConfig.onlineExamId = onlineExamId;
            return this;
        }

        public OnlineResultConfig build() {
            return mConfig;
        }
    }
}
