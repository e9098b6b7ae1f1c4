/*
 * Shared constants: two date formatters, a page size of 20, and an upload cap of 128 × 1024 × 1024
 * = 134,217,728 bytes, plus format templates to be filled with String.format. The detail address
 * takes five %s values in the order context id, custom id, custom type, target name, question id.
 * The publish address takes only the first four, and its query names come from BizBundle.
 */
package com.nd.sdp.qa.discuss.macro;

import java.text.SimpleDateFormat;

/**
 * 常量
 */
public final class BizConst {

    /** 日期格式: yyyy/MM/dd */
    public static final SimpleDateFormat DATE_STYLE_YMD = new SimpleDateFormat("yyyy/MM/dd");
    /** 日期格式: yyyy/MM/dd HH:mm */
    public static final SimpleDateFormat DATE_STYLE_YTM = new SimpleDateFormat("yyyy/MM/dd HH:mm");
    /** 单页加载数量: 20 */
    public static final int PAGE_SIZE = 20;
    /** 最大文件上传大小(B): 128M */
    public static final long MAX_FILE_LENGTH = 128 * 1024 * 1024;

    /** 问题id拼接格式: %s-%s */
    public static final String QUESTION_ID_CONCAT = "%s-%s";

    /** 讨论详情跳转CMP地址 */
    public static final String CMP_DISCUSS_DETAIL = new StringBuffer(128)
        .append("cmp://").append("com.nd.sdp.component.ele-qa")
        .append("/discuss_detail").append("?")
        .append(BizBundle.CONTEXT_ID).append("=%s&")
        .append(BizBundle.CUSTOM_ID).append("=%s&")
        .append(BizBundle.CUSTOM_TYPE).append("=%s&")
        .append(BizBundle.TARGET_NAME).append("=%s&")
        .append(BizBundle.QUESTION_ID).append("=%s")
        .toString();

    /** 讨论发起跳转CMP地址 */
    public static final String CMP_DISCUSS_PUBLISH = new StringBuffer(128)
        .append("cmp://").append("com.nd.sdp.component.ele-qa")
        .append("/discuss_publish").append("?")
        .append(BizBundle.CONTEXT_ID).append("=%s&")
        .append(BizBundle.CUSTOM_ID).append("=%s&")
        .append(BizBundle.CUSTOM_TYPE).append("=%s&")
        .append(BizBundle.TARGET_NAME).append("=%s")
        .toString();

    /**
     * 讨论类型
     */
    public enum DiscussType {
        /**
         * Its value "t_course" is the custom type string that the debug page passes alongside
         * custom ids.
         */
        T_COURSE("t_course");

        private final String value;

        DiscussType(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * 讨论标识上下文
     */
    public enum DiscussContext {
        /**
         * Has two %s slots: formatting with "a" and "b" gives "auxo-train:a.t_course:b".
         */
        X_TRAIN("auxo-train:%s.t_course:%s");

        private final String value;

        DiscussContext(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }
}
