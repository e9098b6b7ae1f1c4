package com.nd.sdp.uc.nduc.interceptor.imp;

import com.nd.sdp.uc.nduc.interceptor.CheckInterceptor;
import com.nd.sdp.uc.nduc.interceptor.InterceptorCallback;
import com.nd.sdp.uc.nduc.interceptor.InterceptorParam;
import com.nd.sdp.uc.nduc.mld.MldController;
import com.nd.sdp.uc.nduc.util.UcComponentUtils;

/**
 * Runs the commands that the app queued for after the sign-in (UcComponentUtils), the page to
 * open last.
 */
public class ApfCommandInterceptor extends CheckInterceptor {

    public ApfCommandInterceptor(MldController mldController) {
        super(mldController);
    }

    @Override
    public void process(InterceptorParam interceptorParam, InterceptorCallback callback) {
        UcComponentUtils.doLoginSuccessCommands(interceptorParam.getContext());
        callback.onContinue(interceptorParam);
    }
}
