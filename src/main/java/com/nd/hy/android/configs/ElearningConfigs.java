/*
 * Process-wide static holder for the app key, written by ConfigsComponent and read by its event
 * results.
 */
package com.nd.hy.android.configs;

/**
 * <p>e-learning组件配置类</p>
 */
@Deprecated
public class ElearningConfigs {
    private static String appKey = "";

    public static String getAppKey() {
        return appKey;
    }

    public static void setAppKey(String appKey) {
        ElearningConfigs.appKey = appKey;
    }
}
