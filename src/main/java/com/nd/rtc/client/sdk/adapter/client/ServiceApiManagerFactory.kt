package com.nd.rtc.client.sdk.adapter.client

/**
 * Each invocation creates a new manager for AuthServiceApi.
 */
internal object ServiceApiManagerFactory : Function0<ServiceApiManagerImpl<AuthServiceApi>> {
    override fun invoke(): ServiceApiManagerImpl<AuthServiceApi> {
        return ServiceApiManagerImpl(AuthServiceApi::class.java)
    }
}
