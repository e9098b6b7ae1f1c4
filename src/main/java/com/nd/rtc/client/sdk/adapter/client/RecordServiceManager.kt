/*
 * Keeps one lazily created ServiceApiManagerImpl for RecordServiceApi. init registers a host with
 * its interceptors, and getServiceApi returns the API of the currently selected host, or null
 * before any host is added.
 */
package com.nd.rtc.client.sdk.adapter.client

import okhttp3.Interceptor

internal object RecordServiceManager {

    @JvmStatic
    fun getServiceApi(): RecordServiceApi? = getServiceApiManager().getServiceApi()

    @JvmStatic
    fun getServiceApiManager(): IServiceApiManager<RecordServiceApi> = serviceApiManagerInstance

    private val serviceApiManagerInstance: IServiceApiManager<RecordServiceApi> by lazy {
        ServiceApiManagerImpl(RecordServiceApi::class.java)
    }

    @JvmStatic
    fun init(host: String, vararg tokenInterceptor: Interceptor) {
        getServiceApiManager().addHost(host, *tokenInterceptor)
    }
}
