/*
 * Describes the rush-to-answer classroom tool. The title comes from the config's localized title,
 * then a string resource, then a fixed English fallback, and the icon comes from the config or is
 * empty. A second copy is refused with a toast when one is already on the layout. Without a config
 * layout, the tool opens as a centred box on the tools layer.
 */
package com.nd.rtc.client.ui.views.classroom.adapter

import android.content.Context
import com.nd.rtc.client.layout.everything.Callback
import com.nd.rtc.client.layout.everything.EverythingManager
import com.nd.rtc.client.layout.everything.Layout
import com.nd.rtc.client.layout.everything.Something
import com.nd.rtc.client.ui.R
import com.nd.rtc.client.ui.utils.ToastUtils

class SmartClassRushToAnswerPlugin : SmartClassPlugin(Constants.TYPE_RUSH_TO_ANSWER) {
    override val title: String? get() {
        val title = pluginConfig?.getLocalizedTitle()
        if (title != null) {
            return title
        }

        val refContext = hostContext?.get()
        return refContext?.context?.getString(R.string.ndrtc_classroom_smart_class_rush_to_answer) ?: "Rush to answer"
    }

    override fun getIcon(state: PluginConfig.IconState, theme: String): String {
        return pluginConfig?.getIcon(state, theme) ?: ""
    }

    override fun createSomething(callback: Callback<Something>) {
        // With no live host context nothing is created and the callback is never invoked.
        val refContext = hostContext?.get() ?: return
        // A view already registered under the fixed component id blocks creation, and super is
        // skipped, so at most one instance exists.
        val view = refContext.manager.everythingLayout.getSomethingView(Constants.RUSH_TO_ANSWER_COMPONENT_ID)
        if (view != null) {
            ToastUtils.toast(refContext.context?.getString(R.string.ndrtc_classroom_smart_class_cannot_add_two_component)!!)
            return
        }
        super.createSomething(callback)
    }

    override fun getInnerDefaultLayout(context: Context, manager: EverythingManager, data: Something): Layout {
        val defaultLayout = Layout()
        with(defaultLayout) {
            // 0.35 + 0.3 = 0.65 and 0.2 + 0.6 = 0.8, so the box sits symmetrically about 0.5 on
            // both axes.
            left = 0.35f
            top = 0.2f
            width = 0.3f
            height = 0.6f
            layer = Constants.LAYER_TOOLS_ID
        }
        return defaultLayout
    }
}
