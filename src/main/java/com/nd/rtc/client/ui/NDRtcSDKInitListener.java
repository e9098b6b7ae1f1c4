/*
 * Callback for the outcome of loading the native SDK, reporting a native version code and an error
 * code matching the constants defined here.
 */
package com.nd.rtc.client.ui;

/**
 * 加载SDKs的回调方法
 *
 */
public interface NDRtcSDKInitListener {
    /**
     * 成功加载native方法
     */
    int ERROR_CODE_SUCCESS = 0;

    /**
     * 输入错误
     */
    int ERROR_CODE_INVALID_ARGUMENTS = 1;

    /**
     * 加载失败
     */
    int ERROR_CODE_UNKNOWN = 2;

    void onNDRtcSDKInitResult(int nativeVersionCode, int errorCode);
}
