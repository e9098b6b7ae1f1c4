/*
 * Defers the conference-creation request until invoke runs. It then sends the CreateConferenceReq
 * through the conference service API and composes the result with ServiceApiSwitchTransformer. The
 * callback supplies the conference service-API manager and, for any service API it is handed, a
 * second creation observable from ServiceManager that carries the same request object.
 */
package com.nd.rtc.client.sdk.adapter.client

import com.nd.rtc.client.sdk.adapter.client.request.CreateConferenceReq
import com.nd.rtc.client.sdk.adapter.client.response.ConferenceId
import com.nd.rtc.client.sdk.adapter.client.utils.ServiceApiSwitchTransformer

import io.reactivex.Observable

import kotlin.jvm.functions.Function0

internal class CreateConferenceLambda(private val conference: CreateConferenceReq) : Function0<Observable<ConferenceId>?> {
    override fun invoke(): Observable<ConferenceId>? {
        // A null service API makes invoke return null, so callers must handle the case where no
        // observable is returned.
        return ConferenceServiceManager.getServiceApi()?.createConference(conference)?.
                compose(ServiceApiSwitchTransformer(object : ServiceApiSwitchTransformer.ICallback<ConferenceId, ConferenceServiceApi> {
                    override fun getServiceApiManager(): IServiceApiManager<ConferenceServiceApi> {
                        return ConferenceServiceManager.getServiceApiManager()
                    }

                    override fun targetObservable(serviceApi: ConferenceServiceApi): Observable<ConferenceId> {
                        return ServiceManager.createConference(conference)
                    }

                }))
    }
}
