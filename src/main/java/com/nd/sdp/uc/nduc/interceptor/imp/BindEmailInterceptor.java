package com.nd.sdp.uc.nduc.interceptor.imp;

import android.text.TextUtils;

import com.nd.sdp.uc.nduc.config.ConfigPropertyHelper;
import com.nd.sdp.uc.nduc.helper.RemoteDataHelper;
import com.nd.sdp.uc.nduc.interceptor.CheckInterceptor;
import com.nd.sdp.uc.nduc.interceptor.InterceptorCallback;
import com.nd.sdp.uc.nduc.interceptor.InterceptorParam;
import com.nd.sdp.uc.nduc.mld.MldController;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.uc.account.bean.CurrentUserInfo;

/**
 * Where the app asks for it, a person account without an email address is sent to the page that binds
 * one; the sign-in continues.
 */
public class BindEmailInterceptor extends CheckInterceptor {

    private static final String TAG = BindEmailInterceptor.class.getSimpleName();

    public BindEmailInterceptor(MldController mldController) {
        super(mldController);
    }

    @Override
    public void process(InterceptorParam interceptorParam, InterceptorCallback callback) {
        if (ConfigPropertyHelper.openBindEmail() && RemoteDataHelper.personAccountLogin()) {
            try {
                CurrentUserInfo info = RemoteDataHelper.getCurrentUserInfo("person", false);
                if (info != null && TextUtils.isEmpty(info.getEmail())) {
                    AppFactory.instance().goPage(interceptorParam.getContext(),
                            "cmp://com.nd.sdp.component.nduccomponent/bind_email");
                }
            } catch (Exception e) {
                Logger.w(TAG, "user info: " + e.getMessage());
            }
        }
        callback.onContinue(interceptorParam);
    }
}
