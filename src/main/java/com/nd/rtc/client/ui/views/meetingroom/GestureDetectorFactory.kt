package com.nd.rtc.client.ui.views.meetingroom

/**
 * Creates the gesture detector of the meeting room.
 */
internal class GestureDetectorFactory(val activity: MeetingRoomActivity) : () -> MeetingGestureDetector {
    override fun invoke(): MeetingGestureDetector {
        // Detector and listener share this factory to reach the same activity.
        return MeetingGestureDetector(this, activity, MeetingGestureListener(this))
    }
}
