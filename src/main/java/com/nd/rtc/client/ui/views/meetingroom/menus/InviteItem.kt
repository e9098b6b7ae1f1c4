package com.nd.rtc.client.ui.views.meetingroom.menus

import android.view.View
import com.nd.rtc.client.ui.ConferenceManager
import com.nd.rtc.client.ui.R
import com.nd.rtc.client.ui.views.base.IRoomContext
import com.nd.rtc.client.ui.views.dialogs.InviteDialog

/**
 *<pre>
 * 邀请栏目项
 *
 *</pre>
 */

class InviteItem(
        val roomContext: IRoomContext
) : BaseItem() {

    override fun titleResId(): Int = R.string.ndrtc_invite

    override fun iconResId(): Int = R.drawable.ndrtc_meeting_invite

    override fun onItemClick(v: View) {
        ConferenceManager.getInstance().inConferenceService.currentParticipant?.let { participant ->
            InviteDialog(v.context, ConferenceManager.getInstance().inConferenceService.currentConferenceId,
                    participant.displayName).show()
        }
    }

    override fun visibility(): Boolean = ConferenceManager.getInstance().conferenceSettingsHelper.isInviteEnable

}
