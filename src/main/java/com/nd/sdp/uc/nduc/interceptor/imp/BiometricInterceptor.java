package com.nd.sdp.uc.nduc.interceptor.imp;

import com.nd.sdp.uc.nduc.interceptor.CheckInterceptor;
import com.nd.sdp.uc.nduc.interceptor.InterceptorCallback;
import com.nd.sdp.uc.nduc.interceptor.InterceptorParam;
import com.nd.sdp.uc.nduc.mld.MldController;

/**
 * The offer to sign in by fingerprint next time. The device's biometric service is not part of
 * this app, so the sign-in continues.
 */
public class BiometricInterceptor extends CheckInterceptor {

    public BiometricInterceptor(MldController mldController) {
        super(mldController);
    }

    @Override
    public void process(InterceptorParam interceptorParam, InterceptorCallback callback) {
        callback.onContinue(interceptorParam);
    }
}
