/*
 * Returns the user's authorization info to the page. handle starts an asynchronous request through
 * AuthServiceManager and returns at once. The reply comes later from the subscription: the decoded
 * JSON object on success, or BRIDGE_ERROR on failure. Its companion TAG shadows the inherited one,
 * so logs here carry this class's own tag.
 */
package com.nd.rtc.client.ui.views.webview.handler.common

import android.util.Base64

import androidx.lifecycle.LifecycleOwner

import com.nd.rtc.client.sdk.adapter.client.AuthServiceManager
import com.nd.rtc.client.sdk.adapter.client.utils.ServiceApiErrorHandlerTransformer
import com.nd.rtc.client.sdk.adapter.client.utils.ServiceApiSchedulersTransformer
import com.nd.rtc.client.ui.utils.AutoDisposeObservableTransformer
import com.nd.rtc.client.ui.views.webview.handler.InnerBridgeHandler
import com.nd.rtc.client.ui.views.webview.jsbridge.BridgeWebView
import com.nd.rtc.client.ui.views.webview.jsbridge.CallBackFunction
import com.nd.rtc.logger.Logger

import kotlin.text.Charsets

import org.json.JSONObject

/**
 * # am.getAuthorizationInfo
 *
 * 获取用户的 AccessToken
 */
class GetAuthorizationInfoHandler : InnerBridgeHandler(METHOD_NAME), CommonBridge {

    override fun handle(webView: BridgeWebView?, data: String?, function: CallBackFunction?) {
        Logger.info(TAG,METHOD_NAME)
        // webView must be non-null and its context must be a LifecycleOwner; otherwise the !! or
        // the cast throws before any request is made.
        AuthServiceManager.getAuthorization(false)
            .compose(ServiceApiSchedulersTransformer())
            .compose(AutoDisposeObservableTransformer(webView!!.context as LifecycleOwner))
            .compose(ServiceApiErrorHandlerTransformer(webView.context, false))
            .subscribe({
                Logger.info(TAG,"$METHOD_NAME success")
                // The json field holds Base64 text. It is decoded as UTF-8 and parsed into a
                // JSONObject before sending, so the page receives plain JSON rather than the
                // encoded form.
                function?.onCallBack(
                    String(
                        Base64.decode(it.json!!, Base64.DEFAULT),
                        Charsets.UTF_8
                    ).let { json ->
                        JSONObject(json)
                    }.toString()
                )
            }, {
                Logger.error(TAG,"$METHOD_NAME failed,  ${it.message}",it)
                // Failures are reported with the shared BRIDGE_ERROR payload, so the page also
                // gets a reply on the error path.
                function?.onCallBack(BRIDGE_ERROR)
            })
    }

    companion object {

        const val TAG = "GetAuthorizationInfoHandler"
        const val METHOD_NAME = "getAuthorizationInfo"
    }
}
