/*
 * Reports whether the active network is connected, answering false when the connectivity service
 * or an active network is missing.
 */
package com.nd.xst.interact.sdk.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo

object NetworkUtil {

    fun isConnected(context: Context): Boolean {
        return getActiveNetworkInfo(context)?.isConnected ?: false
    }

    private fun getActiveNetworkInfo(context: Context): NetworkInfo? {
        val connectivityMgr = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        return connectivityMgr?.activeNetworkInfo
    }

}
