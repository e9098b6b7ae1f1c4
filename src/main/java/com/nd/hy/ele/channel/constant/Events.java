/*
 * Defines event-name strings for channel actions such as loading, refreshing, tab switching,
 * article deletion and tab settings; the existing comments give each payload where known. Field
 * names do not always match their values, e.g. CHANNEL_SWITCH_TAB is "EL_CHANNEL_SWITCH_TAB" and
 * CHANNEL_LOAD_PD is "PD_CHANNEL_LOAD". Any code that matches raw strings must therefore use the
 * value, not the field name.
 */
package com.nd.hy.ele.channel.constant;

/**
 * @ClassName: Events
 * @Description: 事件类
 */
public class Events {
    /** CHANNEL_LOAD 频道数据加载中事件HttpResult<ChannelBean>**/
    public static final String CHANNEL_LOAD = "CHANNEL_LOAD";
    public static final String CHANNEL_LOAD_PD = "PD_CHANNEL_LOAD"; // 平台呈现普适性处理
    /** KEY_ARTICE_DELARTICE 删除发布的文章 string**/
    public static final String KEY_ARTICE_DELARTICE = "key_artice_delartice";
    /** KEY_ARTICE_DELARTICE_DETAIL 删除发布的文章 文章详情数据（删除的时候得到删除的文章ID） ArticleItem**/
    public static final String KEY_ARTICE_DELARTICE_DETAIL = "key_artice_delartice_detail";
    /** KEY_CHANNEL_CLICK_MORE  糖葫芦更多事件 字符串形式 TAP表示点击了tap模式 PAGE表示点击了，页面模式**/
    public static final String KEY_CHANNEL_CLICK_MORE = "key_channel_click_more";

    /**
     * 通知频道刷新tab事件
     */
    public static final String EVENT_REFRESH_TAB= "event_refresh_tab";
    /*过滤事件（用于埋点）*/
    public static final String EVENT_FILTER_CLICK = "event_filter_click";
    /**首页左上角刷新事件**/
    public static final String KEY_CHANNEL_REFRESH_EVENTS = "key_channel_refresh_events";
    /**
     * Differs from KEY_CHANNEL_REFRESH_EVENTS only by the trailing 1, so the two are separate
     * events.
     */
    public static final String KEY_CHANNEL_REFRESH_EVENTS1 = "key_channel_refresh_events1";

    //EL_CHANNEL_SWITCH_TAB:val = channelVo.getId()频道切换事件
    public static final String CHANNEL_SWITCH_TAB = "EL_CHANNEL_SWITCH_TAB";

    //切换tab事件，针对栏目区域为tab生效
    public static final String STICKY_HEAD_CLICK = "sticky_head_click";

    /*通知ui刷新用户信息*/
    public static final String EVENT_USERINFO_EVENT_REFRESH_DATA_SOURCE = "userinfo_event_refresh_data_source";

    /**打开设置页面*/
    public static final String EVENT_EL_CHANNEL_OPEN_TAB_SETTING_PAGE = "event_el_channel_open_tab_setting_page";
    /**设置页面返回结果*/
    public static final String EVENT_EL_CHANNEL_TAB_SETTING_CALLBACK = "event_el_channel_tab_setting_callback";

    /**
     * The value is upper case with an _EVENT suffix, unlike the lower-case event_ values around
     * it.
     */
    public static final String EVENT_EL_CHANNEL_INJECTION_PROVIDER = "EL_CHANNEL_INJECTION_PROVIDER_EVENT";

    //行动力中获得数据手动刷新
    public static final String EVENT_BUS_REFRESH_CHANNEL = "event_bus_el_channel_refresh";
}
