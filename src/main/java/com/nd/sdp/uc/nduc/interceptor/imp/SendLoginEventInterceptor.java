/*
 * Announces a completed login and keeps the local agreement-consent state consistent, always
 * continuing the chain. It sends the login event, records the current user id for analytics when a
 * user is present, and sends a single "agreed" event when no agreement consent is stored locally.
 */
package com.nd.sdp.uc.nduc.interceptor.imp;

import com.nd.sdp.uc.agreement.net.utils.NdUcPreferencesConfig;
import com.nd.sdp.uc.nduc.analyze.EventAnalyzer;
import com.nd.sdp.uc.nduc.helper.AppFactoryHelper;
import com.nd.sdp.uc.nduc.interceptor.CheckInterceptor;
import com.nd.sdp.uc.nduc.interceptor.InterceptorCallback;
import com.nd.sdp.uc.nduc.interceptor.InterceptorParam;
import com.nd.sdp.uc.nduc.mld.MldController;
import com.nd.sdp.uc.nduc.util.UcComponentUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.uc.account.NdUc;
import com.nd.uc.account.interfaces.ICurrentUser;

/**
 * 发送登录事件
 */
public class SendLoginEventInterceptor extends CheckInterceptor {
    private static final String TAG = SendLoginEventInterceptor.class.getSimpleName();

    public SendLoginEventInterceptor(MldController mldController) {
        super(mldController);
    }

    @Override
    public void process(InterceptorParam interceptorParam,
                        InterceptorCallback callback) {

        // 发送登录事件

        UcComponentUtils.sendLoginEvent(interceptorParam.getContext());
        // The current user may be null, in which case no user id is recorded.
        ICurrentUser currentUser = NdUc.getIAuthenticationManager().getCurrentUser();
        if (null != currentUser) {
            EventAnalyzer.INSTANCE.recordCurrentUserId(String.valueOf(currentUser.getCurrentUserId()));
        }

        /**
         * 协议状态兼容：本地未记录同意状态时，发送一次同意事件并记录状态
         */
        if (!NdUcPreferencesConfig.getInstance().agreeAgreement()) {
            Logger.i(TAG, "SendAgreeEventInterceptor 协议状态变更，发送同意事件，并记录协议状态");
            AppFactoryHelper.sendAgreeToAgreementEvent(true);
            NdUcPreferencesConfig.getInstance().setAgreeAgreement(true);
        } else {
            Logger.i(TAG, "SendAgreeEventInterceptor 已同意隐私协议，状态无变化不需要发送事件");
        }

        // Reached on every path; this interceptor never interrupts.
        callback.onContinue(interceptorParam);

    }
}
