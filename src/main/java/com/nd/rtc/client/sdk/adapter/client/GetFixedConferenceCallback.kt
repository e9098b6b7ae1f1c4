/*
 * Gives ServiceApiSwitchTransformer the conference service-API manager and, for any service API it
 * receives, a ServiceManager request for the fixed conference. GetFixedConferenceLambda is what
 * uses it.
 */
package com.nd.rtc.client.sdk.adapter.client

import com.nd.rtc.client.sdk.adapter.client.utils.ServiceApiSwitchTransformer
import com.nd.rtc.client.sdk.adapter.model.Conference

import io.reactivex.Observable

class GetFixedConferenceCallback internal constructor() : ServiceApiSwitchTransformer.ICallback<Conference, ConferenceServiceApi> {
    override fun getServiceApiManager(): IServiceApiManager<ConferenceServiceApi> {
        return ConferenceServiceManager.getServiceApiManager()
    }

    override fun targetObservable(serviceApi: ConferenceServiceApi): Observable<Conference> {
        // serviceApi is ignored; the request comes from ServiceManager alone.
        return ServiceManager.getFixedConference()
    }
}
