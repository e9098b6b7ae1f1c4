/*
 * Builds a Retrofit client for the static content API on first use. Its base URL comes from the
 * common host, or from a configured fallback when that host is null or empty.
 */
package com.nd.sdp.android.xcloud_assemble.sdk.service

import com.nd.sdp.android.xcloud_assemble.sdk.utils.ConfigManagerUtils
import com.nd.sdp.android.xcloud_assemble.sdk.utils.SdpUtils

class CdnCsService(private val componentId: String) {

    val api : ICsStaticApi by lazy {
        val host =  SdpUtils.getCommonCsStaticHost()
        val url = if(host.isNullOrEmpty())
            ConfigManagerUtils.getConfig(componentId ,"xst-dynamic-cshost" ,"https://files.example" )
        else
            host

        // Runs when the client is first created, before any request can be made through it, so
        // calls that omit serviceName use this component's configured name.
        ICsStaticApi.resetServiceName(componentId)

        XServiceFactory.getRetrofit(url).create(ICsStaticApi::class.java)
    }
}
