/*
 * String keys for the parameters that the discussion pages pass in and hand back; the first five
 * also serve as query parameter names in the BizConst page address templates.
 */
package com.nd.sdp.qa.discuss.macro;

/**
 * 输入/输出参数
 */
public final class BizBundle {

    /** 输出参数key: custom_id */
    public static final String CUSTOM_ID = "custom_id";
    /** 输出参数key: custom_type */
    public static final String CUSTOM_TYPE = "custom_type";
    /** 输出参数key: target_name */
    public static final String TARGET_NAME = "target_name";
    /** 输出参数key: question_id */
    public static final String QUESTION_ID = "question_id";
    /** 输出参数key: context_id */
    public static final String CONTEXT_ID = "context_id";

    public static final String DISCUSS_PAGE = "discuss_page";

    /** data */
    public static final String KEY_DATA = "data";

    public static final String DISCUSS_OWNER = "discussOwner";
}
