/*
 * Broadcasts the user's agree or refuse decision on the agreement. Each send triggers an async app
 * event and stores "1" or "0" under a key in the component's key-value provider. A static flag
 * lets the agree path run once per process unless forced, while refusals always send and leave the
 * flag alone.
 */
package com.nd.sdp.uc.nduc.helper;

import com.nd.sdp.uc.nduc.NdUcDataProvider;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.util.AppContextUtils;

public class AppFactoryHelper {
    private static final String TAG = AppFactoryHelper.class.getSimpleName();

    /**
     * Set after the first agree send and never reset here, so later non-forced agree calls are
     * skipped even after a refusal.
     */
    private static boolean sSendAgreeToAgreementEvent = false;

    public static void sendAgreeToAgreementEventIfFirst() {
        Logger.i(TAG, "sendAgreeToAgreementEventIfFirst 触发");
        sendAgreeToAgreementEvent(false);
    }

    public static void sendAgreeToAgreementEvent(boolean isForce) {
        if (isForce || !sSendAgreeToAgreementEvent) {
            Logger.i(TAG, "sendAgreeToAgreementEvent 发送同意事件");
            sendAgreeStateEvent(true);
            sSendAgreeToAgreementEvent = true;
        } else {
            Logger.i(TAG, "sendAgreeToAgreementEvent 无须发送同意事件");
        }
    }

    public static void sendDisAgreeToAgreementEvent() {
        Logger.i(TAG, "sendAgreeToAgreementEvent 发送不同意事件");
        sendAgreeStateEvent(false);
    }

    private static void sendAgreeStateEvent(boolean isAgree) {
        //同意或不同意协议事件
        AppFactory.instance().getIApfEvent().triggerEventAsync(AppContextUtils.getContext(), isAgree ?
                "KEY_USER_ACCEPT_AGREEMENT_EVENT_ASYNC" : "KEY_USER_REFUSE_AGREEMENT_EVENT_ASYNC", new MapScriptable<Object, Object>());
        // The cast to NdUcDataProvider requires the provider registered under this name to be of
        // that type; otherwise a ClassCastException is thrown after the event has already been
        // fired.
        NdUcDataProvider app = (NdUcDataProvider)AppFactory.instance().getIApfData().getDataCenter().
                getKvProvider("com.nd.sdp.component.uc");
        app.upDate("uc_agree_to_agreement", isAgree ? "1" : "0");
    }
}
