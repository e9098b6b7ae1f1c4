/*
 * Wraps the delete-conference call for one conference id in a zero-argument function, which
 * returns null when ConferenceServiceManager has no service API. Otherwise the response-body
 * observable is composed with ServiceApiSwitchTransformer.
 */
package com.nd.rtc.client.sdk.adapter.client

import com.nd.rtc.client.sdk.adapter.client.utils.ServiceApiSwitchTransformer

import io.reactivex.Observable

import kotlin.jvm.functions.Function0

import okhttp3.ResponseBody

internal class DeleteConferenceLambda(private val conferenceId: String) : Function0<Observable<ResponseBody>?> {
    override fun invoke(): Observable<ResponseBody>? {
        return ConferenceServiceManager.getServiceApi()?.deleteConference(conferenceId)?.
                compose(ServiceApiSwitchTransformer(object : ServiceApiSwitchTransformer.ICallback<ResponseBody, ConferenceServiceApi> {
                    override fun getServiceApiManager(): IServiceApiManager<ConferenceServiceApi> {
                        return ConferenceServiceManager.getServiceApiManager()
                    }

                    override fun targetObservable(serviceApi: ConferenceServiceApi): Observable<ResponseBody> {
                        // This path issues the delete through ServiceManager with the captured id
                        // and never reads the serviceApi argument.
                        return ServiceManager.deleteConference(conferenceId)
                    }

                }))
    }
}
