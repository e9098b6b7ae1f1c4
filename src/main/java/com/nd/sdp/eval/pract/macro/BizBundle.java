/*
 * String keys for practice parameters such as practice and custom ids, display modes, provider
 * name, skip support, point parameters and pass values.
 */
package com.nd.sdp.eval.pract.macro;

public final class BizBundle {
    //param
    public static final String PRACT_ID = "pract_id";
    public static final String CUSTOM_ID = "custom_id";
    public static final String IMMERSE_MODE = "immerse_mode";
    /**
     * The value is nested_mode, whereas the main package's BizConst uses fullscreen_mode.
     */
    public static final String NESTED_MODE = "nested_mode";
    public static final String CONTINUE_TASK = "continue_task";
    public static final String PROVIDER_NAME = "provider_name";
    public static final String SUPPORT_SKIP = "support_skip";
    public static final String POINT_PARAM = "point_param";
    public static final String PASS_VALUE = "pass_value";
    public static final String PASS_MODEL = "pass_model";
}
