/*
 * Produces, when invoked, an observable for the conference service's censorCheck call on a piece
 * of text. For the service API the content is wrapped in a CensorCheckReq, while the transformer's
 * callback passes the raw string to ServiceManager. A null result means ConferenceServiceManager
 * had no service API when invoke ran.
 */
package com.nd.rtc.client.sdk.adapter.client

import com.nd.rtc.client.sdk.adapter.client.request.CensorCheckReq
import com.nd.rtc.client.sdk.adapter.client.response.CensorCheck
import com.nd.rtc.client.sdk.adapter.client.utils.ServiceApiSwitchTransformer

import io.reactivex.Observable

import kotlin.jvm.functions.Function0

internal class CensorCheckLambda(private val content: String)
    : Function0<Observable<CensorCheck>?> {
    override fun invoke(): Observable<CensorCheck>? {
        // A new CensorCheckReq is built on every invoke, so repeated calls never share a request
        // object.
        return ConferenceServiceManager.getServiceApi()?.censorCheck(CensorCheckReq(content))
                ?.compose(ServiceApiSwitchTransformer(object : ServiceApiSwitchTransformer.ICallback<CensorCheck, ConferenceServiceApi> {
                    override fun getServiceApiManager(): IServiceApiManager<ConferenceServiceApi> {
                        return ConferenceServiceManager.getServiceApiManager()
                    }

                    override fun targetObservable(serviceApi: ConferenceServiceApi): Observable<CensorCheck> {
                        return ServiceManager.censorCheck(content)
                    }
                }))
    }
}
