/*
 * Defines the string names of the live playback events. SmartLiveComponent registers the ones
 * named with the ele_app_live prefix and re-broadcasts them locally under the same strings, and it
 * uses LIVE_NET_WORK_CHANGE as the action of its network-change broadcast.
 */
package com.nd.sdp.live;

/**
 * 直播事件常量
 */
public class EventConst {
    /** 直播重加载事件 */
    public static final String LIVE_RELOAD_EVENT = "ele_app_live_reload_event";

    /** 直播关闭事件 */
    public static final String LIVE_STOP_EVENT = "ele_app_live_stop_event";

    /**
     * Used as a local broadcast action from onNetWorkChange, not registered with the app event
     * bus.
     */
    public static final String LIVE_NET_WORK_CHANGE = "live_net_work_change";
    /** 直播画质选中后事件 */
    public static final String LIVE_QUALITY_CHANGED = "ele_app_live_quality_changed";

    /** 直播显示画质选择列表事件 */
    public static final String LIVE_SHOW_QUALITY_OPTION = "ele_app_live_show_quality_option";

    /** 直播回放返回事件 */
    public static final String LIVE_REPLAY_RETURN_EVENT = "ele_app_live_return_event";

    /** 播放页面全屏事件 */
    public static final String LIVE_PLAY_FULL_SCREEN_EVENT = "ele_app_live_full_screen_event";

    /** 播放页面方向变化事件 */
    public static final String LIVE_PLAY_ORIENTATION_CHANGED_EVENT = "ele_app_live_orientation_changed_notify_event";

    /** 课程状态事件 */
    public static final String LIVE_STATUS_EVENT = "ele_app_live_status_notify_event";
}
