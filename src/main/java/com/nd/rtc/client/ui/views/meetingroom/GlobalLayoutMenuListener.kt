package com.nd.rtc.client.ui.views.meetingroom

import android.content.res.Configuration
import android.view.View
import android.view.ViewTreeObserver

/**
 * Shows the menu again in portrait when the view has been hidden, unless picture-in-picture is active.
 */
internal class GlobalLayoutMenuListener(private val view: View, private val activity: MeetingRoomActivity) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // The menu is never shown while in picture-in-picture.
        if (activity.isInPicInPicMode()) {
            return
        }
        val resources = view.resources
        val orientation = resources.configuration.orientation
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            // This runs on every layout pass, so in portrait a hidden view brings the menu back
            // each time.
            if (view.visibility != View.VISIBLE) {
                activity.showMenuRunnable.run()
            }
        }
    }
}
