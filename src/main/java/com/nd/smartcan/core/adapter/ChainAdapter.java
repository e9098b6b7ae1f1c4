/*
 * Lets a legacy Interceptor run inside a ClientResponse-based chain by presenting an
 * ICrInterceptor.Chain as an Interceptor.Chain. Retry limit, request and delegate are read from
 * the wrapped chain, while the network client is the one given to the constructor.
 */
package com.nd.smartcan.core.adapter;

import com.nd.android.smartcan.network.NetworkClient;
import com.nd.android.smartcan.network.NetworkRequest;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.http.Interceptor;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.core.security.IExtendedRequestDelegate;
import com.nd.smartcan.network.base.http.ClientResponse;
import com.nd.smartcan.network.base.utils.HttpCommonUtils;

import org.apache.http.HttpResponse;

public class ChainAdapter implements Interceptor.Chain {
    private ICrInterceptor.Chain chain;
    /**
     * Returned by getNetworkClient as given; the wrapped chain's own client is never consulted
     * here.
     */
    private NetworkClient networkClient;

    public ChainAdapter(ICrInterceptor.Chain chain, NetworkClient networkClient) {
        this.chain = chain;
        this.networkClient = networkClient;
    }

    @Override
    public int getMaxRetryTime() {
        return chain.getMaxRetryTime();
    }

    @Override
    public NetworkClient getNetworkClient() {
        return networkClient;
    }

    @Override
    public NetworkRequest getNetworkRequest() {
        return chain.getNetworkRequest();
    }

    @Override
    public IExtendedRequestDelegate getExtendedRequestDelegate() {
        return chain.getExtendedRequestDelegate();
    }

    @Override
    public HttpResponse proceed(NetworkRequest networkRequest) throws ResourceException {
        Logger.d("ChainAdapter", "clientResponse -> httpResponse");
        // The rest of the chain still yields a ClientResponse, which is converted so the legacy
        // interceptor receives the HttpResponse type it expects.
        ClientResponse clientResponse = chain.proceed(networkRequest);
        HttpResponse httpResponse = HttpCommonUtils.transformResponse(clientResponse);
        return httpResponse;
    }
}
