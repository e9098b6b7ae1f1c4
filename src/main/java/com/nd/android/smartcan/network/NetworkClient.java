package com.nd.android.smartcan.network;

import com.nd.android.smartcan.network.exception.PerformException;

import org.apache.http.HttpResponse;

/**
 * Deprecated; NetworkClientExt adds a request method that returns a ClientResponse.
 */
@Deprecated
public interface NetworkClient {

    /**
     * 执行请求
     *
     * @param request 实现NetworkRequest
     * @return HttpResponse
     * @throws PerformException
     */
    @Deprecated
    HttpResponse performRequest(NetworkRequest request)
            throws PerformException;


}
