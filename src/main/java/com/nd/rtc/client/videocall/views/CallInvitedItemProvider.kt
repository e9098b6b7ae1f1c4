/*
 * Adds one entry to the invite dialog for inviting call participants, but only when the SDK's init
 * parameters enable call invitations; otherwise it returns null. Clicking the entry first
 * dismisses the dialog and then hands NdRtcVideoCallSdk.checkMeetingInvitedCall a runnable that
 * reads the current participant's third-party uid and opens the member selection screen with it.
 */
package com.nd.rtc.client.videocall.views

import android.content.Context
import android.content.DialogInterface
import androidx.core.content.ContextCompat
import com.nd.rtc.biz.SdkInitHelper
import com.nd.rtc.biz.activity.IInvitedItemProvider
import com.nd.rtc.client.call.NdRtcVideoCallSdk
import com.nd.rtc.client.sdk.adapter.client.response.Invite
import com.nd.rtc.client.ui.ConferenceManager
import com.nd.rtc.client.ui.views.dialogs.InviteDialog
import com.nd.rtc.client.videocall.R

class CallInvitedItemProvider : IInvitedItemProvider {
    override fun getInvitedItems(context: Context): List<InviteDialog.InviteItem>? {
        // The comparison with true treats a missing initParams or a null supportCallInvited flag
        // the same as false, so the method returns null.
        if (SdkInitHelper.initParams?.supportCallInvited == true) {
            val menus = ArrayList<InviteDialog.InviteItem>()
            menus.add(
                InviteDialog.InviteItem(
                    ContextCompat.getDrawable(context, R.drawable.ndrtc_conf_call_invited_call_icon)!!,
                    context.getString(R.string.ndrtc_conf_call_invited),
                    object : InviteDialog.InviteItem.OnInviteItemClickListener {
                        override fun onClick(itemContext: Context, invite: Invite?, dialog: DialogInterface) {
                            dialog.dismiss()
                            // Uses the provider's context rather than the click context
                            NdRtcVideoCallSdk.checkMeetingInvitedCall(context, Runnable {
                                // This runs inside the runnable, so it is evaluated only when
                                // checkMeetingInvitedCall invokes it; the two non-null assertions
                                // throw if there is no current participant or it has no
                                // third-party uid.
                                val curUid = ConferenceManager.getInstance().inConferenceService.currentParticipant!!.thirdPartyUid!!
                                GroupSelectMemberResultActivity.startInvited(context, curUid)
                            })
                        }
                    }))
            return menus
        } else {
            return null
        }


    }
}
