/*
 * Fetches a page of users for a GetUsersReq when invoked. The user service API's getUsers
 * observable is composed with ServiceApiSwitchTransformer, whose callback is tied to
 * UserServiceManager and can rebuild the query through ServiceManager.getUsers.
 */
package com.nd.rtc.client.sdk.adapter.client

import com.nd.rtc.client.sdk.adapter.client.request.GetUsersReq
import com.nd.rtc.client.sdk.adapter.client.response.PageResult
import com.nd.rtc.client.sdk.adapter.client.utils.ServiceApiSwitchTransformer
import com.nd.rtc.client.sdk.adapter.model.User

import io.reactivex.Observable

internal class UsersLambda(private val getUserReq: GetUsersReq) : () -> Observable<PageResult<User>>? {

    override fun invoke(): Observable<PageResult<User>>? {
        // The same GetUsersReq instance feeds both paths. A null API or a null getUsers() result
        // makes invoke return null without building a transformer.
        return UserServiceManager.getServiceApi()?.getUsers(getUserReq)?.compose(ServiceApiSwitchTransformer( object : ServiceApiSwitchTransformer.ICallback<PageResult<User>, UserServiceApi>{
            override fun getServiceApiManager(): IServiceApiManager<UserServiceApi> {
                return UserServiceManager.getServiceApiManager()
            }

            // serviceApi is unused; paging comes entirely from the captured request.
            override fun targetObservable(serviceApi: UserServiceApi): Observable<PageResult<User>> {
                return ServiceManager.getUsers(getUserReq)
            }

        }))
    }
}
