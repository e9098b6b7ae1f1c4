package com.nd.smartcan.core.http;

import com.nd.android.smartcan.network.NetworkClient;
import com.nd.android.smartcan.network.NetworkRequest;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.core.security.IExtendedRequestDelegate;

import org.apache.http.HttpResponse;

/**
 * Intercepts requests and the HttpResponse returned for them. Interceptors are called
 * one after another through {@link Chain#proceed}.
 * {@link com.nd.smartcan.core.adapter.ICrInterceptor} is the ClientResponse based counterpart.
 */
@Deprecated
public interface Interceptor {
    /**
     * Either answers itself or calls chain.proceed to continue. A null return is passed back up by
     * RealInterceptorChain.
     */
    HttpResponse intercept(Chain chain) throws ResourceException;

    @Deprecated
    interface Chain {
        public int getMaxRetryTime();

        public NetworkRequest getNetworkRequest();

        public NetworkClient getNetworkClient();

        public IExtendedRequestDelegate getExtendedRequestDelegate();

        public HttpResponse proceed(NetworkRequest request) throws ResourceException;
    }
}
