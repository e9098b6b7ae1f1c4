/*
 * Resolves the two core service base URLs lazily: each getter reads its key from IMConfigManager
 * only while the cached field is empty, falls back to a built-in default if that is empty too, and
 * keeps the result for later calls.
 */
package com.nd.android.coresdk.common.environmentConfig;

import android.text.TextUtils;

public class CoreUrlConfig {

    private static String coreUrl;
    private static String coreApiUrl;

    /**
     * 获取 coreApiUrl
     */
    public static String getCoreApiUrl(){
        if (TextUtils.isEmpty(coreApiUrl)) {
            coreApiUrl = IMConfigManager.getConfig("IM_CORE_API");
        }
        if (TextUtils.isEmpty(coreApiUrl)) {
            coreApiUrl = "http://core-api.example/v1.0/api";
        }
        return coreApiUrl;
    }

    /**
     * 获取 coreUrl
     */
    public static String getCoreUrl(){
        if (TextUtils.isEmpty(coreUrl)) {
            coreUrl = IMConfigManager.getConfig("ENTITY_GROUP_URL");
        }
        if (TextUtils.isEmpty(coreUrl)) {
            coreUrl = "https://core.example/v0.2/api";
        }
        return coreUrl;
    }
}
