package com.nd.sdp.uc.nduc.interceptor.imp;

import com.nd.sdp.uc.nduc.interceptor.CheckInterceptor;
import com.nd.sdp.uc.nduc.interceptor.InterceptorCallback;
import com.nd.sdp.uc.nduc.interceptor.InterceptorParam;
import com.nd.sdp.uc.nduc.mld.MldController;

/**
 * The sign-in check step for the org account's guardian. Its pages are not part of this app yet, so the
 * sign-in continues.
 */
public class BindOrgAccountGuardianInterceptor extends CheckInterceptor {

    public BindOrgAccountGuardianInterceptor(MldController mldController) {
        super(mldController);
    }

    @Override
    public void process(InterceptorParam interceptorParam, InterceptorCallback callback) {
        callback.onContinue(interceptorParam);
    }
}
