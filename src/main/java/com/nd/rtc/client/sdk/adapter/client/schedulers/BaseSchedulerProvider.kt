/*
 * Declares the schedulers for computation, io and ui work, and a transformer that combines them.
 */
package com.nd.rtc.client.sdk.adapter.client.schedulers

import io.reactivex.ObservableTransformer
import io.reactivex.Scheduler

internal interface BaseSchedulerProvider {

    fun computation(): Scheduler

    fun io(): Scheduler

    fun ui(): Scheduler

    fun <T> applySchedulers(): ObservableTransformer<T?, T?>
}
