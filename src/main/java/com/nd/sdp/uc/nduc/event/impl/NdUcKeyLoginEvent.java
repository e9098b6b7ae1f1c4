/*
 * Handles uc_key_login by logging in with the supplied key on the network executor and reporting
 * the outcome as a boolean result event. After a successful login it may open the organisation
 * check page, then moves to the next page unless guest mode is on, and reports true. An SDK login
 * failure or an encoding failure reports false.
 */
package com.nd.sdp.uc.nduc.event.impl;

import android.content.Context;

import com.nd.sdp.uc.nduc.config.ConfigPropertyHelper;
import com.nd.sdp.uc.nduc.event.NdUcEvent;
import com.nd.sdp.uc.nduc.helper.RemoteDataHelper;
import com.nd.sdp.uc.nduc.util.UcComponentUtils;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.helper.ExecutorsHelper;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.uc.account.NdUc;
import com.nd.uc.account.NdUcSdkException;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class NdUcKeyLoginEvent implements NdUcEvent {

    private static final String EVENT_UC_LOGIN_RESULT = "uc_login_result";

    private static final String EVENT_UC_KEY_LOGIN_RESULT = "uc_key_login_result";

    private static final String EVENT = "uc_key_login";

    private static final String TAG = NdUcKeyLoginEvent.class.getSimpleName();

    @Override
    public MapScriptable doEvent(final Context context, String event, final MapScriptable data) {
        //取出数据
        final String ucKey = String.valueOf(data.get("uckey"));
        // String.valueOf turns a missing key into the text null instead of failing, so an absent
        // weak_pwd is sent on as weak_pwd=null; data itself must be non-null.
        final String password = String.valueOf(data.get("password"));
        final String account =  String.valueOf(data.get("account"));
        final String weakPwdStr = String.valueOf(data.get("weak_pwd"));
        final String shouldChangePwdStr = String.valueOf(data.get("password_change_regularly_claim"));

        // Values are read on the caller's thread, while login and navigation run on the network
        // executor, so doEvent returns null before any result is known.
        ExecutorsHelper.instance().getNetworkExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    NdUc.getIAuthenticationManager().loginWithUcKey(ucKey);
                    // When this holds, the check page opens and execution still continues to the
                    // next-page step and the true result below.
                    if (RemoteDataHelper.orgAccountLogin()) {
                        try {
                            AppFactory.instance().goPage(context, "cmp://com.nd.sdp.component.nduccomponent/check_process?uc_login_check_process=true&"
                                    + "account=" + URLEncoder.encode(account, "UTF-8") + "&password=" + URLEncoder.encode(password, "UTF-8")
                                    + "&weak_pwd=" + weakPwdStr + "&password_change_regularly_claim=" + shouldChangePwdStr);
                        } catch (UnsupportedEncodingException e) {
                            // UTF-8 is a charset every Java platform must support, so this branch
                            // is not expected to run; if it does, false is reported and navigation
                            // stops.
                            sendUcKeyLoginResultEvent(context, false);
                            return;
                        }
                    }
                    if (!(ConfigPropertyHelper.isGuestMode())) {
                        // 跳转页面
                        UcComponentUtils.goToNextPage(context);
                    }
                    sendUcKeyLoginResultEvent(context, true);
                } catch (NdUcSdkException e) {
                    sendUcKeyLoginResultEvent(context, false);
                }
            }
        });

        return null;
    }

    /**
     * The same map goes first to uc_key_login_result and then to the general uc_login_result
     * event, both through triggerEventSync.
     */
    private static void sendUcKeyLoginResultEvent(Context context, boolean result) {
        Logger.i(TAG, "sendUcKeyLoginResultEvent");
        MapScriptable mapScriptable = new MapScriptable();
        mapScriptable.put("result", result);
        AppFactory.instance().getIApfEvent().triggerEventSync(context, EVENT_UC_KEY_LOGIN_RESULT, mapScriptable);
        AppFactory.instance().getIApfEvent().triggerEventSync(context, EVENT_UC_LOGIN_RESULT, mapScriptable);
    }

    @Override
    public String event() {
        return EVENT;
    }
}
