/*
 * Binds a toolbox tile that switches the room's usage mode: it shows the NORMAL icon, and a tap
 * calls changeMode on the room context and then notifies the outer listener. The companion offers
 * the tile only when conference settings allow switching.
 */
package com.nd.rtc.client.ui.views.widgets.menus.toolbox

import android.view.View
import com.nd.rtc.client.layout.everything.IContext
import com.nd.rtc.client.ui.ConferenceManager
import com.nd.rtc.client.ui.utils.GlideUtils
import com.nd.rtc.client.ui.views.base.IRoomContext
import com.nd.rtc.client.ui.views.classroom.adapter.PluginConfig
import com.nd.rtc.client.ui.views.widgets.menus.toolbox.ToolboxViewHolder.IToolItemEnable
import com.nd.rtc.client.ui.views.widgets.menus.toolbox.ToolboxViewHolder.IToolItemViewHolder
import com.nd.rtc.client.ui.views.widgets.menus.toolbox.ToolboxViewHolder.ToolboxItem
import com.nd.rtc.client.ui.views.widgets.menus.toolbox.ToolboxViewHolder.ToolboxItemViewHolder

/**
 * 应用使用模式
 */
class ModeSwitchItemViewHolder : IToolItemViewHolder {
    override fun onBindViewHolder(context: IContext,
                                  holder: ToolboxItemViewHolder,
                                  data: ToolboxItem,
                                  onClickListener: View.OnClickListener) {
        GlideUtils.loadImage(holder.icon, data.config.getIcon(PluginConfig.IconState.NORMAL), 0)

        // This tile has no widget of its own, so a tap runs the mode switch directly.
        holder.clickItemView?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                (context as IRoomContext).changeMode()
                onClickListener.onClick(view)
            }

        })
    }

    override fun onDispose() {

    }

    companion object : IToolItemEnable {
        override fun isEnable(): Boolean {
            // Read on each call, so it reflects the current conference settings.
            return ConferenceManager.getInstance().conferenceSettingsHelper.isAppModeSwitch
        }
    }
}
