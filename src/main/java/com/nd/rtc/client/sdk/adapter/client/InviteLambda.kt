/*
 * Wraps an invite request for one conference and nickname as a no-argument function, so the
 * request is only built when the function is invoked. The conference service API observable is
 * composed with ServiceApiSwitchTransformer, whose callback can build the same invite through
 * ServiceManager.
 */
package com.nd.rtc.client.sdk.adapter.client

import com.nd.rtc.client.sdk.adapter.client.response.Invite
import com.nd.rtc.client.sdk.adapter.client.utils.ServiceApiSwitchTransformer

import io.reactivex.Observable

internal class InviteLambda(private val conferenceId: String, private val nickName: String) : () -> Observable<Invite>? {
    override fun invoke(): Observable<Invite>? {
        // If getServiceApi() or invite() yields null, the safe calls stop the chain and invoke
        // returns null without creating the transformer.
        return ConferenceServiceManager.getServiceApi()?.invite(conferenceId, nickName)?.compose(ServiceApiSwitchTransformer(object : ServiceApiSwitchTransformer.ICallback<Invite,ConferenceServiceApi>{
            override fun getServiceApiManager(): IServiceApiManager<ConferenceServiceApi> {
                return ConferenceServiceManager.getServiceApiManager()
            }

            // The serviceApi argument goes unused; the observable comes from ServiceManager with
            // the captured conferenceId and nickName.
            override fun targetObservable(serviceApi: ConferenceServiceApi): Observable<Invite> {
                return  ServiceManager.invite(conferenceId,nickName)
            }

        }))
    }
}
