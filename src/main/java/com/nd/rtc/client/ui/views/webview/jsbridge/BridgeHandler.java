/*
 * Deprecated contract for handling a JavaScript bridge call's data and replying through a callback
 * function.
 */
package com.nd.rtc.client.ui.views.webview.jsbridge;

/**
 * @Description Jsbridge callBack handle
 */
@Deprecated
public interface BridgeHandler {

    String BRIDGE_ERROR = "{\"bridgeError\": 1}";

    void handler(String data, CallBackFunction function);

}
