/*
 * Holds the shared string keys and component identifiers of the search SDK as interface constants,
 * which are implicitly public, static and final. The KEY_ values from unit_id through
 * library_name, except page_no and page_size, are spelled exactly like the columns of
 * table_resource4global in SearchContentLibDatabase_Impl.
 */
package com.nd.sdp.android.safetycompliance.sdk.search;

/**
 * sdk用到的所有常量的接口定义
 */
public interface SearchConstants {
    /**
     * 存放组件名称
     */
    String SEARCH_COMPONENT_ID = "com.nd.sdp.component.elsearch.ele-search";
    String STUDY_CONTENT = "com.nd.sdp.component:edu-studycontent";

    /**
     * Changing one of these values changes the literal name every user of the constant reads or
     * writes under.
     */
    String KEY_SEARCH_DATA_VERSION = "search_data_version";
    String KEY_UNIT_ID = "unit_id";
    String KEY_SID = "SID";
    String KEY_KEYWORD = "keyword";
    String KEY_RESOURCE_TYPE = "resource_type";
    String KEY_TITLE = "title";
    String KEY_COVER_URL = "cover_url";
    String KEY_DESCRIPTION = "description";
    String KEY_USER_COUNT = "user_count";
    String KEY_EXTRA = "extra";
    /**
     * The database columns use these extra_ prefixed names; KEY_PERIOD, KEY_REMARK and
     * KEY_UNIT_COUNT further down are separate strings without the prefix.
     */
    String KEY_EXTRA_PERIOD = "extra_period";
    String KEY_EXTRA_REMARK = "extra_remark";
    String KEY_EXTRA_UNIT_COUNT = "extra_unit_count";
    String KEY_WEB_URL = "web_url";
    String KEY_MOBILE_URL = "mobile_url";
    String KEY_PAGE_NO = "page_no";
    String KEY_PAGE_SIZE = "page_size";
    String KEY_LIBRARY_ID = "library_id";
    String KEY_LIBRARY_NAME = "library_name";

    /**
     * KEY_GROUP_NAMES is camel case, unlike the snake-case values around it, so match the literal
     * exactly.
     */
    String KEY_GROUP_NAMES = "groupNames";
    String KEY_GROUP_TYPE_TITLE = "group_type_title";
    String KEY_GROUP_CODE = "group_code";
    String KEY_GROUP_SORT_NUMBER = "group_sort_number";

    String KEY_LANGUAGE = "language";

    String KEY_PERIOD = "period";
    String KEY_REMARK = "remark";
    String KEY_UNIT_COUNT = "unit_count";
}
