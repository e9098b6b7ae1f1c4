/*
 * Answers the page with the current user's account, serialized as JSON; the request data is not
 * used.
 */
package com.nd.rtc.client.ui.views.webview.handler.preconf

import com.nd.rtc.client.sdk.adapter.client.utils.ObjectMapperUtils
import com.nd.rtc.client.sdk.adapter.client.utils.ServiceApiSchedulersTransformer
import com.nd.rtc.client.sdk.adapter.model.User
import com.nd.rtc.client.sdk.adapter.store.UserStore
import com.nd.rtc.client.ui.views.webview.handler.InnerBridgeHandler
import com.nd.rtc.client.ui.views.webview.jsbridge.BridgeWebView
import com.nd.rtc.client.ui.views.webview.jsbridge.CallBackFunction
import com.nd.rtc.logger.Logger

/**
 * 与H5一致, getAccountInfo
 */
class GetAccountInfoHandler : InnerBridgeHandler("getAccountInfo"), PreConfBridge {

    override fun handle(webView: BridgeWebView?, data: String?, function: CallBackFunction?) {
        // The schedulers transformer is applied before subscribing. Each User emitted by bind() is
        // written out with the shared object mapper and passed to the page. An error is instead
        // logged with this handler's event name and answered with a bridge error.
        UserStore().bind()
                .compose(ServiceApiSchedulersTransformer<User>())
                .subscribe({
                    function?.onCallBack(ObjectMapperUtils.getMapperInstance().writeValueAsString(it))
                }) {
                    Logger.error("BridgeHandler",
                            "${eventName} failed, ${it.message}", it)
                    function?.onCallBack("{\"bridgeError\": 1}")
                }
    }

}
