/*
 * Produces, on each call, the paged resource list from the current conference service API, with
 * ServiceApiSwitchTransformer applied and ResourcesCallback supplying its manager and alternate
 * stream.
 */
package com.nd.rtc.client.sdk.adapter.client

import com.nd.rtc.client.sdk.adapter.client.response.PageResult
import com.nd.rtc.client.sdk.adapter.client.response.Resource
import com.nd.rtc.client.sdk.adapter.client.utils.ServiceApiSwitchTransformer

import io.reactivex.Observable

internal object ResourcesSupplier : () -> Observable<PageResult<Resource>>? {
    /**
     * Returns null when ConferenceServiceManager has no API or resources() yields null.
     */
    override fun invoke(): Observable<PageResult<Resource>>? =
        ConferenceServiceManager.getServiceApi()
            ?.run {
                this.resources()
                    ?.compose<PageResult<Resource>>(
                        ServiceApiSwitchTransformer<PageResult<Resource>,
                                ConferenceServiceApi>(ResourcesCallback))
            }

}
