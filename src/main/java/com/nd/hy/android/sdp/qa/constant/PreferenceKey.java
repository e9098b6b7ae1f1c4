/*
 * Holds the preference key "recent_search", the same string as
 * EleQaConstant.PageState.RECENT_SEARCH.
 */
package com.nd.hy.android.sdp.qa.constant;

public class PreferenceKey {

    // 最近搜索
    public static final String RECENT_SEARCH = "recent_search";

    // 无法实例
    private PreferenceKey() {
    }
}
