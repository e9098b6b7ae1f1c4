/*
 * Creates a new OkHttp Dispatcher on each invoke, running its calls on the network executor from
 * SchedulersUtils.
 */
package com.nd.rtc.client.sdk.adapter.client

import com.nd.rtc.client.sdk.adapter.utils.SchedulersUtils

import java.util.concurrent.ExecutorService

import kotlin.jvm.functions.Function0

import okhttp3.Dispatcher

internal object DispatcherLambda : Function0<Dispatcher> {
    override fun invoke(): Dispatcher {
        // The cast throws ClassCastException if netExecutor is not an ExecutorService.
        return Dispatcher(SchedulersUtils.netExecutor as ExecutorService)
    }
}
