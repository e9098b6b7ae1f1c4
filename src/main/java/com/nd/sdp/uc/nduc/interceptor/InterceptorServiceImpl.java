package com.nd.sdp.uc.nduc.interceptor;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs the check steps one after another: each step starts when the one before lets the sign-in
 * continue; the first step that stops it ends the chain. When every step has let it continue, the
 * callback continues with the parameters as the steps left them.
 */
public class InterceptorServiceImpl {
    private final List<Interceptor> mInterceptors;

    public InterceptorServiceImpl(List<Interceptor> interceptors) {
        mInterceptors = interceptors == null ? new ArrayList<Interceptor>() : new ArrayList<>(interceptors);
    }

    public void doInterceptions(InterceptorParam interceptorParam, InterceptorCallback callback) {
        next(0, interceptorParam, callback);
    }

    private void next(final int index, InterceptorParam interceptorParam, final InterceptorCallback callback) {
        if (index >= mInterceptors.size()) {
            callback.onContinue(interceptorParam);
            return;
        }
        try {
            mInterceptors.get(index).process(interceptorParam, new InterceptorCallback() {
                @Override
                public void onContinue(InterceptorParam param) {
                    next(index + 1, param, callback);
                }

                @Override
                public void onInterrupt(Throwable exception) {
                    callback.onInterrupt(exception);
                }
            });
        } catch (RuntimeException e) {
            callback.onInterrupt(e);
        }
    }
}
