/*
 * Holds plain string values for the search style, a card click event name, a language tag, the
 * success code of a request and a component id.
 */
package com.nd.hy.ele.android.search.config;

public class Constants {
    public static final String SEARCH_STYLE_OFFLINE = "offline";
    public static final String SEARCH_STYLE_ONLINE = "online";

    public static final String EventCardClick = "Vtevent_click";
    public static final String L_ZH_CN = "zh-CN";
    //网络请求状态：成功
    public static final String CODE_SUCCESS = "success";
    public static final String ALL = "all";

    public static final String NO = "no";

    public static final String CHANNEL_COMPONENT_ID = "com.nd.sdp.component:ele-channel";

}
