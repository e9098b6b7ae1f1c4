/*
 * Supplies a fresh, empty mutable map from strings to weakly held OkHttp connection pools each
 * time it is invoked.
 */
package com.nd.rtc.client.sdk.adapter.client

import java.lang.ref.WeakReference

import kotlin.jvm.functions.Function0

import okhttp3.ConnectionPool

internal object ConnectionPoolCacheLambda : Function0<MutableMap<String, WeakReference<ConnectionPool>>> {
    override fun invoke(): MutableMap<String, WeakReference<ConnectionPool>> {
        return mutableMapOf()
    }
}
