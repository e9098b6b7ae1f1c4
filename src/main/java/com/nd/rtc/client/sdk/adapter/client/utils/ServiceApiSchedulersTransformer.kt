/*
 * Applies the threading used for service calls: subscription work runs on the network scheduler
 * from SchedulersUtils, while items, errors and completion are delivered on the Android main
 * thread.
 */
package com.nd.rtc.client.sdk.adapter.client.utils

import com.nd.rtc.client.sdk.adapter.utils.SchedulersUtils

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers

class ServiceApiSchedulersTransformer<T> : ObservableTransformer<T, T> {
    override fun apply(upstream: Observable<T>): ObservableSource<T> {
        return upstream.subscribeOn(SchedulersUtils.netScheduler).observeOn(AndroidSchedulers.mainThread())
    }
}
