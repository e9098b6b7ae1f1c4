// Stand-in for the maker's exception report SDK (com.nd.android.exception): a business error to report.
package com.nd.android.exception;

import java.util.Map;

public class BusinessException {
    private final String module;
    private final String code;
    private final String message;
    private ExcLevel level;
    private Throwable errorStack;
    private Map<String, Object> extras;
    private String traceId;

    public BusinessException(String module, String code, String message) {
        this.module = module;
        this.code = code;
        this.message = message;
    }

    public void setLevel(ExcLevel level) {
        this.level = level;
    }

    public void setErrorStack(Throwable errorStack) {
        this.errorStack = errorStack;
    }

    public void setExtras(Map<String, Object> extras) {
        this.extras = extras;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    @Override
    public String toString() {
        return level + " " + module + " " + code + ": " + message + (extras == null ? "" : " " + extras)
                + (traceId == null ? "" : " trace " + traceId);
    }

    Throwable getErrorStack() {
        return errorStack;
    }
}
