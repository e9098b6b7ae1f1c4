/*
 * Supplies the on-stage column of the participant list. Each row shows an image that differs for
 * participants who are on stage and those who are not. A row view is enabled only when the local
 * participant is host, and a click asks the conference service to flip that participant's stage
 * state.
 */
package com.nd.rtc.client.ui.views.classroom.participantlist.columns

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.nd.rtc.client.layout.everything.IContext
import com.nd.rtc.client.sdk.adapter.Participant
import com.nd.rtc.client.ui.ConferenceManager
import com.nd.rtc.client.ui.R
import com.nd.rtc.client.ui.views.classroom.participantlist.IColumnView

/**
 * Description: 上下麦
 **/
class StageColumn : BaseParticipantColumn() {

    override fun setColumnTitle(title: AppCompatTextView) {
        title.setText(R.string.ndrtc_classroom_participant_list_on_stage)
    }

    override fun createColumnView(context: IContext): IColumnView {
        return OnStageColumnView(context)
    }

    class OnStageColumnView(context: IContext) : BaseImageColumnView(context), IColumnView {

        override fun setData(data: Participant) {
            super.setData(data)
            // A null current participant counts as not host, which leaves the row disabled.
            isEnabled = ConferenceManager.getInstance().inConferenceService.currentParticipant?.isHost == true
            setImageResource(
                    if (data.onStage)
                        R.drawable.ndrtc_classroom_participant_list_on_stage
                    else
                        R.drawable.ndrtc_classroom_participant_list_on_stage_not_selector)
        }

        override fun onClick(v: View, data: Participant?) {
            data?.let {
                // Sends the opposite of the current flag. For example, a participant with onStage
                // true is sent false. A null participant sends nothing.
                ConferenceManager.getInstance().inConferenceService.stage(it.id, !it.onStage)
            }
        }
    }
}
