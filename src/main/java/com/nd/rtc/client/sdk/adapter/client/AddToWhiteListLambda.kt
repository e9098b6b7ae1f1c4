/*
 * Wraps the addToWhiteList call of the extended service API in a zero-argument function, so the
 * request is built only when invoke runs. If ExtendServiceManager has no service API at that
 * moment, invoke returns null and nothing is built. Otherwise the observable goes through
 * ServiceApiSwitchTransformer, whose callback can return the extended service-API manager and
 * rebuild the same call through ServiceManager from the captured arguments.
 */
package com.nd.rtc.client.sdk.adapter.client

import com.fasterxml.jackson.databind.node.ObjectNode
import com.nd.rtc.client.sdk.adapter.client.utils.ServiceApiSwitchTransformer

import io.reactivex.Observable

import kotlin.jvm.functions.Function0

import okhttp3.ResponseBody

internal class AddToWhiteListLambda(private val conferenceId: String,
                                    private val roomId:String,
                                    private val uid:String,
                                    private val data: ObjectNode) : Function0<Observable<ResponseBody>?> {
    override fun invoke(): Observable<ResponseBody>? {
        // data is passed as the same ObjectNode instance the constructor received, so changes made
        // to it before invoke show up in the request.
        return ExtendServiceManager.getServiceApi()?.addToWhiteList(conferenceId, roomId,uid,data)
                ?.compose(ServiceApiSwitchTransformer(object : ServiceApiSwitchTransformer.ICallback<ResponseBody, ExtendServiceApi> {
                    override fun getServiceApiManager(): IServiceApiManager<ExtendServiceApi> {
                        return ExtendServiceManager.getServiceApiManager()
                    }

                    override fun targetObservable(serviceApi: ExtendServiceApi): Observable<ResponseBody> {
                        // The serviceApi argument is not used here; the second request goes
                        // through ServiceManager with the same four captured values.
                        return ServiceManager.addToWhiteList(conferenceId, roomId,uid,data)
                    }

                }))
    }
}
