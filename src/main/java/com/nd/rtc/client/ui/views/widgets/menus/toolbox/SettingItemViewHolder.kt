/*
 * Binds the settings tile: it loads the NORMAL icon, and a tap starts MeetingSettingActivity from
 * the context's Android context and then forwards the click to the outer listener. It holds no
 * state, and it has no companion enable check like the other tiles.
 */
package com.nd.rtc.client.ui.views.widgets.menus.toolbox

import android.view.View
import com.nd.rtc.client.layout.everything.IContext
import com.nd.rtc.client.ui.utils.GlideUtils
import com.nd.rtc.client.ui.views.classroom.adapter.PluginConfig
import com.nd.rtc.client.ui.views.meetingroom.MeetingSettingActivity
import com.nd.rtc.client.ui.views.widgets.menus.toolbox.ToolboxViewHolder.IToolItemViewHolder
import com.nd.rtc.client.ui.views.widgets.menus.toolbox.ToolboxViewHolder.ToolboxItem
import com.nd.rtc.client.ui.views.widgets.menus.toolbox.ToolboxViewHolder.ToolboxItemViewHolder

class SettingItemViewHolder : IToolItemViewHolder {
    override fun onBindViewHolder(context: IContext,
                                  holder: ToolboxItemViewHolder,
                                  data: ToolboxItem,
                                  onClickListener: View.OnClickListener) {
        GlideUtils.loadImage(holder.icon, data.config.getIcon(PluginConfig.IconState.NORMAL), 0)

        // Replaces any listener the recycled holder had from a previous bind.
        holder.clickItemView?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                // Started before the outer listener runs, so the activity launch is issued
                // whatever that listener does.
                MeetingSettingActivity.startActivity(context.context)
                onClickListener.onClick(view)
            }
        })
    }

    override fun onDispose() {

    }
}
