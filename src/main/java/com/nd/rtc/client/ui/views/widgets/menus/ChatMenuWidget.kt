package com.nd.rtc.client.ui.views.widgets.menus

import android.view.View
import com.nd.rtc.client.layout.everything.Callback
import com.nd.rtc.client.layout.everything.IContext
import com.nd.rtc.client.layout.everything.Layout
import com.nd.rtc.client.layout.everything.Something
import com.nd.rtc.client.ui.ConferenceManager
import com.nd.rtc.client.ui.InConferenceChatController
import com.nd.rtc.client.ui.utils.EasyClickListener
import com.nd.rtc.client.ui.utils.ToastUtils
import com.nd.rtc.client.ui.views.base.IRoomContext
import com.nd.rtc.client.ui.views.classroom.adapter.Constants
import com.nd.rtc.logger.Logger

/**
 * The chat entry of a room's menu: its badge shows the chat's unread count ("99+" above 99, nothing at 0), and a tap
 * opens the chat plugin in the room's plugin dialog (the menu view may open it its own way).
 */
class ChatMenuWidget(private val context: IContext, private val menuView: IMenuView) :
    InConferenceChatController.OnMessageListener {

    interface IMenuView {
        val chatButtonView: View?
        fun updateDotNum(num: String?)
        val chatPluginDefaultLayout: Layout?

        /** Opens the chat; true when the tap was handled. */
        fun onChatMenuClick(context: IContext): Boolean {
            val plugin = context.manager.pluginManager.getPlugin(Constants.TYPE_CHAT)
            if (plugin == null) {
                Logger.warn(TAG, "onChatMenuClick not found ChatPlugin")
                ToastUtils.developing()
                return false
            }
            plugin.createSomething(Callback<Something> { something ->
                val layout = chatPluginDefaultLayout
                    ?: plugin.getDefaultLayout(context.context, context.manager, something)
                (context as IRoomContext).getPluginDialog().addSomething(something, layout, false)
            })
            return true
        }
    }

    companion object {
        const val TAG = "ChatMenuWidget"
    }

    private var onClickListener: View.OnClickListener? = null

    private val chatController get() = ConferenceManager.getInstance().inConferenceService.inConferenceChatController

    init {
        menuView.chatButtonView?.setOnClickListener(object : EasyClickListener() {
            override fun onEasyClick(v: View?) {
                menuView.onChatMenuClick(context)
                onClickListener?.onClick(v)
            }
        })
        chatController.addListener(this)
        onUnReadCount(chatController.unReadCount)
    }

    fun setOnClickListener(listener: View.OnClickListener?) {
        onClickListener = listener
    }

    override fun onUnReadCount(value: Int) {
        menuView.updateDotNum(if (value <= 0) null else if (value > 99) "99+" else value.toString())
    }

    fun dispose() {
        chatController.removeListener(this)
    }
}
