/*
 * Holds a fixed source ID used when the sample batch queries run against the pre-production setup.
 */
package com.nd.ele.collection.view.sample;

/**
 * 调试参数
 */
public class DebugParams {

    private DebugParams() {
    }

    /**
     * 预生产
     */
    public static final class PREPRODUCE {
        public static final String SOURCE_ID = "eLearning-e-course-9c6a49f8-b412-4b25-baa2-1802b08ea89c";

    }
}
