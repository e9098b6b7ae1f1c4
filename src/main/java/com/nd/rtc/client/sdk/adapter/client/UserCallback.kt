/*
 * Supplies ServiceApiSwitchTransformer with the user service manager and a ServiceManager
 * observable for the current user. It is used by UserLambda and holds no state.
 */
package com.nd.rtc.client.sdk.adapter.client

import com.nd.rtc.client.sdk.adapter.client.utils.ServiceApiSwitchTransformer
import com.nd.rtc.client.sdk.adapter.model.User

import io.reactivex.Observable

internal class UserCallback : ServiceApiSwitchTransformer.ICallback<User, UserServiceApi> {
    override fun getServiceApiManager(): IServiceApiManager<UserServiceApi> {
        return UserServiceManager.getServiceApiManager()
    }

    /**
     * Ignores serviceApi; ServiceManager.getUser takes no arguments.
     */
    override fun targetObservable(serviceApi: UserServiceApi): Observable<User> {
        return ServiceManager.getUser()
    }

}
