/*
 * Holds the base URL of the location service in an enum singleton and publishes it to
 * ClientResource as the global argument slbs_baseURL, always ending in a slash.
 */
package com.nd.social.sblssdk;

import android.text.TextUtils;

import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ClientResource;

/**
 * Config管理类
 *
 */
public enum SLBSConfigManager {

    INSTANCE;

    private String mBaseUrl;

    public void setConfig(String url) {
        this.mBaseUrl = url;
        try {
            // getBaseUrl throws on a null or empty url; the exception is caught and logged, so the
            // field is set but nothing is bound.
            ClientResource.bindGlobalArgument("slbs_baseURL", getBaseUrl());
        } catch (IllegalArgumentException e) {
            Logger.e("SLBSConfigManager", e.getMessage());
        }
    }

    /**
     * 获取服务器资源根路径，格式为xxx.yyy.com/
     */
    public String getBaseUrl() {
        if (TextUtils.isEmpty(mBaseUrl)) {
            throw new IllegalArgumentException("LBS服务域名未配置");
        }

        if(!TextUtils.isEmpty(mBaseUrl) && !mBaseUrl.endsWith("/")){
            // For example "host/api" becomes "host/api/"; the field itself is changed, so the
            // slash is added only once.
            mBaseUrl += "/";
        }

        return mBaseUrl;
    }
}
