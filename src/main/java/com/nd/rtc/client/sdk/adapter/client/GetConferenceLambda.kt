/*
 * Returns, when invoked, the observable that fetches a single Conference by id from the conference
 * service API, composed with ServiceApiSwitchTransformer. The callback answers with the conference
 * service-API manager and a ServiceManager fetch for the same id. If no service API is set, invoke
 * returns null.
 */
package com.nd.rtc.client.sdk.adapter.client

import com.nd.rtc.client.sdk.adapter.client.utils.ServiceApiSwitchTransformer
import com.nd.rtc.client.sdk.adapter.model.Conference

import io.reactivex.Observable

import kotlin.jvm.functions.Function0

internal class GetConferenceLambda(private val conferenceId: String) : Function0<Observable<Conference>?> {
    override fun invoke(): Observable<Conference>? {
        return ConferenceServiceManager.getServiceApi()?.getConference(conferenceId)?.
                compose(ServiceApiSwitchTransformer(object : ServiceApiSwitchTransformer.ICallback<Conference, ConferenceServiceApi> {
                    override fun getServiceApiManager(): IServiceApiManager<ConferenceServiceApi> {
                        return ConferenceServiceManager.getServiceApiManager()
                    }

                    override fun targetObservable(serviceApi: ConferenceServiceApi): Observable<Conference> {
                        return ServiceManager.getConference(conferenceId)
                    }

                }))
    }
}
