/*
 * Supplies the single live link item under the fixed id LIVE_LINK_ID, shows it in a LiveLinkView,
 * and places it on the windows layer at a fixed spot the user can neither move nor scale. A parsed
 * item gets the plugin's title rather than a title from the JSON.
 */
package com.nd.rtc.client.ui.views.classroom.adapter

import android.content.Context

import com.nd.rtc.client.layout.everything.Callback
import com.nd.rtc.client.layout.everything.EverythingManager
import com.nd.rtc.client.layout.everything.IContext
import com.nd.rtc.client.layout.everything.Layout
import com.nd.rtc.client.layout.everything.Something
import com.nd.rtc.client.layout.everything.SomethingView
import com.nd.rtc.client.ui.R

import org.json.JSONObject

class LiveLinkPlugin : SomethingConfigPlugin(Constants.TYPE_LIVE_LINK) {

    override fun createSomething(callback: Callback<Something>) {
        val data = LiveLinkData(Constants.LIVE_LINK_ID)
        data.data.title = title
        callback.call(data)
    }

    override fun getInnerDefaultLayout(
            context: Context,
            manager: EverythingManager,
            data: Something
    ): Layout {
        val layout = Layout()
        layout.top = 0.0f
        // left 0.2 plus width 0.6 ends at 0.8, leaving equal margins of 0.2 on both sides.
        layout.left = 0.2f
        layout.width = 0.6f
        layout.height = 0.975f
        layout.layer = Constants.LAYER_WINDOWS_ID
        layout.isScalable = false
        layout.isMovable = false
        return layout
    }

    override fun createSomethingView(
            context: IContext,
            data: Something,
            layout: Layout
    ): SomethingView<out Something> {
        return LiveLinkView(context.context, data as LiveLinkData, layout)
    }

    override fun parseSomething(id: String, something: JSONObject): Something {
        return LiveLinkData.deserialize(id, title, something)
    }

    override fun getDependOnPluginComponents(): List<String>? {
        // The base dependencies win; only when they are null does the plugin depend on
        // LAYER_WINDOWS, the same layer its layout uses.
        return super.getDependOnPluginComponents() ?: listOf(Constants.LAYER_WINDOWS)
    }

    val title: String
        get() = this.pluginConfig?.getLocalizedTitle()
                ?: this.hostContext?.get()?.context?.getString(R.string.ndrtc_classroom_live_link)
                ?: "Link List"

}
