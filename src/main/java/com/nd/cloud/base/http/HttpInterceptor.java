package com.nd.cloud.base.http;

import java.io.IOException;

/**
 * Sees every request of a {@link CloudHttpClient} before it goes, its answer, and its failure.
 */
public interface HttpInterceptor {

    void beforeRequest(RequestBuilderWrapper builder);

    void afterResponse(ResponseWrapper response);

    default void onFailure(RequestWrapper request, IOException e) {
    }
}
