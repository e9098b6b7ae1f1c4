/*
 * When given a plugin's data, builds the plugin's view with full width and height and no action
 * bar, moving or scaling. It then shows that view in a bottom sheet dialog whose listener wires
 * the search title and menu hiding. The shown fragment is kept in the activity through a soft
 * reference, which the invite option uses later to dismiss it.
 */
package com.nd.rtc.client.ui.views.meetingroom

import android.view.View
import com.nd.rtc.client.layout.everything.Callback
import com.nd.rtc.client.layout.everything.ISomethingPlugin
import com.nd.rtc.client.layout.everything.Layout
import com.nd.rtc.client.layout.everything.Something
import com.nd.rtc.client.ui.ConferenceManager
import com.nd.rtc.client.ui.R
import com.nd.rtc.client.ui.utils.EasyClickListener
import com.nd.rtc.client.ui.views.dialogs.InviteDialog
import java.lang.ref.SoftReference

/**
 * Shows the participant list of the plugin in a bottom sheet dialog, with an invite option when enabled.
 */
internal class ParticipantListCallback(private val plugin: ISomethingPlugin, val activity: MeetingRoomActivity) : Callback<Something> {
    override fun call(data: Something) {
        val layout = Layout()
        layout.width = 1f
        layout.height = 1f
        layout.isActionBarVisible = false
        layout.isMovable = false
        layout.isScalable = false
        val someView = plugin.createSomethingView(activity, data, layout)
        val builder = MeetingBottomSheetDialogFragment.Builder(activity)
        // The cast requires the plugin to return an Android View, or it throws.
        builder.setContentView(someView as View)
        builder.showTitleBarDivider(false)
        builder.setSoftInputAdjustResize(true)
        builder.setOnDialogListener(ParticipantListDialogListener(this, someView))
        // The invite option is added only when conference settings allow invites. Clicking it
        // opens an invite dialog for the current conference, then dismisses the list if the soft
        // reference still holds it.
        if (ConferenceManager.instance.conferenceSettingsHelper.isInviteEnable()) {
            builder.setOptionMenuTitle(R.string.ndrtc_invite)
            builder.setOptionOnClickListener(object : EasyClickListener() {
                override fun onEasyClick(v: View?) {
                    // currentParticipant must be non-null when clicked, or the !! throws.
                    InviteDialog(activity, ConferenceManager.instance.inConferenceService.currentConferenceId, ConferenceManager.instance.inConferenceService.currentParticipant!!.displayName)
                            .show()
                    activity.softMeetingParticipantList?.get()?.dismissAllowingStateLoss()
                }
            })
        }
        val fragment = builder.build()
        fragment.show(activity.supportFragmentManager, "participantListDialog")
        // The reference is stored after show so that the invite click can reach this fragment.
        activity.softMeetingParticipantList = SoftReference(fragment)
    }
}
