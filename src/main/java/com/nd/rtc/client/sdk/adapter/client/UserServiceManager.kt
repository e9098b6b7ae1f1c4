package com.nd.rtc.client.sdk.adapter.client

import kotlin.jvm.JvmStatic

import okhttp3.Interceptor

object UserServiceManager {
    private const val TAG = "UserServiceManager"

    @JvmStatic
    val serviceApiManager: IServiceApiManager<UserServiceApi> by lazy {
        ServiceApiManagerImpl(UserServiceApi::class.java)
    }

    @JvmStatic
    fun init(host: String, vararg tokenInterceptor: Interceptor) {
        serviceApiManager.addHost(host, *tokenInterceptor)
    }

    @JvmStatic
    fun getServiceApi(): UserServiceApi? = serviceApiManager.getServiceApi()

}
