/*
 * String keys shared by the channel pages for bundle and intent extras, such as channel and tag
 * ids, titles, toolbar and back-button visibility, sort state and organisation ids. Senders and
 * readers must use the same constant for a value to be found.
 */
package com.nd.sdp.channel.macro;

public class BizBundle {

    public static final String KEY_PAGE_UI_TYPE = "ui_type";

    public static final String KEY_CHANNEL_ITEM_VO = "key_channel_itemvo";
    public static final String KEY_CHANNEL_ID = "channel_id";
    public static final String KEY_TAG_ID = "tag_id";
    public static final String KEY_LIBRARY_ID = "library_id";

    public static final String KEY_TITLE = "title";
    public static final String KEY_TOOLBAR_VISIBLE = "toolbar";
    public static final String KEY_CODE = "code";
    public static final String KEY_SINGLE_PAGE = "single_page";

    public static final String KEY_SORT_STATUS = "key_sort_status";
    public static final String KEY_RESOURCE_MODE = "resourceMode";
    public static final String KEY_RESULT_VALUE = "result_value";
    public static final String KEY_BACK_BTN_VISIBLE = "show_back_btn";
    public static final String KEY_SITE_CODE = "site_code";
    public static final String KEY_SDP_ORG_ID = "sdp_org_id";
}
