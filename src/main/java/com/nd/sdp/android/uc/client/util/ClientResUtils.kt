/*
 * Looks up the lowercase content-type header, giving null if anything is missing.
 */
package com.nd.sdp.android.uc.client.util

import com.nd.smartcan.network.base.http.ClientResponse

object ClientResUtils {

    @JvmStatic
    fun getContentType(cr: ClientResponse?): String? {
        return cr?.header()?.get("content-type")
    }
}
