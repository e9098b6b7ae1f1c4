/*
 * Supplies the callback that the resources supplier hands to ServiceApiSwitchTransformer, naming
 * the conference service API manager and a separate stream of paged resources.
 */
package com.nd.rtc.client.sdk.adapter.client

import com.nd.rtc.client.sdk.adapter.client.response.PageResult
import com.nd.rtc.client.sdk.adapter.client.response.Resource
import com.nd.rtc.client.sdk.adapter.client.utils.ServiceApiSwitchTransformer

import io.reactivex.Observable

internal object ResourcesCallback
    : ServiceApiSwitchTransformer.ICallback<PageResult<Resource>, ConferenceServiceApi> {

    override fun getServiceApiManager(): IServiceApiManager<ConferenceServiceApi> =
        ConferenceServiceManager.getServiceApiManager()

    // The serviceApi argument is not read here; the stream is built from
    // ServiceManager.resources() instead.
    override fun targetObservable(serviceApi: ConferenceServiceApi): Observable<PageResult<Resource>> =
        ServiceManager.resources()
}
