/*
 * Turns a failed HTTP call's throwable into a code and message pair read from its JSON error body.
 * The companion's parserErrorInfo handles both HttpException types. It returns null for any other
 * throwable, an empty body or a body that cannot be parsed, and it logs the parse failure.
 */
package com.nd.rtc.client.sdk.adapter.client.utils

import android.text.TextUtils

import com.nd.rtc.logger.Logger

import org.json.JSONObject

class HttpErrorInfo(
        val code: String,
        val message: String) {

    companion object {
        fun parserErrorInfo(err: Throwable): HttpErrorInfo? {
            // Both exception types are read the same way, but each needs its own cast to reach
            // response().
            if (err is retrofit2.HttpException || err is HttpException) {
                try {
                    val errBody = if (err is retrofit2.HttpException) err.response().errorBody().string()
                    else (err as HttpException).response().errorBody().string()

                    if (!TextUtils.isEmpty(errBody)) {
                        val json = JSONObject(errBody)
                        // optString does not throw on a missing key, so a body that has only a
                        // message still gives an HttpErrorInfo.
                        val errCode = json.optString("code")
                        val errMsg = json.optString("message")

                        return HttpErrorInfo(errCode, errMsg)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    Logger.warn("HttpErrorInfo", "parserErrorInfo fail:${e.message}")
                }
            }
            return null
        }
    }
}
