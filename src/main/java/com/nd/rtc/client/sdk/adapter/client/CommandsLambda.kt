/*
 * Supplies the observable that sends a command ObjectNode to one conference through the conference
 * service API, composed with ServiceApiSwitchTransformer. When no service API is available, invoke
 * returns null and no request is built.
 */
package com.nd.rtc.client.sdk.adapter.client

import com.fasterxml.jackson.databind.node.ObjectNode
import com.nd.rtc.client.sdk.adapter.client.utils.ServiceApiSwitchTransformer

import io.reactivex.Observable

import kotlin.jvm.functions.Function0

import okhttp3.ResponseBody

internal class CommandsLambda(private val conferenceId: String,
                              private val data: ObjectNode) : Function0<Observable<ResponseBody>?> {
    override fun invoke(): Observable<ResponseBody>? {
        // getServiceApi is read when invoke runs, not at construction. A lambda created before the
        // API is ready can therefore still build a request if it is invoked later.
        return ConferenceServiceManager.getServiceApi()?.commands(conferenceId, data)?.
                compose(ServiceApiSwitchTransformer(object : ServiceApiSwitchTransformer.ICallback<ResponseBody, ConferenceServiceApi> {
                    override fun getServiceApiManager(): IServiceApiManager<ConferenceServiceApi> {
                        return ConferenceServiceManager.getServiceApiManager()
                    }

                    override fun targetObservable(serviceApi: ConferenceServiceApi): Observable<ResponseBody> {
                        // Ignores serviceApi and rebuilds the same command through ServiceManager,
                        // reusing the captured conferenceId and the same data instance.
                        return ServiceManager.commands(conferenceId, data)
                    }

                }))
    }
}
