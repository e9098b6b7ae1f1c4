/*
 * Hands out OkHttp clients derived from one shared base client, each with redirects off and either
 * the shared disk cache or none. Clients built with newBuilder share the base client's connection
 * pool and dispatcher, so building one per call does not open separate pools.
 */
package com.nd.smartcan.network.base.utils;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class MAFOkHttpClientUtils {

    private static OkHttpClient client;

    static {
        client = new OkHttpClient.Builder().build();
    }

    /**
     * Redirects are not followed, so 3xx responses reach the caller.
     */
    public static OkHttpClient getOkHttpClient() {
        OkHttpClient newClient = client.newBuilder()
                        .followRedirects(false)
                        .cache(OkHttpCacheUtil.getDefaultOkhttpCache())
                        .build();

        return newClient;
    }

    /**
     * Timeouts are in milliseconds, and this overload uses the shared disk cache.
     */
    public static OkHttpClient getOkHttpClient(long connectTimeout, long readTimeout, long writeTimeout) {
        return getOkHttpClient(connectTimeout, readTimeout, writeTimeout, true);
    }

    public static OkHttpClient getOkHttpClient(long connectTimeout, long readTimeout, long writeTimeout,
                                               boolean isCache) {

        OkHttpClient.Builder builder = client.newBuilder()
                .connectTimeout(connectTimeout, TimeUnit.MILLISECONDS)
                .readTimeout(readTimeout, TimeUnit.MILLISECONDS)
                .writeTimeout(writeTimeout, TimeUnit.MILLISECONDS)
                .followRedirects(false);

        if (isCache) {
            builder.cache(OkHttpCacheUtil.getDefaultOkhttpCache());
        } else {
            // Null turns caching off for this client only.
            builder.cache(null);
        }

        OkHttpClient newClient = builder.build();

        return newClient;
    }
}
