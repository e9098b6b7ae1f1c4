/*
 * Adds a configurable layer with no data of its own to the layout manager, taking its id,
 * component name and layout from a PluginConfig. onCreate creates the layer entity, builds its
 * view with the default layout and adds it to the manager. parseSomething rebuilds the entity from
 * synced JSON. The last view created is kept, so onSyncCompleted can act on it when the remote ids
 * no longer include this layer's configured id.
 */
package com.nd.rtc.client.ui.views.classroom.layer

import android.content.Context
import android.text.TextUtils
import com.nd.rtc.client.layout.everything.Callback
import com.nd.rtc.client.layout.everything.EverythingManager
import com.nd.rtc.client.layout.everything.IContext
import com.nd.rtc.client.layout.everything.IDeserializer
import com.nd.rtc.client.layout.everything.ILazyAdd
import com.nd.rtc.client.layout.everything.Layout
import com.nd.rtc.client.layout.everything.OnSyncCompleteListener
import com.nd.rtc.client.layout.everything.Something
import com.nd.rtc.client.layout.everything.SomethingLayerView
import com.nd.rtc.client.layout.everything.SomethingView
import com.nd.rtc.client.ui.views.classroom.adapter.AbsData
import com.nd.rtc.client.ui.views.classroom.adapter.AbsSomething
import com.nd.rtc.client.ui.views.classroom.adapter.PluginConfig
import com.nd.rtc.client.ui.views.classroom.adapter.SomethingConfigPlugin
import java.util.UUID
import org.json.JSONException
import org.json.JSONObject

class GeneratedLayerPlugin : SomethingConfigPlugin, OnSyncCompleteListener {

    var generatedLayerView: GeneratedLayerView? = null

    /**
     * This throws a NullPointerException if the config has no component, before any field is set.
     * The remote open type and the local flag are resolved once, for the given mode.
     */
    constructor(mode: String, pluginConfig: PluginConfig) : super(pluginConfig.component!!) {
        this.pluginConfig = pluginConfig
        remoteOpenType = pluginConfig.getRemoteOpenType(mode)
        isLocal = pluginConfig.isLocal(mode)
    }

    /**
     * A missing config becomes an IllegalStateException that names this plugin, instead of a bare
     * NullPointerException.
     */
    @Throws(IllegalStateException::class)
    private fun getSafePluginConfig(): PluginConfig {
        if(pluginConfig == null) {
            throw  IllegalStateException("pluginConfig cannot be null $this")
        }
        return pluginConfig!!
    }

    override fun onCreate(context: IContext) {
        super.onCreate(context)
        createSomething(object : Callback<Something> {
            override fun call(data: Something) {
                // The callback runs synchronously inside createSomething, so the layer is added
                // before onCreate returns.
                context.manager
                        .addSomething(createSomethingView(context, data,
                                getDefaultLayout(context.context, context.manager, data)))
            }
        })
    }

    override fun createSomething(callback: Callback<Something>) {
        // A null or empty configured id gets a fresh random UUID, so each such creation gives a
        // different layer id; otherwise the configured id is reused.
        if (TextUtils.isEmpty(getSafePluginConfig().id)) {
            callback.call(GeneratedLayerData(UUID.randomUUID().toString(), getSafePluginConfig().component!!))
        } else {
            callback.call(GeneratedLayerData(getSafePluginConfig().id!!, getSafePluginConfig().component!!))
        }
    }

    override fun getInnerDefaultLayout(context: Context, manager: EverythingManager, data: Something): Layout {
        // This throws if the config has no layout; the context, manager and data arguments are not
        // used.
        return getSafePluginConfig().layout!!
    }

    override fun createSomethingView(context: IContext, data: Something, layout: Layout): SomethingView<out Something> {
        // The cast fails for any entity this plugin did not make. The view is stored for
        // onSyncCompleted and replaces any earlier one.
        val view = GeneratedLayerView(context.context, data as GeneratedLayerData, layout)
        generatedLayerView = view
        val margin = localMargin
        // A local margin, when set, is applied only to this newly built view.
        if (margin != null) {
            view.setLocalLayoutMargin(margin)
        }
        return view
    }

    @Throws(JSONException::class)
    override fun parseSomething(id: String, something: JSONObject): Something {
        return GeneratedLayerData.deserialize(id, getPluginComponent(), something)
    }

    override fun onSyncCompleted(remoteIds: Set<String>) {
        if (!remoteIds.contains(getSafePluginConfig().id)) {
            // The action code is passed unchanged to the stored view; nothing happens if no view
            // has been created yet.
            generatedLayerView?.doAction(12)
        }
    }

    /**
     * 自定义可扩展层
     */
    class GeneratedLayerView : SomethingLayerView<GeneratedLayerData> {
        constructor(context: Context, data: GeneratedLayerData, layout: Layout) : super(context, data, layout)
    }

    /**
     * 自定义可扩展层Entity
     */
    class GeneratedLayerData(id: String, component: String) : AbsSomething<GeneratedLayerData.Data>(id, component), ILazyAdd {
        override fun initData(): Data {
            return Data()
        }

        override fun serialize(): JSONObject {
            val obj = JSONObject()
            // The data object is always empty because Data has no fields.
            obj.put("id", id)
            obj.put("component", component)
            obj.put("data", JSONObject())
            return obj
        }

        class Data : AbsData() {
            //no data
        }

        /**
         * 反序列化类
         */
        companion object : IDeserializer<GeneratedLayerData, JSONObject> {

            @Throws(JSONException::class)
            fun deserialize(id: String, component: String, serialized: JSONObject): GeneratedLayerData {
                // The id and component are written into the caller's JSON object before being read
                // back, so the passed object is modified and these arguments override any values
                // it held.
                serialized.put("id", id)
                serialized.put("component", component)
                return deserialize(serialized)
            }

            @Throws(JSONException::class)
            override fun deserialize(serialized: JSONObject, fallback: GeneratedLayerData?): GeneratedLayerData {
                // Only id and component are read; getString throws JSONException if either is
                // missing, and fallback is ignored.
                return GeneratedLayerData(serialized.getString("id"), serialized.getString("component"))
            }
        }
    }
}
