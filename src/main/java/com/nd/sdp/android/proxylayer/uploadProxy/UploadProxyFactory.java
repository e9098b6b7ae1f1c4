package com.nd.sdp.android.proxylayer.uploadProxy;

import com.nd.sdp.android.proxylayer.ServiceLoaderUtils;
import com.nd.sdp.android.proxylayer.logProxy.LogProxy;

import java.util.List;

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
        List<IUploadProxyCreator> creators = ServiceLoaderUtils.getFromServiceLoaderAndSort(IUploadProxyCreator.class);
        for (IUploadProxyCreator creator : creators) {
            IUploadProxy proxy = creator.create(bizId);
            if (proxy != null) {
                return proxy;
            }
        }
        LogProxy.e("UploadProxyFactory", "can't found any implementation for IUploadProxyCreator");
        return null;
    }
}
