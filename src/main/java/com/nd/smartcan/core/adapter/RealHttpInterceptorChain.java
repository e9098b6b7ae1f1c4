/*
 * Drives a list of ICrInterceptors in order: each proceed builds a chain for the next index and
 * calls the interceptor at the current index with it, so an interceptor reaches the rest of the
 * list only by calling proceed on the chain it receives. The list, client, retry limit and
 * delegate are shared unchanged by every chain in one run.
 */
package com.nd.smartcan.core.adapter;

import com.nd.android.smartcan.network.NetworkClientExt;
import com.nd.android.smartcan.network.NetworkRequest;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.core.security.IExtendedRequestDelegate;
import com.nd.smartcan.network.base.http.ClientResponse;

import java.util.List;

/**
 * A concrete interceptor chain that carries the entire interceptor chain: all application interceptors,
 * all network interceptors, and finally the network caller.
 * Calling {@link #proceed} invokes the interceptor at the current index of this chain
 * and hands it a chain that starts at the next interceptor.
 */
public class RealHttpInterceptorChain implements ICrInterceptor.Chain {

    private static final String TAG = RealHttpInterceptorChain.class.getSimpleName();

    private final List<ICrInterceptor> interceptors;
    private final NetworkRequest request;
    private final NetworkClientExt networkClient;
    private final IExtendedRequestDelegate delegate;

    private final int index; // 数组索引位置
    private final int maxRetryTime; // 最大重试次数

    public RealHttpInterceptorChain(List<ICrInterceptor> interceptors, int index, NetworkRequest request, int maxRetryTime, NetworkClientExt client, IExtendedRequestDelegate delegate) {
        this.interceptors = interceptors;
        // Negative index and retry limit are clamped to 0.
        this.index = (index < 0) ? 0 : index;
        this.request = request;
        this.maxRetryTime = (maxRetryTime < 0) ? 0 : maxRetryTime;
        this.delegate = delegate;
        this.networkClient = client;
    }

    @Override
    public int getMaxRetryTime() {
        return maxRetryTime;
    }

    @Override
    public NetworkRequest getNetworkRequest() {
        return request;
    }

    @Override
    public NetworkClientExt getNetworkClient() {
        return networkClient;
    }

    @Override
    public IExtendedRequestDelegate getExtendedRequestDelegate() {
        return delegate;
    }

    @Override
    public ClientResponse proceed(NetworkRequest networkRequest) throws ResourceException {
        if (index >= interceptors.size()) { // 数组索引越界异常
            // Reached when the last interceptor in the list calls proceed, or when the list is
            // empty; it is an Error, not a ResourceException, so callers catching
            // ResourceException do not see it.
            throw new AssertionError("index 大于list总数量");
        }
        // The next chain carries the request passed to proceed, so an interceptor can replace the
        // request for those after it.
        RealHttpInterceptorChain next = new RealHttpInterceptorChain(interceptors, index + 1, networkRequest, maxRetryTime, networkClient, delegate);
        ICrInterceptor interceptor = interceptors.get(index);
        ClientResponse response = interceptor.intercept(next);

        if (response == null) {
            Logger.w(TAG, "interceptor " + interceptor.getClass().getName() + " returned null");
            return null;
        }

        // A response without a source is only logged and still returned.
        if (response.source() == null) {
            Logger.w(TAG, "interceptor " + interceptor.getClass().getName() + " returned a response with no body");
        }

        return response;
    }
}
