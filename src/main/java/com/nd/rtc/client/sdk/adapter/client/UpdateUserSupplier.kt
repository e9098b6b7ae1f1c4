/*
 * Posts a user update through the user service API and returns the raw response body, with
 * ServiceApiSwitchTransformer applied through a callback bound to UserServiceManager.
 */
package com.nd.rtc.client.sdk.adapter.client

import com.nd.rtc.client.sdk.adapter.client.request.UpdateUserReq
import com.nd.rtc.client.sdk.adapter.client.utils.ServiceApiSwitchTransformer

import io.reactivex.Observable

import okhttp3.ResponseBody

internal class UpdateUserSupplier(
    private val updateUserReq: UpdateUserReq
) : () -> Observable<ResponseBody>? {

    override fun invoke(): Observable<ResponseBody>? =
        UserServiceManager.getServiceApi()?.run {
            // The transformer's type arguments are inferred from the anonymous callback; when
            // UserServiceManager has no API nothing is posted and null is returned.
            this.updateUser(updateUserReq)?.compose<ResponseBody>(
                ServiceApiSwitchTransformer(object : ServiceApiSwitchTransformer.ICallback<ResponseBody, UserServiceApi> {
                    override fun getServiceApiManager(): IServiceApiManager<UserServiceApi> =
                        UserServiceManager.getServiceApiManager()

                    override fun targetObservable(serviceApi: UserServiceApi): Observable<ResponseBody> =
                        ServiceManager.updateUser(updateUserReq)
                }))
        }
}
