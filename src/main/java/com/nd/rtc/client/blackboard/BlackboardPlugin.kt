/*
 * Registers the blackboard as a plugin. It creates empty BlackboardData, parses it from JSON,
 * builds a BlackboardView for it and computes a default layout centred in the container, given as
 * fractions of the container's size. It also appears as a menu item titled 小黑板 that is always
 * visible and has an empty icon.
 */
package com.nd.rtc.client.blackboard

import android.content.Context
import com.nd.rtc.client.layout.everything.Callback
import com.nd.rtc.client.layout.everything.EverythingManager
import com.nd.rtc.client.layout.everything.IContext
import com.nd.rtc.client.layout.everything.Layout
import com.nd.rtc.client.layout.everything.Something
import com.nd.rtc.client.layout.everything.SomethingPlugin
import com.nd.rtc.client.layout.everything.SomethingView
import com.nd.rtc.client.ui.views.classroom.adapter.PluginConfig
import com.nd.rtc.client.ui.views.optionmenus.IMoreMenuItem
import org.json.JSONException
import org.json.JSONObject

class BlackboardPlugin : SomethingPlugin("blackboard"), IMoreMenuItem {
    override fun createSomething(callback: Callback<Something>) {
        callback.call(BlackboardData())
    }


    companion object {
        const val TYPE = "blackboard"
    }

    override fun getInnerDefaultLayout(context: Context, manager: EverythingManager, data: Something): Layout {

        val everythingLayout = manager.everythingLayout

        val w = everythingLayout.width
        val h = everythingLayout.height

        val layout = Layout()
        val left = 0.30f

        layout.left = left
        layout.right = 0.70f
        // The pixel height is 0.4 of the container width, which is the 0.30–0.70 span, times 0.67.
        // For example, w=1000 and h=800 give 268px, so halfHeight is 0.1675, top is 0.3325 and
        // bottom is 0.6675.
        val height = w * 0.4f * 0.67f
        val halfHeight = height / h / 2
        layout.top = 0.5f - halfHeight
        layout.bottom = 0.5f + halfHeight

        return layout
    }

    override fun createSomethingView(context: IContext, data: Something, layout: Layout): SomethingView<out Something> {
        // The cast expects BlackboardData. Any other Something type throws ClassCastException.
        return BlackboardView(context.context, data as BlackboardData, layout)
    }

    @Throws(JSONException::class)
    override fun parseSomething(id: String, something: JSONObject): Something {
        // Uses the overload that first writes the id into the given JSON.
        return BlackboardData.deserialize(id, something)
    }

    override fun getIcon(state: PluginConfig.IconState, theme: String): String {
        return ""
    }

    override val title: String
        get() = "小黑板"

    override fun isVisible(): Boolean {
        return true
    }

}
