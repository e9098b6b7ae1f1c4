/*
 * Gives ServiceApiSwitchTransformer the shared service manager and the login observable.
 */
package com.nd.rtc.client.sdk.adapter.client

import com.nd.rtc.client.sdk.adapter.client.utils.ServiceApiSwitchTransformer
import com.nd.rtc.client.sdk.adapter.model.Authorization
import io.reactivex.Observable

/**
 * login callback
 * 创建回调，调用AuthServiceManager.login
 */
class LoginCallback
internal constructor() : ServiceApiSwitchTransformer.ICallback<Authorization, AuthServiceApi> {

    override fun getServiceApiManager(): IServiceApiManager<AuthServiceApi> {
        return AuthServiceManager.serviceApiManager
    }

    // The given serviceApi is not used here. AuthServiceManager.login() builds the request itself.
    override fun targetObservable(serviceApi: AuthServiceApi): Observable<Authorization> {
        return AuthServiceManager.login()
    }
}
