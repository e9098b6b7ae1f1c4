package com.nd.android.coresdk.common.environmentConfig;

/**
 * The IM tools service's address (application menus, multi-language resources).
 */
public final class CoreToolsUrlConfig {

    private CoreToolsUrlConfig() {
    }

    public static String getCoreToolsUrl() {
        return IMConfigManager.getConfig("APP_MENU_URL");
    }
}
