/*
 * Binds one toolbox tile to the live co-hosting (连麦) menu widget and wires its tap. The tile
 * always starts with its NORMAL icon; a new LiveLinkMenuWidget replaces and disposes the earlier
 * one on every bind and may toggle the tile's dot. A tap asks the plugin for the item's type to
 * create a Something and adds it to the room's plugin dialog, reusing a visible clone of an
 * existing view's layout when there is one, otherwise the plugin default. onDispose releases the
 * widget, and the companion reads the link setting to decide whether the tile is offered.
 */
package com.nd.rtc.client.ui.views.widgets.menus.toolbox

import android.view.View
import com.nd.rtc.client.layout.everything.Callback
import com.nd.rtc.client.layout.everything.IContext
import com.nd.rtc.client.layout.everything.Layout
import com.nd.rtc.client.layout.everything.Something
import com.nd.rtc.client.ui.ConferenceManager
import com.nd.rtc.client.ui.utils.GlideUtils
import com.nd.rtc.client.ui.utils.ToastUtils
import com.nd.rtc.client.ui.views.base.IRoomContext
import com.nd.rtc.client.ui.views.classroom.adapter.PluginConfig
import com.nd.rtc.client.ui.views.widgets.menus.LiveLinkMenuWidget
import com.nd.rtc.client.ui.views.widgets.menus.toolbox.ToolboxViewHolder.IToolItemEnable
import com.nd.rtc.client.ui.views.widgets.menus.toolbox.ToolboxViewHolder.IToolItemViewHolder
import com.nd.rtc.client.ui.views.widgets.menus.toolbox.ToolboxViewHolder.ToolboxItem
import com.nd.rtc.client.ui.views.widgets.menus.toolbox.ToolboxViewHolder.ToolboxItemViewHolder

/**
 * 视频直播连麦控制器
 */
class LiveLinkItemViewHolder : IToolItemViewHolder {

    /**
     * Widget from the latest bind; disposed on rebind and in onDispose, null before the first
     * bind.
     */
    private var liveLinkMenuWidget: LiveLinkMenuWidget? = null

    override fun onBindViewHolder(context: IContext,
                                  holder: ToolboxItemViewHolder,
                                  data: ToolboxItem,
                                  onClickListener: View.OnClickListener) {
        // Loaded on every bind so a recycled holder does not keep the previous item's icon.
        GlideUtils.loadImage(holder.icon, data.config.getIcon(PluginConfig.IconState.NORMAL), 0)

        // Disposes the widget built for the previous bind before this holder gets a new one.
        liveLinkMenuWidget?.dispose()
        // Unlike the live tile, this widget receives the context directly in its constructor.
        liveLinkMenuWidget = LiveLinkMenuWidget(context, object : LiveLinkMenuWidget.IMenuView {
            override val liveLinkButtonView: View? get() {
                return holder.clickItemView
            }

            override fun setLiveLinkVisibility(visibility: Boolean) {

            }

            // The dot is removed from layout with GONE rather than hidden, so it takes no space
            // while off.
            override fun setLiveLinkDot(show: Boolean) {
                holder.dot?.visibility = if(show) View.VISIBLE else View.GONE

            }
        })

        // Replaces any click listener already on the tile view, including one the widget may have
        // set, because a View holds only one.
        holder.clickItemView?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                //调用实现类Plugin的 createSomething
                val plugin = context.manager.pluginManager.getPlugin(data.type)
                // With no plugin for this type the developing toast is shown and the outer
                // listener is skipped.
                if(plugin == null) {
                    ToastUtils.developing()
                    return
                }
                val callback = object: Callback<Something> {
                    // `data` here is the created Something, not the ToolboxItem; its id finds any
                    // view already shown for it.
                    override fun call(data: Something) {
                        val id = data.id
                        val view = context.manager.everythingLayout.getSomethingView(id)
                        var layout: Layout? = null
                        // Example: if the Something is already on screen with a layout, a clone
                        // marked visible is used; if no view exists, or it has no layout,
                        // getDefaultLayout supplies one.
                        if (view != null) {
                            val layout1 = view.layout
                            if(layout1 != null) {
                                layout = layout1.clone()
                                if(layout != null) {
                                    layout.isVisible = true
                                    if(layout == null) {
                                        layout = plugin.getDefaultLayout(context.context, context.manager, data)
                                    }
                                }
                                else {
                                    layout = plugin.getDefaultLayout(context.context, context.manager, data)
                                }
                            }
                            else {
                                layout = plugin.getDefaultLayout(context.context, context.manager, data)
                            }
                        }
                        else {
                            layout = plugin.getDefaultLayout(context.context, context.manager, data)
                        }
                        (context as IRoomContext).getPluginDialog().addSomething(data, layout, false)
                    }

                }
                plugin.createSomething(callback)

                // Called right after createSomething returns, independent of when the callback
                // fires.
                onClickListener.onClick(view)
            }
        })
    }

    override fun onDispose() {
        liveLinkMenuWidget?.dispose()
    }

    companion object : IToolItemEnable {
        override fun isEnable(): Boolean {
            // True only when conference settings enable link, checked through the companion
            // without an instance.
            return ConferenceManager.getInstance().conferenceSettingsHelper.isLinkEnable
        }
    }
}
