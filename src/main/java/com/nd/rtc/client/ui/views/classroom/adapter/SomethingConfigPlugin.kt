/*
 * Base plugin driven by PluginConfig. The default layout is an explicit defLayout, else a clone of
 * the config layout, else the subclass's getInnerDefaultLayout. Dependencies come from the
 * superclass, falling back to the config's list.
 */
package com.nd.rtc.client.ui.views.classroom.adapter

import android.content.Context
import com.nd.rtc.client.layout.everything.EverythingManager
import com.nd.rtc.client.layout.everything.Layout
import com.nd.rtc.client.layout.everything.Something
import com.nd.rtc.client.layout.everything.SomethingPlugin

abstract class SomethingConfigPlugin(component: String) : SomethingPlugin(component) {
    open var pluginConfig: PluginConfig? = null

    override fun getDefaultLayout(context: Context, manager: EverythingManager, data: Something): Layout {
        if (defLayout != null) {
            return defLayout!!
        }
        // Cloning keeps callers' changes from altering the shared config layout.
        return pluginConfig?.layout?.clone() ?: getInnerDefaultLayout(context, manager, data)
    }

    override fun getDependOnPluginComponents(): List<String>? {
        return super.getDependOnPluginComponents() ?: (pluginConfig?.depends)
    }
}
