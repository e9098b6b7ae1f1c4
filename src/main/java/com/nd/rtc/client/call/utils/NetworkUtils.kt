package com.nd.rtc.client.call.utils

import android.content.Context
import android.net.ConnectivityManager

/**
 * Whether the device has a connected network (the call screens check it before they accept, switch or dial).
 */
object NetworkUtils {
    @JvmStatic
    fun isNetworkAvailable(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        return manager?.activeNetworkInfo?.isConnected == true
    }
}
