/*
 * Answers the page's getBroadcastInfo request by loading the current conference from the store and
 * replying with its name and whether the channel is live-cast. The reply arrives asynchronously
 * through the scheduler transformer. A failure replies with a bridgeError object instead.
 */
package com.nd.rtc.client.ui.views.webview.handler.inconf

import com.nd.rtc.client.sdk.adapter.client.utils.ServiceApiSchedulersTransformer
import com.nd.rtc.client.sdk.adapter.store.ConferenceStore
import com.nd.rtc.client.ui.ConferenceManager
import com.nd.rtc.client.ui.views.webview.jsbridge.BridgeWebView
import com.nd.rtc.client.ui.views.webview.jsbridge.CallBackFunction
import com.nd.rtc.logger.Logger

import org.json.JSONObject

/**
 * 会议内处理getBroadcastInfo 消息体
 */
internal class GetBroadcastInfoHandler : BaseParticipantHandler("getBroadcastInfo"), InConfBridge {
    /**
     * 返回本次会议的name与直播状态
     */
    override fun handle(webView: BridgeWebView?, data: String?, function: CallBackFunction?) {
        Logger.info("BridgeHandler", "handler => getBroadcastInfo $data")
        // The store is keyed by the current conference id, which is forced non-null, so the !!
        // throws before any reply is sent if no conference is current.
        ConferenceStore(ConferenceManager.instance.inConferenceService.currentConferenceId!!).local()
                .compose(ServiceApiSchedulersTransformer())
                .subscribe({
                    val json = JSONObject()
                    json.put("name", it.name)
                    json.put("preview_url", "") // 预览地址，占位
                    // status is 1 while the channel is in live cast and 0 otherwise, read when the
                    // store result arrives rather than when the request came in.
                    json.put("status", if (ConferenceManager.instance.inConferenceService.isChannelInLiveCast) 1 else 0)
                    function?.onCallBack(json.toString())
                }, {
                    Logger.error("BridgeHandler", "getBroadcastInfo failed, ${it.message}", it)
                    function?.onCallBack("{\"bridgeError\": 1}")
                })
    }
}
