/*
 * Answers the page's getConference request with the ids of the current conference and the service
 * addresses the page should call. Authorization is fetched first, then the current service is
 * fetched and paired with it. The success callback therefore gets the login address first and the
 * authorization second. The conference ids are read from ConferenceManager when that result
 * arrives, not when the request came in. An error in either step sends a bridgeError object to the
 * page instead.
 */
package com.nd.rtc.client.ui.views.webview.handler.inconf

import com.nd.rtc.client.sdk.adapter.client.AuthServiceManager
import com.nd.rtc.client.sdk.adapter.client.utils.ServiceApiSchedulersTransformer
import com.nd.rtc.client.ui.ConferenceManager
import com.nd.rtc.client.ui.views.webview.handler.InnerBridgeHandler
import com.nd.rtc.client.ui.views.webview.jsbridge.BridgeWebView
import com.nd.rtc.client.ui.views.webview.jsbridge.CallBackFunction
import com.nd.rtc.logger.Logger

import org.json.JSONArray
import org.json.JSONObject

/**
 * 会议内的处理getConference 消息体
 */
internal class GetConferenceHandler : InnerBridgeHandler("getConference"), InConfBridge {
    override fun handle(webView: BridgeWebView?, data: String?, function: CallBackFunction?) {
        Logger.info("BridgeHandler", "handler => getConference $data")
        // flatMap runs getCurrentService only after getAuthorization succeeds, so both values
        // reach the subscriber together as one Pair.
        AuthServiceManager.getAuthorization(false).flatMap { auth ->
            AuthServiceManager.getCurrentService().map {
                Pair(it, auth)
            }
        }.compose(ServiceApiSchedulersTransformer())
                .subscribe({
                    val loginUrl = it.first
                    val auth = it.second
                    val json = JSONObject()
                    // A tenant must already be set in the settings helper; otherwise the !!
                    // throws.
                    json.put("tenantId", ConferenceManager.instance.conferenceSettingsHelper.tenant!!.id)
                    json.put("conferenceId", ConferenceManager.instance.inConferenceService.currentConferenceId)
                    json.put("roomId", ConferenceManager.instance.inConferenceService.channelRoomId)
                    json.put("confId", ConferenceManager.instance.inConferenceService.channelRoomNo) // 会议的号

                    // The service block holds the primary addresses from the authorization, and
                    // broadcastUrl is renamed to meetingBroadcastUrl for the page.
                    val jsonSevice = JSONObject()
                    jsonSevice.put("loginUrl", loginUrl)
                    jsonSevice.put("meetingUrl", auth.meetingUrl)
                    jsonSevice.put("userUrl", auth.userUrl)
                    jsonSevice.put("signUrl", auth.signUrl)
                    jsonSevice.put("recordUrl", auth.recordUrl)
                    jsonSevice.put("logUrl", auth.logUrl)
                    jsonSevice.put("fileUrl", auth.fileUrl)
                    jsonSevice.put("extendUrl", auth.extendUrl)
                    jsonSevice.put("meetingBroadcastUrl", auth.broadcastUrl)
                    json.put("service", jsonSevice)

                    val domainList = JSONArray()
                    // Each extra domain repeats the service layout. A null domainList leaves an
                    // empty array rather than dropping the key.
                    auth.domainList?.forEach {
                        val jsonDomain = JSONObject()
                        // A domain without its own loginUrl falls back to the current service
                        // address; for example, a null loginUrl on a domain reuses the first value
                        // of the pair.
                        jsonDomain.put("loginUrl", it.loginUrl ?: loginUrl)
                        jsonDomain.put("meetingUrl", it.meetingUrl)
                        jsonDomain.put("userUrl", it.userUrl)
                        jsonDomain.put("signUrl", it.signUrl)
                        jsonDomain.put("recordUrl", it.recordUrl)
                        jsonDomain.put("logUrl", it.logUrl)
                        jsonDomain.put("fileUrl", it.fileUrl)
                        jsonDomain.put("extendUrl", it.extendUrl)
                        jsonDomain.put("meetingBroadcastUrl", it.broadcastUrl)
                        domainList.put(jsonDomain)
                    }
                    json.put("domainList", domainList)

                    function?.onCallBack(json.toString())
                }, {
                    Logger.error("BridgeHandler", "$eventName failed,  ${it.message}", it)
                    function?.onCallBack("{\"bridgeError\": 1}")
                })
    }

}
