/*
 * Leaves the current conference; LeaveCompleteAction posts it to the main thread after a delay.
 */
package com.nd.rtc.client.ui.views.base

import com.nd.rtc.client.ui.ConferenceManager

internal object BackPressedLeaveRunnable : Runnable {

    override fun run() {
        ConferenceManager.getInstance().conferenceService.leaveCurrentConference(false)
    }

}
