/*
 * Binds one toolbox tile to a live-broadcast menu widget and wires what a tap on the tile does.
 * Each bind disposes any earlier LiveMenuWidget and builds a new one whose callbacks set the tile
 * icon from the live state and hand the widget the tile's click view. A tap looks up the plugin
 * for the item's type, has it create a Something, and adds that to the room's plugin dialog with a
 * layout taken from an existing view or from the plugin default. onDispose releases the widget,
 * and the companion decides from conference settings whether the tile is offered.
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
import com.nd.rtc.client.ui.views.widgets.menus.LiveMenuWidget
import com.nd.rtc.client.ui.views.widgets.menus.toolbox.ToolboxViewHolder.IToolItemEnable
import com.nd.rtc.client.ui.views.widgets.menus.toolbox.ToolboxViewHolder.IToolItemViewHolder
import com.nd.rtc.client.ui.views.widgets.menus.toolbox.ToolboxViewHolder.ToolboxItem
import com.nd.rtc.client.ui.views.widgets.menus.toolbox.ToolboxViewHolder.ToolboxItemViewHolder

/**
 * 视频直播控制器
 */
class LiveItemViewHolder : IToolItemViewHolder {

    /**
     * Widget from the latest bind, kept so the next bind or onDispose can dispose it; null until
     * the first bind.
     */
    private var liveMenuWidget: LiveMenuWidget? = null

    override fun onBindViewHolder(context: IContext,
                                  holder: ToolboxItemViewHolder,
                                  data: ToolboxItem,
                                  onClickListener: View.OnClickListener) {
        // A recycled holder is bound again, so the previous widget is disposed before a new one is
        // built around this holder.
        liveMenuWidget?.dispose()
        liveMenuWidget = LiveMenuWidget(object : LiveMenuWidget.IMenuView {
            // Returns the context captured at this bind, so the widget always sees the context of
            // the bind that created it.
            override val iContext: IContext? get() {
                return context
            }

            // This bind loads no icon itself, so the tile icon is set only here: the SELECTED icon
            // while live, the NORMAL icon otherwise.
            override fun onLiveStateChange(inLive: Boolean) {
                when(inLive) {
                    true->{
                        GlideUtils.loadImage(holder.icon, data.config.getIcon(PluginConfig.IconState.SELECTED), 0)
                    }
                    false->{
                        GlideUtils.loadImage(holder.icon, data.config.getIcon(PluginConfig.IconState.NORMAL), 0)
                    }
                }
            }

            // Gives the widget the same tile view whose click listener is replaced further down.
            override val liveMenuView: View? get() {
                return holder.clickItemView
            }

            override fun setLiveMenuVisible(visibility: Boolean) {

            }

        })

        // Set after the widget is built; a View keeps one OnClickListener, so this replaces any
        // listener set on it earlier.
        holder.clickItemView?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                //调用实现类Plugin的 createSomething
                val plugin = context.manager.pluginManager.getPlugin(data.type)
                // An item type with no registered plugin shows the developing toast and returns,
                // so the outer onClickListener is not called.
                if(plugin == null) {
                    ToastUtils.developing()
                    return
                }
                // Inside this callback `data` is the created Something and shadows the ToolboxItem
                // parameter.
                val callback = object: Callback<Something> {
                    override fun call(data: Something) {
                        val id = data.id
                        val view = context.manager.everythingLayout.getSomethingView(id)
                        var layout: Layout? = null
                        // If a view is already shown for this id and has a layout, a clone of it
                        // with isVisible set to true is used, leaving the shown view's own layout
                        // object untouched; every other case uses the plugin's default layout.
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
                // The outer listener below runs as soon as createSomething returns, whether or not
                // the plugin has called the callback yet.
                plugin.createSomething(callback)


                onClickListener.onClick(view)
            }
        })
    }

    override fun onDispose() {
        liveMenuWidget?.dispose()
    }

    /**
     * The companion implements IToolItemEnable, so enablement is checked on the class without an
     * instance; the tile is enabled only when conference settings allow live.
     */
    companion object : IToolItemEnable {
        override fun isEnable(): Boolean {
            return ConferenceManager.getInstance().conferenceSettingsHelper.isLiveEnable
        }
    }
}
