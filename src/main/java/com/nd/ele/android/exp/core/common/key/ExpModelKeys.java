/*
 * Keys for the extension fields of the quiz and answer models, grouped into two nested holders:
 * Quiz for question-level fields and Answer for answer-level fields. Code that writes an extension
 * value and code that reads it must use the same constant. Only values are defined here; no
 * storage or lookup happens in this file.
 */
package com.nd.ele.android.exp.core.common.key;

/**
 * 题目与答案模型中扩展字段的key
 */
 public class ExpModelKeys {

	/**
	 * The values here all match their constant names, so a key shows up under the same text in a
	 * stored map.
	 */
	public static class Quiz {
        /**
         * 额外的一些配置信息，如控制交卷等，应传入Map
         */
        public static final String EXTRA_SETTINGS = "EXTRA_SETTINGS";
        /**
         * 拓展域paperQuestionType
         */
        public static final String EXPAND_PAPER_QUESTION_TYPE = "EXPAND_PAPER_QUESTION_TYPE";
        /**
         * 拓展域的题目类型
         */
        public static final String EXPAND_SUB_TYPE = "EXPAND_SUB_TYPE";
        /**
         * 拓展域qtinfo
         */
        public static final String EXPAND_QT_INFO = "EXPAND_QT_INFO";
        /**
         * 拓展域的score
         */
        public static final String EXPAND_SOURCE = "EXPAND_SOURCE";
        /**
         * 拓展域的题目版本
         */
        public static final String EXPAND_QUESTION_VERSION = "EXPAND_QUESTION_VERSION";
        /**
         * 拓展域的是否允许上传文件
         */
        public static final String EXPAND_UPLOAD_FILE_ALLOWABLE = "EXPAND_UPLOAD_FILE_ALLOWABLE";
        /**
         * 是否支持题型
         */
        public static final String IS_SUPPORT_QUIZ_TYPE = "IS_SUPPORT_QUIZ_TYPE";

        public static final String AUTO_CHANGE_PAGE = "AUTO_CHANGE_PAGE";
    }

    /**
     * Unlike Quiz, these values are lower-case or camel-case strings that differ from the constant
     * names; IS_CAN_DO maps to "isCando".
     */
    public static class Answer {

        /**
         * 开关字段
         */
        public static final String COMMENTS = "comments";

        public static final String IS_CAN_DO = "isCando";

        /**
         * 用户的上传的答案（多张图片）
         */
        public static final String USER_ANSWER_ATTACHMENT = "attachments";
    }

}
