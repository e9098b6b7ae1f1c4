package com.nd.sdp.uc.nduc.interceptor.imp;

import com.nd.sdp.uc.nduc.interceptor.CheckInterceptor;
import com.nd.sdp.uc.nduc.interceptor.InterceptorCallback;
import com.nd.sdp.uc.nduc.interceptor.InterceptorParam;
import com.nd.sdp.uc.nduc.mld.MldController;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.uc.account.NdUc;
import com.nd.uc.account.interfaces.ICurrentUser;

/**
 * Tells the app host (AppFactory) which user has signed in.
 */
public class AppFactoryInterceptor extends CheckInterceptor {

    public AppFactoryInterceptor(MldController mldController) {
        super(mldController);
    }

    @Override
    public void process(InterceptorParam interceptorParam, InterceptorCallback callback) {
        ICurrentUser currentUser = NdUc.getIAuthenticationManager().getCurrentUser();
        if (currentUser != null) {
            AppFactory.instance().setUid(currentUser.getCurrentUserId());
        }
        callback.onContinue(interceptorParam);
    }
}
