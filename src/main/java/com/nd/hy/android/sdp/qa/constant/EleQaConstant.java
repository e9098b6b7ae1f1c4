/*
 * Integer codes and fixed strings for the question module: list types QUESTION_ALL to
 * QUESTION_ATTENTION numbered 1 to 6, question update kinds numbered 0 to 3, request and result
 * codes, widget refresh codes, a broadcast action with its permission pattern, and page state
 * names with a validity check.
 */
package com.nd.hy.android.sdp.qa.constant;

import android.text.TextUtils;

public class EleQaConstant {

    public static final int AVATAR_SIZE = 80;

    public static final int REFRESH_ITEM = 1;

    public static final int QUESTION_TARGET = 7;

    public static final int QUESTION_ALL = 1;

    public static final int QUESTION_MINE = 2;

    public static final int QUESTION_NEW = 3;

    public static final int QUESTION_FAQ = 4;

    public static final int QUESTION_HOT = 5;

    public static final int QUESTION_ATTENTION = 6;

    public static final int REQUEST_CODE_QUESTION_DETAIL = 22;

    public static final int CHANGE_ACCEPT_ONLY = -1;

    public static final int QUESTION_UPDATE_TYPE_EDIT = 0;

    public static final int QUESTION_UPDATE_TYPE_FOLLOW = 1;

    public static final int QUESTION_UPDATE_TYPE_DELETE = 2;

    public static final int QUESTION_UPDATE_TYPE_REPLY = 3;

    /**
     * Equal to REQUEST_CODE_QUESTION_DETAIL (22), so the two values can only be told apart by the
     * context in which they are compared.
     */
    public static final int RESULT_CODE_UPDATE_QUESTION_ANSWER_REPLY_DATA = 22;

    public static final int RESULT_CODE_DELETE_QUESTION_ANSWER_REPLY_DATA = 23;

    public static final String BROADCAST_QUESTION_UPDATE = "com.broadcast.question.update";
    /**
     * A String.format pattern: formatting it with "com.example.app" yields
     * "com.example.app.permission.QUESTION_UPDATE".
     */
    public static final String PERMISSION_QUESTION_UPDATE = "%1$s.permission.QUESTION_UPDATE";

    public static class PageState {
        public static final String NORMAL = "normal";
        public static final String SEARCH = "search";
        public static final String EMPTY = "empty";
        public static final String MODES_AND_FILTERS = "modes_and_filters";
        public static final String RECENT_SEARCH = "recent_search";
        public static final String ANSWER = "answer";

        private PageState() {
        }

        /**
         * Accepts only exact, case-sensitive matches of normal, search, empty, modes_and_filters
         * and answer. Null or empty input gives false, and recent_search is not accepted even
         * though RECENT_SEARCH is declared here.
         */
        public static boolean isValid(String pageState) {
            return !TextUtils.isEmpty(pageState) && (NORMAL.equals(pageState) ||
                    SEARCH.equals(pageState) ||
                    EMPTY.equals(pageState) ||
                    MODES_AND_FILTERS.equals(pageState) ||
                    ANSWER.equals(pageState));
        }
    }

    public static final int REFRESH_WIDGET_FELLOW = 2;

    public static final int REFRESH_WIDGET_PRAISE = 3;

    public static final int REFRESH_WIDGET_VIP = 4;
}
