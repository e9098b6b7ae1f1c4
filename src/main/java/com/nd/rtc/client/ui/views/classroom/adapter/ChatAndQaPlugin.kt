/*
 * Builds one floating window that shows the chat and Q&A views of two other plugins as switchable
 * tabs. onCreate gets the window's single data object from createSomething, works out its default
 * layout and creates or reuses the view through createSomethingView. When the view's content is
 * inflated, it looks up the chat and Q&A plugins through hostContext, embeds their views in two
 * containers and registers itself as their action listener. A conference event handler, added on
 * attach and removed on detach or destroy, keeps the mute button in step with the channel's mute
 * state. A local broadcast receiver renames the Q&A tab.
 */
package com.nd.rtc.client.ui.views.classroom.adapter

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.TooltipCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.nd.rtc.client.layout.everything.Callback
import com.nd.rtc.client.layout.everything.EverythingManager
import com.nd.rtc.client.layout.everything.IContext
import com.nd.rtc.client.layout.everything.IDeserializer
import com.nd.rtc.client.layout.everything.ILocal
import com.nd.rtc.client.layout.everything.Layout
import com.nd.rtc.client.layout.everything.OnSomethingViewActionListener
import com.nd.rtc.client.layout.everything.Something
import com.nd.rtc.client.layout.everything.SomethingView
import com.nd.rtc.client.sdk.adapter.RtcEngineEventHandler
import com.nd.rtc.client.ui.ConferenceManager
import com.nd.rtc.client.ui.R
import com.nd.rtc.client.ui.utils.EasyClickListener
import com.nd.rtc.client.ui.utils.ViewUtils

import java.lang.ref.WeakReference

import org.json.JSONObject

/**
 * Declares the chat and Q&A window type and keeps at most one view for it in chatAndQaView.
 */
class ChatAndQaPlugin : SomethingConfigPlugin(Constants.TYPE_CHAT_AND_QA_WINDOW) {

    /**
     * Reused by createSomethingView, so a second creation updates this view instead of building a
     * new one.
     */
    private var chatAndQaView: ChatAndQaView? = null

    override fun onCreate(context: IContext) {
        super.onCreate(context)

        // 创建自己的视图
        createSomething(object : Callback<Something> {
            override fun call(data: Something) {
                // The cast below holds because createSomethingView in this class returns only a
                // ChatAndQaView.
                val defaultLayout = getDefaultLayout(context.context, context.manager, data)
                chatAndQaView =
                    this@ChatAndQaPlugin.createSomethingView(context, data, defaultLayout) as ChatAndQaView
                // On first creation the constructor already got this data, so here updateSomething
                // pushes the same object a second time.
                chatAndQaView?.updateSomething(data as ChatAndQaData)
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()

        // doDestroy is used rather than the view's onDestroy, because only doDestroy runs the base
        // teardown and unregisters the title receiver.
        chatAndQaView?.doDestroy()
        chatAndQaView = null
    }

    override fun createSomething(callback: Callback<Something>) {
        // Always hands back data with the fixed SINGLE_INSTANCE_ID, so every caller gets the same
        // window identity.
        callback.call(ChatAndQaData(SINGLE_INSTANCE_ID))
    }

    override fun getInnerDefaultLayout(context: Context, manager: EverythingManager, data: Something): Layout {
        // Worked example: left 0.45 plus width 0.4 puts the right edge at 0.85, and top 0.025 plus
        // height 0.95 puts the bottom at 0.975, in the layout's own units.
        return Layout().apply {
            top = 0.025f
            left = 0.45f
            width = 0.4f
            height = 0.95f
            layer = Constants.LAYER_WINDOWS_ID
        }
    }

    override fun createSomethingView(context: IContext, data: Something, layout: Layout): SomethingView<*> {
        // The first call builds the view. Later calls move new data and layout into the existing
        // view and return it.
        if (chatAndQaView == null) {
            chatAndQaView = ChatAndQaView(context.context, data as ChatAndQaData, layout)
        } else {
            chatAndQaView?.updateSomething(data as ChatAndQaData)
            chatAndQaView?.updateLayout(layout)
        }
        return chatAndQaView!!
    }

    override fun parseSomething(id: String, something: JSONObject): Something {
        // Delegates to the companion, which writes the id into the given JSON before reading it
        // back.
        return ChatAndQaData.deserialize(id, something)
    }

    override fun getDependOnPluginComponents(): List<String> {
        // The fixed list is used only when the base returns null. A non-null base result, even an
        // empty list, is returned unchanged.
        return super.getDependOnPluginComponents() ?: listOf(
            Constants.LAYER_WINDOWS,
            Constants.TYPE_CHAT,
            Constants.TYPE_QA
        )
    }

    class ChatAndQaData(id: String) : AbsSomething<ChatAndQaData.Data>(id, Constants.TYPE_CHAT_AND_QA_WINDOW),
        ILocal {

        companion object : IDeserializer<ChatAndQaData, JSONObject> {
            /**
             * Only "id" is read. The fallback and every other field in the JSON are ignored.
             */
            override fun deserialize(serialized: JSONObject, fallback: ChatAndQaData?): ChatAndQaData {
                return ChatAndQaData(serialized.optString("id"))
            }

            fun deserialize(id: String, serialized: JSONObject): ChatAndQaData {
                // Mutates the caller's JSON object in place so that the one-argument deserialize
                // can find the id.
                serialized.put("id", id)
                return deserialize(serialized) as ChatAndQaData
            }
        }

        /**
         * Fresh data always starts with index 0.
         */
        override fun initData() = Data()

        override fun serialize(): JSONObject {
            return encodeJsonByGson()
        }

        class Data : AbsData() {
            /**
             * Nothing in this file reads or writes index beyond its default.
             */
            var index: Int = 0
        }
    }

    /**
     * Declared inner so that it can reach the plugin's hostContext when embedding the child views.
     */
    inner class ChatAndQaView(context: Context, chatAndQaData: ChatAndQaData, layout: Layout) :
        ClassroomSomethingView<ChatAndQaData>(context, chatAndQaData, layout), OnSomethingViewActionListener {

        var tabChat: View? = null
        var tabQa: View? = null
        var tabChatIndicator: View? = null
        var tabQaIndicator: View? = null
        var tabChatTitle: TextView? = null
        var tabQaTitle: TextView? = null
        var chatMute: ImageView? = null
        var close: View? = null
        var chatContainer: ViewGroup? = null
        var qaContainer: ViewGroup? = null
        /**
         * Set true in onAttachedToWindow and false in onDetachedFromWindow.
         */
        var isAttached = false
        var broadcastReceiver: BroadcastReceiver? = null

        /**
         * Refreshes the mute button when the channel mute state changes, and when a host change
         * concerns the current user.
         */
        var chatEngineEventHandler: RtcEngineEventHandler = object : RtcEngineEventHandler() {
            override fun onChannelChatMuted(chatMuted: Boolean) {
                super.onChannelChatMuted(chatMuted)
                setChatMute()
            }

            override fun onHostChanged(uid: String, isHost: Boolean) {
                super.onHostChanged(uid, isHost)
                // Only a host change for the current user can alter whether this client may see
                // the mute button.
                if (ConferenceManager.getInstance().inConferenceService.getCurrentUid() == uid) {
                    setChatMute()
                }
            }
        }

        override fun createContentView(content: ViewGroup) {
            // Because content is passed as root, the inflated layout is attached to it, and the
            // returned view is content itself, so the findViewById lookups search it.
            val view = LayoutInflater.from(context).inflate(R.layout.ndrtc_classroom_view_chat_and_qa_window, content)
            view?.let { view ->
                actionBar?.visibility = View.GONE

                tabChat = view.findViewById(R.id.tab_chat_container)
                tabQa = view.findViewById(R.id.tab_qa_container)
                tabChatIndicator = view.findViewById(R.id.chat_indicator)
                tabQaIndicator = view.findViewById(R.id.qa_indicator)
                tabChatTitle = view.findViewById(R.id.tab_chat)
                tabQaTitle = view.findViewById(R.id.tab_qa)
                chatMute = view.findViewById(R.id.chat_mute)
                close = view.findViewById(R.id.close)

                // The chat indicator is set visible before setChatMute runs, because the button's
                // visibility depends on that indicator.
                tabChat?.setOnClickListener(object : EasyClickListener() {
                    override fun onEasyClick(v: View?) {
                        tabChatIndicator?.visibility = View.VISIBLE
                        tabQaIndicator?.visibility = View.GONE
                        tabChatTitle?.setTextColor(view.resources.getColor(R.color.ndrtc_classroom_primary_color))
                        tabQaTitle?.setTextColor(view.resources.getColor(R.color.ndrtc_text_gray_666))
                        chatContainer?.visibility = View.VISIBLE
                        qaContainer?.visibility = View.GONE
                        setChatMute()
                    }
                })
                tabQa?.setOnClickListener(object : EasyClickListener() {
                    override fun onEasyClick(v: View?) {
                        // Hides the mute button directly. It is shown again only through
                        // setChatMute when the chat tab is picked or an event arrives.
                        chatMute?.visibility = View.GONE
                        tabChatIndicator?.visibility = View.GONE
                        tabQaIndicator?.visibility = View.VISIBLE
                        tabChatTitle?.setTextColor(view.resources.getColor(R.color.ndrtc_text_gray_666))
                        tabQaTitle?.setTextColor(view.resources.getColor(R.color.ndrtc_classroom_primary_color))
                        chatContainer?.visibility = View.GONE
                        qaContainer?.visibility = View.VISIBLE
                    }
                })
                // Only a host can toggle. The code is 2 when the channel is muted and 1 otherwise.
                // This listener leaves the icon unchanged; onChannelChatMuted refreshes it through
                // the handler.
                chatMute?.setOnClickListener(object : EasyClickListener(1000) {
                    override fun onEasyClick(v: View?) {
                        if (isHost()) {
                            if (ConferenceManager.getInstance().inConferenceService.isChannelChatMuted()) {
                                ConferenceManager.getInstance()
                                    .inConferenceService
                                    .chatMute(2, null)
                            } else {
                                ConferenceManager.getInstance()
                                    .inConferenceService
                                    .chatMute(1, null)
                            }
                        }
                    }
                })
                close?.setOnClickListener(object : EasyClickListener() {
                    override fun onEasyClick(v: View?) {
                        // Forwards action code 6 to this window's own doAction.
                        this@ChatAndQaView.doAction(6)
                    }
                })
                // The containers are looked up after the listeners are set. This is safe because
                // the listeners read them only when clicked.
                chatContainer = view.findViewById(R.id.chat_container)
                qaContainer = view.findViewById(R.id.qa_container)

                // 初始化问答及聊天
                this@ChatAndQaPlugin.hostContext?.get()?.let { context ->
                    val layout = Layout()
                    layout.width = 1f
                    layout.height = 1f
                    layout.isActionBarVisible = false
                    layout.isMovable = false
                    layout.isScalable = false
                    layout.isSoftInputAdjustResize = false
                    // 初始化聊天
                    context.manager.pluginManager.getPlugin(Constants.TYPE_CHAT)?.let { plugin ->
                        plugin.createSomething(object : Callback<Something> {
                            override fun call(data: Something) {
                                (plugin.createSomethingView(context, data, layout) as SomethingView<Something>).apply {
                                    // Child actions come back through onAction, where only action
                                    // 1 is passed on.
                                    somethingViewActionListener = WeakReference(this@ChatAndQaView)
                                    updateSomething(data)
                                    ViewUtils.addView(this@ChatAndQaView.chatContainer, this)
                                }
                            }
                        })
                    }
                    // 初始化问答
                    context.manager.pluginManager.getPlugin(Constants.TYPE_QA)?.let { plugin ->
                        plugin.createSomething(object : Callback<Something> {
                            override fun call(data: Something) {
                                val qaView = plugin.createSomethingView(context, data, layout)
                                (qaView as SomethingView<Something>).apply {
                                    somethingViewActionListener = WeakReference(this@ChatAndQaView)
                                    updateSomething(data)
                                    ViewUtils.addView(this@ChatAndQaView.qaContainer, this)
                                    // A non-empty title from the Q&A data replaces the tab's
                                    // default text.
                                    if (!TextUtils.isEmpty(qaView.data.title)) {
                                        tabQaTitle?.text = qaView.data.title
                                    }
                                }
                            }
                        })
                    }

                }
                // 初始化广播监听器
                broadcastReceiver = object : BroadcastReceiver() {
                    override fun onReceive(context: Context?, intent: Intent?) {
                        intent?.getStringExtra("title")?.let {
                            tabQaTitle?.text = it
                        }

                    }

                }
                LocalBroadcastManager.getInstance(view.context)
                    .registerReceiver(broadcastReceiver!!, IntentFilter("qa_action_update_title"))
            }
        }

        override fun onDestroy() {
            // Removes only the conference handler. The broadcast receiver stays registered until
            // doDestroy runs.
            dispose()
        }

        fun doDestroy() {
            super.onDestroy()
            try {
                // Any exception here is swallowed, for example when the receiver was never
                // registered or broadcastReceiver is still null.
                LocalBroadcastManager.getInstance(context).unregisterReceiver(broadcastReceiver!!)
            } catch (ignored: Exception) {

            }

        }

        override fun onAttachedToWindow() {
            super.onAttachedToWindow()
            // Each attach adds the handler again, and each detach removes it, so the pairs stay
            // balanced.
            isAttached = true
            // Refreshes first, so a mute change made while the view was detached shows at once.
            setChatMute()
            ConferenceManager.getInstance()
                .inConferenceService
                .addHandler(chatEngineEventHandler)
        }

        /**
         * The icon and tooltip follow the mute state. The button is shown only to a host while the
         * chat tab is active. Example: a host with the Q&A tab open has the chat indicator GONE,
         * so the button is GONE.
         */
        fun setChatMute() {
            chatMute?.let { view ->
                view.setImageResource(
                    if (ConferenceManager.getInstance().inConferenceService.isChannelChatMuted()) {
                        R.drawable.ndrtc_classroom_chat_mute_on_selector
                    } else {
                        R.drawable.ndrtc_classroom_chat_mute_off_selector
                    }
                )
                view.visibility =
                    if (isHost() && tabChatIndicator != null && tabChatIndicator!!.visibility == View.VISIBLE) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                TooltipCompat.setTooltipText(
                    view, view.context.getString(
                        if (ConferenceManager.getInstance().inConferenceService.isChannelChatMuted()) {
                            R.string.ndrtc_classroom_chat_mute_off_tip
                        } else {
                            R.string.ndrtc_classroom_chat_mute_on_tip
                        }
                    ),
                )
            }
        }

        override fun onDetachedFromWindow() {
            super.onDetachedFromWindow()
            isAttached = false
            // While detached, conference events no longer refresh this view.
            dispose()
        }

        override fun onAction(view: SomethingView<*>, action: Int) {
            // Only action 1 from an embedded child is forwarded to this window's doAction. All
            // other actions are dropped.
            if (action == 1) {
                doAction(action)
            }
        }

        private fun dispose() {
            ConferenceManager.getInstance()
                .inConferenceService
                .removeHandler(chatEngineEventHandler)
        }

        override fun isActionBarVisible(): Boolean = false

        /**
         * The outer window can be moved but not scaled, and it never shows the base action bar.
         */
        override fun isMovable(): Boolean = true

        override fun isScalable(): Boolean = false
    }

    companion object {

        /**
         * The fixed id that ties the one window to its data in createSomething.
         */
        const val SINGLE_INSTANCE_ID = "chat_and_qa_window_id"

    }
}
