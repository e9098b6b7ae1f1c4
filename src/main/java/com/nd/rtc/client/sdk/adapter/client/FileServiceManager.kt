package com.nd.rtc.client.sdk.adapter.client

import okhttp3.Interceptor

/**
 * function:文件上传
 *
 */

object FileServiceManager {

    @JvmStatic
    val serviceApiManager: IServiceApiManager<FileServiceApi> by lazy {
        // Built lazily on first access, which may happen before init supplies a host.
        ServiceApiManagerImpl(FileServiceApi::class.java)
    }

    @JvmStatic
    fun init(host: String, vararg tokenInterceptor: Interceptor) {
        serviceApiManager.addHost(host, *tokenInterceptor)
    }

    /**
     * Re-read on every access rather than stored, so it tracks the manager's current host.
     */
    @JvmStatic
    val serviceApi: FileServiceApi
        get() = serviceApiManager.serviceApi
}
