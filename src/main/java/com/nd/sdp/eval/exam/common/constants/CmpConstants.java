/*
 * String constants for cross-module cmp navigation, grouped into nested classes for page
 * addresses, page names, parameter keys and an empty Value holder. Keys are matched by exact
 * string, so the case of each value matters.
 */
package com.nd.sdp.eval.exam.common.constants;

/**
 * @Description : OAF跨模块cmp参数的常量类
 */

public class CmpConstants {
    //host 和 pagename 不可变
    public static class PageHost {
        public static final String ERROLL = "cmp://com.nd.sdp.component.elearn-enroll/";
        public static final String EXAM_SCORE_RESULT = "cmp://com.nd.sdp.component.elearning-exam-player/exam_score_result";
        public static final String ONLINE_EXAM_SCORE_RESULT = "cmp://com.nd.sdp.component.elearning-exam-player/online_exam_score_result";
    }

    public static class PageName {
        public static final String ENROLL = "enroll";
        public static final String GO_TO_EXAM = "go_to_exam";
        public static final String EVENT_REQUEST_NEW_CTF_CLASS = "EVENT_REQUEST_NEW_CTF_CLASS";
        public static final String ONLINE_EXAM = "online_exam";
        public static final String ONLINE_EXAM_SCORE_RESULT = "online_exam_score_result";
    }

    //param   常量值自己定义
    public static class Param {
        public static final String CTF_BTN="CTF_BTN";
        /**
         * Lowercase, so this is not the same key as BundleKey.ONLINE_EXAM_ID.
         */
        public static final String ONLINE_EXAM_ID = "online_exam_id";
        public static final String USER_LATEST_ANSWER_TIME ="user_latest_answer_time";
        public static final String CLASS_NAME = "CLASS_NAME";
        public static final String IS_EXIST = "IS_EXIST";
        public static final String EXAM_ID = "exam_id";
        public static final String ONLINE_EXAM_USER_DATA = "online_exam_user_data";
        public static final String ONLINE_EXAM_DETAIL = "online_exam_detail";
        public static final String TYPE = "type";
        public static final String OBJECT_ID = "object_id";
        public static final String UNIT_ID = "unit_id";
        public static final String FRAGMENT_MANAGER = "FRAGMENT_MANAGER";
        public static final String FRAME_LAYOUT_ID = "FRAME_LAYOUT_ID";
        /**
         * Same values as BundleKey.IGNORE_AI_GUIDE and BundleKey.SESSION_ID, so either constant
         * reads the same entry.
         */
        public static final String IGNORE_AI_GUIDE = "ignore_ai_guide";
        public static final String SESSION_ID = "session_id";

    }
    //value 常量值自己定义
    public static class Value {


    }
}
