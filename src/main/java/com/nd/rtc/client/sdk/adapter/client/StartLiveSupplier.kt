/*
 * Starts a live broadcast for one conference and yields a ConferenceId. The id and request are
 * kept so that one invoke can call startLive on the conference service API and also give
 * ServiceApiSwitchTransformer a callback that repeats the call through ServiceManager.
 */
package com.nd.rtc.client.sdk.adapter.client

import com.nd.rtc.client.sdk.adapter.client.request.StartLiveReq
import com.nd.rtc.client.sdk.adapter.client.response.ConferenceId
import com.nd.rtc.client.sdk.adapter.client.utils.ServiceApiSwitchTransformer

import io.reactivex.Observable

/**
 * Both vals are read again inside the callback, so the ServiceManager call uses exactly the id and
 * request of the direct call.
 */
internal class StartLiveSupplier(
    private val conferenceId: String,
    private val startLiveReq: StartLiveReq
) : () -> Observable<ConferenceId>? {

    /**
     * Null when ConferenceServiceManager has no API; the transformer is tied to
     * ConferenceServiceManager.getServiceApiManager().
     */
    override fun invoke(): Observable<ConferenceId>? =
        ConferenceServiceManager.getServiceApi()
            ?.run {
                this.startLive(conferenceId, startLiveReq)
                    ?.compose<ConferenceId>(ServiceApiSwitchTransformer<ConferenceId,
                            ConferenceServiceApi>(object : ServiceApiSwitchTransformer.ICallback<ConferenceId, ConferenceServiceApi> {
                        override fun getServiceApiManager(): IServiceApiManager<ConferenceServiceApi> =
                            ConferenceServiceManager.getServiceApiManager()

                        // Ignores serviceApi; the stream comes from ServiceManager with the
                        // captured id and request.
                        override fun targetObservable(serviceApi: ConferenceServiceApi): Observable<ConferenceId> {
                            return ServiceManager.startLive(conferenceId, startLiveReq)
                        }

                    }))
            }

}
