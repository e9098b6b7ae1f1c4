/*
 * Gives the page the server time by asking ServiceManager, and falls back to a locally computed
 * value on failure. handle parses an optional refresh flag, subscribes and returns. Both branches
 * go through doCallback, so the page gets the same reply shape either way.
 */
package com.nd.rtc.client.ui.views.webview.handler.common

import com.nd.rtc.client.sdk.adapter.client.ServiceManager
import com.nd.rtc.client.sdk.adapter.client.utils.ServerTimeUtil
import com.nd.rtc.client.sdk.adapter.client.utils.ServiceApiSchedulersTransformer
import com.nd.rtc.client.ui.views.webview.handler.InnerBridgeHandler
import com.nd.rtc.client.ui.views.webview.jsbridge.BridgeWebView
import com.nd.rtc.client.ui.views.webview.jsbridge.CallBackFunction
import com.nd.rtc.logger.Logger

import org.json.JSONObject

class GetServerTimeHandler : InnerBridgeHandler("getServerTime"), CommonBridge {

    override fun handle(webView: BridgeWebView?, data: String?, function: CallBackFunction?) {
        Logger.info(TAG, "handler => $eventName $data")
        // refresh defaults to false and stays false when data is null or malformed, because the
        // parse error is only logged.
        var refresh = false
        try {
            refresh = JSONObject(data).optBoolean("refresh", false)
        } catch (e: Exception) {
            Logger.debug(TAG, "get refresh params failed ${e.message}", e)
            // ignore
        }
        ServiceManager.getServiceTime(refresh)
            .compose(ServiceApiSchedulersTransformer())
            .subscribe({
                doCallback(it, function)
            }, {
                Logger.error(TAG, "getServiceTime failed ${it.message}", it)
                /**
                 * 若接口调用异常，使用本地计算的服务器时间
                 */
                doCallback(ServerTimeUtil.computeServerTime(), function)
            })
    }

    /**
     * Writes the same value under both time and data; e.g. 123 replies {"time":123,"data":123}. If
     * a put throws, whatever was already set is still sent.
     */
    private fun doCallback(it: Long, function: CallBackFunction?) {
        val json = JSONObject()
        try {
            json.put("time", it)
            json.put("data", it)
        } catch (e: Exception) {
            Logger.error(TAG, "$eventName failed, ${e.message}", e)
        }
        function?.onCallBack(json.toString())
    }

}
