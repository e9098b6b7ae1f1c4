/*
 * Sends a push request when invoked by calling push on the conference service API and composing
 * the result with ServiceApiSwitchTransformer. The callback can build ServiceManager.push from the
 * same PushReq.
 */
package com.nd.rtc.client.sdk.adapter.client

import com.nd.rtc.client.sdk.adapter.client.request.PushReq
import com.nd.rtc.client.sdk.adapter.client.utils.ServiceApiSwitchTransformer

import io.reactivex.Observable

import okhttp3.ResponseBody

internal class PushLambda(private val pushReq: PushReq):()->Observable<ResponseBody>? {
    override fun invoke(): Observable<ResponseBody>? {
        // A missing service API or a null push() result makes invoke return null; otherwise the
        // same pushReq instance feeds both paths.
        return ConferenceServiceManager.getServiceApi()?.push(pushReq)?.compose( ServiceApiSwitchTransformer(object : ServiceApiSwitchTransformer.ICallback<ResponseBody,ConferenceServiceApi>{
            override fun getServiceApiManager(): IServiceApiManager<ConferenceServiceApi> {
                return ConferenceServiceManager.getServiceApiManager()
            }

            // serviceApi is not used; the observable comes from ServiceManager.
            override fun targetObservable(serviceApi: ConferenceServiceApi): Observable<ResponseBody> {
                return ServiceManager.push(pushReq)
            }
        }))
    }


}
