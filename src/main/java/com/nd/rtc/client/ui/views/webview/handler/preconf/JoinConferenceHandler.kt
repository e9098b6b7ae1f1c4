/*
 * Handles the page's joinConference bridge call. It reads the join request from JSON, builds
 * conference parameters and media options, and asks the conference service to join. Progress
 * reaches the page on two paths: a "joining" status through the call's own callback, then a
 * "finish" result pushed to the page's joinConferenceCallback handler on the view's thread. After
 * a successful start it may also close the hosting activity.
 */
package com.nd.rtc.client.ui.views.webview.handler.preconf

import com.nd.rtc.client.ui.ConferenceManager
import com.nd.rtc.client.ui.options.ConfOptions
import com.nd.rtc.client.ui.params.ConfParams
import com.nd.rtc.client.ui.params.ConfParamsAPIUser
import com.nd.rtc.client.ui.utils.MD5
import com.nd.rtc.client.ui.utils.ToastUtils
import com.nd.rtc.client.ui.utils.ViewUtils
import com.nd.rtc.client.ui.views.webview.MainConferenceWebDelegate
import com.nd.rtc.client.ui.views.webview.handler.InnerBridgeHandler
import com.nd.rtc.client.ui.views.webview.jsbridge.BridgeWebView
import com.nd.rtc.client.ui.views.webview.jsbridge.CallBackFunction
import com.nd.rtc.logger.Logger
import org.json.JSONObject

/**
 * 加入会议
 */
class JoinConferenceHandler : InnerBridgeHandler("joinConference"), PreConfBridge {

    override fun handle(webView: BridgeWebView?, data: String?, function: CallBackFunction?) {
        val dataObj = JSONObject(data)
        val conferenceId: String = dataObj.getString("conferenceId")
        // An empty id ends the request at once with a failed finish result sent through
        // joinConferenceCallback; the call's own callback is never invoked on this path.
        if (conferenceId.isNullOrEmpty()) {
            Logger.warn("BridgeHandler", "joinConference conferenceId is empty")
            val res = JSONObject()
            res.put("status", "finish")
            res.put("success", "0")
            res.put("message", "conferenceId is empty")
            webView?.run {
                webView.post(Runnable {
                    webView.callHandler("joinConferenceCallback", res.toString(), null)
                })
            }
            return
        }

        // 加入会议，入会配置对象
        val nickName: String? = dataObj.optString("nickName", null)
        // Missing flags read as false, so a request without enableMicrophone or enableCamera joins
        // with audio or video off.
        val enableMicrophone = dataObj.optBoolean("enableMicrophone")
        val enableCamera = dataObj.optBoolean("enableCamera")
        // enableSpeaker instead falls back to the speakerphone default held by the settings
        // helper.
        val enableSpeaker: Boolean =
            dataObj.optBoolean("enableSpeaker", ConferenceManager.getInstance().conferenceSettingsHelper.isDefaultAudioRoutetoSpeakerphone)
        val attendeeKey: String? = dataObj.optString("attendeeKey", null)
        val meetingToken: String? = dataObj.optString("meetingToken", null)
        if (!meetingToken.isNullOrEmpty()) {
            Logger.info("BridgeHandler", "joinConference with meetingToken conferenceId:$conferenceId")
        }

        val param: ConfParams =
            // 有入会token时以token方式入会
            if (meetingToken.isNullOrEmpty()) ConfParams(conferenceId) else ConfParamsAPIUser(conferenceId).apply {
            this.meetingToken = meetingToken
        }

        param.nickName = nickName
        // Only a non-empty key is hashed; null or empty passes through unchanged.
        param.attendeeKey = if (attendeeKey.isNullOrEmpty()) attendeeKey else MD5.getMD5(attendeeKey)

        // 加入会议，配置参数
        val options = ConfOptions()
        // The options are the negated flags: for example, enableMicrophone true gives isNoAudio
        // false.
        options.isNoAudio = !enableMicrophone
        options.isNoVideo = !enableCamera
        options.isNoSpeaker = !enableSpeaker

        val res = JSONObject()
        res.put("status", "joining")
        res.put("success", "0")
        // This interim "joining" reply is sent before the device check, so the page sees it even
        // when the join is refused.
        function?.onCallBack(res.toString())

        // The join call runs on the current thread; only the page result and the activity close
        // are posted.
        if (ConferenceManager.getInstance().isDeviceSupported(webView!!.context)) {
            Logger.info("BridgeHandler", "JoinConferenceHandler conferenceId:$conferenceId")
            ConferenceManager.getInstance().conferenceService.joinConference(webView.context, param, options)
            val joinConferenceCallbackRet = JSONObject()
            joinConferenceCallbackRet.put("status", "finish")
            joinConferenceCallbackRet.put("success", "1")
            webView.run {
                post(Runnable {
                    webView.callHandler("joinConferenceCallback", joinConferenceCallbackRet.toString(), null)
                })
                // 以App方式打开且非子Activity时，入会后关闭当前Activity
                post(Runnable {
                    // Runnables posted to the same view run in posting order, so the page gets its
                    // success result before the activity closes. If building the delegate or
                    // reading its app flag throws, the launch is treated as not an App launch and
                    // the activity stays open.
                    val conferenceActivity = ViewUtils.contextToActivity(webView.context)
                    conferenceActivity?.run {
                        val isApp = try {
                            val mainConfApp = MainConferenceWebDelegate.Builder(webView.context, intent.extras)
                            mainConfApp.app
                        } catch (e: Exception) {
                            Logger.warn("BridgeHandler", "get app failed ${e.message}")
                            false
                        }
                        if (isApp && this.parent == null) {
                            Logger.info("BridgeHandler", "joinConference is app activity.finish()")
                            this.finish()
                        }
                    }
                })
            }
        } else {
            // Unsupported devices get a local toast plus a finish result with success "0".
            ToastUtils.toast("该设备暂不支持使用该功能")
            val joinConferenceCallbackRet = JSONObject()
            joinConferenceCallbackRet.put("status", "finish")
            joinConferenceCallbackRet.put("success", "0")
            webView.post(Runnable {
                webView.callHandler("joinConferenceCallback", joinConferenceCallbackRet.toString(), null)
            })
        }
    }
}
