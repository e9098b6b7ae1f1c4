package com.nd.sdp.uc.nduc.interceptor;

/**
 * Told by a check step whether the sign-in goes on (with the parameters, which the step may have
 * changed) or stops (with the reason).
 */
public interface InterceptorCallback {
    void onContinue(InterceptorParam interceptorParam);

    void onInterrupt(Throwable exception);
}
