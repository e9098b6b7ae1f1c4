/*
 * Keeps the environment base URL in one static field shared by every caller. The DAOs put it in
 * front of their resource paths.
 */
package com.nd.android.lottery.sdk.common;

/**
 * sdk内部用于保存环境配置参数
 */
public final class LotterySdkConfig {

    // 当前环境网址
    private static String environmentUrl = "";

    private LotterySdkConfig() {

    }

    public static void setEnvironment(String url) {
        environmentUrl = url;
    }

    public static String getEnvironmentUrl() {
        return environmentUrl;
    }
}
