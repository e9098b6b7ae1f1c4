package com.nd.sdp.uc.nduc.interceptor;

/**
 * One step of the check that runs after a sign-in: it either lets the sign-in continue or stops it.
 */
public interface Interceptor {
    void process(InterceptorParam interceptorParam, InterceptorCallback callback);
}
