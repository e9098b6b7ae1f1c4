/*
 * Runs when the page reports it has finished loading. If the view sits in an Activity, it lets
 * InConferenceRestoreHelper check and possibly show its dialog. When the launch extras carry a
 * conference id, it asks the page to join that conference through joinMeetingNativeToH5. The reply
 * {"data": true} is sent in every case.
 */
package com.nd.rtc.client.ui.views.webview.handler.preconf

import android.app.Activity
import com.nd.rtc.client.ui.utils.InConferenceRestoreHelper
import com.nd.rtc.client.ui.views.webview.MainConferenceWebDelegate
import com.nd.rtc.client.ui.views.webview.handler.InnerBridgeHandler
import com.nd.rtc.client.ui.views.webview.jsbridge.BridgeWebView
import com.nd.rtc.client.ui.views.webview.jsbridge.CallBackFunction
import com.nd.rtc.logger.Logger
import org.json.JSONException
import org.json.JSONObject

class WebDidFinishLoadHandler : InnerBridgeHandler("webDidFinishLoad"), PreConfBridge {
    override fun handle(webView: BridgeWebView?, data: String?, function: CallBackFunction?) {
        webView?.run {
            // A non-Activity context skips both the dialog check and the join request, because the
            // extras come only from the Activity's intent.
            if (this.context is Activity) {
                InConferenceRestoreHelper.checkAndShowDialog(this.context as Activity)
                val mainConfApp = MainConferenceWebDelegate.Builder(context, (this.context as Activity).intent.extras)
                // 启动参数带有会议ID时通知前端加入该会议
                mainConfApp.conferenceId?.run {
                    try {
                        val joinMeetingNativeToH5 = JSONObject()
                        joinMeetingNativeToH5.put("conferenceId", this)
                        webView.post(Runnable {
                            webView.callHandler("joinMeetingNativeToH5", joinMeetingNativeToH5.toString(), null)
                        })
                    }
                    catch (e: JSONException) {
                        // A JSON failure is only logged; the page is not asked to join, but the
                        // success reply below is still sent.
                        Logger.error("WebDidFinishLocalHandler", "joinMeetingNativeToH5 failed", e)
                    }
                }
            }
        }
        function?.onCallBack("{\"data\": true}")
    }
}
