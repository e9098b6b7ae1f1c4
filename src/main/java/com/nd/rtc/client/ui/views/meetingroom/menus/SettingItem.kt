/*
 * Adds a meeting-room menu entry with the classroom-setting title and icon. It is always visible.
 * A tap opens the meeting setting screen, using the context of the view that was clicked.
 */
package com.nd.rtc.client.ui.views.meetingroom.menus

import android.view.View

import com.nd.rtc.client.ui.R
import com.nd.rtc.client.ui.views.base.IRoomContext
import com.nd.rtc.client.ui.views.meetingroom.MeetingSettingActivity

/**
 * @description Item
 */
class SettingItem(val roomContext: IRoomContext) : BaseItem() {
    override fun titleResId():Int{
        return R.string.ndrtc_classroom_setting_title
    }

    override fun iconResId():Int{
        return R.drawable.ndrtc_meeting_setting
    }

    override fun onItemClick(v: View){
        MeetingSettingActivity.startActivity(v.context)
    }
    override fun visibility():Boolean{
        return true
    }
}
