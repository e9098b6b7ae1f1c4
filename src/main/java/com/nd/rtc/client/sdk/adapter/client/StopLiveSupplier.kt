/*
 * Stops the live broadcast of one conference for one participant, returning a ConferenceId stream
 * from the conference service API with ServiceApiSwitchTransformer applied through a
 * conference-manager callback.
 */
package com.nd.rtc.client.sdk.adapter.client

import com.nd.rtc.client.sdk.adapter.client.request.StopLiveReq
import com.nd.rtc.client.sdk.adapter.client.response.ConferenceId
import com.nd.rtc.client.sdk.adapter.client.utils.ServiceApiSwitchTransformer

import io.reactivex.Observable

/**
 * Only raw ids are held; the StopLiveReq is built inside invoke, while the callback passes
 * participantId straight to ServiceManager.stopLive.
 */
internal class StopLiveSupplier(
    private val conferenceId: String,
    private val participantId: String
) : () -> Observable<ConferenceId>? {
    override fun invoke(): Observable<ConferenceId>? {
        return ConferenceServiceManager.getServiceApi()
            ?.run {
                // A new StopLiveReq wraps participantId on every invoke; a missing API skips this
                // and returns null.
                this.stopLive(conferenceId, StopLiveReq(participantId))
                    ?.compose<ConferenceId>(ServiceApiSwitchTransformer<ConferenceId,
                            ConferenceServiceApi>(object : ServiceApiSwitchTransformer.ICallback<ConferenceId, ConferenceServiceApi> {
                        override fun getServiceApiManager(): IServiceApiManager<ConferenceServiceApi> =
                            ConferenceServiceManager.getServiceApiManager()

                        override fun targetObservable(serviceApi: ConferenceServiceApi): Observable<ConferenceId> =
                            ServiceManager.stopLive(conferenceId, participantId)
                    }))
            }
    }
}
