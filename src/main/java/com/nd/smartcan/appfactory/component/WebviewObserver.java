package com.nd.smartcan.appfactory.component;

import android.content.Context;

import androidx.appcompat.widget.Toolbar;

/**
 * Callbacks for WebView lifecycle events. onUrlChange gets the previous and new URL but no
 * Toolbar. The others get the Toolbar and the current URL.
 */
public interface WebviewObserver {
    /**
     * WebView创建的时候调用
     *
     * @param context 上下文
     * @param toolbar ToolBar
     * @param url     Url
     */
    void onCreate(Context context, Toolbar toolbar, String url);

    /**
     * WebView销毁的时候调用
     *
     * @param context 上下文
     * @param toolbar ToolBar
     * @param url     Url
     */
    void onDestory(Context context, Toolbar toolbar, String url);

    /**
     * WebView修改Url地址的时候调用
     *
     * @param context 上下文
     * @param orgUrl  原Url
     * @param url     Url
     */
    void onUrlChange(Context context, String orgUrl, String url);

    /**
     * WebView暂停的时候调用
     *
     * @param context 上下文
     * @param toolbar ToolBar
     * @param url     Url
     */
    void onPause(Context context, Toolbar toolbar, String url);

    /**
     * WebView恢复的时候调用
     *
     * @param context 上下文
     * @param toolbar ToolBar
     * @param url     Url
     */
    void onResume(Context context, Toolbar toolbar, String url);
}
