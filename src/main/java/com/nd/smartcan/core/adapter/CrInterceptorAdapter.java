/*
 * Wraps an ICrInterceptor so it can sit in a list of legacy Interceptors.
 */
package com.nd.smartcan.core.adapter;

import com.nd.android.smartcan.network.NetworkClientExt;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.http.Interceptor;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.network.base.http.ClientResponse;
import com.nd.smartcan.network.base.utils.HttpCommonUtils;

import org.apache.http.HttpResponse;

public class CrInterceptorAdapter implements Interceptor {
    private ICrInterceptor interceptor;
    private NetworkClientExt networkClient;

    public CrInterceptorAdapter(ICrInterceptor interceptor, NetworkClientExt networkClient) {
        this.interceptor = interceptor;
        this.networkClient = networkClient;
    }

    @Override
    public HttpResponse intercept(Chain chain) throws ResourceException {
        Logger.d("CrInterceptorAdapter", "clientResponse -> httpResponse");
        // The incoming legacy chain is wrapped in a CrChainAdapter carrying this adapter's
        // NetworkClientExt, so the inner interceptor's proceed returns ClientResponse; its own
        // ClientResponse result is then converted back to HttpResponse for the legacy caller.
        ClientResponse clientResponse = interceptor.intercept(new CrChainAdapter(chain, networkClient));
        HttpResponse httpResponse = HttpCommonUtils.transformResponse(clientResponse);
        return httpResponse;
    }
}
