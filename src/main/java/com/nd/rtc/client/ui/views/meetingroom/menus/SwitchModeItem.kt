/*
 * Adds a menu entry that switches the classroom mode through the room context. It is visible only
 * while the conference settings helper reports app mode switching as enabled, and that flag is
 * read again on every visibility check.
 */
package com.nd.rtc.client.ui.views.meetingroom.menus

import android.view.View

import com.nd.rtc.client.ui.ConferenceManager
import com.nd.rtc.client.ui.R
import com.nd.rtc.client.ui.views.base.IRoomContext

/**
 * @description Item
 */
class SwitchModeItem(val roomContext: IRoomContext) : BaseItem() {
    override fun titleResId(): Int = R.string.ndrtc_switch_classroom_mode

    override fun iconResId(): Int = R.drawable.ndrtc_meeting_change_mode

    override fun onItemClick(v: View) {
        roomContext.changeMode()
    }

    override fun visibility(): Boolean {
        return ConferenceManager.getInstance()
            .conferenceSettingsHelper
            .isAppModeSwitch
    }
}
