/*
 * Handles a confirmed single tap. It does nothing if the more menu is missing or expanded, the
 * plugin dialog is showing, or the tap hit the menu bar. Otherwise it hides the menu with delay 0
 * when the status container is visible, and shows it when not.
 */
package com.nd.rtc.client.ui.views.meetingroom

import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.widget.RelativeLayout
import com.nd.rtc.client.ui.R
import com.nd.rtc.logger.Logger

/**
 * Toggles the menu on a single tap outside the menu bar.
 */
internal class MeetingGestureListener(private val factory: GestureDetectorFactory) : GestureDetector.SimpleOnGestureListener() {
    override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
        val moreMenuView = factory.activity.moreMenuView
        if (moreMenuView == null || moreMenuView.isExpended() || factory.activity.getPluginDialog().isShowing(null) || factory.activity.isClickOnMenuBarArea(e)) {
            return false
        }
        val statusContainer = factory.activity.findViewById<RelativeLayout>(R.id.status_container)
        // A missing status container counts as hidden, so the tap shows the menu.
        if (statusContainer != null && statusContainer.visibility == View.VISIBLE) {
            Logger.info("MeetingRoomActivity", "dispatchTouchEvent onSingleTapConfirmed hide menu")
            factory.activity.startHideMenu(0)
        } else {
            Logger.info("MeetingRoomActivity", "dispatchTouchEvent onSingleTapConfirmed show menu")
            factory.activity.showMenuRunnable.run()
        }
        // Returns false in every case, including after toggling.
        return false
    }
}
