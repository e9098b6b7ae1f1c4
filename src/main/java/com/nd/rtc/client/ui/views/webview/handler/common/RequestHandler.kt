package com.nd.rtc.client.ui.views.webview.handler.common

import com.nd.rtc.client.ui.views.webview.handler.InnerBridgeHandler
import com.nd.rtc.client.ui.views.webview.jsbridge.BridgeWebView
import com.nd.rtc.client.ui.views.webview.jsbridge.CallBackFunction
import com.nd.rtc.logger.Logger

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

/**
 * The page's "request": sends {"url", "method" (GET by default), "headers": {...}, "data"} over HTTP and answers
 * {"status": CODE, "data": BODY}, or {"bridgeError": 1} when the request fails.
 */
class RequestHandler : InnerBridgeHandler(METHOD_NAME), CommonBridge {

    override fun handle(webView: BridgeWebView?, data: String?, function: CallBackFunction?) {
        handle(data, function)
    }

    companion object {

        const val METHOD_NAME = "request"
        private const val TAG = "RequestHandler"
        private val client by lazy { OkHttpClient() }

        fun handle(data: String?, function: CallBackFunction? = null) {
            val json = JSONObject(data)
            val method = json.optString("method", "GET").uppercase()
            val body = if (method == "GET" || method == "HEAD") null
                else json.optString("data").toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
            val builder = Request.Builder().url(json.getString("url")).method(method, body)
            json.optJSONObject("headers")?.let { headers ->
                headers.keys().forEach { builder.header(it, headers.getString(it)) }
            }
            Observable.fromCallable {
                client.newCall(builder.build()).execute().use {
                    JSONObject().put("status", it.code).put("data", it.body?.string() ?: "").toString()
                }
            }.subscribeOn(Schedulers.io())
                .subscribe({ function?.onCallBack(it) }, {
                    Logger.error(TAG, "request failed ${it.message}", it)
                    function?.onCallBack("{\"bridgeError\": 1}")
                })
        }
    }
}
