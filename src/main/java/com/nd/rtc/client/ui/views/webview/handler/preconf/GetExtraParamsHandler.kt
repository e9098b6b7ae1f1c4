/*
 * Answers the page's getExtraParams call with a JSON object whose fromDeviceDetail field
 * identifies the device. When the Activity extras mark the page as an app, the reply goes out at
 * once. Otherwise an authorization is obtained and the item config is synced as a gate. The
 * authorization's Base64 JSON is then added before replying, and any failure in that chain replies
 * with bridgeError 1.
 */
package com.nd.rtc.client.ui.views.webview.handler.preconf

import android.app.Activity
import android.os.Build
import android.util.Base64
import androidx.lifecycle.LifecycleOwner
import com.nd.rtc.client.sdk.adapter.client.AuthServiceManager
import com.nd.rtc.client.sdk.adapter.client.utils.ServiceApiErrorHandlerTransformer
import com.nd.rtc.client.sdk.adapter.client.utils.ServiceApiSchedulersTransformer
import com.nd.rtc.client.sdk.adapter.client.utils.SharePrefUtils
import com.nd.rtc.client.sdk.adapter.model.Authorization
import com.nd.rtc.client.sdk.adapter.model.ItemConfig
import com.nd.rtc.client.sdk.adapter.store.ItemConfigStore
import com.nd.rtc.client.ui.ConferenceManager
import com.nd.rtc.client.ui.utils.AutoDisposeObservableTransformer
import com.nd.rtc.client.ui.views.webview.MainConferenceWebDelegate
import com.nd.rtc.client.ui.views.webview.handler.InnerBridgeHandler
import com.nd.rtc.client.ui.views.webview.jsbridge.BridgeWebView
import com.nd.rtc.client.ui.views.webview.jsbridge.CallBackFunction
import com.nd.rtc.logger.Logger
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function
import org.json.JSONObject

internal class GetExtraParamsHandler : InnerBridgeHandler("getExtraParams"), PreConfBridge {

    override fun handle(webView: BridgeWebView?, data: String?, function: CallBackFunction?) {
        val params = JSONObject()
        // The value is the device model, a hyphen, then the Android ID from SharePrefUtils, and
        // both branches below send it.
        params.put("fromDeviceDetail", "${Build.MODEL}-${SharePrefUtils.getAndroidId(webView!!.context)}")

        // The app flag comes from a delegate builder fed with the Activity's intent extras; any
        // exception, including a context that isn't an Activity, counts as not app.
        val isApp = try {
            MainConferenceWebDelegate.Builder(webView.context, (webView.context as Activity).intent.extras).app
        } catch (e: Exception) {
            Logger.warn("BridgeHandler", "get app failed ${e.message}")
            false
        }

        if (isApp) {
            function?.onCallBack(params.toString())
        } else {
            // refresh is read from the call's data, and null, malformed or missing input gives
            // false. With true, a forced authorization fetch is tried first, and if it errors the
            // cached path below runs instead.
            val refresh = try {
                JSONObject(data).optBoolean("refresh", false)
            } catch (e: Exception) {
                Logger.debug("BridgeHandler", "get refresh params failed ${e.message}", e)
                false
            }

            // Fetch the cached authorization, then sync the item config (falling back to the stored one)
            val withoutRefreshVision = {
                AuthServiceManager.getAuthorization(false).flatMap { authorization ->

                    ItemConfigStore()
                            .sync(ConferenceManager
                                    .getInstance()
                                    .conferenceSettingsHelper
                                    .isForceSyncItemConfig)
                            .onErrorResumeNext(Function<Throwable, ObservableSource<out ItemConfig>> { throwable ->
                                ConferenceManager
                                        .getInstance()
                                        .conferenceSettingsHelper
                                        .itemConfig
                                        ?.let {
                                            // If syncing fails, the stored item config stands in
                                            // when one exists; otherwise the sync error reaches
                                            // the error callback. The map below then drops the
                                            // config, so it only decides whether the chain goes
                                            // on.
                                            Observable.just(it)
                                        }
                                        ?: Observable.error(throwable)
                            })
                            .map { authorization }
                }
            }

            (if (refresh)
                AuthServiceManager.getAuthorization(true).onErrorResumeNext(Function<Throwable, ObservableSource<out Authorization>> { _ ->
                    withoutRefreshVision()
                })
            else
                withoutRefreshVision())
                    .compose(ServiceApiSchedulersTransformer())
                    .compose(AutoDisposeObservableTransformer(webView.context as LifecycleOwner))
                    .compose(ServiceApiErrorHandlerTransformer(webView.context, false))
                    .subscribe({
                        // The authorization's json field holds Base64 text that decodes to a JSON
                        // object, nested under the authorization key.
                        params.put("authorization", JSONObject(String(Base64.decode(it.json!!, Base64.DEFAULT))))
                        function?.onCallBack(params.toString())
                    }, {
                        Logger.error("BridgeHandler", "$eventName failed,  ${it.message}", it)
                        // Failures reply with the same bridgeError shape as GotoDesktopHandler, so
                        // the page gets an answer either way.
                        function?.onCallBack("{\"bridgeError\": 1}")
                    })
        }
    }
}
