/*
 * Defers a CS token request until invoke runs. The CSTokenRequestEntity goes to getCSToken on the
 * extended service API, and the resulting observable is composed with ServiceApiSwitchTransformer.
 * The callback reports the conference service-API manager and builds its request from path, params
 * and tokenType through ServiceManager. If the extended service API is missing, invoke returns
 * null.
 */
package com.nd.rtc.client.sdk.adapter.client

import com.nd.rtc.client.sdk.adapter.client.request.CSTokenRequestEntity
import com.nd.rtc.client.sdk.adapter.client.response.CSTokenResponseEntity
import com.nd.rtc.client.sdk.adapter.client.utils.ServiceApiSwitchTransformer

import io.reactivex.Observable

import kotlin.jvm.functions.Function0

internal class GetCSTokenLambda(private val requestEntity: CSTokenRequestEntity,
                                private val path: String,
                                private val params: String,
                                private val tokenType: String)
    : Function0<Observable<CSTokenResponseEntity>?> {
    override fun invoke(): Observable<CSTokenResponseEntity>? {
        return ExtendServiceManager.getServiceApi()?.getCSToken(requestEntity)
                ?.compose(ServiceApiSwitchTransformer(object : ServiceApiSwitchTransformer.ICallback<CSTokenResponseEntity, ConferenceServiceApi> {
                    override fun getServiceApiManager(): IServiceApiManager<ConferenceServiceApi> {
                        return ConferenceServiceManager.getServiceApiManager()
                    }

                    override fun targetObservable(serviceApi: ConferenceServiceApi): Observable<CSTokenResponseEntity> {
                        // Only path, params and tokenType reach this call; requestEntity is used
                        // by the first request alone.
                        return ServiceManager.getCSToken(path, params, tokenType)
                    }
                }))
    }
}
