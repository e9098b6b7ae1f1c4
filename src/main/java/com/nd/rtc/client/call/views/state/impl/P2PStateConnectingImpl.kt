/*
 * Presents the connecting state: it disables the operation buttons, shows hang-up with its label
 * and a connecting message, and holds no timers or callbacks, so release does nothing.
 */
package com.nd.rtc.client.call.views.state.impl

import com.nd.rtc.client.call.R
import com.nd.rtc.client.call.views.IP2PCallView
import com.nd.rtc.client.call.views.state.IP2PStatePresenter

internal class P2PStateConnectingImpl(val view: IP2PCallView) : IP2PStatePresenter {
    init {
        view.setOperationButtonEnable(false)
        view.setHangupButtonVisible(true)
        view.setHangupButtonText(view.context.getString(R.string.ndrtc_call_hang_up))
        view.setCallStateText(view.context.getString(R.string.ndrtc_call_connecting), true)

    }

    override fun release() {

    }
}
