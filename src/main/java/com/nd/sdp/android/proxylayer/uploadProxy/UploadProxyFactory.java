package com.nd.sdp.android.proxylayer.uploadProxy;

import com.nd.sdp.android.proxylayer.ServiceLoaderUtils;
import com.nd.sdp.android.proxylayer.logProxy.LogProxy;

/**
 * The upload service of a business, from the implementations that the service loader finds.
 */
public final class UploadProxyFactory {

    private UploadProxyFactory() {
    }

    public static IUploadProxy getProxy(String bizId) {
        for (IUploadProxy proxy : ServiceLoaderUtils.getFromServiceLoaderAndSort(IUploadProxy.class)) {
            if (proxy.getBiz().equals(bizId)) {
                return proxy;
            }
        }
        LogProxy.e("UploadProxyFactory", "no upload service for the business " + bizId);
        return null;
    }
}
