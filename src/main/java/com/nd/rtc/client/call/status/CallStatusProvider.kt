/*
 * Exposes the call module's status to the global RTC status check: a non-idle call yields an
 * in-other-use status with a localized description, while an idle call yields null.
 */
package com.nd.rtc.client.call.status

import android.content.Context
import com.nd.rtc.client.call.NdRtcVideoCall
import com.nd.rtc.client.call.R
import com.nd.rtc.client.call.StateEnum
import com.nd.rtc.client.ui.status.GlobalRtcStatus
import com.nd.rtc.client.ui.status.IGlobalRtcStatusProvider

class CallStatusProvider : IGlobalRtcStatusProvider {
    override fun getGlobalRtcStatus(context: Context): GlobalRtcStatus? {
        // Any state other than idle, not only an active call, counts as in use.
        val status = NdRtcVideoCall.sharedInstance().getCurrentState() != StateEnum.STATE_IDLE.value
        return if (status) {
            GlobalRtcStatus(
                status = GlobalRtcStatus.RtcStatus.inOtherUsing.value,
                statusDesc = context.getString(R.string.ndrtc_call_in_using)
            )
        } else null
    }
}
