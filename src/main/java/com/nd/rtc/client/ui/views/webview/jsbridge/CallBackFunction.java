package com.nd.rtc.client.ui.views.webview.jsbridge;

/**
 * The reply to a bridge message: the handler of a message from the page, or the page answering a call from the app,
 * hands its data back through it.
 */
public interface CallBackFunction {

    void onCallBack(String data);
}
