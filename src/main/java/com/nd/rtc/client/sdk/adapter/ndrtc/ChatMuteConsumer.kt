/*
 * Success handler for a chat mute request. It logs the action code of the ChatMuteRunnable that
 * sent the request and ignores the response body. It runs only for emitted responses, so a request
 * that completes empty logs nothing.
 */
package com.nd.rtc.client.sdk.adapter.ndrtc

import com.nd.rtc.client.sdk.adapter.model.Conference
import com.nd.rtc.logger.Logger

import io.reactivex.functions.Consumer

import okhttp3.ResponseBody

import org.json.JSONArray
import org.json.JSONObject

internal class ChatMuteConsumer(
    private val runnable: ChatMuteRunnable,
    private val bodyObj: JSONObject,
    private val conference: Conference,
    private val userArray: JSONArray
) : Consumer<ResponseBody> {
    override fun accept(it: ResponseBody) {
        Logger.info("NdrtcSdkEngine", "chatMute success action ${runnable.action}")
    }
}
