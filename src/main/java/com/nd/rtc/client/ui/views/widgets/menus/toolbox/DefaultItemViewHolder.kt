/*
 * Binds a generic toolbox entry. It shows the normal icon and, on click, looks up the plugin for
 * the item type and has it create a Something. That Something is added to the room's plugin dialog
 * with either a copy of its existing layout or the plugin's default layout. The holder keeps no
 * widget, so onDispose has nothing to release.
 */
package com.nd.rtc.client.ui.views.widgets.menus.toolbox

import android.view.View
import com.nd.rtc.client.layout.everything.Callback
import com.nd.rtc.client.layout.everything.IContext
import com.nd.rtc.client.layout.everything.Something
import com.nd.rtc.client.ui.utils.GlideUtils
import com.nd.rtc.client.ui.utils.ToastUtils
import com.nd.rtc.client.ui.views.base.IRoomContext
import com.nd.rtc.client.ui.views.classroom.adapter.PluginConfig

class DefaultItemViewHolder : ToolboxViewHolder.IToolItemViewHolder {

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

        // A cloned existing layout keeps its own visibility flag; only the fallback default layout
        // is forced visible. If no plugin is registered for the type, a toast is shown and the
        // outer listener is not called.
        holder.clickItemView?.setOnClickListener { v ->

            context.manager.pluginManager
                .getPlugin(data.type)?.let { plugin ->

                plugin.createSomething(Callback { something ->

                    // Reuse a copy of the existing view's layout, else a visible default layout
                    val layout =
                        context.manager.everythingLayout.getSomethingView(something.id)?.layout?.clone()
                            ?: plugin.getDefaultLayout(context.context, context.manager, something).apply { isVisible = true }

                    (context as IRoomContext).getPluginDialog().addSomething(
                        something,
                        layout,
                        false
                    )
                })

                // Called right after createSomething returns, not from its callback.
                onClickListener.onClick(v)
            } ?: ToastUtils.developing()
        }

    }

    /**
     * Nothing to release, since this holder keeps no state between binds.
     */
    override fun onDispose() {
    }
}
