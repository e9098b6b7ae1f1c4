/*
 * Shows the passport login-number page when the feature is enabled and the org account has a login
 * number, interrupting the login if the page is cancelled. The early checks continue the chain
 * when the feature is off, when no user or MAC token is present, or when the login number is
 * empty. Only after all of them pass is the page opened, and its static result code decides
 * between onInterrupt and onContinue.
 */
package com.nd.sdp.uc.nduc.interceptor.imp;

import android.app.Activity;
import android.os.Bundle;

import com.nd.sdp.uc.nduc.Const;
import com.nd.sdp.uc.nduc.config.ConfigPropertyHelper;
import com.nd.sdp.uc.nduc.interceptor.CheckInterceptor;
import com.nd.sdp.uc.nduc.interceptor.InterceptorCallback;
import com.nd.sdp.uc.nduc.interceptor.InterceptorParam;
import com.nd.sdp.uc.nduc.listener.OnResultListener;
import com.nd.sdp.uc.nduc.mld.MldController;
import com.nd.sdp.uc.nduc.ui.activity.UCUserLoginNoActivity;
import com.nd.smartcan.commons.util.language.StringUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.uc.account.NdUc;
import com.nd.uc.account.NdUcSdkException;

/**
 * 已颁发通行证ID时，打开通行证ID页面；页面取消时中断登录
 */
public class UserLoginNoInterceptor extends CheckInterceptor {
    private static final String TAG = UserLoginNoInterceptor.class.getSimpleName();

    public UserLoginNoInterceptor(MldController mldController) {
        super(mldController);
    }

    @Override
    public void process(final InterceptorParam interceptorParam,
                        final InterceptorCallback callback) {
        // Feature off: the chain continues without any user checks.
        if (!ConfigPropertyHelper.openPassportId()) {
            Logger.w(TAG, "未开颁发通行证");
            callback.onContinue(interceptorParam);
            return;
        }

        // Together with the next check, this covers both "no current user" and "user without a MAC
        // token" as not logged in.
        if (NdUc.getIAuthenticationManager().getCurrentUser() == null) {
            Logger.i(TAG, "未登录");
            callback.onContinue(interceptorParam);
            return;
        }

        if (NdUc.getIAuthenticationManager().getCurrentUser().getMacToken() == null) {
            Logger.i(TAG, "未登录");
            callback.onContinue(interceptorParam);
            return;
        }

        // This reads the user by account type "org", which is a separate lookup from the current
        // user checked above. An empty login number continues the chain.
        if (StringUtils.isEmpty(NdUc.getIAuthenticationManager().getCurrentUserByAccountType("org").getMacToken().getUserLoginNo())) {
            Logger.i(TAG, "通行证ID为空");
            callback.onContinue(interceptorParam);
            return;
        }
        // The result is decided from the static result code kept on the activity class, not from
        // the resultCode passed to onResult.
        getMldController().startActivityForResult(Const.RequestCode.USER_LOGIN_NO, UCUserLoginNoActivity.class, new Bundle(), new OnResultListener() {
            @Override
            public void onResult(int requestCode, int resultCode, Bundle data) {
                // Only RESULT_CANCELED interrupts, using the exception code
                // "ucInteceptorDonotLogin"; any other stored value continues the login.
                if (UCUserLoginNoActivity.getStaticResultCode() == Activity.RESULT_CANCELED) {
                    callback.onInterrupt(new NdUcSdkException("ucInteceptorDonotLogin", "exit login", new Exception()));
                } else {
                    callback.onContinue(interceptorParam);
                }
            }
        });
    }
}
