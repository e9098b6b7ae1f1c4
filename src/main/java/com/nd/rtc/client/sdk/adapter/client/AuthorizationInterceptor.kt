/*
 * OkHttp interceptor that adds the meeting token and JSON Accept and Content-Type headers to each
 * outgoing request before passing it on. It fetches the token synchronously from
 * AuthServiceManager, which blocks the network thread that runs the interceptor. Any failure to
 * get the token is rethrown as an HttpException, so callers see token errors the same way as HTTP
 * errors.
 */
package com.nd.rtc.client.sdk.adapter.client

import android.text.TextUtils
import com.nd.rtc.client.sdk.adapter.client.utils.HttpException
import com.nd.rtc.logger.Logger
import com.nd.rtc.logger.NDRtcException
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody

class AuthorizationInterceptor: Interceptor {

    companion object {
        const val HEADER_TOKEN = "nd-meeting-token"
        const val TAG = "AuthorizationInterceptor"
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val original = chain.request()

        val requestBuilder = original.newBuilder()

        try {
            // blockingFirst waits for the first emitted authorization. An empty stream, an error
            // or a null token (through the !! below) all end up in the catch.
            val token = AuthServiceManager.getAuthorization(false)
                .blockingFirst().token

            requestBuilder.header(HEADER_TOKEN, token!!)
        }catch (e: Exception){
            Logger.error(TAG, "get token failed " + e.message, NDRtcException("ERROR-GET-MEETING-TOKEN-FAIL", e))

            // 原因已是 HttpException 时直接抛出原因
            if(e.cause is HttpException){
                throw e.cause!!
            }
            // Any other failure becomes a 400 error response. Its body and message carry the
            // exception message, and the message falls back to "Response.error()" when that is
            // empty. Response.error needs a complete non-successful raw response, which is why
            // protocol and request are set here.
            val retrofitToken = retrofit2.Response.error<Any>(ResponseBody.create("text/plain".toMediaTypeOrNull(), e.message.orEmpty()), okhttp3.Response.Builder()
                .code(400)
                .message(if (TextUtils.isEmpty(e.message)) "Response.error()" else e.message!!)
                .protocol(Protocol.HTTP_1_1)
                .request(okhttp3.Request.Builder().url("http://localhost/").build())
                .build())

            throw HttpException(retrofitToken)
        }

        requestBuilder.header("Accept", "application/json")
        requestBuilder.header("Content-Type", "application/json")

        return chain.proceed(requestBuilder.build())
    }
}
