/*
 * Adds the sign-in menu entry. It is visible only while the room's plugin list holds a generated
 * H5 plugin whose config alias matches the sign alias. On click it looks up the plugin by that
 * alias and asks it to create its data through a callback. It then passes that data, cast to
 * simple H5 data, to the web window handler together with the room context.
 */
package com.nd.rtc.client.ui.views.meetingroom.menus

import android.view.View

import com.nd.rtc.client.layout.everything.Callback
import com.nd.rtc.client.layout.everything.Something
import com.nd.rtc.client.ui.R
import com.nd.rtc.client.ui.views.base.IRoomContext
import com.nd.rtc.client.ui.views.classroom.adapter.Constants
import com.nd.rtc.client.ui.views.classroom.adapter.GeneratedH5Plugin
import com.nd.rtc.client.ui.views.classroom.adapter.SimpleH5Data
import com.nd.rtc.client.ui.views.webview.handler.common.OpenWebWindowHandler
import com.nd.rtc.logger.Logger

/**
 * @description 签到Item
 */
class SignItem(val roomContext: IRoomContext) : BaseItem() {
    override fun titleResId() = R.string.ndrtc_sign

    override fun iconResId() = R.drawable.ndrtc_meeting_sign

    override fun visibility(): Boolean {
        val pluginList =
            roomContext.manager.pluginManager.pluginList

        // A plugin with a null config fails the alias check through the safe call, so it is
        // skipped; an empty plugin list hides the item.
        for (plugin in pluginList) {
            if (plugin is GeneratedH5Plugin &&
                plugin.pluginConfig?.alias == Constants.TYPE_SIGN_ALIAS
            ) {
                return true
            }
        }
        return false
    }

    override fun onItemClick(v: View) {
        val plugin = roomContext.manager.pluginManager.getPlugin(Constants.TYPE_SIGN_ALIAS)

        // The click uses an alias lookup rather than the visibility scan, so a missing plugin here
        // is only logged and the tap does nothing.
        if (plugin == null) {
            Logger.warn("SignItem", "onItemClick not found plugin")
            return
        }

        plugin.createSomething(object : Callback<Something> {
            override fun call(data: Something) {
                OpenWebWindowHandler.handle(
                    roomContext.context,
                    data as SimpleH5Data
                )
            }
        })
    }
}
