/*
 * Answers the "getDisplayConfig" web bridge event with a JSON object of visibility flags for the
 * page. One flag, read from the launching intent's extras, drives eight settings entries together.
 * The back button is hidden when the hosting activity has a MainContainerActivity parent.
 */
package com.nd.rtc.biz.activity.handler;

import android.app.Activity;

import com.nd.rtc.client.ui.views.webview.MainConferenceWebDelegate;
import com.nd.rtc.client.ui.views.webview.handler.BridgeEventHandler;
import com.nd.rtc.client.ui.views.webview.handler.preconf.PreConfBridge;
import com.nd.rtc.client.ui.views.webview.jsbridge.BridgeWebView;
import com.nd.rtc.client.ui.views.webview.jsbridge.CallBackFunction;
import com.nd.rtc.logger.Logger;

import org.json.JSONObject;

public class GetDisplayConfigHandler implements PreConfBridge, BridgeEventHandler {

    @Override
    public void handle(BridgeWebView webView, String data, CallBackFunction callBackFunction) throws Exception {
        boolean app = false;
        // Any failure here, such as a context that is not an Activity, is logged and leaves every
        // flag false.
        try {
            MainConferenceWebDelegate.Builder delegateBuilder = new MainConferenceWebDelegate.Builder(webView.getContext(), ((Activity) webView.getContext()).getIntent().getExtras());
            app = delegateBuilder.getApp();
        } catch (Exception e) {
            Logger.warn("GetDisplayConfigHandler", "get app failed " + e.getMessage());
        }

        JSONObject jsonObject = new JSONObject();
        // With no parent activity the lookup throws and is swallowed, so showBackButton is left
        // out of the result rather than set.
        try {
            if (((Activity) webView.getContext()).getParent().getClass().getSimpleName().equals("MainContainerActivity")) {
                jsonObject.put("showBackButton", false);
            }
        } catch (Exception ignored) {

        }
        jsonObject.put("showLogoutButton", app);
        jsonObject.put("showAbout", app);
        jsonObject.put("showPrivateSettings", app);
        jsonObject.put("showMeetingCipherSetting", app);
        jsonObject.put("showPresenterCameraSetting", app);
        jsonObject.put("showPresenterMicphoneSetting", app);
        jsonObject.put("showParticipantMicphoneSetting", app);
        jsonObject.put("showHightLevelSetting", app);

        callBackFunction.onCallBack(jsonObject.toString());
    }

    @Override
    public String getEventName() {
        return "getDisplayConfig";
    }

}
