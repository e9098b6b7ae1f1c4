/*
 * Shows the in-conference participant list in a RecyclerView. The adapter sorts participants with
 * a comparator from ParticipantComparators and hands the sorted list to an AsyncListDiffer, which
 * computes the changes and supplies the item count and the items to bind. Each view holder keeps
 * only a participant id, then subscribes to that participant's observable from the conference
 * service and redraws the row on each emission. A holder's subscription is disposed when it
 * rebinds or is recycled, and the adapter's CompositeDisposable, which every subscription is
 * composed with, is cleared when the adapter detaches from the RecyclerView.
 */
package com.nd.rtc.client.ui.views.participant

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.RecyclerView
import com.nd.rtc.client.sdk.adapter.Participant
import com.nd.rtc.client.ui.ConferenceManager
import com.nd.rtc.client.ui.R
import com.nd.rtc.client.ui.utils.AutoDisposeObservableTransformer
import com.nd.rtc.client.ui.utils.GlideUtils
import com.nd.rtc.client.ui.utils.ParticipantCallbackTransformer
import com.nd.rtc.client.ui.views.ConferenceActivityDelegate
import com.nd.rtc.client.ui.views.fragments.ParticipantItemsCallback
import com.nd.rtc.client.ui.views.widgets.CircleTextImage
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.util.Collections

class ParticipantAdapter : RecyclerView.Adapter<ParticipantAdapter.ParticipantViewHolder>() {
    private lateinit var participantDiffer: AsyncListDiffer<Participant>
    private var compositeDisposable = CompositeDisposable()
    /**
     * Built once with the current uid as the only prior id, so the current user sorts first within
     * its group (hosts or non-hosts). A later change of the current uid does not reach this
     * comparator.
     */
    private var comparator = ParticipantComparators.createComparators(ConferenceManager.getInstance().inConferenceService.currentUid)

    init {
        val participantList = ConferenceManager.getInstance().inConferenceService.inConferenceParticipantList
        // sortWith reorders the returned list in place before it is first shown.
        participantList.sortWith(ParticipantComparators.createComparators(ConferenceManager.getInstance().inConferenceService.currentUid))
        // The differ is bound to this adapter and posts its change notifications to it. On the
        // first submit there is no previous list, so the list is applied at once without a
        // background diff.
        participantDiffer = AsyncListDiffer<Participant>(this, ParticipantItemsCallback())
        participantDiffer.submitList(participantList)
    }

    /**
     * A null list is ignored and the shown list stays as it is. Collections.sort reorders the
     * caller's list in place, so it must be mutable. AsyncListDiffer skips a submit of the same
     * list instance it already holds, so a changed list needs a new instance.
     */
    fun updateParticipants(participants: List<Participant>?) {
        if (participants != null) {
            Collections.sort(participants, comparator)
            participantDiffer.submitList(participants)
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ParticipantViewHolder {
        val itemView: View = LayoutInflater.from(parent.context)
                .inflate(R.layout.ndrtc_item_list_participant, parent, false)
        return ParticipantViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: ParticipantViewHolder, position: Int) {
        val data = participantDiffer.currentList[position]
        holder.bindView(data)
    }

    /**
     * When partial updates are merged, only the newest payload is used. It is cast to Participant,
     * so the diff callback's change payload must be a Participant.
     */
    override fun onBindViewHolder(holder: ParticipantViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
            return
        }
        holder.bindView(payloads[payloads.size - 1] as Participant)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        // clear disposes every subscription added so far but leaves the container usable if the
        // adapter is attached again.
        compositeDisposable.clear()
    }

    override fun onViewRecycled(holder: ParticipantViewHolder) {
        super.onViewRecycled(holder)
        // Stops the recycled row from receiving updates for its old participant.
        holder.dispose()
    }

    /**
     * position must lie within the differ's current list, which can change after each submit.
     */
    fun getParticipant(position: Int) : Participant {
        return participantDiffer.currentList[position]
    }

    override fun getItemCount(): Int {
        return participantDiffer.currentList.size
    }


    /**
     * Declared inner so that each holder can reach the adapter's compositeDisposable.
     */
    inner class ParticipantViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private var mDisposable: Disposable? = null
        private var mId: String? = null
        /**
         * Each view may be null if the inflated layout lacks its id, so every use below goes
         * through ?.
         */
        private val mAvatar: CircleTextImage? = itemView.findViewById(R.id.iv_avatar)
        private val mName: TextView? = itemView.findViewById(R.id.tv_name)
        private val mHost: TextView? = itemView.findViewById(R.id.tv_host)

        private val mChatMute: ImageView? = itemView.findViewById(R.id.iv_chat_mute)
        private val mHandUp: ImageView? = itemView.findViewById(R.id.iv_hand_up)
        private val mAudio: ImageView? = itemView.findViewById(R.id.iv_audio)
        private val mVideo: ImageView? = itemView.findViewById(R.id.iv_video)
        private val mArrow: ImageView? = itemView.findViewById(R.id.iv_arrow)

        /**
         * Only the id is taken; the row's content always comes from the service observable, not
         * from the diffed item.
         */
        fun bindView(data: Participant) {
            mId = data.id
            observerParticipant()
        }

        private fun observerParticipant() {
            // Disposing the previous subscription first keeps a reused holder from also drawing a
            // participant it showed before.
            mDisposable?.dispose()
            // The first emission binds at once; later updates go through the callback transformer
            mDisposable = ConferenceManager.getInstance().inConferenceService.getParticipantObservable(mId)
                    .take(1)
                    .mergeWith(ConferenceManager.getInstance().inConferenceService.getParticipantObservable(mId)
                            .skip(1)
                            .compose(ParticipantCallbackTransformer("ParticipantAdapter")))
                    .compose(AutoDisposeObservableTransformer(compositeDisposable))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        // Runs on the main thread for every emission, so each update redraws the
                        // whole row.
                        bindData(it)
                    }
        }

        private fun bindData(participant: Participant) {
            GlideUtils.loadAvatar(mAvatar, participant.avatar, participant.displayName)

            mName?.text = participant.displayName
            // The current user's name is cut in the middle; every other name is cut at the end.
            mName?.ellipsize = if (participant.id == ConferenceManager.getInstance().inConferenceService.currentUid) TextUtils.TruncateAt.MIDDLE else TextUtils.TruncateAt.END

            // Tags are joined in a fixed order: me, host, viewer. For example, two tags A and B
            // show as "(A, B)"; with no tags the view is hidden.
            val tagList = ArrayList<String>()
            if (participant.id == ConferenceManager.getInstance().inConferenceService.currentUid) {
                tagList.add(itemView.context.getString(R.string.ndrtc_me_suffix))
            }
            if (participant.isHost) {
                // The host label text depends on whether the conference activity is in classroom
                // mode.
                tagList.add(itemView.context.getString(if (ConferenceActivityDelegate.getInstance().isClassroomMode) R.string.ndrtc_classroom_hoster else R.string.ndrtc_hoster))
            }
            if (!participant.onStage) {
                tagList.add(itemView.context.getString(R.string.ndrtc_viewer_suffix))
            }
            if (tagList.isNotEmpty()) {
                mHost?.visibility = View.VISIBLE
                mHost?.text = tagList.joinToString(separator = ", ", prefix = "(", postfix = ")")
            } else {
                mHost?.visibility = View.GONE
            }

            // 禁言
            mChatMute?.visibility = if (participant.chatMuted) View.VISIBLE else View.GONE

            // 举手
            mHandUp?.visibility = if (participant.isHandUp) View.VISIBLE else View.GONE

            //是否在台上
            if (participant.onStage && participant.isAudioConnected) {
                // The audio icon is shown only for an on-stage participant with audio connected.
                // SIP participants get their own icon pair. INVISIBLE keeps the icon's layout
                // space.
                mAudio?.visibility = View.VISIBLE
                if (participant.isAudioEnabled) {
                    mAudio?.setImageResource(if (participant.os.isSip()) R.drawable.ndrtc_more_list_icon_sip else R.drawable.ndrtc_more_list_icon_microphone)
                } else {
                    mAudio?.setImageResource(if (participant.os.isSip()) R.drawable.ndrtc_more_list_icon_nosip else R.drawable.ndrtc_more_list_icon_nomicrophone)
                }
            } else {
                mAudio?.visibility = View.INVISIBLE
            }
            // Same rule as audio: shown only when on stage and video is connected.
            if (participant.onStage && participant.isVideoConnected) {
                mVideo?.visibility = View.VISIBLE
                if (participant.isVideoEnabled) {
                    mVideo?.setImageResource(R.drawable.ndrtc_more_list_icon_video)
                } else {
                    mVideo?.setImageResource(R.drawable.ndrtc_more_list_icon_novideo)
                }
            } else {
                mVideo?.visibility = View.INVISIBLE
            }

            // 判断权限
            val currentUser = ConferenceManager.getInstance().inConferenceService.currentParticipant
            // && binds tighter than ||, so the row is enabled when a host views a non-host or when
            // users view their own row. For example, a host viewing another host's row gets no
            // arrow and a disabled row.
            if (!participant.isHost && currentUser != null && currentUser.isHost || currentUser != null && currentUser.id == participant.id) {
                mArrow?.visibility = View.VISIBLE
                itemView.isEnabled = true
            } else {
                mArrow?.visibility = View.INVISIBLE
                itemView.isEnabled = false
            }
        }

        /**
         * Called from onViewRecycled; it leaves the adapter's CompositeDisposable alone.
         */
        fun dispose() {
            mDisposable?.dispose()
        }
    }
}
