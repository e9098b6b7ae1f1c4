/*
 * Sends an updated Conference model for a given conference id to the conference service API and
 * returns the raw response body. ServiceApiSwitchTransformer is applied with a callback bound to
 * ConferenceServiceManager whose stream repeats the update with the same id and model through
 * ServiceManager.
 */
package com.nd.rtc.client.sdk.adapter.client

import com.nd.rtc.client.sdk.adapter.client.utils.ServiceApiSwitchTransformer
import com.nd.rtc.client.sdk.adapter.model.Conference

import io.reactivex.Observable

import okhttp3.ResponseBody

internal class UpdateConferenceSupplier(
    private val conferenceId: String,
    private val conference: Conference
) : () -> Observable<ResponseBody>? {

    /**
     * Null when ConferenceServiceManager has no API or updateConference returns null.
     */
    override fun invoke(): Observable<ResponseBody>? =
        ConferenceServiceManager.getServiceApi()?.run {
            this.updateConference(conferenceId, conference)
                ?.compose<ResponseBody>(
                    ServiceApiSwitchTransformer<ResponseBody,
                            ConferenceServiceApi>(object : ServiceApiSwitchTransformer.ICallback<ResponseBody, ConferenceServiceApi> {
                        override fun getServiceApiManager(): IServiceApiManager<ConferenceServiceApi> =
                            ConferenceServiceManager.getServiceApiManager()

                        override fun targetObservable(serviceApi: ConferenceServiceApi): Observable<ResponseBody> =
                            ServiceManager.updateConference(conferenceId, conference)

                    }))
        }

}
