/*
 * Shared string keys for putting values into and reading them from bundles, plus two int constants
 * and a page address template.
 */
package com.nd.sdp.eval.exam.common.constants;

public class BundleKey {
    public static final String POSITION = "position";
    public static final String IGNORE_AI_GUIDE = "ignore_ai_guide";
    public static final String SESSION_ID = "session_id";
    public static final String BUSINESS_TYPE = "business_type";
    public static final String EXAM_NAME = "exam_name";
    public static final String ONLINE_EXAM_DETAIL = "online_exam_detail";
    public static final String ONLINE_EXAM_USER_DATA = "online_exam_user_data";
    /**
     * Unlike the other keys, this value is uppercase, so it is a different key from
     * CmpConstants.Param.ONLINE_EXAM_ID.
     */
    public static final String ONLINE_EXAM_ID = "ONLINE_EXAM_ID";
    public static final String IS_LOCAL_MARK = "is_local_mark";
    public static final String SHOW_SCORE = "show_score";
    public static final String IS_SKIP_PREPARE_PAGE = "is_skip_prepare_page";


    public static final int AI_CONFIG = 0;
    public static final int PROBLEM_TYPE_EXAMPLE = 32;
    /**
     * %d takes an int through String.format; position 3 gives ...assist_example?position=3.
     */
    public static final String ASSIST_EXAMPLE = "cmp://com.nd.sdp.component.elearning-exam-player/assist_example?position=%d";

}
