/*
 * Takes the current service api out of a published manager. A null api throws
 * NullPointerException.
 */
package com.nd.rtc.client.sdk.adapter.client

import io.reactivex.functions.Function

internal object ServiceApiExtractor : Function<IServiceApiManager<AuthServiceApi>, AuthServiceApi> {
    override fun apply(serviceApiManager: IServiceApiManager<AuthServiceApi>): AuthServiceApi {
        return serviceApiManager.getServiceApi()!!
    }
}
