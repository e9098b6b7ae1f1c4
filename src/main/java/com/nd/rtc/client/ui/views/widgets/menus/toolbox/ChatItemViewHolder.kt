/*
 * Binds the chat entry of the toolbox. It shows the normal icon and attaches a ChatMenuWidget that
 * drives the unread badge. On click, it asks the plugin registered for the item type to create a
 * Something, which is then added to the room's plugin dialog. The widget is kept per holder and
 * replaced on each bind, and onDispose releases the latest one.
 */
package com.nd.rtc.client.ui.views.widgets.menus.toolbox

import android.view.View
import com.nd.rtc.client.layout.everything.Callback
import com.nd.rtc.client.layout.everything.IContext
import com.nd.rtc.client.layout.everything.Layout
import com.nd.rtc.client.layout.everything.Something
import com.nd.rtc.client.ui.utils.GlideUtils
import com.nd.rtc.client.ui.utils.ToastUtils
import com.nd.rtc.client.ui.views.base.IRoomContext
import com.nd.rtc.client.ui.views.classroom.adapter.PluginConfig
import com.nd.rtc.client.ui.views.widgets.menus.ChatMenuWidget

class ChatItemViewHolder : ToolboxViewHolder.IToolItemViewHolder {

    /**
     * Holds only the widget from the latest bind; null until the first bind.
     */
    private var chatMenuWidget: ChatMenuWidget? = null

    override fun onBindViewHolder(
        context: IContext,
        holder: ToolboxViewHolder.ToolboxItemViewHolder,
        data: ToolboxViewHolder.ToolboxItem,
        onClickListener: View.OnClickListener
    ) {

        GlideUtils.loadImage(
            holder.icon,
            data.config.getIcon(PluginConfig.IconState.NORMAL),
            0
        )

        // Dispose the widget from an earlier bind first, so a rebound holder does not keep an old
        // widget writing into the same badge and item view.
        chatMenuWidget?.dispose()
        chatMenuWidget = ChatMenuWidget(context, object : ChatMenuWidget.IMenuView {
            override fun updateDotNum(num: String?) {

                // A null or empty count hides the badge but keeps its space; a value such as "5"
                // shows the badge with that text.
                holder.dotNum?.visibility = if (num.isNullOrEmpty()) View.INVISIBLE else View.VISIBLE
                holder.dotNum?.text = num
            }

            // The widget receives the tappable item view, the same view that gets the click
            // listener below.
            override val chatButtonView: View? get() {
                return holder.clickItemView
            }

            override val chatPluginDefaultLayout: Layout? get() {
                return null
            }
        })

        holder.clickItemView?.setOnClickListener { v ->

            context.manager.pluginManager.getPlugin(data.type)?.let { plugin ->

                plugin.createSomething(Callback { something ->

                    // Reuse a visible copy of the existing view's layout, else the plugin's default
                    val layout =
                        context.manager.everythingLayout.getSomethingView(something.id)?.layout?.clone()
                            ?.apply { isVisible = true }
                            ?: plugin.getDefaultLayout(context.context, context.manager, something)

                    (context as IRoomContext).getPluginDialog().addSomething(
                        something,
                        layout,
                        false
                )
            })
                // Runs as soon as createSomething returns, not inside its callback. When no plugin
                // matches the type, the toast is shown instead and this listener is not called.
                onClickListener.onClick(v)
            } ?: ToastUtils.developing()
        }
    }

    override fun onDispose() {
        chatMenuWidget?.dispose()
    }

}
