/*
 * Builds the action sheet shown for one conference participant and carries out whichever action
 * the user taps. The constructor works out the viewer-to-participant relationship (`type`),
 * inflates the layout only for supported relationships, and fills a RecyclerView with action
 * labels taken from string arrays and then pruned by the participant's state. A tap is matched
 * back to its action by comparing the tapped label against string resources, then routed to the
 * in-conference service, a confirmation dialog or the chat screen. While the view is attached to a
 * window, updates to the participant rebuild the label list and notify the owner through
 * `onOperationsDataChanged`; detaching cancels that subscription.
 */
package com.nd.rtc.client.ui.views.participant

import android.content.Context
import android.content.DialogInterface
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.nd.rtc.client.layout.everything.IContext
import com.nd.rtc.client.sdk.adapter.Participant
import com.nd.rtc.client.ui.ConferenceManager
import com.nd.rtc.client.ui.R
import com.nd.rtc.client.ui.utils.ParticipantCallbackTransformer
import com.nd.rtc.client.ui.utils.StringUtils
import com.nd.rtc.client.ui.utils.ToastUtils
import com.nd.rtc.client.ui.views.ConferenceActivityDelegate
import com.nd.rtc.client.ui.views.chat.ChatActivity
import com.nd.rtc.client.ui.views.classroom.adapter.Constants
import com.nd.rtc.client.ui.views.dialogs.CommonDialog
import com.nd.rtc.client.ui.views.fragments.RecyclerItemClickListener
import com.nd.rtc.client.ui.views.participant.ParticipantOperationViewHolder.OperationType.*
import com.nd.rtc.client.ui.views.widgets.menus.CameraMenuWidget
import com.nd.rtc.client.ui.views.widgets.menus.MicrophoneMenuWidget
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

/**
 * `onClickListener` is called for the cancel button and for every action tap, before the action
 * runs, so the owner can close the sheet; it receives the tapped view only, not which action was
 * chosen.
 */
class ParticipantOperationViewHolder(
        private val mContext: Context,
        val participant: Participant,
        val onClickListener: View.OnClickListener?,
        private val onOperationsDataChanged: () -> Unit
) : View.OnAttachStateChangeListener {

    /**
     * Left side is the local user's role, right side is the participant being acted on;
     * `UNSUPPORT` means no sheet is inflated at all.
     */
    enum class OperationType {
        HOST2HOST, // 会议中主持人 - 会议中参会人（主持人）
        HOST2ATTENDEE, // 会议中主持人 - 会议中参会人
        ATTENDEE2SELF, // 会议中参会人 - 自己
        ATTENDEE2OTHERS, // 会议中参会人 - 会议中其他参会人
        UNSUPPORT // 不支持的操作
    }

    val context: Context
        get() = mContext

    /**
     * Re-evaluated on every read against the current uid and current host, so it can change over
     * the holder's life; it uses the constructor's `participant`. For example, the local user is
     * not host and taps someone else, which gives UNSUPPORT; the local host taps another host,
     * which also gives UNSUPPORT.
     */
    val type: OperationType
        get()  = if (participant.id == ConferenceManager.getInstance().inConferenceService.currentUid) {
            if (participant.isHost) HOST2HOST else ATTENDEE2SELF
        } else {
            if (ConferenceManager.getInstance().inConferenceService.currentParticipant?.isHost == true) {
                if (participant.isHost) UNSUPPORT else HOST2ATTENDEE
            } else {
                UNSUPPORT
            }
        }
    /**
     * Stays null when `type` was UNSUPPORT at construction, so callers must check it before
     * showing the sheet.
     */
    var view: View? = null
        private set
    var name: TextView? = null
    var operations: RecyclerView? = null
    /**
     * Labels in display order; `OperationAdapter` shares this list and the click handler indexes
     * it by adapter position, so both must always refer to the same list.
     */
    var data: MutableList<String>? = null
    /**
     * Non-null only between attach and detach; the subscription is never started while the view is
     * off-window.
     */
    var disposable: Disposable? = null


    /**
     * Order matters: `view` must exist before `initView` looks up children, and the attach
     * listener is registered before any attach can occur so the first attach subscribes.
     */
    init {
        if (type != UNSUPPORT) {
            view = LayoutInflater.from(mContext).inflate(R.layout.ndrtc_dialog_participant_operation, null)
        }
        view?.addOnAttachStateChangeListener(this)
        initView()
    }

    /**
     * 初始化视图
     */
    private fun initView() {
        // For UNSUPPORT this block is skipped, leaving `name` and `operations` null, but
        // `setOperationsData` below still computes `data`.
        view?.run {
            name = findViewById(R.id.tv_name)
            findViewById<View?>(R.id.cancel)?.setOnClickListener { onClickListener?.onClick(it) }
            findViewById<RecyclerView?>(R.id.operation_list)?.let {
                this@ParticipantOperationViewHolder.operations = it
                it.setLayoutManager(LinearLayoutManager(mContext))
                //设置列表分割器
                val listItemOperationDecoration = DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL)
                listItemOperationDecoration.setDrawable(mContext.resources.getDrawable(R.drawable.ndrtc_shape_divider_list_participant))
                it.addItemDecoration(listItemOperationDecoration)

                // Actions are identified by their visible text, not by position or id, so every
                // label in the string arrays must equal the matching `R.string` value exactly; an
                // unmatched label falls through the `when` and does nothing.
                it.addOnItemTouchListener(
                        RecyclerItemClickListener(mContext, object : RecyclerItemClickListener.SimpleItemClickListener() {
                            override fun onItemClick(view: View, position: Int) {
                                super.onItemClick(view, position)
                                onClickListener?.onClick(view)
                                // 操作事件处理
                                val resources = mContext.resources
                                // This reads the participant passed to the constructor, not the
                                // latest one from the observable. The same holds for displayName
                                // below.
                                val internalId = participant.id == ConferenceManager.getInstance().inConferenceService.currentUid
                                // `position` comes from the adapter built on the current `data`,
                                // so the lookup is in range as long as `data` has not been
                                // replaced since the list was laid out.
                                val option = data?.get(position)
                                when (option) {
                                    resources.getString(R.string.ndrtc_mute_audio) -> {
                                        if (internalId) {
                                            ConferenceManager.getInstance().inConferenceService.inConferenceAudioController.muteLocalAudioStream(true)
                                        } else {
                                            ConferenceManager.getInstance().inConferenceService.inConferenceAudioController.setRemoteAudioEnabled(participant.id, false)
                                        }
                                    }
                                    resources.getString(R.string.ndrtc_unmute_audio) -> {
                                        if (internalId) {
                                            MicrophoneMenuWidget.muteLocalAudio(mContext, false)
                                        } else {
                                            ConferenceManager.getInstance().inConferenceService.inConferenceAudioController.setRemoteAudioEnabled(participant.id, true)
                                        }
                                    }
                                    // Tapping chat mute on oneself is ignored; otherwise one of
                                    // four modes is sent, chosen by the tapped label and the
                                    // channel-wide mute flag.
                                    resources.getString(R.string.ndrtc_chat_mute), resources.getString(R.string.ndrtc_cancel_chat_mute) -> {
                                        if (participant.id == ConferenceManager.getInstance().inConferenceService.currentUid) {
                                            return
                                        }
                                        // Worked case: tapping the cancel label while
                                        // `isChannelChatMuted` is true gives 3; tapping chat mute
                                        // while the channel is not muted gives 5.
                                        val chatMode = if (option == resources.getString(R.string.ndrtc_cancel_chat_mute)) {
                                            if (ConferenceManager.getInstance().inConferenceService.isChannelChatMuted) 3 else 6
                                        } else {
                                            if (ConferenceManager.getInstance().inConferenceService.isChannelChatMuted) 4 else 5
                                        }
                                        ConferenceManager.getInstance().inConferenceService.chatMute(chatMode, listOf(participant.userId))
                                    }
                                    resources.getString(R.string.ndrtc_mute_video) -> {
                                        // Muting one's own video covers the main camera stream "0"
                                        // plus every entry of `externalDeviceList`; a null list
                                        // mutes only stream "0".
                                        if ((internalId)) {
                                            ConferenceManager.getInstance().inConferenceService.inConferenceVideoController.muteLocalVideoStream(true, "0")
                                            ConferenceManager.getInstance().inConferenceService.inConferenceVideoController.externalDeviceList?.forEach { externalDevice ->
                                                ConferenceManager.getInstance().inConferenceService.inConferenceVideoController.muteLocalVideoStream(true, externalDevice.id)
                                            }
                                        } else {
                                            ConferenceManager.getInstance().inConferenceService.inConferenceVideoController.setRemoteVideoEnabled(participant.id, false)
                                        }
                                    }
                                    resources.getString(R.string.ndrtc_unmute_video) -> {
                                        if ((internalId)) {
                                            CameraMenuWidget.muteLocalVideo(mContext, false)
                                        } else {
                                            ConferenceManager.getInstance().inConferenceService.inConferenceVideoController.setRemoteVideoEnabled(participant.id, true)
                                        }
                                    }
                                    resources.getString(R.string.ndrtc_update_name) -> {
                                        CommonDialog.Builder(mContext)
                                                .title(mContext.getString(R.string.ndrtc_update_name))
                                                .input(participant.displayName, null, maxLength = 30)
                                                .confirmClickListener(object : CommonDialog.CommonListener() {
                                                    override fun onClick(dialog: DialogInterface, input: String?, checked: Boolean?, which: Int) {
                                                        // An empty input shows a toast and returns before
                                                        // `dismiss`, so the dialog stays open for another
                                                        // try; an unchanged name closes the dialog without
                                                        // calling `changeName`.
                                                        if (TextUtils.isEmpty(input)) {
                                                            ToastUtils.toast(R.string.ndrtc_input_nickname)
                                                            return
                                                        }
                                                        dialog.dismiss()
                                                        if (input == participant.displayName) {
                                                            return
                                                        }
                                                        ConferenceManager.getInstance().inConferenceService.changeName(participant.id, input, false)
                                                    }
                                                })
                                                .build()
                                                .show()
                                    }

                                    resources.getString(R.string.ndrtc_update_host), resources.getString(R.string.ndrtc_classroom_update_host) -> {
                                        // Requires `mContext` to be a FragmentActivity, since the
                                        // cast throws otherwise; `changeHost` runs only if
                                        // `checkStopLiveStream` invokes the Runnable.
                                        ConferenceActivityDelegate.getInstance().liveStreamController.checkStopLiveStream(mContext as FragmentActivity, object : Runnable {
                                            override fun run() {
                                                ConferenceManager.getInstance().inConferenceService.changeHost(participant.id)
                                            }
                                        })
                                    }

                                    resources.getString(R.string.ndrtc_update_guest2) -> {
                                        ConferenceManager.getInstance().inConferenceService.stage(participant.id, true)
                                    }
                                    resources.getString(R.string.ndrtc_update_viewer2) -> {
                                        ConferenceManager.getInstance().inConferenceService.stage(participant.id, false)
                                    }
                                    resources.getString(R.string.ndrtc_hand_up) -> {
                                        ConferenceManager.getInstance().inConferenceService.handUp()
                                    }
                                    resources.getString(R.string.ndrtc_hand_down) -> {
                                        ConferenceManager.getInstance().inConferenceService.handDown(participant.id)
                                    }
                                    resources.getString(R.string.ndrtc_ring_off) -> {
                                        CommonDialog.Builder(mContext)
                                                .title(mContext.getString(R.string.ndrtc_ring_off) + participant.displayName, true)
                                                .tips(false, mContext.getString(R.string.ndrtc_ring_off_tips), true)
                                                .confirmClickListener(object : CommonDialog.CommonListener() {
                                                    override fun onClick(dialog: DialogInterface, input: String?, checked: Boolean?, which: Int) {
                                                        // The dialog's checkbox state is forwarded as the
                                                        // third argument; a null `checked` counts as false.
                                                        ConferenceManager.getInstance().inConferenceService.hangUp(participant.id, null, checked == true)
                                                        dialog.dismiss()
                                                    }
                                                })
                                                .build()
                                                .show()
                                    }
                                    // For oneself the chat opens with no target; for anyone else
                                    // it opens addressed to that participant's id.
                                    resources.getString(R.string.ndrtc_chat) -> {
                                        if (ConferenceManager.getInstance().inConferenceService.currentUid == participant.id) {
                                            ChatActivity.startActivity(mContext)
                                        } else {
                                            ChatActivity.startActivity(mContext, participant.id)
                                        }
                                    }
                                }
                            }
                        })
                )
            }
        }
        setOperationsData(participant)
    }

    /**
     * Each emission rebuilds the list before telling the owner, so the owner sees the new `data`
     * and adapter. The first list is built in `initView`, not here, so `onOperationsDataChanged`
     * fires only on later updates.
     */
    private fun bindParticipantObservable() {
        disposable = ConferenceManager.getInstance().inConferenceService.getParticipantObservable(participant.id)
                .compose(ParticipantCallbackTransformer("ParticipantOperationViewHolder"))
                .subscribe(Consumer<Participant> {
                    setOperationsData(it)
                    onOperationsDataChanged()
                })
    }

    // 设置操作和数据
    private fun setOperationsData(participant: Participant) {
        // Uses the participant passed in, which may be newer than the constructor's; the last
        // argument marks participants who are off stage.
        name?.text = StringUtils.formatDisplayName(mContext, participant.displayName, participant.id == ConferenceManager.getInstance().inConferenceService.currentUid, !participant.onStage)

        // Builds the list in two phases: pick a base array by relationship and stage state, then
        // remove labels that do not fit. `remove` drops the first matching entry and does nothing
        // when the label is absent, so the removals below can run in any combination.
        when (type) {
            HOST2HOST -> data = mContext.resources.getStringArray(R.array.ndrtc_host_to_host).toMutableList()
            HOST2ATTENDEE -> {
                data = mContext.resources.getStringArray(if (participant.onStage) R.array.ndrtc_host_to_attendee else R.array.ndrtc_host_to_viewer).toMutableList()
                // "Hand down" is offered to the host only outside classroom mode and only while
                // the attendee's hand is up.
                if (ConferenceActivityDelegate.getInstance().isClassroomMode || !participant.isHandUp) {
                    data?.remove(mContext.resources.getString(R.string.ndrtc_hand_down))
                }
                // With `channelMaxLinkNum` above 0 only the stage move that applies is kept: an
                // on-stage attendee loses "guest" and keeps "viewer", and an off-stage one the
                // reverse. At 0 or below both are removed.
                if (ConferenceManager.getInstance().inConferenceService.channelMaxLinkNum > 0) {
                    data?.remove(mContext.resources.getString(if (participant.onStage) R.string.ndrtc_update_guest2 else R.string.ndrtc_update_viewer2))
                } else {
                    data?.run {
                        remove(mContext.resources.getString(R.string.ndrtc_update_guest2))
                        remove(mContext.resources.getString(R.string.ndrtc_update_viewer2))
                    }

                }
                // Only one of the two host-transfer labels survives, matching the current mode.
                if (ConferenceActivityDelegate.getInstance().isClassroomMode) {
                    data?.remove(mContext.resources.getString(R.string.ndrtc_update_host))
                } else {
                    data?.remove(mContext.resources.getString(R.string.ndrtc_classroom_update_host))
                }
            }
            ATTENDEE2SELF -> {
                // Keeps the opposite of the current hand state: with the hand up, "hand up" is
                // removed so "hand down" remains, and vice versa.
                data = mContext.resources.getStringArray(if (participant.onStage) R.array.ndrtc_attendee_to_self else R.array.ndrtc_viewer_to_self).toMutableList()
                data?.remove(mContext.resources.getString(if (participant.isHandUp) R.string.ndrtc_hand_up else R.string.ndrtc_hand_down))
            }
            else -> data = mContext.resources.getStringArray(R.array.ndrtc_attendee_to_others).toMutableList()
        }
        // 音频操作显示
        if (participant.isAudioEnabled) {
            // Of each mute/unmute pair, only the action that changes the current state remains.
            data?.remove(mContext.resources.getString(R.string.ndrtc_unmute_audio))
        } else {
            data?.remove(mContext.resources.getString(R.string.ndrtc_mute_audio))
        }
        // 文字聊天操作显示
        if (mContext is IContext && mContext.manager.pluginManager.getPlugin(Constants.TYPE_CHAT) == null) {
            // Applies only when the context exposes a plugin manager and it has no chat plugin; a
            // context that is not an IContext keeps the chat-mute toggle.
            data?.run {
                remove(mContext.resources.getString(R.string.ndrtc_chat_mute))
                remove(mContext.resources.getString(R.string.ndrtc_cancel_chat_mute))
            }
        } else {
            if (participant.chatMuted) {
                data?.remove(mContext.resources.getString(R.string.ndrtc_chat_mute))
            } else {
                data?.remove(mContext.resources.getString(R.string.ndrtc_cancel_chat_mute))
            }
        }
        // 视频操作显示
        if (participant.os.isSip()) {
            // SIP participants lose host transfer (only the label for the current mode), both
            // video toggles, both stage moves and both chat-mute labels, whatever was decided
            // above.
            data?.run {
                remove(mContext.resources.getString(if (ConferenceActivityDelegate.getInstance().isClassroomMode) R.string.ndrtc_classroom_update_host else R.string.ndrtc_update_host))
                remove(mContext.resources.getString(R.string.ndrtc_unmute_video))
                remove(mContext.resources.getString(R.string.ndrtc_mute_video))
                remove(mContext.resources.getString(R.string.ndrtc_update_guest2))
                remove(mContext.resources.getString(R.string.ndrtc_update_viewer2))
                remove(mContext.resources.getString(R.string.ndrtc_chat_mute))
                remove(mContext.resources.getString(R.string.ndrtc_cancel_chat_mute))
            }
        } else if (participant.isVideoEnabled) {
            data?.remove(mContext.resources.getString(R.string.ndrtc_unmute_video))
        } else {
            data?.remove(mContext.resources.getString(R.string.ndrtc_mute_video))
        }

        // A new adapter is installed on each rebuild instead of notifying the old one, so any
        // scroll state in the list resets.
        data?.let {
            operations?.adapter = OperationAdapter(it)
        }
    }

    /**
     * 操作适配器
     */
    class OperationAdapter(val data: List<String>) : RecyclerView.Adapter<OperationAdapter.OperationViewHolder>() {
        /**
         * Plain text rows; the adapter keeps the list it was given and never changes it.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OperationViewHolder {
            return OperationViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.ndrtc_item_list_operation, parent, false))
        }

        override fun onBindViewHolder(holder: OperationViewHolder, position: Int) {
            holder.bindView(data[position])
        }

        override fun getItemCount(): Int {
            return data.size
        }

        class OperationViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            var tvOperationName: TextView? = null

            init {
                tvOperationName = itemView.findViewById(R.id.tv_operation_name)
            }

            fun bindView(operation: String?) {
                tvOperationName?.text = operation
            }
        }
    }

    /**
     * Each attach creates a new subscription, so repeated attach/detach cycles keep at most one
     * active at a time.
     */
    override fun onViewAttachedToWindow(v: View?) {
        bindParticipantObservable()
    }

    /**
     * Nulling the field lets the next attach start cleanly; detaching without a prior attach is a
     * no-op.
     */
    override fun onViewDetachedFromWindow(v: View?) {
        disposable?.dispose()
        disposable = null
    }


}
