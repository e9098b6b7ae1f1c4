/*
 * Builds the participant panel inside a given parent view. It shows a header of host controls, a
 * teacher label and a RecyclerView of non-host participants filtered by the search box. The
 * constructor inflates the layout, wires the host buttons to the conference service and creates
 * one column set that both the header row and the adapter use. Window attach and detach of the
 * parent drive the rest: attaching registers an engine event handler and subscribes to participant
 * and host data, and detaching clears the adapter, removes the handler and disposes every
 * subscription. Engine events then refresh the teacher label, resubscribe the list or update the
 * lock icon.
 */
package com.nd.rtc.client.ui.views.classroom.participantlist

import android.content.DialogInterface
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.TooltipCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.nd.rtc.client.layout.everything.IContext
import com.nd.rtc.client.layout.everything.Something
import com.nd.rtc.client.layout.everything.SomethingView
import com.nd.rtc.client.sdk.adapter.Participant
import com.nd.rtc.client.sdk.adapter.RtcEngineEventHandler
import com.nd.rtc.client.ui.ConferenceManager
import com.nd.rtc.client.ui.R
import com.nd.rtc.client.ui.utils.DpPxUtils
import com.nd.rtc.client.ui.utils.EasyClickListener
import com.nd.rtc.client.ui.utils.ParticipantCallbackTransformer
import com.nd.rtc.client.ui.utils.StringUtils
import com.nd.rtc.client.ui.utils.ToastUtils
import com.nd.rtc.client.ui.utils.UIEvent
import com.nd.rtc.client.ui.views.ConferenceActivityDelegate
import com.nd.rtc.client.ui.views.classroom.adapter.Constants
import com.nd.rtc.client.ui.views.classroom.layer.VideoListLayerData
import com.nd.rtc.client.ui.views.classroom.participantlist.columns.AuthorizationColumn
import com.nd.rtc.client.ui.views.classroom.participantlist.columns.CameraColumn
import com.nd.rtc.client.ui.views.classroom.participantlist.columns.ChatMuteColumn
import com.nd.rtc.client.ui.views.classroom.participantlist.columns.DeviceColumn
import com.nd.rtc.client.ui.views.classroom.participantlist.columns.HandUpColumn
import com.nd.rtc.client.ui.views.classroom.participantlist.columns.MicrophoneColumn
import com.nd.rtc.client.ui.views.classroom.participantlist.columns.MoreColumn
import com.nd.rtc.client.ui.views.classroom.participantlist.columns.NameColumn
import com.nd.rtc.client.ui.views.classroom.participantlist.columns.RewardColumn
import com.nd.rtc.client.ui.views.dialogs.CommonDialog
import com.nd.rtc.client.ui.views.widgets.SearchBox
import com.nd.rtc.logger.Logger
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

/**
 * Listens for attach state on the inflated root, so all subscriptions live only while that view is
 * in a window. It can be attached and detached many times: each attach subscribes afresh and each
 * detach tears down.
 */
class ParticipantListViewHolder(
    val iContext: IContext, parent: ViewGroup
) : View.OnAttachStateChangeListener {
    companion object {
        /**
         * Also passed to ParticipantCallbackTransformer, so both its log lines and this class's
         * error log carry the same tag.
         */
        const val TAG = "ParticipantListViewHolder"
    }

    /**
     * Set once in init and used for view lookups, string resources and attach state.
     */
    private var contentView: View
    /**
     * Whether the local user is host. It is read in init, refreshed by initData and updated by
     * onHostChanged when the event concerns the local user. The return-host click reads it.
     */
    private var isHost = false

    private var headerContainer: LinearLayout? = null
    private var searchBox: SearchBox? = null
    private var participantList: RecyclerView? = null
    private var noData: TextView? = null

    private var teacher: TextView? = null
    private var resetVideo: ImageView? = null
    private var muteAudioAll: ImageView? = null
    private var unmuteAudioAll: ImageView? = null
    private var onStageDisabledAll: ImageView? = null
    private var handDownAll: ImageView? = null
    private var lockConference: ImageView? = null
    private var returnHost: ImageView? = null

    private var autoScrollContainer: View? = null
    private var autoScroll: SwitchCompat? = null

    /**
     * Each of these is disposed before it is replaced and again on detach, so at most one
     * teacher-name and one participant-list subscription runs at a time.
     */
    private var disposableTeacherName: Disposable? = null
    private var disposableParticipants: Disposable? = null

    private var participantAdapter: ParticipantListAdapter

    /**
     * Fixed at construction in display order. The header cells and the adapter rows get this same
     * array, so headers and row cells line up by index.
     */
    private val columns: Array<IParticipantColumn>

    /**
     * One listener shared by every clickable header view, dispatching on view id. It is lazy, so
     * it is first created when init attaches it to the mute button.
     */
    private val onClickListener by lazy {
        object : EasyClickListener() {
            override fun onEasyClick(v: View?) {
                when (v?.id) {
                    R.id.teacher -> {
                        // Inside this run block, isHost, displayName and id resolve to the current
                        // participant, because the run receiver is the nearest implicit receiver.
                        // A non-host local user therefore gets no dialog.
                        ConferenceManager.getInstance().inConferenceService.currentParticipant?.run {
                            if (!isHost) {
                                return@onEasyClick
                            }
                            CommonDialog.Builder(v!!.context).title(v.context.getString(R.string.ndrtc_update_name))
                                .input(displayName, maxLength = 30)
                                .confirmClickListener(object : CommonDialog.CommonListener() {
                                    override fun onClick(
                                        dialog: DialogInterface,
                                        input: String?,
                                        checked: Boolean?,
                                        which: Int
                                    ) {
                                        // An empty or null entry keeps the dialog open and shows a
                                        // toast. A name equal to the current one closes the dialog
                                        // without a service call.
                                        if (TextUtils.isEmpty(input)) {
                                            ToastUtils.toast(R.string.ndrtc_input_nickname)

                                            return
                                        }
                                        dialog.dismiss()
                                        if (input == displayName) {
                                            return
                                        }
                                        ConferenceManager.getInstance().inConferenceService.changeName(
                                            id, input, false
                                        )
                                    }
                                }).build().show()
                        }
                    }
                    // Lowers the hand of every participant whose hand is up, one handDown call per
                    // participant.
                    R.id.hand_down_all -> {
                        Logger.event(UIEvent.createHostAllHandDownEvent())
                        ConferenceManager.getInstance().inConferenceService.inConferenceParticipantList.filter { it.isHandUp }
                            .forEach {
                                ConferenceManager.getInstance().inConferenceService.handDown(it.id)
                            }
                    }
                    // Takes every non-host participant off stage. The host is skipped, so the host
                    // stays on stage.
                    R.id.on_stage_disabled_all -> {
                        Logger.event(UIEvent.createAllOnStageOffEvent())
                        ConferenceManager.getInstance().inConferenceService.inConferenceParticipantList.filter {
                            !it.isHost && it.onStage
                        }.forEach {
                            ConferenceManager.getInstance().inConferenceService.stage(it.id, false)
                        }

                    }
                    // Asks for confirmation first. The dialog's checked state is compared with
                    // true, so a null state is passed on as false.
                    R.id.mute_audio_all -> {
                        CommonDialog.Builder(iContext.context)
                            .title(iContext.context.getString(R.string.ndrtc_mute_audio_dialog_title), true)
                            .tips(true, iContext.context.getString(R.string.ndrtc_mute_audio_dialog_tips), true)
                            .confirmText(iContext.context.getString(R.string.ndrtc_mute_all))
                            .confirmClickListener(object : CommonDialog.CommonListener() {
                                override fun onClick(
                                    dialog: DialogInterface,
                                    input: String?,
                                    checked: Boolean?,
                                    which: Int
                                ) {
                                    dialog.dismiss()
                                    ConferenceManager.getInstance().inConferenceService.inConferenceAudioController.setAllRemoteAudioDisabled(
                                        checked == true
                                    )
                                }
                            }).build().show()
                    }
                    // Re-enables remote audio for everyone, passing on the dialog's checked state.
                    R.id.unmute_audio_all -> {
                        CommonDialog.Builder(iContext.context)
                            .title(iContext.context.getString(R.string.ndrtc_unmute_audio_dialog_title), true)
                            .tips(false, iContext.context.getString(R.string.ndrtc_unmute_audio_dialog_tips), true)
                            .confirmText(iContext.context.getString(R.string.ndrtc_cancel_mute_all))
                            .confirmClickListener(object : CommonDialog.CommonListener() {
                                override fun onClick(
                                    dialog: DialogInterface,
                                    input: String?,
                                    checked: Boolean?,
                                    which: Int
                                ) {
                                    dialog.dismiss()
                                    ConferenceManager.getInstance().inConferenceService.inConferenceAudioController.setAllRemoteAudioEnabled(
                                        checked == true
                                    )
                                    // When the box is checked, each on-stage non-host participant
                                    // is also enabled one by one. Hosts and off-stage participants
                                    // are skipped. For example, with an on-stage host, on-stage
                                    // student A and off-stage student B, only A gets the per-user
                                    // call.
                                    if (checked == true) {
                                        ConferenceManager.getInstance().inConferenceService.inConferenceParticipantList.forEach { participant ->
                                            if (participant.isHost || !participant.onStage) {
                                                return@forEach
                                            }
                                            ConferenceManager.getInstance().inConferenceService.inConferenceAudioController.setRemoteAudioEnabled(
                                                participant.id, true
                                            )
                                        }
                                    }
                                }
                            }).build().show()
                    }
                    // Applies the same action to every camera view in the layout.
                    R.id.reset_video -> {
                        // toList() copies the values first, so the loop walks a fixed list even if
                        // the map changes during doAction. Entries with a null first element are
                        // skipped.
                        iContext.manager.data.values.toList().forEach {
                            if (it.first?.component == Constants.TYPE_CAMERA) {
                                val view: SomethingView<Something>? = iContext.manager.everythingLayout.getSomethingView(
                                    it.first!!.id
                                )
                                // reset the camera view
                                view?.doAction(6)
                            }
                        }
                    }
                    // Requests the opposite of the current lock state. The icon is not changed
                    // here; it follows the service through onChannelLocked.
                    R.id.lock_conference -> {
                        ConferenceManager.getInstance().inConferenceService.lockConference(
                            !ConferenceManager.getInstance().inConferenceService.isConferenceLocked
                        )
                    }
                    // Here isHost is the holder's field, so a local user who is already host sends
                    // nothing. The button is shown only to the owner and is disabled while the
                    // local user is host.
                    R.id.return_host -> {
                        if (!isHost)
                            ConferenceManager.getInstance().inConferenceService.changeHost(
                                ConferenceManager.getInstance().inConferenceService.currentUid
                            )
                    }
                    // Copies the switch state into the video list layer's data. Nothing happens if
                    // that layer is missing or holds other data.
                    R.id.auto_scroll -> {
                        val layer: SomethingView<Something>? =
                            iContext.manager.everythingLayout.getSomethingView(Constants.LAYER_VIDEO_LIST_ID)
                        layer?.let {
                                if (it.data is VideoListLayerData) {
                                    (it.data as VideoListLayerData).data?.run {
                                        // The left side is the layer data's autoScroll, the
                                        // receiver of run. The right side needs the qualified this
                                        // to reach this holder's switch field.
                                        autoScroll = this@ParticipantListViewHolder.autoScroll?.isChecked == true
                                        // let the video list layer apply the auto scroll state
                                        it.doAction(10)
                                    }
                                }
                            }
                    }
                }
            }

        }
    }

    init {
        // With a non-null root, inflate attaches the layout to parent and returns parent itself.
        // contentView is therefore the parent, and the attach listener below tracks the parent.
        contentView = LayoutInflater.from(parent.context)
            .inflate(R.layout.ndrtc_classroom_view_participant_list, parent)

        // This is an initial value only. initData re-reads it on every attach.
        isHost = ConferenceManager.getInstance().inConferenceService.currentParticipant?.isHost ?: false

        headerContainer = contentView.findViewById(R.id.ll_header_container)
        searchBox = contentView.findViewById(R.id.search_box)
        searchBox?.setHint(contentView.context.getString(R.string.ndrtc_search_participant))
        participantList = contentView.findViewById(R.id.rv_participant_list)
        noData = contentView.findViewById(R.id.no_data)

        teacher = contentView.findViewById(R.id.teacher)
        resetVideo = contentView.findViewById(R.id.reset_video)
        muteAudioAll = contentView.findViewById(R.id.mute_audio_all)
        unmuteAudioAll = contentView.findViewById(R.id.unmute_audio_all)
        onStageDisabledAll = contentView.findViewById(R.id.on_stage_disabled_all)
        handDownAll = contentView.findViewById(R.id.hand_down_all)
        lockConference = contentView.findViewById(R.id.lock_conference)
        returnHost = contentView.findViewById(R.id.return_host)
        autoScrollContainer = contentView.findViewById(R.id.auto_scroll_container)
        autoScroll = contentView.findViewById(R.id.auto_scroll)
        // Each toolbar button gets the shared listener and a tooltip. Visibility is not decided
        // here; updateTeacherViewOnHost sets it from the host role.
        muteAudioAll?.run {
            setOnClickListener(onClickListener)
            TooltipCompat.setTooltipText(this, context.getString(R.string.ndrtc_mute_all))
        }

        unmuteAudioAll?.run {
            setOnClickListener(onClickListener)
            TooltipCompat.setTooltipText(this, context.getString(R.string.ndrtc_cancel_mute_all))
        }
        resetVideo?.run {
            setOnClickListener(onClickListener)
            TooltipCompat.setTooltipText(this, context.getString(R.string.ndrtc_reset_all_video))
        }
        onStageDisabledAll?.run {
            setOnClickListener(onClickListener)
            TooltipCompat.setTooltipText(this, context.getString(R.string.ndrtc_set_all_viewer))
        }

        handDownAll?.run {
            setOnClickListener(onClickListener)
            TooltipCompat.setTooltipText(this, context.getString(R.string.ndrtc_hand_down_all))
        }

        // The lock icon starts from the service's current state so that its selected state and
        // tooltip are right before any event arrives.
        lockConference?.run {
            setOnClickListener(onClickListener)
            updateLockConferenceState(
                this, ConferenceManager.getInstance().inConferenceService.isConferenceLocked
            )
        }

        // Shown only when the local participant is the owner. A null participant or null owner
        // flag hides it.
        returnHost?.run {
            visibility = if (ConferenceManager.getInstance().inConferenceService.currentParticipant?.isOwner == true) {
                View.VISIBLE
            } else {
                View.GONE
            }
            setOnClickListener(onClickListener)
            TooltipCompat.setTooltipText(this, this.context.getString(R.string.ndrtc_classroom_return_host))
        }

        // Gets a click listener and no tooltip. Its checked state is loaded from the layer data in
        // initData.
        autoScroll?.run {
            setOnClickListener(onClickListener)
        }


        // Registration comes after all views are found, so the attach callback never runs against
        // unset view fields.
        contentView.addOnAttachStateChangeListener(this)

        // Name and hand-up columns each get their own filtered participants stream. Authorization,
        // chat-mute and reward columns are added only when their feature setting, chat plugin or
        // classroom mode is present. For example, outside classroom mode with no chat plugin and
        // authorization off, there are seven columns.
        columns = mutableListOf<IParticipantColumn>().apply {
            add(NameColumn(createParticipantsObs()))
            if (ConferenceManager.getInstance().conferenceSettingsHelper.isAuthorizeEnable) {
                add(AuthorizationColumn())
            }
            iContext.manager.pluginManager.getPlugin(Constants.TYPE_CHAT)?.let {
                add(ChatMuteColumn())
            }
            add(MicrophoneColumn())
            add(CameraColumn())
            if (ConferenceActivityDelegate.getInstance().isClassroomMode) {
                add(RewardColumn())
            }
            add(DeviceColumn())
            add(HandUpColumn(createParticipantsObs()))
            add(MoreColumn())

        }.toTypedArray()
        // Must run after columns is assigned, because createColumnsHeader iterates it.
        headerContainer?.let {
            createColumnsHeader(it)
        }
        participantAdapter = ParticipantListAdapter(
            iContext,
            columns
        )
        // Child views are recycled when the RecyclerView detaches, which matches clearing the
        // adapter on detach.
        participantList?.layoutManager = LinearLayoutManager(contentView.context, RecyclerView.VERTICAL, false).apply {
            setRecycleChildrenOnDetach(true)
        }

        // The default divider is kept when the custom drawable cannot be loaded.
        val itemDecoration =
            DividerItemDecoration(iContext.context, DividerItemDecoration.VERTICAL)
        val divider =
            ContextCompat.getDrawable(
                iContext.context,
                R.drawable.ndrtc_shape_divider_list_participant
            )
        if (divider != null) {
            itemDecoration.setDrawable(divider)
        }
        participantList?.addItemDecoration(itemDecoration)
        participantList?.adapter = participantAdapter
    }

    /**
     * Every header cell uses width 0 with equal weight, so the header width is split evenly across
     * the columns. Four columns each take a quarter.
     */
    private fun createColumnsHeader(container: LinearLayout) {
        columns.forEach {
            container.addView(it.getColumnTitleView(iContext), LinearLayout.LayoutParams(
                0, ViewGroup.LayoutParams.MATCH_PARENT
            ).apply {
                weight = 100f
            })
        }
    }

    /**
     * Refreshes the teacher label and the host-only toolbar. It is called on attach and on host
     * changes, joins and departures.
     */
    private fun updateTeacherViewOnHost() {
        disposableTeacherName?.dispose()
        // defer reads the host list at subscribe time rather than at creation. The local user is
        // chosen when they are among the hosts, otherwise the first host. For example, with hosts
        // A and B and local uid B, B's name is shown; with local uid C, A's name is shown.
        disposableTeacherName = Observable.defer {
            val hosts = ConferenceManager.getInstance().inConferenceService.inConferenceParticipantList.filter {
                it.isHost
            }
            if (hosts.isNotEmpty()) {
                val currentUid = ConferenceManager.getInstance().inConferenceService.currentUid
                ConferenceManager.getInstance().inConferenceService.getParticipantObservable(
                    hosts.find {
                        it.id == currentUid
                    }?.id ?: hosts.first().id
                ).map {
                    StringUtils.formatDisplayName(
                        iContext.context, it.displayName, it.id == ConferenceManager.getInstance().inConferenceService.currentParticipant?.id
                    )
                }
            } else {
                // With no host in the list, the label shows a placeholder instead of a name.
                Observable.just("-")
            }
        }.observeOn(AndroidSchedulers.mainThread()).subscribe {
            // Only a host gets the edit icon and the click that opens the rename dialog. The
            // listener is cleared otherwise, so a non-host tap does nothing.
            teacher?.run {
                if (ConferenceManager.getInstance().inConferenceService.currentParticipant?.isHost == true) {
                    setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ndrtc_classroom_edit, 0)
                    compoundDrawablePadding = DpPxUtils.dp2Px(context, 8)
                    setOnClickListener(onClickListener)
                } else {
                    setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                    compoundDrawablePadding = 0
                    setOnClickListener(null)
                }
                teacher?.text = contentView.context.getString(
                    if (ConferenceActivityDelegate.getInstance().isClassroomMode) {
                        R.string.ndrtc_classroom_participant_list_teacher
                    } else {
                        R.string.ndrtc_participant_list_teacher
                    }, it
                )
            }
        }
        // Host role decides the toolbar. Reset is classroom-only, and the all-off-stage button
        // also needs channelMaxLinkNum above zero. Auto scroll and lock are host-only. Return host
        // is disabled for a host and enabled for anyone else, though init hides it for non-owners.
        if (ConferenceManager.getInstance().inConferenceService.currentParticipant?.isHost == true) {
            resetVideo?.visibility = if (ConferenceActivityDelegate.getInstance().isClassroomMode) {
                View.VISIBLE
            } else {
                View.GONE
            }
            muteAudioAll?.visibility = View.VISIBLE
            unmuteAudioAll?.visibility = View.VISIBLE
            onStageDisabledAll?.visibility =
                if (ConferenceActivityDelegate.getInstance().isClassroomMode && ConferenceManager.getInstance().inConferenceService.channelMaxLinkNum > 0) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            handDownAll?.visibility = View.VISIBLE
            lockConference?.visibility = View.VISIBLE
            autoScrollContainer?.visibility = View.VISIBLE
            returnHost?.isEnabled = false
        } else {
            resetVideo?.visibility = View.GONE
            muteAudioAll?.visibility = View.GONE
            unmuteAudioAll?.visibility = View.GONE
            onStageDisabledAll?.visibility = View.GONE
            handDownAll?.visibility = View.GONE
            returnHost?.isEnabled = true
            lockConference?.visibility = View.GONE
            autoScrollContainer?.visibility = View.GONE
        }
    }

    /**
     * Combines search text with the live participant list and drops hosts. combineLatest emits
     * only after both sources have emitted once. Without a search box the input is a fixed empty
     * string, so only the host filter applies.
     */
    private fun createParticipantsObs(): Observable<List<Participant>> {
        val inputObs = searchBox?.bindInput() ?: Observable.just("")
        return Observable.combineLatest(
            inputObs,
            ConferenceManager.getInstance().inConferenceService.getParticipantsObservable()
                .compose(ParticipantCallbackTransformer<List<Participant>>(TAG)),
            { input, participants ->
                if (input.isNotEmpty()) {
                    // The match is a case-sensitive substring of the display name. A null name
                    // never matches. For example, input "an" with participants Dan, Anna and Bob
                    // keeps only Dan.
                    participants.filter {
                        !it.isHost && (it.displayName?.contains(input) == true)
                    }
                } else {
                    participants.filter { !it.isHost }
                }
            }
        )

    }

    /**
     * Rebuilds the list subscription. It is called on attach and after stage or hand events.
     */
    private fun bindParticipants() {
        // The previous subscription is disposed first, so repeated calls do not stack subscribers
        // on the adapter.
        disposableParticipants?.dispose()
        disposableParticipants = createParticipantsObs()
            .compose(ParticipantCallbackTransformer<List<Participant>>(TAG)).subscribe({
                // Host filtering is applied again before the adapter update.
                val items = it.filter { participant ->
                    !participant.isHost
                }
                participantAdapter.updateParticipants(items)

                // An empty result hides the list and shows the no-data view, including when a
                // search matches nothing.
                if (items.isNotEmpty()) {
                    participantList?.visibility = View.VISIBLE
                    noData?.visibility = View.GONE
                } else {
                    participantList?.visibility = View.GONE
                    noData?.visibility = View.VISIBLE
                }
            }, {
                // On error it subscribes again by calling itself, then logs the failure.
                bindParticipants()

                Logger.error(
                    TAG, "initData participantsObservable error:${it.message}", it
                )
            })

    }

    /**
     * Per-attach setup. It re-reads the host role before binding, because the role may have
     * changed while the view was detached.
     */
    private fun initData() {
        isHost = ConferenceManager.getInstance().inConferenceService.currentParticipant?.isHost ?: false

        ConferenceManager.getInstance().inConferenceService.addHandler(participantsRtcEngineEventHandler)
        updateTeacherViewOnHost()
        bindParticipants()
        val videoListLayer: SomethingView<Something>? =
            iContext.manager.everythingLayout.getSomethingView(Constants.LAYER_VIDEO_LIST_ID)
        // The switch is synced from the layer's current auto-scroll value, so it reflects changes
        // made while the panel was detached.
        videoListLayer?.let { layer ->
                if (layer.data is VideoListLayerData) {
                    autoScroll?.let {
                        it.isChecked = (layer.data as VideoListLayerData).data.autoScroll
                    }
                }
            }

    }

    /**
     * The selected state mirrors the lock. The tooltip names the action the next tap performs: a
     * locked room shows the unlock text and an unlocked room shows the lock text, with separate
     * wording for classroom mode.
     */
    private fun updateLockConferenceState(view: View, isLocked: Boolean) {
        view.isSelected = isLocked
        TooltipCompat.setTooltipText(
            view, view.context.getString(
                if (ConferenceActivityDelegate.getInstance().isClassroomMode) {
                    if (isLocked) {
                        R.string.ndrtc_classroom_unlock_meeting
                    } else {
                        R.string.ndrtc_classroom_lock_meeting
                    }
                } else {
                    if (isLocked) {
                        R.string.ndrtc_unlock_meeting
                    } else {
                        R.string.ndrtc_lock_meeting
                    }
                }
            )
        )
    }

    /**
     * Created once and reused, so the same instance is added on attach and removed on detach.
     */
    private val participantsRtcEngineEventHandler: RtcEngineEventHandler by lazy {
        object : RtcEngineEventHandler() {
            /**
             * The teacher label is always refreshed. Only an event for the local uid updates the
             * host field and redraws every row, because row content may depend on the local role.
             */
            override fun onHostChanged(account: String, isHost: Boolean) {
                super.onHostChanged(account, isHost)
                updateTeacherViewOnHost()
                if (ConferenceManager.getInstance().inConferenceService.currentUid == account) {
                    this@ParticipantListViewHolder.isHost = isHost
                    participantAdapter.notifyDataSetChanged()
                }
            }

            /**
             * Only a host joining or leaving changes the teacher label, so other users are
             * ignored.
             */
            override fun onUserJoined(uid: String, elapsed: Int) {
                super.onUserJoined(uid, elapsed)
                if (ConferenceManager.getInstance().inConferenceService.getParticipantById(uid, true)?.isHost == true) {
                    updateTeacherViewOnHost()
                }
            }

            override fun onUserOffline(uid: String, reason: Int) {
                super.onUserOffline(uid, reason)
                if (ConferenceManager.getInstance().inConferenceService.getParticipantById(uid, true)?.isHost == true) {
                    updateTeacherViewOnHost()
                }
            }

            /**
             * Stage and hand changes alter the data the rows show, so each one rebuilds the
             * participant subscription.
             */
            override fun onStage(account: String, isStage: Boolean) {
                super.onStage(account, isStage)
                bindParticipants()
            }

            override fun onHandUp(account: String, isSelf: Boolean) {
                super.onHandUp(account, isSelf)
                bindParticipants()
            }

            override fun onHandDown(account: String, isSelf: Boolean) {
                super.onHandDown(account, isSelf)
                bindParticipants()
            }

            /**
             * Keeps the lock icon in step with the service after any lock change, including one
             * started from this panel.
             */
            override fun onChannelLocked(isLocked: Boolean) {
                super.onChannelLocked(isLocked)
                lockConference?.let {
                    updateLockConferenceState(it, isLocked)
                }
            }
        }
    }

    /**
     * Both this method and initData call addHandler with the same instance.
     */
    override fun onViewAttachedToWindow(v: View) {
        ConferenceManager.getInstance().inConferenceService.addHandler(participantsRtcEngineEventHandler)
        initData()

        Logger.event(UIEvent.createViewParticipantListEvent())
    }

    override fun onViewDetachedFromWindow(v: View) {
        // The adapter is emptied before unsubscribing, so no stale rows remain when the panel is
        // attached again.
        participantAdapter.updateParticipants(emptyList())
        ConferenceManager.getInstance().inConferenceService.removeHandler(participantsRtcEngineEventHandler)

        disposableParticipants?.dispose()
        disposableTeacherName?.dispose()
        // Each column is disposed as well, because the name and hand-up columns hold their own
        // participant streams.
        columns.forEach {
            it.dispose()
        }
    }
}
