/*
 * Holds one lazily built ServiceApiManagerImpl for UserServiceApi and exposes it statically; init
 * registers a host with its interceptors, and getServiceApi asks that manager for the current API,
 * which may be null.
 */
package com.nd.rtc.client.sdk.adapter.client

import kotlin.jvm.JvmStatic

import okhttp3.Interceptor

object UserServiceManager {
    private const val TAG = "UserServiceManager"

    @JvmStatic
    fun getServiceApiManager(): IServiceApiManager<UserServiceApi> = serviceApiManagerInstance

    /**
     * Built on first access through Kotlin's default synchronized lazy.
     */
    private val serviceApiManagerInstance: IServiceApiManager<UserServiceApi> by lazy {
        ServiceApiManagerImpl(UserServiceApi::class.java)
    }

    @JvmStatic
    fun init(host: String, vararg tokenInterceptor: Interceptor) {
        getServiceApiManager().addHost(host, *tokenInterceptor)
    }

    @JvmStatic
    fun getServiceApi(): UserServiceApi? = getServiceApiManager().getServiceApi()

}
