/*
 * Singleton entry point for LogServiceApi: init passes a host and its interceptors to one lazily
 * built manager, and getServiceApi returns that manager's current service, which may be null.
 */
package com.nd.rtc.client.sdk.adapter.client

import okhttp3.Interceptor

/**
 * 日志服务接口管理者
 */
object LogServiceManager {

    @JvmStatic
    fun getServiceApiManager(): IServiceApiManager<LogServiceApi> = serviceApiManagerInstance

    private val serviceApiManagerInstance: IServiceApiManager<LogServiceApi> by lazy {
        ServiceApiManagerImpl(LogServiceApi::class.java)
    }

    @JvmStatic
    fun init(host: String, vararg tokenInterceptor: Interceptor) {
        getServiceApiManager().addHost(host, *tokenInterceptor)
    }

    @JvmStatic
    fun getServiceApi(): LogServiceApi? = getServiceApiManager().getServiceApi()
}
