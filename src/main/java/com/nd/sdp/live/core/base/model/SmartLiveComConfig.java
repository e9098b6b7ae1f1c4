package com.nd.sdp.live.core.base.model;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;

/**
 * The live component's properties in the app's component configuration (com.nd.sdp.component.videolive).
 */
public final class SmartLiveComConfig {
    private static final String COMPONENT_ID = "com.nd.sdp.component.videolive";

    private SmartLiveComConfig() {
    }

    private static IConfigBean bean() {
        return AppFactory.instance().getConfigManager().getComponentConfigBean(COMPONENT_ID);
    }

    private static boolean bool(String key, boolean defaultValue) {
        IConfigBean bean = bean();
        return bean == null ? defaultValue : bean.getPropertyBool(key, defaultValue);
    }

    private static int integer(String key, int defaultValue) {
        IConfigBean bean = bean();
        return bean == null ? defaultValue : bean.getPropertyInt(key, defaultValue);
    }

    public static boolean isSmartLiveDebug() {
        return bool("vlc_debug", false);
    }

    public static boolean isSmartLiveChatRoomEnable() {
        return bool("vlc_chatroom_enable", true);
    }

    public static boolean isSmartLiveReward() {
        return bool("vlc_android_reward_enable", false);
    }

    public static int getSmartliveChatMessageLimit() {
        return integer("vlc_chatroom_message_count_limit", 800);
    }

    public static int getSmartLiveChatMaxInput() {
        return integer("vlc_max_text_number", 20);
    }

    public static boolean issShareEnable() {
        return bool("vlc_share_enable", true);
    }

    public static String getsSmartLiveVisitorNicknamePrefix() {
        IConfigBean bean = bean();
        return bean == null ? "" : bean.getProperty("vlc_visitor_nickname_prefix", "");
    }

    public static boolean getVlcUserCenterEnable() {
        return bool("vlc_user_center_enable", false);
    }
}
