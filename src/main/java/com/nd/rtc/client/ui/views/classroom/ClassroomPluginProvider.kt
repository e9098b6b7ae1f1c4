/*
 * Builds and caches the plugin list for one mode from a JSON config, taken from the conference
 * settings or, when none is set, from a bundled asset. Entries under "layers" and "widgets" pass
 * through processPlugins, which drops disabled entries and entries for another device type or
 * mode. Surviving native entries are matched by component to the default provider's plugins, and
 * the others are wrapped in generated plugins; each plugin gets its remote open type and local
 * flag for the mode. The list is then sorted by dependencies, and its SomethingPlugin entries are
 * pointed at this provider's context. clear() empties the cache so the next getPluginList rebuilds
 * it.
 */
package com.nd.rtc.client.ui.views.classroom

import android.content.Context
import android.view.ViewGroup

import com.nd.rtc.client.layout.everything.Callback
import com.nd.rtc.client.layout.everything.EverythingManager
import com.nd.rtc.client.layout.everything.IContext
import com.nd.rtc.client.layout.everything.IPluginProvider
import com.nd.rtc.client.layout.everything.ISomethingPlugin
import com.nd.rtc.client.layout.everything.Layout
import com.nd.rtc.client.layout.everything.Something
import com.nd.rtc.client.layout.everything.SomethingPlugin
import com.nd.rtc.client.layout.everything.SomethingPluginManager
import com.nd.rtc.client.layout.everything.SomethingView
import com.nd.rtc.client.ui.ConferenceManager
import com.nd.rtc.client.ui.utils.FileUtils
import com.nd.rtc.client.ui.utils.GlideUtils
import com.nd.rtc.client.ui.utils.ScreenUtils
import com.nd.rtc.client.ui.views.classroom.adapter.GeneratedH5Plugin
import com.nd.rtc.client.ui.views.classroom.adapter.PluginConfig
import com.nd.rtc.client.ui.views.classroom.adapter.SomethingConfigPlugin
import com.nd.rtc.client.ui.views.classroom.layer.GeneratedLayerPlugin
import com.nd.rtc.logger.Logger
import com.nd.rtc.logger.NDRtcException

import java.lang.ref.SoftReference

import org.json.JSONArray
import org.json.JSONObject

class ClassroomPluginProvider(val context:IContext,val mode:String) : IPluginProvider {

    /**
     * Filled lazily by getPluginList. An empty list means "not built", so a config that yields no
     * plugins is reparsed on every call.
     */
    private var somethingPlugins = ArrayList<ISomethingPlugin>()

    override fun clear() {
        somethingPlugins.clear()
    }

    override fun getPluginList(): List<ISomethingPlugin> {

        if (somethingPlugins.isEmpty()) {
            val startTime = System.currentTimeMillis()
            // Native entries in the config are resolved against this provider's plugins by
            // comparing getPluginComponent() with the entry's component.
            val pluginProvider = SomethingPluginManager.DefaultPluginProvider()
            val nativePlugins = pluginProvider.getPluginList()
            try {
                val itemConfig = ConferenceManager.instance.conferenceSettingsHelper.itemConfig
                var pluginConfigString = itemConfig?.pluginConfigString
                // A null itemConfig and a missing string both lead to the bundled default file.
                if (pluginConfigString == null) {
                    Logger.info(TAG, "use local config")
                    pluginConfigString = FileUtils.readFromAssets(context.context, "ndrtc/default_plugin_config.json")
                }
                // A malformed root throws here and is caught below, which leaves the list empty.
                val root = JSONObject(pluginConfigString)
                root.optJSONArray("layers")?.let {

                    // A native layer with no matching plugin is only logged and left out, whereas
                    // a widget in the same situation gets a DefaultConfigPlugin.
                    processPlugins(it, mode) { pluginConfig ->
                        if (pluginConfig.native) {
                            val plugin = nativePlugins.find { item ->
                                item.getPluginComponent() == pluginConfig.component
                            }
                            if (plugin != null) {

                                // A SomethingConfigPlugin receives the whole config; any other
                                // plugin receives only the default layout from it.
                                if (plugin is SomethingConfigPlugin) {
                                    plugin.pluginConfig = pluginConfig
                                } else {
                                    plugin.setDefaultLayout(pluginConfig.layout)
                                }

                                plugin.remoteOpenType = pluginConfig.getRemoteOpenType(mode)
                                plugin.isLocal = pluginConfig.isLocal(mode)
                                somethingPlugins.add(plugin)
                            } else {
                                Logger.warn(TAG, "layer plugin not found, ${pluginConfig.component}")
                            }
                        } else {
                            somethingPlugins.add(GeneratedLayerPlugin(mode, pluginConfig))
                        }
                    }
                }

                root.optJSONArray("widgets")?.let {
                    processPlugins(it, mode) { pluginConfig ->
                        //预加载资源文件
                        pluginConfig.icon?.values?.forEach {  icon ->
                            icon.values.iterator().forEach { url ->
                                GlideUtils.preload(context.context, url)
                            }
                        }

                        if (pluginConfig.native) {
                            val plugin = nativePlugins.find { item ->
                                item.getPluginComponent() == pluginConfig.component
                            }
                            if (plugin != null) {
                                if (plugin is SomethingConfigPlugin) {
                                    plugin.pluginConfig = pluginConfig
                                } else {
                                    plugin.setDefaultLayout(pluginConfig.layout)
                                }
                                // Native widgets read the open type straight from the mode entry.
                                // When the modes map is empty, which processPlugins lets through,
                                // there is no entry, so the type falls back to ignore.
                                val openType = pluginConfig.modes[mode]?.remoteOpenType
                                        ?: ISomethingPlugin.RemoteOpenType.ignore
                                plugin.remoteOpenType = openType
                                plugin.isLocal = pluginConfig.isLocal(mode)
                                somethingPlugins.add(plugin)
                            } else {
                                Logger.info(TAG, "plugin not found, ${pluginConfig.component}")
                                // The placeholder keeps the widget's config in the list even
                                // though no native implementation exists.
                                somethingPlugins.add(DefaultConfigPlugin(mode, pluginConfig))
                            }
                        } else {
                            somethingPlugins.add(GeneratedH5Plugin(pluginConfig).apply {
                                remoteOpenType = pluginConfig.getRemoteOpenType(mode)
                                isLocal = pluginConfig.isLocal(mode)
                            })
                        }
                    }
                }
            } catch (e:Exception){
                // Only failures outside per-entry parsing reach here, such as reading the asset or
                // parsing the root. Plugins added before the failure stay in the list.
                Logger.error(TAG, "getPluginList failed " + e.message,NDRtcException("ERROR-PLUGIN-CONFIG-PARSER-FAIL",e))
            } finally {
                // Runs in finally, so whatever was collected is still ordered by dependencies
                // after a failure.
                pluginProvider.sortByDepends(somethingPlugins)
            }

            //重置context
            somethingPlugins.forEach {
                if(it is SomethingPlugin){
                    // Each rebuild sets hostContext to this provider's context; the SoftReference
                    // leaves that context collectable.
                    it.hostContext = SoftReference(context)
                }
            }


            Logger.info(TAG, "load plugin list cost: ${System.currentTimeMillis() - startTime}ms")
        }
        return somethingPlugins
    }

    /**
     * An entry passes when it is enabled, its deviceTypes is null or contains the current device
     * type, and its modes map is empty or has the given mode. For example, modes {"teacher": ...}
     * with mode "student" is filtered out.
     */
    private fun processPlugins(plugins:JSONArray,mode:String, process:(pluginConfig:PluginConfig) -> Unit){
        val deviceType = ScreenUtils.getCurrentDeviceType(context.context)
        for (i in 0 until plugins.length()) {
            // Declared outside the try so that the raw JSON can be logged when deserializing
            // fails.
            var pluginJson:JSONObject? = null

            try {
                pluginJson = plugins.getJSONObject(i)
                val pluginConfig = PluginConfig.deserialize(pluginJson)
                val isSupport = pluginConfig.enable
                        && (pluginConfig.deviceTypes == null || pluginConfig.deviceTypes!!.contains(deviceType))
                        && (pluginConfig.modes.isEmpty() || pluginConfig.modes.containsKey(mode))
                if (isSupport) {
                    process(pluginConfig)
                } else {
                    Logger.info(TAG, "plugin not support has been filtered component:${pluginConfig.component},id:${pluginConfig.id} ")
                }
            } catch (e:Exception){
                Logger.error(TAG, "processPlugins failed " + e.message +",configJson:"+ pluginJson,NDRtcException("ERROR-PLUGIN-CONFIG-PARSER-FAIL",e))
            }
        }
    }



    /**
     * Placeholder for a native widget with no implementation. It takes its config, open type and
     * local flag in init, and yields a view with empty content.
     */
    class DefaultConfigPlugin(mode:String,config: PluginConfig):SomethingConfigPlugin(config.component){

        init {
            pluginConfig = config
            remoteOpenType = config.getRemoteOpenType(mode)
            isLocal = config.isLocal(mode)
        }

        override fun createSomethingView(context: IContext, data: Something, layout: Layout): SomethingView<out Something> {
            return object : SomethingView<Something>(context.context){
                override fun createContentView(content: ViewGroup) {
                }
            }
        }

        override fun createSomething(callback: Callback<Something>) {
        }

        override fun parseSomething(id: String, something: JSONObject): Something {
            // Parsed items keep the id and this plugin's component. Their title is null, and they
            // serialize to an empty JSON object.
            return object : Something(id, getPluginComponent()) {
                override val title: String? get() {
                    return null
                }

                override fun serialize(): JSONObject {
                    return JSONObject()
                }
            }
        }

        override fun getInnerDefaultLayout(context: Context, manager: EverythingManager, data: Something): Layout {
            // A fresh Layout is returned on every call, ignoring the context, the manager and the
            // data.
            return Layout()
        }
    }

    companion object {
        const val TAG = "ClassroomPluginProvider"
    }

}
