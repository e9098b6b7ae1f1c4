/*
 * Lazily creates and caches the two Retrofit services for channel requests: one against the CDN
 * host and one against the area CDN host. Both are built from the same ChannelClientApi interface.
 */
package com.nd.sdp.channel.request;

import com.nd.sdp.channel.base.BizConfig;
import com.nd.sdp.channel.request.api.ChannelClientApi;
import com.nd.sdp.spanner.core.AppClient;

import java.util.Map;

/**
 * 接口访问客户端
 */
public final class ApiClient {
    /**
     * volatile, so a thread that sees a non-null value also sees the fully built service under the
     * double-checked locking below. Both fields share the class lock.
     */
    private volatile static ChannelClientApi channelClientApi;
    private volatile static ChannelClientApi areaClientApi;

    public static ChannelClientApi getChannelClientApi() {
        if (channelClientApi == null) {
            synchronized (ApiClient.class) {
                if (channelClientApi == null) {
                    channelClientApi = AppClient.buildMafRetrofit(BizConfig.getCdnRequestHost(),
                            defaultHeader()).create(ChannelClientApi.class);
                }
            }
        }
        return channelClientApi;
    }

    public static ChannelClientApi getAreaClientApi() {
        if (areaClientApi == null) {
            synchronized (ApiClient.class) {
                if (areaClientApi == null) {
                    areaClientApi = AppClient.buildMafRetrofit(BizConfig.getCdnAreaRequestHost(),
                            defaultHeader()).create(ChannelClientApi.class);
                }
            }
        }
        return areaClientApi;
    }

    /**
     * Supplies no default headers, so both services are built with a null header map.
     */
    private static Map<String, String> defaultHeader() {
        return null;
    }
}
