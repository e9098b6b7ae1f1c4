/*
 * Smart-class exercise plugin that takes its title and icon from the plugin config. It allows at
 * most one exercise component in the layout before passing creation to SmartClassPlugin.
 */
package com.nd.rtc.client.ui.views.classroom.adapter

import com.nd.rtc.client.layout.everything.Callback
import com.nd.rtc.client.layout.everything.Something
import com.nd.rtc.client.ui.R
import com.nd.rtc.client.ui.utils.ToastUtils

class SmartClassExercisePlugin : SmartClassPlugin(Constants.TYPE_EXERCISE) {

    /**
     * The title comes from the config's localized title, then the string resource, and is
     * "Exercise" once no host context is left.
     */
    override val title: String?
        get() = pluginConfig?.getLocalizedTitle()
            ?: hostContext?.get()?.context?.getString(R.string.ndrtc_classroom_smart_class_exercise)
            ?: "Exercise"

    override fun getIcon(state: PluginConfig.IconState, theme: String): String {
        return pluginConfig?.getIcon(state, theme) ?: ""
    }

    override fun createSomething(callback: Callback<Something>) {
        val hostContext = hostContext
        val iContext = hostContext?.get()
        iContext ?: return
        // 检查, 不允许配置两个
        var foundView = iContext.manager.everythingLayout.getSomethingView(Constants.EXERCISE_COMPONENT_ID)
        // If a view with the fixed exercise id is already present, the user gets a toast and the
        // callback is never called.
        if (foundView != null) {
            ToastUtils.toast(iContext.context.getString(R.string.ndrtc_classroom_smart_class_cannot_add_two_component))
            return
        }
        super.createSomething(callback)
    }
}
