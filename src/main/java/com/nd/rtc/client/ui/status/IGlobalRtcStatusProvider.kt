/*
 * Contract for supplying the current global RTC status for a given Context, or null.
 */
package com.nd.rtc.client.ui.status

import android.content.Context

interface IGlobalRtcStatusProvider {
    fun getGlobalRtcStatus(context: Context): GlobalRtcStatus?
}
