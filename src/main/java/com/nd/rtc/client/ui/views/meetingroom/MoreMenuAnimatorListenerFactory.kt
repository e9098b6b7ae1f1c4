package com.nd.rtc.client.ui.views.meetingroom

/**
 * Creates the animation listener of the more menu.
 */
internal class MoreMenuAnimatorListenerFactory(val activity: MeetingRoomActivity) : () -> MoreMenuAnimatorListener {
    override fun invoke(): MoreMenuAnimatorListener {
        // Each call returns a fresh listener bound to the same activity.
        return MoreMenuAnimatorListener(this)
    }
}
