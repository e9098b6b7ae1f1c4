/*
 * Constant key strings, a route template and one integer problem-type code for the exam player,
 * all static final. The class holds no state and has no behavior beyond these values.
 */
package com.nd.ele.android.exp.data.constant;

public class BundleKey {

    public static final String BUSINESS_TYPE = "business_type";
    public static final String EXAM_NAME = "exam_name";
    public static final String SESSION_ID = "session_id";
    public static final String IS_LOCAL_MARK = "is_local_mark";
    public static final String ONLINE_EXAM_DETAIL = "online_exam_detail";
    public static final String ONLINE_EXAM_USER_DATA = "online_exam_user_data";

    public static final String SHOW_SCORE = "show_score";
    public static final String IS_SKIP_PREPARE_PAGE = "is_skip_prepare_page";

    public static final String POSITION = "position";
    /**
     * The %d slot is filled with String.format and an int or long, so a position of 3 becomes the
     * query value 3 at the end of the route.
     */
    public static final String ASSIST_EXAMPLE = "cmp://com.nd.sdp.component.elearning-exam-player/assist_example?position=%d";
    public static final int PROBLEM_TYPE_EXAMPLE = 32;// 范例题
}
