/*
 * Runs when the page reports "webDidFinishLoad". It first may show a shortcut prompt, then checks
 * whether logs should be uploaded automatically. The prompt appears only when the builder's app
 * flag, read from the activity's intent extras, is false and shortcuts are enabled in the
 * conference settings. The log check runs on every call, even when webView or its context is null.
 */
package com.nd.rtc.biz.activity.handler

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import com.nd.rtc.biz.logs.NDRtcUploadStrategy
import com.nd.rtc.biz.utils.ShortcutHelper
import com.nd.rtc.client.log.NDLogUploadService
import com.nd.rtc.client.ui.ConferenceManager
import com.nd.rtc.client.ui.views.webview.MainConferenceWebDelegate
import com.nd.rtc.client.ui.views.webview.handler.InnerBridgeHandler
import com.nd.rtc.client.ui.views.webview.handler.preconf.PreConfBridge
import com.nd.rtc.client.ui.views.webview.jsbridge.BridgeWebView
import com.nd.rtc.client.ui.views.webview.jsbridge.CallBackFunction
import com.nd.rtc.logger.Logger

class WebDidFinishLoadHandler : InnerBridgeHandler("webDidFinishLoad"), PreConfBridge {
    override fun handle(webView: BridgeWebView?, data: String?, function: CallBackFunction?) {
        webView?.context?.let {
            // Any failure here, such as a context that is not an Activity, is logged and treated
            // as false, which still allows the shortcut prompt.
            val app = try {
                MainConferenceWebDelegate.Builder(it, (it as Activity).intent.extras).app
            } catch (e: Exception) {
                Logger.warn("BridgeHandler", "get app failed ${e.message}")
                false
            }

            val isShortcutEnable =
                ConferenceManager.getInstance().conferenceSettingsHelper.isShortcutEnable
            Logger.info(
                "BridgeHandler",
                "WebDidFinishLoadHandler app:$app, isShortcutEnabled:$isShortcutEnable"
            )
            if (!app && isShortcutEnable) {
                // This cast throws if the context is not a FragmentActivity.
                ShortcutHelper.checkAndShow(it as FragmentActivity)
            }

        }
        //检查并自动上传日志
        NDLogUploadService.checkAutoUpload(NDRtcUploadStrategy(), null)
    }
}
