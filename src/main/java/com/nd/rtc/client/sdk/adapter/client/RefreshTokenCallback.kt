/*
 * Gives ServiceApiSwitchTransformer the shared manager and a refresh observable for the token
 * supplied at construction.
 */
package com.nd.rtc.client.sdk.adapter.client

import com.nd.rtc.client.sdk.adapter.client.utils.ServiceApiSwitchTransformer
import com.nd.rtc.client.sdk.adapter.model.Authorization
import io.reactivex.Observable

/**
 * refreshToken callback
 * 创建回调，调用AuthServiceManager.refreshToken
 */
class RefreshTokenCallback
/**
 * The token is fixed per instance, so each targetObservable call refreshes the same token.
 */
internal constructor(private val token: String) : ServiceApiSwitchTransformer.ICallback<Authorization, AuthServiceApi> {

    override fun getServiceApiManager(): IServiceApiManager<AuthServiceApi> {
        return AuthServiceManager.serviceApiManager
    }

    // The passed serviceApi is not used here.
    override fun targetObservable(serviceApi: AuthServiceApi): Observable<Authorization> {
        return AuthServiceManager.refreshToken(token)
    }
}
