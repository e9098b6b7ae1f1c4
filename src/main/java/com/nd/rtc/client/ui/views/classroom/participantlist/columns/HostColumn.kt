/*
 * Provides the host-only column that hands the host role to the participant in a row. The title
 * text switches between a classroom wording and a general wording, chosen by the delegate's
 * classroom mode. A click does not change the host directly. It passes the changeHost call as a
 * Runnable to the live-stream controller's checkStopLiveStream, which decides whether and when
 * that runnable runs.
 */
package com.nd.rtc.client.ui.views.classroom.participantlist.columns

import android.view.View

import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.FragmentActivity

import com.nd.rtc.client.layout.everything.IContext
import com.nd.rtc.client.sdk.adapter.Participant
import com.nd.rtc.client.ui.ConferenceManager
import com.nd.rtc.client.ui.R
import com.nd.rtc.client.ui.views.ConferenceActivityDelegate
import com.nd.rtc.client.ui.views.classroom.participantlist.IColumnView

class HostColumn : BaseHostParticipantColumn() {
    override fun setColumnTitle(title: AppCompatTextView) {
        super.setColumnTitle(title)
        title.setText(if (ConferenceActivityDelegate.getInstance().isClassroomMode) R.string.ndrtc_classroom_update_host else R.string.ndrtc_update_host)
    }

    override fun createColumnView(context: IContext): IColumnView {
        return HostColumnView(context)
    }

    class HostColumnView(context: IContext) : BaseHostImageColumnView(context) {

        init {
            setImageResource(R.drawable.ndrtc_classroom_participant_list_make_host_normal)
        }

        /**
         * The column's context must be a FragmentActivity, or the cast throws. A null participant
         * does nothing.
         */
        override fun onClick(v: View, data: Participant?) {
            data?.let {
                ConferenceActivityDelegate.getInstance().liveStreamController.checkStopLiveStream(
                    context as FragmentActivity, Runnable { ConferenceManager.getInstance().inConferenceService.changeHost(data.id) }
                )
            }
        }
    }
}
