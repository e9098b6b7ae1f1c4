/*
 * Packages a kick-out request for one conference as a function that, when invoked, takes the
 * conference service API's kickout observable and composes it with ServiceApiSwitchTransformer.
 * The transformer's callback can produce a ServiceManager kickout observable.
 */
package com.nd.rtc.client.sdk.adapter.client

import com.fasterxml.jackson.databind.node.ObjectNode
import com.nd.rtc.client.sdk.adapter.client.utils.ServiceApiSwitchTransformer

import io.reactivex.Observable

import okhttp3.ResponseBody

internal class KickoutLambda(private val conferenceId: String, private val dataObj: ObjectNode,private val uid:String,private val forever:Boolean):()->Observable<ResponseBody>? {
    override fun invoke(): Observable<ResponseBody>? {
        // dataObj reaches only the service API call. The ServiceManager path is built from uid and
        // forever instead, so the two requests take different inputs for the same conference. A
        // null API or a null kickout result makes invoke return null.
        return  ConferenceServiceManager.getServiceApi()?.kickout(conferenceId,dataObj)?.compose (ServiceApiSwitchTransformer(object : ServiceApiSwitchTransformer.ICallback<ResponseBody,ConferenceServiceApi>{
            override fun getServiceApiManager(): IServiceApiManager<ConferenceServiceApi> {
                return ConferenceServiceManager.getServiceApiManager()
            }

            // serviceApi is not read here.
            override fun targetObservable(serviceApi: ConferenceServiceApi): Observable<ResponseBody> {
                return ServiceManager.kickout(conferenceId,uid,forever)
            }

        }))

    }
}
