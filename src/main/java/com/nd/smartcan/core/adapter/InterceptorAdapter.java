/*
 * Wraps a legacy Interceptor so it can sit in an ICrInterceptor list, the reverse of
 * CrInterceptorAdapter.
 */
package com.nd.smartcan.core.adapter;

import com.nd.android.smartcan.network.NetworkClient;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.http.Interceptor;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.network.base.http.ClientResponse;
import com.nd.smartcan.network.base.utils.HttpCommonUtils;

import org.apache.http.HttpResponse;

public class InterceptorAdapter implements ICrInterceptor{
    private Interceptor interceptor;
    private NetworkClient networkClient;

    public InterceptorAdapter(Interceptor interceptor, NetworkClient networkClient) {
        this.interceptor = interceptor;
        this.networkClient = networkClient;
    }

    @Override
    public ClientResponse intercept(Chain chain) throws ResourceException {
        // With no wrapped interceptor the call yields null without touching the chain, so later
        // interceptors never run and RealHttpInterceptorChain passes the null back to its caller.
        if (interceptor == null) {
            return null;
        }
        Logger.d(InterceptorAdapter.class.getSimpleName(), "httpResponse -> clientResponse");
        Logger.d(InterceptorAdapter.class.getSimpleName(), "InterceptorAdapter intercept " + interceptor.getClass().getName());
        // The chain is presented to the legacy interceptor as a ChainAdapter with this adapter's
        // NetworkClient, and its HttpResponse is converted to ClientResponse.
        HttpResponse httpResponse = interceptor.intercept(new ChainAdapter(chain, networkClient));
        ClientResponse clientResponse = HttpCommonUtils.transformHttpResponse(httpResponse);
        return clientResponse;
    }
}
