package com.nd.ele.android.exp.core.utils;

/**
 * Holds the context id of the exam that is open, which the feedback page is handed.
 */
public class ExamContextIdUtil {

    private static final ExamContextIdUtil INSTANCE = new ExamContextIdUtil();

    private String mContextId;

    public static ExamContextIdUtil getInstance() {
        return INSTANCE;
    }

    public String get() {
        return mContextId;
    }

    public void set(String contextId) {
        mContextId = contextId;
    }
}
