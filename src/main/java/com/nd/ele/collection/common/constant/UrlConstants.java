/*
 * Fixed favorite-service gateway hosts, one per runtime environment, which SdpPropertyHelper and
 * EleCollectionConfig use as fallbacks when no host is configured.
 */
package com.nd.ele.collection.common.constant;

/**
 * 收藏服务环境常量
 */
public class UrlConstants {
    public static final String ASSIST_GW_TEST    = "https://favorite-api.test.example";
    public static final String ASSIST_GW_DEV     = "https://favorite-api.dev.example";
    public static final String ASSIST_GW_RELEASE = "https://favorite-api.release.example";
    public static final String ASSIST_GW_BETA    = "https://favorite-api.beta.example";

}
