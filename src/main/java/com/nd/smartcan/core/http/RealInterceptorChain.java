/*
 * Legacy HttpResponse counterpart of RealHttpInterceptorChain: each proceed wraps the next index
 * in a new chain and passes it to the interceptor at the current index, sharing the list, client,
 * retry limit and delegate. An interceptor reaches later ones only by calling proceed; returning
 * without doing so ends the chain there.
 */
package com.nd.smartcan.core.http;

import com.nd.android.smartcan.network.NetworkClient;
import com.nd.android.smartcan.network.NetworkRequest;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.core.security.IExtendedRequestDelegate;

import java.util.List;

import org.apache.http.HttpResponse;

/**
 * A concrete interceptor chain over {@link Interceptor}s: all application interceptors,
 * all network interceptors, and finally the network caller.
 * Calling {@link #proceed} invokes the interceptor at the current index of this chain
 * and hands it a chain that starts at the next interceptor.
 */
@Deprecated
public class RealInterceptorChain implements Interceptor.Chain {

    private final List<Interceptor> interceptors;
    private final NetworkRequest request;
    private final NetworkClient client;
    private final IExtendedRequestDelegate delegate;
    private final int index; // 数组索引位置
    private final int maxRetryTime; // 最大重试次数

    public RealInterceptorChain(List<Interceptor> interceptors, int index, NetworkRequest request, int maxRetryTime, NetworkClient client, IExtendedRequestDelegate delegate) {
        this.interceptors = interceptors;
        // Negative values for index and retry limit are clamped to 0, so a chain built with index
        // -1 starts at the first interceptor.
        this.index = (index < 0) ? 0 : index;
        this.request = request;
        this.maxRetryTime = (maxRetryTime < 0) ? 0 : maxRetryTime;
        this.client = client;
        this.delegate = delegate;
    }

    @Override
    public int getMaxRetryTime() {
        return maxRetryTime;
    }

    @Override
    public NetworkClient getNetworkClient() {
        return client;
    }

    @Override
    public NetworkRequest getNetworkRequest() {
        return request;
    }

    @Override
    public IExtendedRequestDelegate getExtendedRequestDelegate() {
        return delegate;
    }

    @Override
    public HttpResponse proceed(NetworkRequest networkRequest) throws ResourceException {
        if (index >= interceptors.size()) {
            // Thrown when the last interceptor calls proceed or the list is empty; as an Error it
            // passes callers that only catch ResourceException.
            throw new AssertionError("index 大于list总数量");
        }
        // Built with the request handed to proceed, letting an interceptor substitute a request
        // for later ones.
        RealInterceptorChain next = new RealInterceptorChain(interceptors, index + 1, networkRequest, maxRetryTime, client, delegate);
        Interceptor interceptor = interceptors.get(index);
        HttpResponse response = interceptor.intercept(next);

        // A null result is passed back, not treated as an error.
        if (response == null) {
            Logger.w("RealInterceptorChain", "interceptor " + interceptor.getClass().getName() + " returned null");
            return null;
        }

        // A missing entity is only logged; the response is still returned.
        if (response.getEntity() == null) {
            Logger.w("RealInterceptorChain", "interceptor " + interceptor.getClass().getName() + " returned a response with no body");
        }

        return response;
    }
}
