/*
 * Provides the host-only participant-list column for hanging up a remote participant. Each row's
 * RemoveColumnView asks for confirmation in a CommonDialog, then calls hangUp on the in-conference
 * service. The column also holds an engine event handler that reacts to host changes for the local
 * user by showing or hiding the column title. dispose takes that handler back out of the
 * in-conference service.
 */
package com.nd.rtc.client.ui.views.classroom.participantlist.columns

import android.content.DialogInterface
import android.view.View

import androidx.appcompat.widget.AppCompatTextView

import com.nd.rtc.client.layout.everything.IContext
import com.nd.rtc.client.sdk.adapter.Participant
import com.nd.rtc.client.sdk.adapter.RtcEngineEventHandler
import com.nd.rtc.client.ui.ConferenceManager
import com.nd.rtc.client.ui.R
import com.nd.rtc.client.ui.views.classroom.participantlist.IColumnView
import com.nd.rtc.client.ui.views.dialogs.CommonDialog

class HangupColumn : BaseHostParticipantColumn() {
    override fun setColumnTitle(title: AppCompatTextView) {
        super.setColumnTitle(title)
        title.setText(R.string.ndrtc_classroom_participant_list_hang_up)
    }

    override fun createColumnView(context: IContext): IColumnView {
        return RemoveColumnView(context)
    }

    class RemoveColumnView(context: IContext) : BaseHostImageColumnView(context) {

        init {
            setImageResource(R.drawable.ndrtc_classroom_participant_list_hang_up)
        }

        /**
         * A null participant does nothing. Clicking the local user's own row is ignored, so the
         * dialog only ever opens for other participants.
         */
        override fun onClick(v: View, data: Participant?) {
            data?.let {
                if (data.id == ConferenceManager.getInstance().inConferenceService.currentUid) {
                    return
                }
                CommonDialog.Builder(context)
                        .title(context.getString(R.string.ndrtc_ring_off) + data.displayName, true)
                        .tips(false, context.getString(R.string.ndrtc_ring_off_tips), true)
                        .confirmClickListener(object : CommonDialog.CommonListener() {
                            override fun onClick(dialog: DialogInterface, input: String?, checked: Boolean?, which: Int) {
                                // The dialog may report a null checkbox state. `checked == true`
                                // turns that into false before it is passed to hangUp. The dialog
                                // is dismissed only after the hang-up request is made.
                                ConferenceManager.getInstance().inConferenceService.hangUp(data.id, null, checked == true)
                                dialog.dismiss()
                            }
                        }).build().show()
            }
        }
    }

    private val rtcEngineEventHandler: RtcEngineEventHandler = object : RtcEngineEventHandler() {
        // Title visibility depends only on whether the local user is host. So a host change for
        // any other uid is ignored.
        override fun onHostChanged(uid: String, host: Boolean) {
            super.onHostChanged(uid, host)

            if (ConferenceManager.getInstance().inConferenceService.currentUid == uid) {
                setColumnVisible()
            }
        }
    }

    /**
     * super.dispose runs first. The handler is then removed so it stops reacting to host changes
     * for a column that is gone.
     */
    override fun dispose() {
        super.dispose()
        ConferenceManager.getInstance().inConferenceService.removeHandler(rtcEngineEventHandler)
    }

    private fun setColumnVisible() {
        val currentParticipant = ConferenceManager.getInstance().inConferenceService.currentParticipant
        // A missing current participant counts as not host, so the title becomes GONE.
        tvTitle.visibility = if (currentParticipant?.isHost == true) View.VISIBLE else View.GONE
    }
}
