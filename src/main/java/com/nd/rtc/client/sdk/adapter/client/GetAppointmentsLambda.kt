/*
 * Builds a paged request for appointment conferences only when invoked, passing offset, limit and
 * ifCount unchanged to the conference service API. The observable is composed with
 * ServiceApiSwitchTransformer, whose callback rebuilds the same page query through ServiceManager.
 * If no service API exists, invoke returns null.
 */
package com.nd.rtc.client.sdk.adapter.client

import com.nd.rtc.client.sdk.adapter.client.response.PageResult
import com.nd.rtc.client.sdk.adapter.client.utils.ServiceApiSwitchTransformer
import com.nd.rtc.client.sdk.adapter.model.Conference

import io.reactivex.Observable

import kotlin.jvm.functions.Function0

internal class GetAppointmentsLambda(private val offset: Int,
                                     private val limit: Int,
                                     private val ifCount: Int) : Function0<Observable<PageResult<Conference>>?> {
    override fun invoke(): Observable<PageResult<Conference>>? {
        // This class does no range checking, so values such as offset 20 and limit 10 reach both
        // request paths as exactly 20 and 10.
        return ConferenceServiceManager.getServiceApi()?.getAppointments(offset, limit, ifCount)?.
                compose(ServiceApiSwitchTransformer(
                        object : ServiceApiSwitchTransformer.ICallback<PageResult<Conference>, ConferenceServiceApi> {
                            override fun getServiceApiManager(): IServiceApiManager<ConferenceServiceApi> {
                                return ConferenceServiceManager.getServiceApiManager()
                            }

                            override fun targetObservable(serviceApi: ConferenceServiceApi): Observable<PageResult<Conference>> {
                                return ServiceManager.getAppointments(offset, limit, ifCount)
                            }
                        }))
    }
}
