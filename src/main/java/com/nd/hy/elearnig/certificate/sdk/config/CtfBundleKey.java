/*
 * Defines the string keys for passing certificate parameters in bundles, intents and event maps;
 * as interface fields they are implicitly public static final.
 */
package com.nd.hy.elearnig.certificate.sdk.config;

/**
 * 证书参数的key
 */

public interface CtfBundleKey {

    String PERSON_ID = "person_id";

    String PERSON_NAME = "person_name";

    /**
     * Same text as the object_id entry that receiveEvent reads from its extra map.
     */
    String OBJECT_ID = "object_id";

    String PHOTO_URL = "photo_url";

    String KEY_HEAD_BACK_SHOW = "key_head_back_show";

    String TYPE_ID = "type_id";

    String TYPE_NAME = "type_name";

    String MODE = "MODE";

    /**
     * Same text as the isInnerJump parameter that goPage reads from the page URI.
     */
    String IS_INNER_JUMP = "isInnerJump";

    String CERTIFICATE_DETAIL_VO = "certificate_detail_vo";

    /**
     * html中使用参数
     */
    String KEY_HTML_TYPE = "key_html_type";
    /**
     * 获取ｈｔｍｌ的路径
     */
    String KEY_URL = "key_url";

    /**
     * 快递编号
     */
    String EXPRESS_NUMBER = "express_number";

    String CERTIFICATE_ID = "certificate_id";

    /**
     * Same value as the user_id page parameter that goPage reads.
     */
    String KEY_CERTIFICATE_USER_ID = "user_id";

    String KEY_CERTIFICATE_HEAD_SHOW_ALL = "certificate_head_show_all";

    String KEY_CERTIFICATE_HEAD_SHOW_MY = "certificate_head_show_my";

    String START_ACTIVITY_FROM = "start_activity_from";

    String KEY_APPLY_NEED_INFO = "key_apply_need_info";

    String KEY_AREA_CURRENT_VALUE = "key_area_current_value";
    String KEY_AREA_SELECT_VALUE = "key_area_select_value";
    String KEY_AREA_ITEM_INFO = "key_area_item_info";
    String KEY_AREA_LEVEL = "key_area_level";
}
