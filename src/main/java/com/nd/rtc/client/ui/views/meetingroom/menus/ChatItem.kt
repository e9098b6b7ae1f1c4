package com.nd.rtc.client.ui.views.meetingroom.menus

import android.content.Context
import android.content.DialogInterface
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity

import com.nd.rtc.client.layout.everything.Callback
import com.nd.rtc.client.layout.everything.DragSomethingView
import com.nd.rtc.client.layout.everything.IContext
import com.nd.rtc.client.layout.everything.Layout
import com.nd.rtc.client.layout.everything.Something
import com.nd.rtc.client.layout.everything.SomethingView
import com.nd.rtc.client.sdk.adapter.Participant
import com.nd.rtc.client.sdk.adapter.RtcEngineEventHandler
import com.nd.rtc.client.ui.ConferenceManager
import com.nd.rtc.client.ui.R
import com.nd.rtc.client.ui.utils.DpPxUtils
import com.nd.rtc.client.ui.utils.EasyClickListener
import com.nd.rtc.client.ui.views.base.IRoomContext
import com.nd.rtc.client.ui.views.classroom.adapter.Constants
import com.nd.rtc.client.ui.views.dialogs.CommonBottomSheetDialogFragment
import com.nd.rtc.client.ui.views.meetingroom.MeetingBottomSheetDialogFragment
import com.nd.rtc.client.ui.views.widgets.menus.ChatMenuWidget
import com.nd.rtc.logger.Logger

class ChatItem(val roomContext: IRoomContext) : BaseItem(), ChatMenuWidget.IMenuView {
    private var chatMenuItem: ChatMenuWidget? = null
    private var dotNum: TextView? = null

    override fun titleResId(): Int {
        return R.string.ndrtc_chat
    }

    override fun iconResId(): Int {
        return R.drawable.ndrtc_meeting_chat
    }

    override fun itemView(context: Context): View {
        val itemView = super.itemView(context)
        if (dotNum == null) {
            dotNum = createChatDotNum(roomContext.context)
            itemContainerView?.addView(dotNum, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                gravity = Gravity.CENTER
                topMargin = -1 * DpPxUtils.dp2Px(context, 22)
                marginEnd = -1 * DpPxUtils.dp2Px(context, 15)
                rightMargin = marginEnd
            })
        }
        if (chatMenuItem == null) {
            chatMenuItem = ChatMenuWidget(roomContext as IContext, this)
            chatMenuItem?.setOnClickListener { v ->
                onClickListener?.onClick(v)
            }
        }
        return itemView
    }

    override fun visibility(): Boolean {
        return roomContext.manager.pluginManager.getPlugin(Constants.TYPE_CHAT) != null
    }

    override val chatButtonView: View? get() {
        return itemClickView
    }

    override fun updateDotNum(num: String?) {
        dotNum?.visibility = if (num.isNullOrEmpty()) View.INVISIBLE else View.VISIBLE
        dotNum?.text = num
    }

    override val chatPluginDefaultLayout: Layout? get() = null

    fun getChatMutedIcon(): Int {
        return if (ConferenceManager.instance.inConferenceService.isChannelChatMuted) R.drawable.ndrtc_classroom_chat_mute_on_selector else R.drawable.ndrtc_classroom_chat_mute_off_selector
    }


    override fun onChatMenuClick(context: IContext): Boolean {
        // 在 Layout 里设置为无 title
        val chatPlugin = context.manager.pluginManager.getPlugin(Constants.TYPE_CHAT)
        if (chatPlugin != null) {
            chatPlugin.createSomething(object : Callback<Something> {
                override fun call(data: Something) {
                    val defaultLayout = chatPlugin.getDefaultLayout(context.context, context.manager, data).apply {
                        isActionBarVisible = false
                        top = 0f
                        left = 0f
                        height = 1f
                        width = 1f
                        isMovable = false
                        isScalable = false
                        isSoftInputAdjustResize = false
                    }
                    val somethingView = (chatPlugin.createSomethingView(context, data, defaultLayout) as SomethingView<Something>).apply {
                        updateSomething(data)
                        //隐藏显示板上方的分割线
                        if (this is DragSomethingView) {
                            setBoardElevationVisible(false)
                        }
                    }
                    // 隐藏标签，去掉分割线的边距
                    somethingView.findViewById<View>(R.id.tab_container)?.visibility = View.GONE
                    (somethingView.findViewById<View>(R.id.divider)?.layoutParams as LinearLayout.LayoutParams?)?.let {
                        it.setMargins(0, 0, 0, 0)
                    }
                    val builder: MeetingBottomSheetDialogFragment.Builder = MeetingBottomSheetDialogFragment.Builder(context.context)
                    builder.setTitle(context.context.getString(R.string.ndrtc_chat))
                        .setContentView(somethingView)
                    ConferenceManager.instance.inConferenceService.currentParticipant?.let { participant: Participant ->
                        if (participant.isHost) {
                            builder.setOptionMenuIcon(getChatMutedIcon())
                        }
                    }
                    builder.setOptionOnClickListener(object : EasyClickListener() {
                        override fun onEasyClick(v: View?) {
                            ConferenceManager.instance.inConferenceService.currentParticipant?.let { participant: Participant ->
                                if (participant.isHost) {
                                    ConferenceManager.instance.inConferenceService.let { service ->
                                        if (service.isChannelChatMuted) {
                                            service.chatMute(2, null)
                                        } else {
                                            service.chatMute(1, null)
                                        }
                                    }
                                }
                            }
                        }
                    })
                    var eventHandler: RtcEngineEventHandler? = null
                    builder.setOnDialogListener(object : CommonBottomSheetDialogFragment.IOnDialogListener {
                        override fun onCreateView(sheetDialogFragment: CommonBottomSheetDialogFragment) {
                            eventHandler = object : RtcEngineEventHandler() {
                                override fun onChannelChatMuted(chatMuted: Boolean) {
                                    super.onChannelChatMuted(chatMuted)
                                    ConferenceManager.instance.inConferenceService.currentParticipant?.let { participant: Participant ->
                                        if (participant.isHost) {
                                            sheetDialogFragment.optionMenuIcon = getChatMutedIcon()
                                        }
                                    }
                                }

                                override fun onHostChanged(item: String, isHost: Boolean) {
                                    super.onHostChanged(item, isHost)
                                    if (ConferenceManager.instance.inConferenceService.currentUid == item) {
                                        sheetDialogFragment.setOptionMenuVisible(isHost)
                                        if (isHost) {
                                            sheetDialogFragment.optionMenuIcon = getChatMutedIcon()
                                        }
                                    }
                                }
                            }
                            ConferenceManager.instance.inConferenceService.addHandler(eventHandler!!)
                        }

                        override fun onDismiss(sheetDialogFragment: CommonBottomSheetDialogFragment, di: DialogInterface?) {
                            val contentView = sheetDialogFragment.contentView
                            contentView?.parent?.let {
                                (it as ViewGroup).removeView(sheetDialogFragment.contentView)
                            }
                            if (eventHandler != null) {
                                ConferenceManager.instance.inConferenceService.removeHandler(eventHandler!!)
                            }
                        }
                    })
                    builder.setSoftInputAdjustResize(true)
                    val newBuild = builder.build()
                    newBuild.isDraggable = false
                    newBuild.show((context.context as FragmentActivity).supportFragmentManager, "chatDialog")
                }
            })
        } else {
            Logger.warn("ChatItem", "onChatMenuClick not found ChatPlugin")
        }
        return true
    }

    override fun dispose() {
        if (chatMenuItem != null) {
            chatMenuItem!!.dispose()
        }
    }

    companion object {
        fun createChatDotNum(context: Context): TextView {
            val dotNum = TextView(context)
            val padding = DpPxUtils.dp2Px(context, 3)
            dotNum.setPadding(padding, 0, padding, 0)
            dotNum.minWidth = DpPxUtils.dp2Px(context, 12)
            dotNum.setBackgroundResource(R.drawable.ndrtc_classroom_menu_dot)
            dotNum.setTextColor(ContextCompat.getColor(context, R.color.ndrtc_text_white))
            dotNum.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9f)
            dotNum.visibility = View.INVISIBLE
            return dotNum
        }
    }

    override fun onItemClick(v: View) {
    }
}
