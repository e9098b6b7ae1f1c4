/*
 * Forwards the plugin callbacks overridden here to a GeneratedH5Plugin built from the plugin
 * config, so subclasses only supply the type. The config must be assigned before any forwarded
 * call: the delegate is created inside the pluginConfig setter and read through a getter that
 * fails fast while it is still missing.
 */
package com.nd.rtc.client.ui.views.classroom.adapter

import android.content.Context

import com.nd.rtc.client.layout.everything.Callback
import com.nd.rtc.client.layout.everything.EverythingManager
import com.nd.rtc.client.layout.everything.IContext
import com.nd.rtc.client.layout.everything.ISomethingPlugin
import com.nd.rtc.client.layout.everything.Layout
import com.nd.rtc.client.layout.everything.LayoutMargin
import com.nd.rtc.client.layout.everything.Something
import com.nd.rtc.client.layout.everything.SomethingView

import org.json.JSONException
import org.json.JSONObject

/**
 * 对H5插件的具体实现,该类是通过delegate方式实现, 所有插件调用都委托给[GeneratedH5Plugin]。
 */
abstract class GeneratedH5DelegatePlugin(type: String)
    : SimpleH5Plugin(type) {

    /**
     * Only this class can assign the delegate, and only the pluginConfig setter does so.
     */
    protected var pluginDelegate: GeneratedH5Plugin? = null
        get() {
            // 检查null，如果不为null使用强制转换
            if (field == null) {
                // Reached when a forwarded method runs before a non-null config was set, so the
                // error names the plugin instance instead of surfacing as a bare null pointer
                // failure.
                throw IllegalStateException("delegate is null, call setPluginConfig at first. $this")
            }
            return field!!
        }
        private set

    override var pluginConfig: PluginConfig? = null
        set(value) {
            field = value
            // Each non-null assignment replaces the delegate with a new instance built from that
            // config; assigning null clears the config but keeps the previous delegate.
            value?.let {
                pluginDelegate = GeneratedH5Plugin(it)
            }
        }

    /**
     * The getter has already rejected null, so the !! here cannot throw on its own.
     */
    override fun onCreate(context: IContext) = pluginDelegate!!.onCreate(context)

    override fun onResume() = pluginDelegate!!.onResume()

    override fun onPause() = pluginDelegate!!.onPause()

    override fun onDestroy() = pluginDelegate!!.onDestroy()

    override fun createSomething(callback: Callback<Something>)
            = pluginDelegate!!.createSomething(callback)

    override fun getDefaultLayout(context: Context, manager: EverythingManager, data: Something)
            = pluginDelegate!!.getDefaultLayout(context, manager, data)

    override fun createSomethingView(context: IContext, data: Something, layout: Layout)
            = pluginDelegate!!.createSomethingView(context, data, layout)

    /**
     * Parsing errors raised by the delegate propagate unchanged to the caller.
     */
    @Throws(JSONException::class)
    override fun parseSomething(id: String, something: JSONObject)
            = pluginDelegate!!.parseSomething(id, something)

    @Throws(JSONException::class)
    override fun parseLayout(layout: JSONObject)
            = pluginDelegate!!.parseLayout(layout)

    override fun getDependOnPluginComponents()  = pluginDelegate!!.getDependOnPluginComponents()

    override fun setDefaultLayout(layout: Layout?) { pluginDelegate!!.setDefaultLayout(layout) }

    override fun setLocalLayoutMargin(margin: LayoutMargin?) { pluginDelegate!!.setLocalLayoutMargin(margin) }

    override fun setSomethingViewCreator(creator: ISomethingPlugin.ISomethingViewCreator?) { pluginDelegate!!.setSomethingViewCreator(creator) }

    /**
     * As with the other overrides, the result comes straight from the delegate.
     */
    override fun getInnerDefaultLayout(context: Context, manager: EverythingManager, data: Something)
            = pluginDelegate!!.getInnerDefaultLayout(context, manager, data)

}
