/*
 * Removes a user from a room's whitelist when invoked through the extend service API. The API's
 * observable is composed with ServiceApiSwitchTransformer, and the callback is bound to
 * ExtendServiceManager and can issue the same removal through ServiceManager.
 */
package com.nd.rtc.client.sdk.adapter.client

import com.fasterxml.jackson.databind.node.ObjectNode
import com.nd.rtc.client.sdk.adapter.client.utils.ServiceApiSwitchTransformer

import io.reactivex.Observable

import okhttp3.ResponseBody

internal class RemoveFromWhiteListLambda(private val conferenceId: String,
                                         private val roomId: String, private val uid:String, private val data: ObjectNode):()->Observable<ResponseBody>? {
    override fun invoke(): Observable<ResponseBody>? {
        // conferenceId, roomId, uid and data reach both paths unchanged and in the same order. A
        // null API or a null removeFromWhiteList() result gives null from invoke.
        return ExtendServiceManager.getServiceApi()?.removeFromWhiteList(conferenceId,roomId, uid,data)?.compose(ServiceApiSwitchTransformer(object :ServiceApiSwitchTransformer.ICallback<ResponseBody,ExtendServiceApi>{
            override fun getServiceApiManager(): IServiceApiManager<ExtendServiceApi> {
                return ExtendServiceManager.getServiceApiManager()
            }

            // serviceApi goes unused; the request is rebuilt from the captured values.
            override fun targetObservable(serviceApi: ExtendServiceApi): Observable<ResponseBody> {
                return ServiceManager.removeFromWhiteList(conferenceId,roomId,uid,data)
            }
        }))
    }
}
