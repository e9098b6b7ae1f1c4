/*
 * An RxJava transformer that logs failures raised as either retrofit's HttpException or the SDK
 * adapter's HttpException. It then re-emits the same throwable unchanged, so downstream error
 * handling sees the original error. When applied with compose it adds only logging.
 */
package com.nd.rtc.client.videocall.utils

import com.nd.rtc.logger.Logger
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.functions.Function
import retrofit2.HttpException

/**
 * 网络异常处理
 *
 */
class HttpErrorHandlerTransformer<T> : ObservableTransformer<T, T>{

  override fun apply(upstream: Observable<T>): ObservableSource<T> {
    return upstream.onErrorResumeNext(Function {
      if (it is HttpException || it is com.nd.rtc.client.sdk.adapter.client.utils.HttpException) {
        // 400 is what gets logged if reading the response throws before the real code is set.
        var code = 400
        var errorBody: String? = null
        try {
          if (it is retrofit2.HttpException) {
            code = it.response().code()
            errorBody = it.response().errorBody().string()
          } else if (it is com.nd.rtc.client.sdk.adapter.client.utils.HttpException) {
            code = it.response().code()
            errorBody = it.response().errorBody().string()
          }
        } catch (e1: Throwable) {
          Logger.warn(TAG, e1.message, e1)
        }

        // The exception message is logged instead when no body text was read.
        if (errorBody.isNullOrEmpty()) {
          Logger.warn(TAG, "ServiceApi error: " + it.message)
        } else {
          Logger.warn(TAG, "ServiceApi error: $code $errorBody")
        }
      }

      // Every error, HTTP or not, is passed on as is.
      return@Function Observable.error(it)
    })
  }

  companion object {
    private const val TAG = "HttpErrorHandlerTransformer"
  }

}
