/*
 * Adds recovery to a service API request stream by turning its errors into retries or rebuilt HTTP
 * errors. A socket timeout, or an HTTP 5xx or 429 status, moves the service API manager to its
 * next domain and re-issues the request there. An error body whose code is IMP/TOKEN_EXPIRE
 * refreshes the token, and IMP/TOKEN_ERROR logs in again; either path then re-issues the request
 * with the manager's current service API. Other HTTP failures come back as an HttpException built
 * from the status code and error body. ICallback supplies the manager and rebuilds the request for
 * a given service API.
 */
package com.nd.rtc.client.sdk.adapter.client.utils

import android.text.TextUtils

import com.nd.rtc.client.sdk.adapter.client.AuthServiceManager
import com.nd.rtc.client.sdk.adapter.client.IServiceApiManager
import com.nd.rtc.client.sdk.adapter.client.ServiceManager
import com.nd.rtc.logger.Logger

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MediaType
import okhttp3.Protocol
import okhttp3.ResponseBody

import org.json.JSONException
import org.json.JSONObject

import java.net.HttpURLConnection
import java.net.SocketTimeoutException
import java.net.UnknownHostException

/**
 * ServiceApi的域名切换、token过期处理
 *
 * @param D ServiceApi接口
 * @param T 返回类型，需要由apply处理
 *
 */
internal class ServiceApiSwitchTransformer<T, D>(val callback: ICallback<T, D>) : ObservableTransformer<T, T> {
    override fun apply(upstream: Observable<T>): ObservableSource<T> {
        return upstream
                .onErrorResumeNext(io.reactivex.functions.Function { error ->
                    if (error !is HttpException && error !is retrofit2.HttpException && error !is UnknownHostException) {
                        if (error is SocketTimeoutException) {
                            Logger.warn(TAG, "ServiceApi catch error: ${error.message}")
                            // A null result means no next domain is available, and the original
                            // timeout is rethrown.
                            val switchNextDomainResult = callback.getServiceApiManager().switchNextDomain()
                            if (switchNextDomainResult != null) {
                                Logger.info(TAG, "timeout switchNextDomain host:${switchNextDomainResult.host}")
                                // If the callback cannot build a request for the new domain, the
                                // timeout is still rethrown.
                                return@Function callback.targetObservable(switchNextDomainResult.serviceApi) ?: Observable.error(error)
                            } else {
                                Logger.warn(TAG, "timeout switchNextDomain result null")
                            }
                        }
                        return@Function Observable.error<T>(error)
                    }

                    // Values are left at 400 with an empty body when no response can be read, for
                    // example for UnknownHostException. In that case there is no domain switch and
                    // no token handling.
                    var code = HttpURLConnection.HTTP_BAD_REQUEST
                    var message = ""
                    var response = error.toString()
                    var originRequest: okhttp3.Request? = null
                    // Any failure while reading the response is only logged, and the defaults stay
                    // in place.
                    try {
                        when (error) {
                            is retrofit2.HttpException -> {
                                code = error.code()
                                originRequest = error.response().raw().request
                                response = error.response().toString()
                                // The error body is read once here and kept in message, because it
                                // is reused later for JSON parsing and for the rebuilt error.
                                message = error.response().errorBody().string()
                            }
                            is HttpException -> {
                                code = error.response().code()
                                originRequest = error.response().raw().request
                                response = error.response().toString()
                                message = error.response().errorBody().string()
                            }
                        }
                    } catch (t: Throwable) {
                        Logger.warn(TAG, t.message, t)
                    }

                    // buildThrow is run only on paths that do not retry. It logs a 400 as a
                    // warning and any other status as an error.
                    val buildThrow = object : () -> ObservableSource<T> {
                        override fun invoke(): ObservableSource<T> {
                            var resultMessage = message

                            if (code != HttpURLConnection.HTTP_BAD_REQUEST) {
                                Logger.error(TAG, "ServiceApi catch error: $code, response:$response, errorBody:$message")
                            } else {
                                Logger.warn(TAG, "ServiceApi catch error: $code, response:$response, errorBody:$message")
                            }

                            if (!TextUtils.isEmpty(message)) {
                                try {
                                    // For example, a body like {"code":"IMP/TOKEN_EXPIRE"} starts
                                    // a token refresh. A body that is not JSON is logged and falls
                                    // through to the rebuilt error.
                                    val errorBodyJson = JSONObject(message)
                                    val errorCode = errorBodyJson.optString("code")
                                    // When there is no "message" field, the raw body text becomes
                                    // the status message.
                                    resultMessage = errorBodyJson.optString("message", resultMessage)
                                    if (errorCode == "IMP/TOKEN_EXPIRE") {
                                        // Gets the current authorization and refreshes the token
                                        // with it. The service API is then fetched from the
                                        // manager again, so the repeated call uses the updated
                                        // token.
                                        return AuthServiceManager.getAuthorization(false)
                                                .flatMap {
                                                    ServiceManager.refreshToken(it.token!!)
                                                }
                                                .flatMap {
                                                    //重新赋值一次token
                                                    callback.getServiceApiManager().getServiceApi()?.let {
                                                        callback.targetObservable(it)?.let {
                                                            return@flatMap it
                                                        }
                                                    }
                                                    return@flatMap Observable.error<T>(Throwable("TOKEN_EXPIRE targetObservable is null"))
                                                }
                                    } else if (errorCode == "IMP/TOKEN_ERROR") {
                                        // A token error leads to a full login instead of a refresh
                                        // before the call is repeated.
                                        return ServiceManager.login()
                                                .flatMap {
                                                    callback.getServiceApiManager().getServiceApi()?.let {
                                                        callback.targetObservable(it)?.let {
                                                            return@flatMap it
                                                        }
                                                    }
                                                    return@flatMap Observable.error<T>(Throwable("TOKEN_ERROR targetObservable is null"))
                                                }
                                    }
                                } catch (jsonException: JSONException) {
                                    Logger.warn(TAG, "content has no message property", jsonException)
                                }
                            }

                            // The body is kept as JSON and the status code is preserved. When
                            // originRequest is null, the rebuilt response uses a fixed local
                            // request instead.
                            return Observable.error<T>(
                                    HttpException(retrofit2.Response.error<Any>(
                                            ResponseBody.create("application/json".toMediaTypeOrNull(), message),
                                            okhttp3.Response.Builder()
                                                    .code(code)
                                                    .message(resultMessage)
                                                    .protocol(Protocol.HTTP_1_1)
                                                    .request(originRequest ?: okhttp3.Request.Builder().url("http://localhost/").build())
                                                    .build())))
                        }
                    }

                    // For example, a 503 or 429 tries the next domain, while a 404 goes straight
                    // to buildThrow. If no domain or no request is available, buildThrow still
                    // checks the token codes.
                    if (code in 500..599 || code == 429) {
                        Logger.warn(TAG, "ServiceApi catch error: $code, response:$response, message:$message")
                        val switchNextDomainResult = callback.getServiceApiManager().switchNextDomain()
                        if (switchNextDomainResult != null) {
                            Logger.info(TAG, "switchNextDomain host:${switchNextDomainResult.host}")
                            return@Function callback.targetObservable(switchNextDomainResult.serviceApi) ?: buildThrow.invoke()
                        } else {
                            Logger.warn(TAG, "switchNextDomain result null")
                        }
                    }
                    return@Function buildThrow.invoke()
                })
    }

    /**
     * Implemented by callers. A null from targetObservable means the request cannot be re-issued,
     * so the error is propagated instead.
     */
    interface ICallback<T, D> {
        fun getServiceApiManager(): IServiceApiManager<D>

        fun targetObservable(serviceApi: D): Observable<T>?
    }

    companion object {
        private const val TAG = "ServiceApiSwitchTransformer"
    }
}
