/*
 * Map keys for action, status and report, plus integer status codes and action codes from -1 to 2
 * for custom practice.
 */
package com.nd.sdp.eval.pract.macro;

public final class BizConst {
    //param
    public static final String PARAM_ACTION_KEY = "action";
    public static final String PARAM_STATUS_KEY = "status";
    public static final String PARAM_REPORT_KEY = "report";

    public static final int STATUS_NONE_CUSTOM_PRACT = -1;
    /**
     * This shares the value 2 with ACTION_SKIP_CUSTOM_PRACT, so a code is only meaningful together
     * with its key.
     */
    public static final int STATUS_PASS_CUSTOM_PRACT = 2;

    public static final int ACTION_FAIL_CUSTOM_PRACT = -1;
    public static final int ACTION_BACK_CUSTOM_PRACT = 0;
    public static final int ACTION_SUBMIT_CUSTOM_PRACT = 1;
    public static final int ACTION_SKIP_CUSTOM_PRACT = 2;
}
