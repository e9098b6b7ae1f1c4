/*
 * Maps every upstream ResponseBody to true and ignores its content, so callers only learn that the
 * request completed without an error.
 */
package com.nd.rtc.client.sdk.adapter.client.utils

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

import okhttp3.ResponseBody

/**
 * 将ResponseBody统一映射为true
 *
 */
internal class ServiceApiVoidTransformer : ObservableTransformer<ResponseBody, Boolean> {

    override fun apply(upstream: Observable<ResponseBody>): ObservableSource<Boolean> {
        return upstream
                .map {
                    true
                }
    }

}
