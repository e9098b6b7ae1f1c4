/*
 * Requests the member list of one conference when invoked. The conference service API's members
 * observable is composed with ServiceApiSwitchTransformer, whose callback can rebuild the request
 * through ServiceManager.members with the same conference id.
 */
package com.nd.rtc.client.sdk.adapter.client

import com.nd.rtc.client.sdk.adapter.client.response.Members
import com.nd.rtc.client.sdk.adapter.client.utils.ServiceApiSwitchTransformer

import io.reactivex.Observable

internal class MembersLambda(private val conferenceId: String):()->Observable<Members>? {
    override fun invoke(): Observable<Members>? {
        // The safe calls mean no API or a null members() result gives null from invoke instead of
        // an observable.
        return ConferenceServiceManager.getServiceApi()?.members(conferenceId)?.compose(ServiceApiSwitchTransformer(object : ServiceApiSwitchTransformer.ICallback<Members,ConferenceServiceApi>{
            override fun getServiceApiManager(): IServiceApiManager<ConferenceServiceApi> {
                return ConferenceServiceManager.getServiceApiManager()
            }

            // serviceApi is unused; only the captured conferenceId is passed on.
            override fun targetObservable(serviceApi: ConferenceServiceApi): Observable<Members> {
                return ServiceManager.members(conferenceId)
            }

        }))

    }
}
