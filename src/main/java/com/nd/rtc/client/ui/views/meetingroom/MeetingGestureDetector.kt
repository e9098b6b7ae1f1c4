/*
 * Extends the platform gesture detector so that each event reaches the gesture listener first,
 * then drives menu timing on the activity's container. A press removes any pending show or hide
 * runnable. A release or cancel schedules hiding, but only while the status container is visible.
 */
package com.nd.rtc.client.ui.views.meetingroom

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.widget.RelativeLayout
import com.nd.rtc.client.ui.R
import com.nd.rtc.logger.Logger

/**
 * Gesture detector that cancels pending menu show/hide on touch down and schedules hiding on release.
 */
internal class MeetingGestureDetector(private val factory: GestureDetectorFactory, context: Context, listener: GestureDetector.OnGestureListener) : GestureDetector(context, listener) {
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        // The super result is returned unchanged on every path, so this extra handling never
        // changes whether the event counts as consumed.
        val rtnDispatch = super.onTouchEvent(ev)
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                factory.activity.container?.removeCallbacks(factory.activity.hideMenuRunnable)
                factory.activity.container?.removeCallbacks(factory.activity.showMenuRunnable)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                val moreMenuView = factory.activity.moreMenuView
                // No hide is scheduled while the more menu is missing or expanded.
                if (moreMenuView == null || moreMenuView.isExpended()) {
                    return rtnDispatch
                }
                val statusContainer = factory.activity.findViewById<RelativeLayout>(R.id.status_container) ?: return rtnDispatch
                if (statusContainer.visibility == View.VISIBLE) {
                    val clickOnMenu = factory.activity.isClickOnMenuBarArea(ev)
                    Logger.info("MeetingRoomActivity", "dispatchTouchEvent onTouchEvent ACTION_UP or ACTION_CANCEL, clickOnMenu:" + clickOnMenu + " startHideMenu")
                    // A release on the menu bar area uses the no-argument startHideMenu. Anywhere
                    // else it passes 0.
                    if (clickOnMenu) {
                        factory.activity.startHideMenu()
                    } else {
                        factory.activity.startHideMenu(0)
                    }
                }
            }
            else -> {
            }
        }
        return rtnDispatch
    }
}
