package com.nd.smartcan.frame.smtDao;

import java.util.HashMap;

/** The answer to a DAO request: its body, status code, success, message and headers. */
public final class DaoResponse {
    private final String source;
    private final int code;
    private final boolean success;
    private final String otherMessage;
    private final HashMap<String, String> header;

    private DaoResponse(Builder builder) {
        source = builder.source;
        code = builder.code;
        success = builder.success;
        otherMessage = builder.otherMessage;
        header = builder.header;
    }

    public String source() {
        return source;
    }

    public int code() {
        return code;
    }

    public boolean isSuccess() {
        return success;
    }

    public String otherMessage() {
        return otherMessage;
    }

    public HashMap<String, String> header() {
        return header;
    }

    public static final class Builder {
        private String source;
        private int code;
        private boolean success;
        private String otherMessage;
        private HashMap<String, String> header;

        public Builder source(String source) {
            this.source = source;
            return this;
        }

        public Builder code(int code) {
            this.code = code;
            return this;
        }

        public Builder isSuccess(boolean success) {
            this.success = success;
            return this;
        }

        public Builder otherMessage(String otherMessage) {
            this.otherMessage = otherMessage;
            return this;
        }

        public Builder header(HashMap<String, String> header) {
            this.header = header;
            return this;
        }

        public DaoResponse build() {
            return new DaoResponse(this);
        }
    }
}
