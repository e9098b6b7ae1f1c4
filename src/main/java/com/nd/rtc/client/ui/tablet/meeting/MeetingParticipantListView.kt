/*
 * Shows the meeting participants as a draggable window whose title reports how many people are in
 * the conference. Attaching to a window subscribes to the conference participant stream and
 * rewrites the title whenever a new list arrives. Detaching disposes that subscription and the
 * view holder.
 */
package com.nd.rtc.client.ui.tablet.meeting

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup

import com.nd.rtc.client.layout.everything.DragSomethingView
import com.nd.rtc.client.layout.everything.IContext
import com.nd.rtc.client.layout.everything.Layout
import com.nd.rtc.client.sdk.adapter.Participant
import com.nd.rtc.client.ui.ConferenceManager
import com.nd.rtc.client.ui.tablet.R
import com.nd.rtc.client.ui.utils.ParticipantCallbackTransformer
import com.nd.rtc.client.ui.views.participant.MeetingParticipantViewHolder

import io.reactivex.disposables.Disposable

@SuppressLint("ViewConstructor")
class MeetingParticipantListView(iContext: IContext, participantListData: MeetingParticipantListData, layout: Layout)
    : DragSomethingView<MeetingParticipantListData>(iContext.context,
        participantListData,
        layout), View.OnAttachStateChangeListener {

    private var disposable: Disposable? = null
    private var viewHolder: MeetingParticipantViewHolder
    var container: ViewGroup? = null

    override fun createContentView(content: ViewGroup) {
        container = content
    }

    init {
        viewHolder = MeetingParticipantViewHolder(iContext.context, container)
        addOnAttachStateChangeListener(this)
    }

    override fun onViewAttachedToWindow(v: View?) {
        // Any earlier subscription is dropped first, so repeated attach events leave only one
        // active stream.
        disposable?.dispose()
        disposable = ConferenceManager.instance.inConferenceService
                .participantsObservable
                .compose(ParticipantCallbackTransformer("MeetingParticipantListView"))
                .subscribe { data: List<Participant> ->
                    title?.text = context.getString(R.string.ndrtc_tablet_meeting_participants, data.size)
                }
    }

    override fun onViewDetachedFromWindow(v: View?) {
        disposable?.dispose()
        viewHolder.dispose()
    }
}
