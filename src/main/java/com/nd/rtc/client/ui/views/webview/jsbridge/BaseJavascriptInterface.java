package com.nd.rtc.client.ui.views.webview.jsbridge;

import android.webkit.JavascriptInterface;

/**
 * The object that the page reaches under {@link #getBridgeName()}: each message that the page sends (a JSON object
 * with handlerName, data and callbackId, or responseId and responseData for an answer) goes on to the web view.
 */
public class BaseJavascriptInterface {

    public static final String BRIDGE_NAME = "WebViewJavascriptBridge";

    private final BridgeWebView webView;

    public BaseJavascriptInterface(BridgeWebView webView) {
        this.webView = webView;
    }

    public String getBridgeName() {
        return BRIDGE_NAME;
    }

    @JavascriptInterface
    public void send(final String message) {
        // the page calls from the bridge's own thread: the handlers run on the view's
        webView.post(() -> webView.handleMessage(message));
    }
}
