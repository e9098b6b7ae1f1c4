/*
 * String keys shared by the practice pages: parameter names for ids, display modes, continuation,
 * provider, skip support, point parameters and pass values, plus two page names that tell custom
 * practice apart from online practice.
 */
package com.nd.sdp.eval.main.macro;

public final class BizConst {
    //param
    public static final String PARAM_CUSTOM_ID = "custom_id";
    public static final String PARAM_IMMERSE_MODE = "immerse_mode";
    public static final String PARAM_FULLSCREEN_MODE = "fullscreen_mode";
    public static final String PARAM_IS_CONTINUE = "is_continue";
    public static final String PARAM_PROVIDER_NAME = "provider_name";
    /**
     * The value is pract_id without the PARAM_ prefix its neighbours use, and it matches
     * BizBundle.PRACT_ID.
     */
    public static final String PRACTICE_ID = "pract_id";

    // param
    public static final String PASS_VALUE = "pass_value";
    public static final String PASS_MODEL = "pass_model";
    public static final String PARAM_SUPPORT_SKIP = "support_skip";
    public static final String POINT_PARAM = "point_param";

    //page
    public static final String PAGE_CUSTOM_PRACT = "custom_pract";
    public static final String PAGE_ONLINE_PRACT = "online_pract";
}
