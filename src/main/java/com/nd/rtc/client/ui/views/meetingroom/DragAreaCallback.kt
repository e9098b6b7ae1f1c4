/*
 * Gives floating views a drag boundary from the meeting room activity. Start, top and end are
 * always null, and only the bottom edge is computed.
 */
package com.nd.rtc.client.ui.views.meetingroom

import com.nd.rtc.client.ui.R
import com.nd.rtc.client.ui.floating.ActivityFloatViewHolder
import com.nd.rtc.client.ui.utils.ScreenUtils

/**
 * Drag area that only limits the bottom edge; in portrait the menu bar is kept free.
 */
internal class DragAreaCallback(private val factory: DragAreaFactory) : ActivityFloatViewHolder.IDragArea {
    override fun getStart(): Int? {
        return null
    }

    override fun getTop(): Int? {
        return null
    }

    override fun getEnd(): Int? {
        return null
    }

    /**
     * The bottom is the content view height, or the screen height minus the status bar when the
     * content view is null. In portrait the menu bar height is also subtracted. For example, 1920
     * minus 60 gives 1860, and a 150 px bar leaves 1710.
     */
    override fun getBottom(): Int? {
        val applicationContext = factory.activity.applicationContext
        return if (ScreenUtils.isLandscape(applicationContext)) {
            factory.activity.activityContentView?.height
                    ?: ScreenUtils.getScreenHeight(factory.activity.applicationContext) - ScreenUtils.getStatusBarHeight(factory.activity.applicationContext)
        } else {
            (factory.activity.activityContentView?.height
                    ?: ScreenUtils.getScreenHeight(factory.activity.applicationContext) - ScreenUtils.getStatusBarHeight(factory.activity.applicationContext)) - factory.activity.resources.getDimensionPixelOffset(R.dimen.ndrtc_meeting_menubar_height)
        }
    }
}
