package com.nd.ele.android.exp.wq.response;

import java.io.Serializable;

/**
 * The wrong-question response container's settings: the exam session that it answers and the response type.
 */
public class WqResponseContainerConfig implements Serializable {
    private String mSessionId;
    private int mResponseType;

    public static class Builder {
        private final WqResponseContainerConfig mConfig = new WqResponseContainerConfig();

        public Builder setSessionId(String sessionId) {
            mConfig.mSessionId = sessionId;
            return this;
        }

        public Builder setResponseType(int responseType) {
            mConfig.mResponseType = responseType;
            return this;
        }

        public WqResponseContainerConfig build() {
            return mConfig;
        }
    }
}
