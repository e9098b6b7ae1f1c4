/*
 * Contract for interceptors that produce a ClientResponse: intercept receives a Chain exposing the
 * request, network client, retry limit and delegate, and may call proceed to hand a request to the
 * remaining interceptors.
 */
package com.nd.smartcan.core.adapter;

import com.nd.android.smartcan.network.NetworkClientExt;
import com.nd.android.smartcan.network.NetworkRequest;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.core.security.IExtendedRequestDelegate;
import com.nd.smartcan.network.base.http.ClientResponse;

public interface ICrInterceptor {
    /**
     * Intercepts a request.生成资源实体流程
     *
     * @param chain Chain
     * @return ClientResponse
     * @throws ResourceException 资源异常类
     */
    public ClientResponse intercept(Chain chain) throws ResourceException;

    public interface Chain {
        public int getMaxRetryTime();

        public NetworkRequest getNetworkRequest();

        public NetworkClientExt getNetworkClient();

        public IExtendedRequestDelegate getExtendedRequestDelegate();

        /**
         * Runs the next interceptor with the given request, which may differ from
         * getNetworkRequest.
         */
        public ClientResponse proceed(NetworkRequest request) throws ResourceException;
    }
}
