/*
 * Singleton entry point for FileServiceApi: init hands a host and its interceptors to one lazily
 * built manager, and getServiceApi returns that manager's current service, which may be null.
 */
package com.nd.rtc.client.sdk.adapter.client

import okhttp3.Interceptor

/**
 * function:文件上传
 *
 */

object FileServiceManager {

    @JvmStatic
    fun getServiceApiManager(): IServiceApiManager<FileServiceApi> = serviceApiManagerInstance

    private val serviceApiManagerInstance: IServiceApiManager<FileServiceApi> by lazy {
        ServiceApiManagerImpl(FileServiceApi::class.java)
    }

    @JvmStatic
    fun init(host: String, vararg tokenInterceptor: Interceptor) {
        getServiceApiManager().addHost(host, *tokenInterceptor)
    }

    @JvmStatic
    fun getServiceApi(): FileServiceApi? = getServiceApiManager().getServiceApi()
}
