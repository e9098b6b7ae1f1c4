/*
 * Builds the chat entry of the classroom menu. getView inflates the shared dot layout once, sets
 * the chat icon and hands this object to a ChatMenuWidget. The widget then reads chatButtonView
 * and pushes badge text through updateDotNum. dispose forwards to that widget, so it does nothing
 * until getView has run.
 */
package com.nd.rtc.client.ui.views.classroom.menu

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.nd.rtc.client.layout.everything.Layout
import com.nd.rtc.client.ui.R
import com.nd.rtc.client.ui.views.base.IRoomContext
import com.nd.rtc.client.ui.views.optionmenus.IMenuContext
import com.nd.rtc.client.ui.views.optionmenus.IMenuItem
import com.nd.rtc.client.ui.views.widgets.menus.ChatMenuWidget

/**
 * 文字聊天主菜单项<p>
 *
 * 在[ClassMenuItemBuilder]中发生了摘取关系
 *
 */
class ChatMenuItem : IMenuItem, ChatMenuWidget.IMenuView {

    var view: View? = null
    private var ivButton: ImageView? = null
    private var tvDotNum : TextView?= null
    private var chatMenuWidget: ChatMenuWidget? = null

    /**
     * Later calls return the cached view and ignore the new menuContext.
     */
    override fun getView(menuContext: IMenuContext): View {
        if (view != null){
            return view!!
        }

        view = LayoutInflater.from(menuContext.context)
                .inflate(R.layout.ndrtc_classroom_menu_with_dot, null, false)
        tvDotNum = view?.findViewById(R.id.dot_num)
        ivButton = view?.findViewById<View>(R.id.icon)?.let { icon ->
            (icon as ImageView).also {
                it.setImageResource(R.drawable.ndrtc_classroom_menu_chat_selector)
            }
        }

        // menuContext must also be an IRoomContext, or this cast throws.
        chatMenuWidget = ChatMenuWidget(menuContext as IRoomContext, this)

        return view!!
    }

    override fun dispose() {
        chatMenuWidget?.dispose()
    }

    override val chatButtonView: View? get() {
        return ivButton
    }

    override fun updateDotNum(num: String?) {
        // A null or "" value hides the badge but keeps its space (INVISIBLE), while "3" shows the
        // badge with that text.
        tvDotNum?.visibility = if(num.isNullOrEmpty()) View.INVISIBLE else View.VISIBLE
        tvDotNum?.text = num
    }

    override val chatPluginDefaultLayout: Layout? get() {
        return null
    }

    override fun sortIndex(): Int {
        return 9
    }
}
