/*
 * Reads the static content host string from the app data center's key-value provider; any missing
 * link in the chain yields null.
 */
package com.nd.sdp.android.xcloud_assemble.sdk.utils

import com.nd.smartcan.appfactory.AppFactory

object SdpUtils {
    val CS_STATIC_PROVIDER_KEY = "com.nd.dynamicCSHostProvider"
    val CS_STATIC_HOST = "cshost"

    @JvmStatic
    fun getCommonCsStaticHost(): String? {
        return AppFactory.instance().iApfData?.dataCenter
                ?.getKvProvider(CS_STATIC_PROVIDER_KEY)?.getString(CS_STATIC_HOST)
    }
}
