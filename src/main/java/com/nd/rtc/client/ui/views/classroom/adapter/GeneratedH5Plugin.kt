/*
 * Builds a web-page (H5) plugin whose id, url, layout, change mode, bridges and visibility all
 * come from its PluginConfig. createSomething turns that config into GeneratedH5Data, or
 * GeneratedLocalH5Data when the room mode makes it local. With autoCreate, onCreate creates the
 * data right away and builds one GeneratedH5View that the plugin keeps until its own onDestroy
 * calls doDestroy. Without autoCreate, each createSomethingView call returns a new view that the
 * plugin does not store. The view exposes only the configured bridge handlers and ignores plain
 * onDestroy while auto-created.
 */
package com.nd.rtc.client.ui.views.classroom.adapter

import android.content.Context

import com.nd.rtc.client.layout.everything.Callback
import com.nd.rtc.client.layout.everything.EverythingManager
import com.nd.rtc.client.layout.everything.IContext
import com.nd.rtc.client.layout.everything.ILocal
import com.nd.rtc.client.layout.everything.Layout
import com.nd.rtc.client.layout.everything.Something
import com.nd.rtc.client.layout.everything.SomethingView
import com.nd.rtc.client.ui.ConferenceManager
import com.nd.rtc.client.ui.views.base.IRoomContext
import com.nd.rtc.client.ui.views.optionmenus.IMoreMenuItem
import com.nd.rtc.client.ui.views.webview.handler.BridgeEventHandler
import com.nd.rtc.logger.Logger

import java.util.UUID

import org.json.JSONArray
import org.json.JSONObject

/**
 * The name passed to the base class is the alias, or the component when the alias is null.
 */
class GeneratedH5Plugin(pluginConfig: PluginConfig)
    : SomethingConfigPlugin(pluginConfig.alias ?: pluginConfig.component), IMoreMenuItem {

    var generatedH5View: GeneratedH5View? = null

    init {
        this.pluginConfig = pluginConfig
    }

    private fun getSafePluginConfig(): PluginConfig {
        // Every config read goes through here, so a missing config fails with
        // IllegalStateException; inside createSomething that failure is caught and logged.
        return pluginConfig ?: throw IllegalStateException("pluginConfig cannot be null $this")
    }

    override fun onCreate(context: IContext) {
        super.onCreate(context)

        val pluginConfig = getSafePluginConfig()
        // Any context that is not an IRoomContext throws ClassCastException here; the remote open
        // type and the local flag both depend on the room mode.
        val mode = (context as IRoomContext).getRoomMode()
        this.remoteOpenType = pluginConfig.getRemoteOpenType(mode)
        this.isLocal = pluginConfig.isLocal(mode)
        if (pluginConfig.autoCreate) {
            createSomething(object : Callback<Something> {
                override fun call(data: Something) {
                    val layout = getDefaultLayout(context.context, context.manager, data)
                    generatedH5View = createSomethingView(context, data, layout) as GeneratedH5View
                    // Both casts succeed for data from createSomething, since GeneratedLocalH5Data
                    // extends GeneratedH5Data; the branch only picks the narrower type.
                    if (data is ILocal) {
                        generatedH5View?.updateSomething(data as GeneratedLocalH5Data)
                    } else {
                        generatedH5View?.updateSomething(data as GeneratedH5Data)
                    }
                }
            })
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // doDestroy is needed because an auto-created view's onDestroy returns early.
        generatedH5View?.doDestroy()
        generatedH5View = null
    }

    override fun createSomething(callback: Callback<Something>) {
        try {
            val pluginConfig = getSafePluginConfig()
            val url = SimpleH5Plugin.replaceAllParams(pluginConfig.getUrl())
            // Without a configured id each call gets a fresh random UUID, so repeated calls give
            // distinct items.
            val id = getSafePluginConfig().id ?: UUID.randomUUID().toString()

            // A null changeMode throws NullPointerException on the !! below; the catch logs it and
            // the callback is never called.
            val un = if (this.isLocal) {
                GeneratedLocalH5Data(id, getSafePluginConfig().component,
                        SimpleH5Data.H5Data(url), null, null, getSafePluginConfig().changeMode!!)
            } else {
                GeneratedH5Data(id, getSafePluginConfig().component,
                        SimpleH5Data.H5Data(url), null, null, getSafePluginConfig().changeMode!!)
            }
            un.data.title = getSafePluginConfig().getLocalizedTitle()
            // touchMode and visibleMode default to "all" when the config leaves them null.
            un.data.touchMode = getSafePluginConfig().touchMode ?: "all"
            un.data.visibleMode = getSafePluginConfig().visibleMode ?: "all"
            // An empty modes map leaves the data's modes at whatever SimpleH5Data sets.
            if (pluginConfig.modes.isNotEmpty()) {
                un.data.modes = pluginConfig.modes.values.toTypedArray()
            }
            callback.call(un)
        } catch (e: Exception) {
            Logger.warn("GeneratedH5Plugin", "createSomething failed: ${e.message}", e)
        }
    }

    override fun getInnerDefaultLayout(context: Context, manager: EverythingManager, data: Something): Layout {
        // A config without a layout throws NullPointerException here.
        return getSafePluginConfig().layout!!
    }

    override fun createSomethingView(context: IContext, data: Something, layout: Layout): SomethingView<out Something> {
        if (generatedH5View == null) {
            // A view from a custom viewCreator is used only if it is a GeneratedH5View; otherwise
            // a default view is built from the config bridges.
            val view = viewCreator?.createSomethingView(context.context, data as GeneratedH5Data, layout)
            val h5View = view as? GeneratedH5View ?: GeneratedH5View(
                    context.context,
                    data as GeneratedH5Data,
                    layout,
                    getSafePluginConfig().bridges ?: emptyList(),
                    isSupported())
            h5View.autoCreate = getSafePluginConfig().autoCreate
            h5View.webView?.v2 = getSafePluginConfig().v2
            // Views that are not auto-created are not kept by the plugin
            if (!getSafePluginConfig().autoCreate) {
                return h5View
            }
            generatedH5View = h5View
        } else {
            // An existing view is refreshed with its own current data; the passed data is used
            // only when the view has none.
            generatedH5View?.updateSomething(generatedH5View?.data ?: data as GeneratedH5Data)
            generatedH5View?.updateLayout(layout)
        }
        return generatedH5View!!
    }

    override fun parseSomething(id: String, something: JSONObject): Something {
        val h5Data = SimpleH5Data.deserialize(id, getSafePluginConfig().component, something)
        // Always builds the non-local GeneratedH5Data, whatever isLocal says, and takes changeMode
        // from the config.
        val un = GeneratedH5Data(id, h5Data.component, h5Data.data, h5Data.data.data, h5Data.data.items, getSafePluginConfig().changeMode!!)
        un.data.title = h5Data.data.title
        un.data.touchMode = h5Data.data.touchMode
        // touchMode comes from the JSON but visibleMode from the config, defaulting to "all".
        un.data.visibleMode = getSafePluginConfig().visibleMode ?: "all"
        un.data.modes = h5Data.data.modes
        return un
    }

    override fun getDependOnPluginComponents(): List<String>? {
        return getSafePluginConfig().depends
    }

    fun isSupported(): Boolean {
        // The view ANDs this with its base check, so a config with minSdkVersion 2 marks every
        // view unsupported.
        return getSafePluginConfig().minSdkVersion <= 1
    }

    override val title: String? get() {
        return getSafePluginConfig().getLocalizedTitle() ?: "Unknown"
    }

    override fun getIcon(state: PluginConfig.IconState, theme: String): String {
        return getSafePluginConfig().getIcon(state, theme) ?: ""
    }

    override fun isVisible(): Boolean {
        return when {
            // A null config visibleMode hides the menu item, even though createSomething gives the
            // data "all"; "host" shows it only while the current participant is host.
            getSafePluginConfig().visibleMode == "all" -> true
            getSafePluginConfig().visibleMode == "host" -> {
                val participant = ConferenceManager.getInstance().inConferenceService.currentParticipant
                if (participant != null && participant.isHost) {
                    true
                } else {
                    false
                }
            }
            else -> false
        }
    }

    /**
     * The change mode is passed in as a constructor argument and copied into changeMode when the
     * object is built.
     */
    open class GeneratedH5Data(
            id: String,
            component: String,
            h5Data: SimpleH5Data.H5Data,
            data: JSONObject?,
            innerItems: JSONArray?,
            private val innerChangeMode: String
    ) : SimpleH5Data(id, component, h5Data, data, innerItems) {
        init {
            this.changeMode = innerChangeMode
        }
    }

    /**
     * The ILocal marker is how onCreate tells this type apart; changeMode defaults to "replace".
     */
    open class GeneratedLocalH5Data(
            id: String,
            component: String,
            h5Data: SimpleH5Data.H5Data,
            data: JSONObject?,
            innerItems: JSONArray?,
            innerChangeMode: String = "replace"
    ) : GeneratedH5Data(id, component, h5Data, data, innerItems, innerChangeMode), ILocal

    open class GeneratedH5View : SimpleH5View<SimpleH5Data> {
        constructor(ctx: Context) : super(ctx)
        @JvmOverloads
        constructor(context: Context, data: SimpleH5Data, layout: Layout, bridges: List<String>?, supported: Boolean = true) : this(context) {
            super.data = data
            super.layout = layout
            this.innerBridges = bridges
            this.innerSupported = supported
            super.initView(context)
        }

        var innerBridges: List<String>? = null
        var autoCreate: Boolean = false
        var innerSupported: Boolean = false

        // With configured bridges, only the built-in handlers plus those bridges are exposed
        override fun getHandlers(): MutableMap<String, MutableList<BridgeEventHandler>> {
            val retMap = super.getHandlers()
            // A null or empty bridge list returns the base handlers unchanged.
            if (innerBridges != null && !innerBridges!!.isEmpty()) {
                val retMap2 = mutableMapOf<String, MutableList<BridgeEventHandler>>()
                // With bridges ["share"], the result holds at most canIUse, ready, the three
                // onSomething events and share, and only those the base map actually has.
                val filters = listOf(
                        "canIUse",
                        "ready",
                        "onSomethingChanged",
                        "onSomethingLayoutChanged",
                        "onSomethingRemoved",
                        *innerBridges!!.toTypedArray())
                for (k in filters) {
                    val v = retMap[k]
                    if (v != null) {
                        retMap2[k] = v
                    }
                }
                return retMap2
            }
            return retMap
        }

        override fun isSupported(data: SimpleH5Data): Boolean {
            return super.isSupported(data) && innerSupported
        }

        open fun doDestroy() {
            super.onDestroy()
        }

        // Auto-created views are only released through doDestroy
        override fun onDestroy() {
            // With autoCreate the view outlives onDestroy calls; only doDestroy, called from the
            // plugin's onDestroy, releases it.
            if (autoCreate) return
            super.onDestroy()
        }
    }
}
