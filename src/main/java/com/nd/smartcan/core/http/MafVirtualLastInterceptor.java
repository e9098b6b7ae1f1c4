/*
 * Terminal interceptor for both chain types when network interceptors are off: it makes no request
 * and ends the chain with null.
 */
package com.nd.smartcan.core.http;

import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.adapter.IApfCrInterceptor;
import com.nd.smartcan.core.adapter.ICrInterceptor;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.network.base.http.ClientResponse;

import org.apache.http.HttpResponse;

/**
 * MafVirtualLastInterceptor为最终的拦截器-虚拟 实现IApfInterceptor和IApfCrInterceptor接口
 */
public class MafVirtualLastInterceptor implements IApfInterceptor, IApfCrInterceptor {

    private static final String TAG = "MafVirtualLastIntercept";

    @Override
    public ClientResponse intercept(ICrInterceptor.Chain chain) throws ResourceException {
        Logger.i(TAG, "intercept: virtual ICrInterceptor works!");
        // Null here makes RealHttpInterceptorChain log a warning and return null up the chain.
        return null;
    }

    @Override
    public HttpResponse intercept(Interceptor.Chain chain) throws ResourceException {
        Logger.i(TAG, "intercept: virtual interceptor works!");
        return null;
    }

    @Override
    public int getFlag() {
        // Flag 1 keeps it through safe-mode filtering.
        return IApfCrInterceptor.FLAG_SAFE_MODE_INTERCEPTOR;
    }

}
