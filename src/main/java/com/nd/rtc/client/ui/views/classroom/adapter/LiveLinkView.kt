/*
 * A floating classroom panel that lists pending and active live-link requests from the
 * in-conference link controller and lets the user accept, reject or hang up each one, or switch
 * linking on and off. createContentView builds the list and toggle button, subscribes to the
 * conference store for the current link-enabled flag and registers this view as a controller
 * listener. While the panel is in a window it receives a debounced link list and pauses the
 * controller's unread notifications; detaching resumes them and onDestroy releases every
 * subscription and the listener. Each row holder keeps its own subscription to updates for a
 * single link uid.
 */
package com.nd.rtc.client.ui.views.classroom.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.nd.rtc.client.layout.everything.Layout
import com.nd.rtc.client.layout.everything.Something
import com.nd.rtc.client.sdk.adapter.Participant
import com.nd.rtc.client.sdk.adapter.client.utils.ServiceApiErrorHandlerTransformer
import com.nd.rtc.client.sdk.adapter.client.utils.ServiceApiSchedulersTransformer
import com.nd.rtc.client.sdk.adapter.model.Conference
import com.nd.rtc.client.sdk.adapter.model.Tenant
import com.nd.rtc.client.sdk.adapter.store.ConferenceStore
import com.nd.rtc.client.ui.ConferenceManager
import com.nd.rtc.client.ui.InConferenceLinkController
import com.nd.rtc.client.ui.R
import com.nd.rtc.client.ui.utils.EasyClickListener
import com.nd.rtc.client.ui.utils.GlideUtils
import com.nd.rtc.client.ui.utils.ToastUtils
import com.nd.rtc.client.ui.views.ConferenceActivityDelegate
import com.nd.rtc.client.ui.views.widgets.CircleTextImage
import com.nd.rtc.logger.Logger
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import java.util.concurrent.TimeUnit

class LiveLinkView(
    context: Context, liveLinkData: LiveLinkData, layout: Layout
) : ClassroomSomethingView<LiveLinkData>(
    context,
    liveLinkData,
    layout
), InConferenceLinkController.OnLinkListener {
    /**
     * Created only when the inflated layout contains the list; while it is null, updateNoDataView
     * falls into its else branch and hides the no-data text.
     */
    private var liveLinkAdapter: LiveLinkAdapter? = null
    private var noData: TextView? = null
    /**
     * Kept as a plain View; onDestroy casts it back to RecyclerView to detach the adapter.
     */
    private var recyclerView: View? = null
    private var changeLink: TextView? = null

    /**
     * Current link state; the toggle button sends its negation. It is written both by the
     * conference store subscription and by onLinkStateChanged, so whichever reports last decides
     * what the next tap requests.
     */
    private var linkEnabled = false
    private var listDisposable: Disposable? = null
    private var conferenceDisposable: Disposable? = null

    /**
     * The layout is inflated straight into content, so the findViewById lookups below search the
     * whole content container.
     */
    override fun createContentView(content: ViewGroup) {
        val contentView = LayoutInflater.from(context)
            .inflate(R.layout.ndrtc_classroom_list_live_link, content)
        val list = contentView.findViewById<RecyclerView>(R.id.list)
        if (list != null) {
            list.setLayoutManager(LinearLayoutManager(list.context, LinearLayoutManager.VERTICAL, false))
            val itemDecoration = DividerItemDecoration(list.context, LinearLayoutManager.VERTICAL)
            itemDecoration.setDrawable(
                list.context.getResources().getDrawable(R.drawable.ndrtc_shape_divider_list_participant)
            )
            list.addItemDecoration(itemDecoration)
            val controller: InConferenceLinkController =
                ConferenceManager.getInstance().inConferenceService.inConferenceLinkController
            // Seeded with the controller's current list so rows show before the debounced list
            // subscription first emits.
            liveLinkAdapter = LiveLinkAdapter(controller.getLinkDataList())
            list.setAdapter(liveLinkAdapter)
        }
        this.recyclerView = list
        noData = contentView.findViewById<TextView>(R.id.no_data)
        // Run right away so an empty starting list shows the no-data text instead of an empty
        // list.
        updateNoDataView()

        val changeLink = contentView.findViewById<TextView>(R.id.change_link)
        changeLink?.setOnClickListener(object : EasyClickListener() {
            override fun onEasyClick(v: View?) {
                // A link change is requested only while the channel is in live cast; otherwise the
                // user gets a toast and no request is sent.
                if (ConferenceManager.getInstance().inConferenceService.isChannelInLiveCast()) {
                    ConferenceManager.getInstance().inConferenceService.inConferenceLinkController
                        .changeLink(!linkEnabled)
                } else {
                    ToastUtils.toast(R.string.ndrtc_live_link_disable)
                }
            }
        })
        this.changeLink = changeLink

        // Without a current conference id nothing is subscribed, and linkEnabled stays false until
        // onLinkStateChanged reports a state.
        val currentConferenceId = ConferenceManager.getInstance().inConferenceService.currentConferenceId
        if (currentConferenceId != null) {
            // Both the dispose and terminate hooks clear the field, so after the stream ends or is
            // cancelled the null check in onDestroy has nothing left to dispose.
            conferenceDisposable = ConferenceStore(currentConferenceId).bind()
                .doOnDispose(Action {
                    conferenceDisposable = null
                })
                .doAfterTerminate(Action {
                    conferenceDisposable = null
                })
                .compose(ServiceApiSchedulersTransformer())
                .compose(ServiceApiErrorHandlerTransformer(context))
                .subscribe(Consumer { conference: Conference ->
                    linkEnabled = conference.extendJson?.isLinkEnabled() ?: false
                    // A missing extendJson counts as linking disabled, giving the blue "on"
                    // button.
                    updateChangeLinkButton(conference.extendJson?.isLinkEnabled() ?: false)
                })
        }
        // Paired with removeListener in onDestroy; onLinkStateChanged then keeps the button in
        // step with the controller.
        ConferenceManager.getInstance().inConferenceService.inConferenceLinkController.addListener(this)
    }

    override fun isActionBarRemoveVisible(): Boolean {
        return true
    }

    override fun isMovable(): Boolean {
        // With no layout the panel is movable by default.
        return layout?.isMovable ?: true
    }

    override fun isScalable(): Boolean {
        return false
    }

    /**
     * Unread notifications are stopped while the panel is visible, and any earlier list
     * subscription is disposed first because the view can be attached more than once.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val controller: InConferenceLinkController =
            ConferenceManager.getInstance().inConferenceService.inConferenceLinkController
        controller.stopUnReadStateNotify()
        if (listDisposable != null) {
            listDisposable!!.dispose()
        }
        // The 500 ms debounce collapses bursts: three emissions 100 ms apart produce a single
        // update 500 ms after the last. observeOn moves delivery back to the main thread for the
        // adapter and views.
        listDisposable = controller.linkListObservable()
            .debounce(500, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer { list: List<InConferenceLinkController.LinkData> ->
                liveLinkAdapter?.updateList(list)
                // The title count follows the same list just handed to the adapter.
                updateTitle(list.size)
                updateNoDataView()
            }, Consumer { it: Throwable ->
                Logger.warn(TAG, "linkListObservable subscribe error:" + it.message, it)
            })
    }

    /**
     * Unread notifications resume once the panel leaves the window, and the list subscription is
     * disposed so a detached panel receives no updates; the field is not cleared, which the next
     * attach handles by disposing again.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        val controller: InConferenceLinkController =
            ConferenceManager.getInstance().inConferenceService.inConferenceLinkController
        controller.startUnReadStateNotify()
        if (listDisposable != null) {
            listDisposable!!.dispose()
        }
    }

    /**
     * Releases the conference subscription, the controller listener and the list subscription,
     * then detaches the adapter from the RecyclerView.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (conferenceDisposable != null) {
            conferenceDisposable!!.dispose()
        }
        val controller: InConferenceLinkController =
            ConferenceManager.getInstance().inConferenceService.inConferenceLinkController
        controller.removeListener(this)

        if (listDisposable != null) {
            listDisposable!!.dispose()
        }
        (recyclerView as? RecyclerView)?.setAdapter(null)
    }

    /**
     * An adapter with zero items hides the list and shows the no-data text; any other count, or no
     * adapter, does the reverse.
     */
    private fun updateNoDataView() {
        if (liveLinkAdapter != null && liveLinkAdapter!!.getItemCount() == 0) {
            recyclerView?.setVisibility(View.GONE)
            noData?.setVisibility(View.VISIBLE)
        } else {
            recyclerView?.setVisibility(View.VISIBLE)
            noData?.setVisibility(View.GONE)
        }
    }

    /**
     * Enabled shows a red "off" button and the first no-data message; disabled shows a blue "on"
     * button and the second. The button is made visible only here, so it appears once a link state
     * is first known.
     */
    private fun updateChangeLinkButton(link: Boolean) {
        if (link) {
            changeLink?.setBackgroundResource(R.drawable.ndrtc_bg_button_c_red)
            changeLink?.setText(context.getString(R.string.ndrtc_classroom_live_link_off))
        } else {
            changeLink?.setBackgroundResource(R.drawable.ndrtc_bg_button_c_blue)
            changeLink?.setText(context.getString(R.string.ndrtc_classroom_live_link_on))
        }
        if (link) {
            noData?.text = getResources().getString(R.string.ndrtc_classroom_live_link_no_data_1)
        } else {
            noData?.text = getResources().getString(R.string.ndrtc_classroom_live_link_no_data_2)
        }
        changeLink?.setVisibility(View.VISIBLE)
    }

    /**
     * The title changes only when the action bar is visible; a count of 3 appends "(3)", while 0
     * leaves the bare title.
     */
    fun updateTitle(linkCount: Int) {
        if (layout?.isActionBarVisible == true) {
            val title = findViewById<TextView>(R.id.title)
            if (title != null) {
                var titleStr = context.getString(R.string.ndrtc_classroom_live_link)
                if (linkCount > 0) {
                    titleStr += ("(" + linkCount + ")")
                }
                title.setText(titleStr)
            }
        }
    }

    /**
     * Called by the controller as a registered listener; keeps linkEnabled and the button
     * consistent with its state.
     */
    override fun onLinkStateChanged(link: Boolean) {
        linkEnabled = link
        updateChangeLinkButton(link)
    }

    override fun onLink(linkData: InConferenceLinkController.LinkData) {
    }

    override fun onUnlink(linkData: InConferenceLinkController.LinkData) {
    }

    /**
     * Rows are identified by link uid; content changes of a row are not diffed here but pushed to
     * each holder by its own subscription.
     */
    inner class LiveLinkAdapter(dataList: List<InConferenceLinkController.LinkData>) :
        RecyclerView.Adapter<LinkViewHolder>() {
        var data: List<InConferenceLinkController.LinkData>

        init {
            this.data = dataList
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LinkViewHolder {
            val view: View = LayoutInflater.from(parent.context).inflate(
                R.layout.ndrtc_classroom_item_list_live_link, null, false
            )
            return LinkViewHolder(view)
        }

        override fun onBindViewHolder(holder: LinkViewHolder, position: Int) {
            holder.bindView(data[position])
        }

        /**
         * Ends the row's per-uid subscription so a recycled holder stops receiving updates for the
         * link it showed before.
         */
        override fun onViewRecycled(holder: LinkViewHolder) {
            super.onViewRecycled(holder)
            holder.dispose()
        }

        override fun getItemCount(): Int {
            return data.size
        }

        /**
         * Items match by uid and contents always count as equal, so only inserts, removals and
         * moves are dispatched: old [A, B] and new [B, C] remove A, keep B and insert C. The list
         * is swapped in right after dispatching, in the same call, so later binds read the new
         * data.
         */
        fun updateList(dataList: List<InConferenceLinkController.LinkData>) {
            val old = this.data
            val diffResult = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
                override fun getOldListSize(): Int {
                    return old.size
                }

                override fun getNewListSize(): Int {
                    return dataList.size
                }

                override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                    val oldLink = old[oldItemPosition]
                    val newLink = dataList[newItemPosition]
                    return oldLink.uid == newLink.uid
                }

                override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                    return true
                }
            })
            diffResult.dispatchUpdatesTo(this)
            this.data = dataList
        }
    }

    /**
     * Holds the row views and the link last bound, which the click listener reads to know which
     * request to act on.
     */
    inner class LinkViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var avatar: CircleTextImage?
        var userName: TextView?
        var accept: View?
        var reject: View?
        var hangUp: View?
        var joining: TextView?
        var linkData: InConferenceLinkController.LinkData? = null
        /**
         * Subscription to the bound uid's updates; replaced on every bind and disposed on
         * recycling.
         */
        private var linkDisposable: Disposable? = null

        /**
         * One listener serves all three buttons and branches on the clicked view's id.
         */
        private val onClickListener: EasyClickListener = object : EasyClickListener() {
            override fun onEasyClick(v: View?) {
                when (v?.getId()) {
                    R.id.accept -> if (linkData != null) {
                        // Accepting is refused while the conference is full: with 10 participants
                        // and maxNum 10, the user gets a room-full toast and acceptLink is not
                        // called.
                        val inConferenceParticipantCount: Int =
                            ConferenceManager.getInstance().inConferenceService.inConferenceParticipantCount
                        val tenant: Tenant? = ConferenceManager.getInstance().conferenceSettingsHelper.tenant
                        val maxNum = tenant!!.maxNum
                        if (inConferenceParticipantCount >= maxNum) {
                            ToastUtils.toast(getDueRoomFullHint(maxNum))
                            return
                        }
                        ConferenceManager.getInstance().inConferenceService.inConferenceLinkController.acceptLink(
                            linkData!!
                        )
                    }

                    R.id.reject -> if (linkData != null) {
                        ConferenceManager.getInstance().inConferenceService.inConferenceLinkController
                            .rejectLink(linkData!!)
                    }

                    // Every participant whose userId equals the link uid is hung up, so several
                    // entries for the same user are all ended.
                    R.id.hang_up -> {
                        val uid = linkData?.uid
                        if (uid != null) {
                            val participants: List<Participant> =
                                ConferenceManager.getInstance().inConferenceService.inConferenceParticipantList
                            for (participant in participants.filter { it.userId == uid }) {
                                ConferenceManager.getInstance().inConferenceService
                                    .hangUp(participant.id, null, false)
                            }
                        }
                    }
                }
            }
        }

        /**
         * Views are looked up once per holder and the shared listener is attached to whichever
         * buttons exist.
         */
        init {
            avatar = itemView.findViewById<CircleTextImage>(R.id.avatar)
            userName = itemView.findViewById<TextView>(R.id.user_name)
            accept = itemView.findViewById<View?>(R.id.accept)
            reject = itemView.findViewById<View?>(R.id.reject)
            hangUp = itemView.findViewById<View?>(R.id.hang_up)
            joining = itemView.findViewById<TextView>(R.id.joining)
            accept?.setOnClickListener(onClickListener)
            reject?.setOnClickListener(onClickListener)
            hangUp?.setOnClickListener(onClickListener)
        }

        /**
         * bindView does not fill the row itself; the row shows content only once
         * linkDataObservable emits for this uid, and a uid is required to be non-null here. The
         * previous subscription is disposed first so a rebound holder listens to one link only.
         */
        fun bindView(linkData: InConferenceLinkController.LinkData) {
            this.linkData = linkData
            if (linkDisposable != null) {
                linkDisposable!!.dispose()
            }
            linkDisposable = ConferenceManager.getInstance().inConferenceService.inConferenceLinkController
                .linkDataObservable(linkData.uid!!)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { link: InConferenceLinkController.LinkData ->
                    setData(link)
                }, Consumer { it: Throwable ->
                    Logger.warn(TAG, "linkDataObservable subscribe error:" + it.message, it)
                })
        }

        /**
         * A link without a uid leaves the row unchanged. A user already in the participant list
         * gets only the hang-up button and that participant's avatar; otherwise a request not yet
         * accepted shows accept and reject, and an accepted one shows the joining text formatted
         * with waitOverPlus.
         */
        fun setData(linkData: InConferenceLinkController.LinkData) {
            if (linkData.uid != null) {
                val inParticipant: Boolean =
                    ConferenceManager.getInstance().inConferenceService.inConferenceParticipantList
                        .any { it.userId == linkData.uid }
                // Already joined the conference: only hanging up is offered
                if (inParticipant) {
                    accept?.visibility = View.GONE
                    reject?.visibility = View.GONE
                    joining?.visibility = View.GONE
                    hangUp?.visibility = View.VISIBLE
                    // Looked up again to get the participant's own avatar and display name for the
                    // image.
                    val participant: Participant? =
                        ConferenceManager.getInstance()
                            .inConferenceService.inConferenceParticipantList
                            .find { it.userId == linkData.uid }
                    if (participant != null) {
                        avatar?.let { GlideUtils.loadAvatar(it, participant.avatar, participant.displayName) }
                    }
                    userName?.text = linkData.userName
                } else {

                    if (!linkData.accepted) {
                        accept?.visibility = View.VISIBLE
                        reject?.visibility = View.VISIBLE
                        joining?.visibility = View.GONE
                    } else {
                        accept?.visibility = View.GONE
                        reject?.visibility = View.GONE
                        joining?.visibility = View.VISIBLE
                        joining?.text = context.getString(
                            R.string.ndrtc_classroom_live_link_joining_wait, linkData.waitOverPlus
                        )
                    }
                    avatar?.let { GlideUtils.loadAvatar(it, linkData.avatarUrl, linkData.userName) }
                    userName?.text = linkData.userName
                    hangUp?.visibility = View.GONE
                }
            }
        }

        /**
         * Picks the classroom or meeting wording by the delegate's mode; both messages take maxNum
         * as their format argument.
         */
        fun getDueRoomFullHint(maxNum: Int): String {
            val instance = ConferenceActivityDelegate.getInstance()
            if (instance.isClassroomMode) {
                return context.getString(R.string.ndrtc_classroom_live_link_room_full, maxNum)
            }
            return context.getString(R.string.ndrtc_meeting_live_link_room_full, maxNum)
        }


        /**
         * Called from onViewRecycled; safe to repeat because disposing an already disposed
         * subscription does nothing.
         */
        fun dispose() {
            if (linkDisposable != null) {
                linkDisposable!!.dispose()
            }
        }
    }

    companion object {
        /**
         * Log tag used for subscription errors in both the view and its row holders.
         */
        private val TAG: String = LiveLinkView::class.java.getSimpleName()
    }
}
