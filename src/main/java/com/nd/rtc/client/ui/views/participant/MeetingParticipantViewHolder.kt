/*
 * Builds the participant-list panel of a conference screen: it inflates a layout and wires a
 * search box, a RecyclerView and two action bars, one for hosts and one for everyone else. Its
 * lifecycle follows the view's attach state. On attach it refreshes the action bar, subscribes to
 * the participant stream and registers an engine event handler; dispose() on detach undoes all
 * three. The list comes from pairing search-box input with the service's participant observable,
 * filtering by display name and pushing the result into the adapter. Engine callbacks for host,
 * stage and hand changes trigger refreshes, and tapping a row opens a bottom sheet of
 * per-participant operations.
 */
package com.nd.rtc.client.ui.views.participant

import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.nd.rtc.client.sdk.adapter.IRtcEngineEventHandler
import com.nd.rtc.client.sdk.adapter.RtcEngineEventHandler
import com.nd.rtc.client.ui.ConferenceManager
import com.nd.rtc.client.ui.InConferenceService
import com.nd.rtc.client.ui.R
import com.nd.rtc.client.ui.utils.DpPxUtils
import com.nd.rtc.client.ui.utils.EasyClickListener
import com.nd.rtc.client.ui.utils.ParticipantCallbackTransformer
import com.nd.rtc.client.ui.utils.ScreenUtils
import com.nd.rtc.client.ui.utils.StringUtils
import com.nd.rtc.client.ui.utils.UIEvent
import com.nd.rtc.client.ui.views.dialogs.CommonBottomSheetDialogFragment
import com.nd.rtc.client.ui.views.dialogs.CommonDialog
import com.nd.rtc.client.ui.views.fragments.RecyclerItemClickListener
import com.nd.rtc.client.ui.views.widgets.SearchBox
import com.nd.rtc.logger.Logger

import io.reactivex.disposables.Disposable

/**
 * 与会人员列表界面视图
 */
class MeetingParticipantViewHolder(val ctx: Context, root: ViewGroup? = null) : View.OnAttachStateChangeListener {
    /**
     * Root returned by inflate; when a non-null root is passed, Android attaches the layout to it
     * and returns that root rather than the layout's own top view.
     */
    val view: View
    private val mSearchBox: SearchBox
    private val mParticipantList: RecyclerView
    private val noData: TextView

    private val mHostOperationContainer: View
    private val mNormalOperationContainer: View
    private val mHandUp: TextView
    private val mReturnHost: TextView
    private val mReturnHostDivider: View

    private var mParticipantAdapter: ParticipantAdapter? = null
    /**
     * Currently shown operation sheet. Its onDismiss resets it to null, and it is dismissed before
     * a new sheet opens, when our own host role changes, and in dispose().
     */
    private var mParticipantOperationDialog: DialogFragment? = null

    /**
     * Subscription feeding the adapter; replaced on every bindParticipants call.
     */
    private var participantsDisposable: Disposable? = null

    /**
     * Looked up through ConferenceManager on every access rather than cached.
     */
    private val inConferenceService: InConferenceService
        get() = ConferenceManager.instance.inConferenceService

    /**
     * Registered on attach and removed in dispose().
     */
    private val mEventHandler: IRtcEngineEventHandler = object : RtcEngineEventHandler() {
        override fun onHostChanged(uid: String, host: Boolean) {
            super.onHostChanged(uid, host)
            // 自己的主持人状态变化时
            if (inConferenceService.currentUid == uid) {
                // 关闭底部sheet
                mParticipantOperationDialog?.dismiss()
                updateBasicView()
                // 需要重新拉取一下
                updateParticipants()
            }
        }

        // Reacts to a stage change of any participant, not just our own, by rebinding the whole
        // list.
        override fun onStage(uid: String, status: Boolean) {
            super.onStage(uid, status)
            bindParticipants()
        }

        // Our own hand state changes the hand button label; any participant's change rebinds the
        // list.
        override fun onHandUp(uid: String, history: Boolean) {
            super.onHandUp(uid, history)
            if (inConferenceService.currentUid == uid) {
                updateBasicView()
            }
            bindParticipants()
        }

        override fun onHandDown(uid: String, bySelf: Boolean) {
            super.onHandDown(uid, bySelf)
            if (inConferenceService.currentUid == uid) {
                updateBasicView()
            }
            bindParticipants()
        }
    }

    /**
     * One listener shared by five buttons and dispatched on view id.
     */
    private val onClickListener = object : EasyClickListener() {
        override fun onEasyClick(v: View?) {
            val id = v?.id
            when (id) {
                R.id.tv_mute_all -> {
                    // 全体静音
                    CommonDialog.Builder(ctx)
                            .title(ctx.getString(R.string.ndrtc_mute_audio_dialog_title), true)
                            .tips(true, ctx.getString(R.string.ndrtc_mute_audio_dialog_tips), true)
                            .confirmText(ctx.getString(R.string.ndrtc_mute_all))
                            .confirmClickListener(object : CommonDialog.CommonListener() {
                                override fun onClick(dialog: DialogInterface, input: String?, checked: Boolean?, which: Int) {
                                    dialog.dismiss()
                                    // A null checkbox value is passed as false.
                                    ConferenceManager.instance.inConferenceService.inConferenceAudioController.setAllRemoteAudioDisabled(checked ?: false)
                                }
                            }).build().show()
                }
                R.id.tv_cancel_mute_all -> {
                    // 取消全体静音
                    CommonDialog.Builder(ctx)
                            .title(ctx.getString(R.string.ndrtc_unmute_audio_dialog_title), true)
                            .tips(false, ctx.getString(R.string.ndrtc_unmute_audio_dialog_tips), true)
                            .confirmText(ctx.getString(R.string.ndrtc_cancel_mute_all))
                            .confirmClickListener(object : CommonDialog.CommonListener() {
                                override fun onClick(dialog: DialogInterface, input: String?, checked: Boolean?, which: Int) {
                                    dialog.dismiss()
                                    ConferenceManager.instance.inConferenceService.inConferenceAudioController.setAllRemoteAudioEnabled(checked ?: false)
                                    // With the box ticked, audio is also enabled one by one for
                                    // every non-host participant on stage.
                                    if (checked == true) {
                                        ConferenceManager.instance.inConferenceService.inConferenceParticipantList.filter {
                                            // 非主持人 & 在台上的用户
                                            !it.isHost && it.onStage
                                        }.forEach {
                                            // 打开音频
                                            ConferenceManager.instance.inConferenceService.inConferenceAudioController.setRemoteAudioEnabled(it.id, true)
                                        }
                                    }
                                }
                            }).build().show()
                }
                R.id.tv_hand_down_all -> {
                    // 统计全体放下手事件
                    Logger.event(UIEvent.createHostAllHandDownEvent())
                    // Lowers every raised hand in the current participant snapshot, one handDown
                    // call each.
                    inConferenceService.inConferenceParticipantList.filter { it.isHandUp }.forEach { inConferenceService.handDown(it.id) }
                }
                R.id.tv_hand_up -> {
                    // 举手/放下手
                    val participant = inConferenceService.currentParticipant!!
                    if (participant.isHandUp) {
                        // Toggle: lowering passes our own uid, while raising takes no argument.
                        inConferenceService.handDown(inConferenceService.currentUid)
                    } else {
                        inConferenceService.handUp()
                    }
                }
                R.id.tv_return_host -> {
                    // 归还主持人
                    inConferenceService.changeHost(inConferenceService.currentUid)
                }
            }
        }
    }

    init {
        view = LayoutInflater.from(ctx)
                .inflate(R.layout.ndrtc_meeting_participant_list, root)
        // Registered here so that attaching the view triggers the first refresh in
        // onViewAttachedToWindow.
        view.addOnAttachStateChangeListener(this)
        mSearchBox = view.findViewById(R.id.search_box)
        mSearchBox.setHint(view.context.getString(R.string.ndrtc_search_participant))
        mParticipantList = view.findViewById(R.id.participant_list)
        noData = view.findViewById(R.id.no_data)

        view.findViewById<View>(R.id.tv_mute_all).setOnClickListener(onClickListener)
        view.findViewById<View>(R.id.tv_cancel_mute_all).setOnClickListener(onClickListener)
        view.findViewById<View>(R.id.tv_hand_down_all).setOnClickListener(onClickListener)
        mHostOperationContainer = view.findViewById(R.id.ll_host_operation)

        mNormalOperationContainer = view.findViewById(R.id.ll_normal_operation)
        mHandUp = view.findViewById(R.id.tv_hand_up)
        mHandUp.setOnClickListener(onClickListener)

        mReturnHost = view.findViewById(R.id.tv_return_host)
        mReturnHost.setOnClickListener(onClickListener)
        mReturnHostDivider = view.findViewById(R.id.return_host_divider)

        mParticipantAdapter = ParticipantAdapter()
        mParticipantList.layoutManager = LinearLayoutManager(view.context, RecyclerView.VERTICAL, false)
        mParticipantList.addOnItemTouchListener(RecyclerItemClickListener(view.context, object : RecyclerItemClickListener.SimpleItemClickListener() {
            override fun onItemClick(view: View, position: Int) {
                super.onItemClick(view, position)
                // 关闭底部sheet
                mParticipantOperationDialog?.dismiss()
                // 点击人员触发的操作弹窗
                val participant = mParticipantAdapter?.getParticipant(position)
                participant?.let { item ->
                    val viewHolder = ParticipantOperationViewHolder(ctx, item, View.OnClickListener {
                        mParticipantOperationDialog?.dismiss()
                    }, {
                        (mParticipantOperationDialog as CommonBottomSheetDialogFragment).updateDialogHeight()
                    })
                    viewHolder.view?.let { contentView ->
                        val sheetDialogFragment = CommonBottomSheetDialogFragment.Builder(ctx)
                                .setTitle(StringUtils.formatDisplayName(ctx, item.displayName, item.id == ConferenceManager.instance.inConferenceService.currentUid, !item.onStage))
                                .showTitleBarDivider(true)
                                .setContentView(contentView)
                                .setWidth(minOf(if (ScreenUtils.isTablet(ctx)) ScreenUtils.getScreenWidth(ctx) / 3 else ScreenUtils.getScreenWidth(ctx),
                                        minOf(ScreenUtils.getScreenHeight(view.context), DpPxUtils.dp2Px(view.context, 720))))
                                .setOnDialogListener(object : CommonBottomSheetDialogFragment.IOnDialogListener {
                                    override fun onCreateView(sheetDialogFragment: CommonBottomSheetDialogFragment) {
                                        super.onCreateView(sheetDialogFragment)
                                        sheetDialogFragment.titleTextView?.apply {
                                            // 字体大小
                                            textSize = 14f
                                            // 字体色
                                            setTextColor(context.resources.getColor(R.color.ndrtc_text_gray))
                                        }
                                    }

                                    // Clearing the field makes later dismiss calls no-ops.
                                    override fun onDismiss(sheetDialogFragment: CommonBottomSheetDialogFragment, di: DialogInterface?) {
                                        mParticipantOperationDialog = null
                                    }
                                }).build()
                        // The context must be a FragmentActivity, or the cast throws.
                        sheetDialogFragment.show((ctx as FragmentActivity).supportFragmentManager, "participantOperation")
                        mParticipantOperationDialog = sheetDialogFragment
                    }
                }
            }
        }))
        mParticipantList.adapter = mParticipantAdapter
    }

    /**
     * Hosts see the host bar. Everyone else sees the normal bar, with the hand label reflecting
     * the current state and the return-host button plus its divider shown only for the owner. With
     * no current participant, the normal bar is shown and its labels stay unchanged.
     */
    private fun updateBasicView() {
        val currentParticipant = inConferenceService.currentParticipant
        if (currentParticipant != null && currentParticipant.isHost) {
            mHostOperationContainer.visibility = View.VISIBLE
            mNormalOperationContainer.visibility = View.GONE
        } else {
            mHostOperationContainer.visibility = View.GONE
            mNormalOperationContainer.visibility = View.VISIBLE
            currentParticipant?.let {
                mHandUp.setText(if (it.isHandUp) R.string.ndrtc_hand_down else R.string.ndrtc_hand_up)
                mReturnHostDivider.visibility = if (it.isOwner) View.VISIBLE else View.GONE
                mReturnHost.visibility = if (it.isOwner) View.VISIBLE else View.GONE
            }
        }
    }

    /**
     * Order: the action bar first, then the list subscription, then engine callbacks.
     */
    override fun onViewAttachedToWindow(v: View) {
        // 统计与会人员列表
        Logger.event(UIEvent.createViewParticipantListEvent())
        updateBasicView()
        updateParticipants()
        inConferenceService.addHandler(mEventHandler)
    }

    override fun onViewDetachedFromWindow(v: View) {
        dispose()
    }

    /**
     * The adapter is set again because dispose() detaches it from the RecyclerView; it is
     * recreated only if the field is null.
     */
    fun updateParticipants() {
        if (mParticipantAdapter == null) {
            mParticipantAdapter = ParticipantAdapter()
        }
        mParticipantList.adapter = mParticipantAdapter
        // 绑定人员
        bindParticipants()
    }

    /**
     * 绑定人员
     */
    fun bindParticipants() {
        // The previous subscription is dropped before a new one is made, so repeated calls keep a
        // single subscriber on this path.
        participantsDisposable?.dispose()
        // 可以搜索人员的名字
        participantsDisposable = mSearchBox.bindInput().flatMap { key: String ->
            inConferenceService.participantsObservable.map { p ->
                if (key.isNotEmpty()) {
                    // Case-sensitive substring match, and a null display name never matches; for
                    // example, key "an" keeps "Dan" but drops "ANDY".
                    p.filter {
                        it.displayName?.contains(key) == true
                    }
                } else {
                    // An empty key passes the full list through as a mutable copy.
                    p.toMutableList()
                }
            }
        }.compose(ParticipantCallbackTransformer("MeetingParticipantViewHolder"))
                .subscribe { p ->
                    mParticipantAdapter?.updateParticipants(p)
                    // Switches between the list and the empty-state text based on the filtered
                    // result, so a search with no hits also shows the empty view.
                    if (p.isNotEmpty()) {
                        mParticipantList.visibility = View.VISIBLE
                        noData.visibility = View.GONE
                    } else {
                        mParticipantList.visibility = View.GONE
                        noData.visibility = View.VISIBLE
                    }
                }
    }

    fun dispose() {
        // The handler is removed first so callbacks stop before the subscription and sheet go
        // away.
        inConferenceService.removeHandler(mEventHandler)
        participantsDisposable?.dispose()
        mParticipantOperationDialog?.dismiss()
        // Detaching the adapter here is undone by updateParticipants on the next attach.
        mParticipantList.adapter = null
    }
}
