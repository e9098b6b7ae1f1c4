package com.nd.android.pagesdk;

import android.content.Context;

import com.nd.smartcan.appfactory.keying.ProtocolConstant;

/**
 * 页面 SDK 的服务地址：组件 com.nd.social.mypagesdk 的 mypage_url
 */
public final class PageManager {
    private static final PageManager INSTANCE = new PageManager();
    private String mBaseUrl = "";

    private PageManager() {
    }

    public static PageManager getInstance() {
        return INSTANCE;
    }

    /** The server's address, ending with "/". */
    public String getBaseUrl() {
        return mBaseUrl;
    }

    /** Points the SDK at its server (the app's environment is the server's own business). */
    public void initConfig(Context context, String baseUrl, ProtocolConstant.ENV_TYPE env) {
        setBaseUrl(baseUrl);
    }

    /** Points the SDK at its server, in the form that the microblog component calls. */
    public void iniConfig(Context context, String baseUrl) {
        setBaseUrl(baseUrl);
    }

    public void setBaseUrl(String baseUrl) {
        mBaseUrl = baseUrl == null ? "" : (baseUrl.endsWith("/") ? baseUrl : baseUrl + "/");
    }
}
