/*
 * Singleton entry point for ExtendServiceApi calls: init registers a host and its interceptors
 * with one lazily built manager, and getServiceApi returns that manager's current service, which
 * may be null.
 */
package com.nd.rtc.client.sdk.adapter.client

import okhttp3.Interceptor

/**
 * function:拓展服务管理
 *
 */

object ExtendServiceManager {

    @JvmStatic
    fun getServiceApiManager(): IServiceApiManager<ExtendServiceApi> = serviceApiManagerInstance

    private val serviceApiManagerInstance: IServiceApiManager<ExtendServiceApi> by lazy {
        ServiceApiManagerImpl(ExtendServiceApi::class.java)
    }

    @JvmStatic
    fun init(host: String, vararg tokenInterceptor: Interceptor) {
        getServiceApiManager().addHost(host, *tokenInterceptor)
    }

    @JvmStatic
    fun getServiceApi(): ExtendServiceApi? = getServiceApiManager().getServiceApi()
}
