package com.nd.rtc.client.ui.views.meetingroom

/**
 * Creates the drag area that limits where the floating views can be moved.
 */
internal class DragAreaFactory(val activity: MeetingRoomActivity) : () -> DragAreaCallback {
    /**
     * Each call returns a new callback that reads the activity only when asked.
     */
    override fun invoke(): DragAreaCallback {
        return DragAreaCallback(this)
    }

}
