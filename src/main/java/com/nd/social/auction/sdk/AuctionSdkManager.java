/*
 * Lazily created singleton that sets the shared API base URL from one of two config types and
 * hands out the auction service. The first init builds the URL from a host, and the second takes a
 * ready URL. Either one returns null and leaves the URL unchanged when the host is empty. A null
 * config also leaves the URL unchanged but returns this.
 */
package com.nd.social.auction.sdk;

import android.text.TextUtils;

import com.nd.social.auction.sdk.config.AuctionConfig;
import com.nd.social.auction.sdk.service.IAuctionService;
import com.nd.social.auction.sdk.service.impl.AuctionService;

/**
 * Sdk集成管理类
 */
public class AuctionSdkManager {
    private AuctionSdkManager() {
    }

    public static AuctionSdkManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * 初始化sdk
     */
    public AuctionSdkManager init(IAuctionSdkConfig config) {
        if (config != null) {
            String host = config.getCrushApiHost();
            if (TextUtils.isEmpty(host)) {
                return null;
            }
            StringBuilder hostBuilder = new StringBuilder();
            // Only one trailing slash is removed before "/v0.2" is appended, so a host ending in a
            // single slash still gets exactly one separator.
            int lastIndex = host.lastIndexOf("/");
            int hostLength = host.length();
            if (lastIndex == hostLength - 1) {
                host = host.substring(0, host.length() - 1);
            }
            hostBuilder
                    .append(host)
                    .append("/")
                    .append("v0.2");
            AuctionConfig.BASE_URL = hostBuilder.toString();
        }
        return this;
    }

    public AuctionSdkManager init(IAuctionSdkConfig2 config) {
        if (config != null) {
            String host = config.getApiHostWithVersion();
            if (TextUtils.isEmpty(host)) {
                return null;
            }
            AuctionConfig.BASE_URL = host;
        }
        return this;
    }

    public IAuctionService getAuctionService() {
        return AuctionService.getInstance();
    }

    /**
     * 单例
     */
    private static class SingletonHolder {
        public static final AuctionSdkManager INSTANCE = new AuctionSdkManager();
    }
}
