/*
 * Answers the "addShortcut" web bridge event by asking ShortcutHelper to add a shortcut for the
 * activity that hosts the web view.
 */
package com.nd.rtc.biz.activity.handler;

import androidx.fragment.app.FragmentActivity;

import com.nd.rtc.biz.utils.ShortcutHelper;
import com.nd.rtc.client.ui.views.webview.handler.BridgeEventHandler;
import com.nd.rtc.client.ui.views.webview.handler.preconf.PreConfBridge;
import com.nd.rtc.client.ui.views.webview.jsbridge.BridgeWebView;
import com.nd.rtc.client.ui.views.webview.jsbridge.CallBackFunction;

public class AddShortcutHandler implements PreConfBridge, BridgeEventHandler {
    @Override
    public void handle(BridgeWebView webView, String data, CallBackFunction callBackFunction) {
        // The work is posted to the web view's queue so it runs on the UI thread; a context that
        // is not a FragmentActivity does nothing, and callBackFunction is not called.
        webView.post(() -> {
            if (webView.getContext() instanceof FragmentActivity) {
                ShortcutHelper.addShortcut((FragmentActivity) webView.getContext(), true);
            }
        });
    }

    @Override
    public String getEventName() {
        return "addShortcut";
    }
}
