/*
 * Supplies ServiceApiSwitchTransformer with the conference service manager and a ServiceManager
 * observable for the personal conference id. It is used by PersonalConferenceIdLambda.
 */
package com.nd.rtc.client.sdk.adapter.client

import com.nd.rtc.client.sdk.adapter.client.response.ConferenceId
import com.nd.rtc.client.sdk.adapter.client.utils.ServiceApiSwitchTransformer

import io.reactivex.Observable

/**
 * Stateless, since it captures no request values.
 */
internal class PersonalConferenceIdCallback : ServiceApiSwitchTransformer.ICallback<ConferenceId,ConferenceServiceApi> {
    override fun getServiceApiManager(): IServiceApiManager<ConferenceServiceApi> {
        return ConferenceServiceManager.getServiceApiManager()
    }

    /**
     * Ignores serviceApi and asks ServiceManager directly.
     */
    override fun targetObservable(serviceApi: ConferenceServiceApi): Observable<ConferenceId> {
        return ServiceManager.getPersonalConferenceId()
    }

}
