/*
 * Defines the three auto-play network options stored under SP_KEY_AUTO_PLAY_CONFIG and resolves
 * the default option from ComponentConfig.
 */
package com.nd.setting.module.autoplay.helper;

import com.nd.setting.guide.ComponentConfig;

public class AutoPlayConfigHelper {
    /**
     * 自动播放网络选择
     */
    public static final int AUTO_PLAY_TYPE_FLOW_OR_WIFI = 1;
    public static final int AUTO_PLAY_TYPE_WIFI = 2;
    public static final int AUTO_PLAY_TYPE_CLOSE = 3;

    /**
     * 自动播放sp配置key
     */
    public static final String SP_KEY_AUTO_PLAY_CONFIG = "sp_key_auto_play_config";

    /**
     * A configured 0 counts as unset and becomes AUTO_PLAY_TYPE_CLOSE (3). Any other value passes
     * through unchanged, even one outside 1 to 3.
     */
    public static int getAutoPlayDefaultConfig(){
        int defaultConfig = ComponentConfig.INSTANCE.getAutoPlayDefaultConfig();
        if (defaultConfig == 0){
            defaultConfig = AUTO_PLAY_TYPE_CLOSE;
        }
        return defaultConfig;
    }
}
