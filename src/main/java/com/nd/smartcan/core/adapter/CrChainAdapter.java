/*
 * Mirror of ChainAdapter: lets an ICrInterceptor run inside a legacy HttpResponse-based chain by
 * presenting an Interceptor.Chain as an ICrInterceptor.Chain. Retry limit, request and delegate
 * come from the wrapped chain; the NetworkClientExt is the one passed in, since the legacy chain
 * only exposes a NetworkClient.
 */
package com.nd.smartcan.core.adapter;

import com.nd.android.smartcan.network.NetworkClientExt;
import com.nd.android.smartcan.network.NetworkRequest;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.http.Interceptor;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.core.security.IExtendedRequestDelegate;
import com.nd.smartcan.network.base.http.ClientResponse;
import com.nd.smartcan.network.base.utils.HttpCommonUtils;

import org.apache.http.HttpResponse;

public class CrChainAdapter implements ICrInterceptor.Chain {
    private Interceptor.Chain chain;
    /**
     * Returned by getNetworkClient instead of anything taken from the wrapped chain.
     */
    private NetworkClientExt networkClient;

    public CrChainAdapter(Interceptor.Chain chain, NetworkClientExt networkClient) {
        this.chain = chain;
        this.networkClient = networkClient;
    }

    @Override
    public int getMaxRetryTime() {
        return chain.getMaxRetryTime();
    }

    @Override
    public NetworkRequest getNetworkRequest() {
        return chain.getNetworkRequest();
    }

    @Override
    public NetworkClientExt getNetworkClient() {
        return networkClient;
    }

    @Override
    public IExtendedRequestDelegate getExtendedRequestDelegate() {
        return chain.getExtendedRequestDelegate();
    }

    @Override
    public ClientResponse proceed(NetworkRequest networkRequest) throws ResourceException {
        Logger.d("CrChainAdapter", "httpResponse -> clientResponse");
        // The legacy rest of the chain answers with an HttpResponse, converted here into the
        // ClientResponse the ICrInterceptor expects.
        HttpResponse httpResponse = chain.proceed(networkRequest);
        ClientResponse clientResponse = HttpCommonUtils.transformHttpResponse(httpResponse);
        return clientResponse;
    }
}
