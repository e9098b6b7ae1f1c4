/*
 * Handles the page's login bridge call by turning the page's login result into the client's auth
 * token and then syncing the item configuration. The work is deferred into an Observable whose
 * threads are set by ServiceApiSchedulersTransformer. The outcome goes back through the callback
 * as {"hasLogin": ...}, or as {"bridgeError": 1} if any step throws.
 */
package com.nd.rtc.client.ui.views.webview.handler.preconf

import android.text.TextUtils
import android.util.Base64
import com.nd.rtc.client.sdk.adapter.client.AuthServiceManager
import com.nd.rtc.client.sdk.adapter.client.utils.ServiceApiSchedulersTransformer
import com.nd.rtc.client.sdk.adapter.model.Authorization
import com.nd.rtc.client.sdk.adapter.store.ItemConfigStore
import com.nd.rtc.client.ui.ConferenceManager
import com.nd.rtc.client.ui.views.webview.handler.InnerBridgeHandler
import com.nd.rtc.client.ui.views.webview.jsbridge.BridgeWebView
import com.nd.rtc.client.ui.views.webview.jsbridge.CallBackFunction
import com.nd.rtc.logger.Logger
import io.reactivex.Observable
import org.json.JSONObject

/**
 * 登录前会中用户认证
 */
class LoginHandler : InnerBridgeHandler("login"), PreConfBridge {
    override fun handle(webView: BridgeWebView?, data: String?, function: CallBackFunction?) {
        Observable.defer {
            var hasLogin = false
            // Empty data and the literal strings "null" and "undefined" count as no login result
            // and answer hasLogin false without an error.
            if (TextUtils.isEmpty(data) || data == "null" || data == "undefined") {
                Logger.error("BridgeHandler", "login result empty")
            } else {
                // The whole raw payload is Base64-encoded and used as the token value.
                val finalBuffer = Base64.encodeToString(data?.toByteArray(), Base64.DEFAULT)
                val authorization = Authorization(finalBuffer)
                AuthServiceManager.updateToken(authorization)
                // blockingFirst waits for the config sync inside the deferred work, so hasLogin is
                // reported only after the config is set; a sync failure goes to the error branch.
                ConferenceManager.getInstance().conferenceSettingsHelper.setItemConfig(ItemConfigStore().sync(ConferenceManager.getInstance().conferenceSettingsHelper.isForceSyncItemConfig).blockingFirst())
                hasLogin = true
            }
            Observable.just(hasLogin)
        }
            .compose<Boolean>(ServiceApiSchedulersTransformer())
            .subscribe({ hasLogin: Boolean ->
                val loginRetInfo = JSONObject()
                loginRetInfo.put("hasLogin", hasLogin)
                function?.onCallBack("" + loginRetInfo)
            }, { ex: Throwable ->
                Logger.error("BridgeHandler", "$eventName failed,  ${ex.message}", ex)
                function?.onCallBack("{\"bridgeError\": 1}")
            })
    }
}
