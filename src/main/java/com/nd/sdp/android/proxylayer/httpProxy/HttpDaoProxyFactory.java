/*
 * Picks one HTTP DAO proxy creator and one extended creator once, when the class is first
 * initialized, taking the first entry of each list that ServiceLoaderUtils returns after sorting,
 * and hands out proxies from them. When no creator was found, the matching create method logs an
 * error and returns null instead of throwing, so callers must check the result.
 */
package com.nd.sdp.android.proxylayer.httpProxy;

import com.nd.sdp.android.proxylayer.ServiceLoaderUtils;
import com.nd.sdp.android.proxylayer.logProxy.LogProxy;

import java.util.List;

public class HttpDaoProxyFactory {

    private static final String TAG = "HttpDaoProxyFactory";

    private static IHttpDaoProxyCreator mCreator;
    private static IExtHttpDaoProxyCreator mExtCreator;

    static {
        List<IHttpDaoProxyCreator> creators = ServiceLoaderUtils.getFromServiceLoaderAndSort(IHttpDaoProxyCreator.class);
        if (!creators.isEmpty()) {
            mCreator = creators.get(0);
        }

        List<IExtHttpDaoProxyCreator> extCreators = ServiceLoaderUtils.getFromServiceLoaderAndSort(IExtHttpDaoProxyCreator.class);
        if (!extCreators.isEmpty()) {
            mExtCreator = extCreators.get(0);
        }
    }

    public static IHttpDaoProxy createProxy() {
        if (mCreator == null) {
            LogProxy.e(TAG, "can't found any implementation for IHttpDaoProxyCreator");
            return null;
        }
        // Each call delegates to the stored creator, so whether a new proxy is built per call
        // depends on that creator.
        return mCreator.create();
    }

    public static IExtHttpDaoProxy createExtProxy() {
        if (mExtCreator == null) {
            LogProxy.e(TAG, "can't found any implementation for IHttpDaoProxyCreator");
            return null;
        }
        return mExtCreator.create();
    }
}
