/*
 * Gives each layout item a typed data payload that supplies its title. When that title is empty,
 * it falls back to the localized title of the component's config plugin. Subclasses provide the
 * payload through initData. They can encode themselves to a JSONObject by Gson reflection,
 * optionally with an exclusion strategy, and get an error object instead of an exception.
 */
package com.nd.rtc.client.ui.views.classroom.adapter

import com.google.gson.ExclusionStrategy
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.nd.rtc.client.layout.everything.IContext
import com.nd.rtc.client.layout.everything.Something
import org.json.JSONException
import org.json.JSONObject

abstract class AbsSomething<Data : AbsData> : Something {
    /**
     * initData runs while AbsSomething is being constructed, before subclass properties are
     * initialized, so implementations must not read them.
     */
    var data: Data = initData()

    constructor(component: String) : super(component)

    constructor(id: String, type: String) : super(id, type)


    override val title: String? get() {
        return data.title
    }

    fun getTitle(context: IContext): String? {
        // Only a null or empty own title triggers the plugin lookup; once the plugin is found, its
        // localized title is returned even if that is null.
        if (title.isNullOrEmpty()) {
            (context.manager.pluginManager.getPlugin(component) as? (SomethingConfigPlugin))?.let {
                return it.pluginConfig?.getLocalizedTitle()
            }
        }
        return title
    }

    protected abstract fun initData(): Data

    protected fun encodeJsonByGson(strategy: ExclusionStrategy): JSONObject {
        return try {
            val gson = GsonBuilder().setExclusionStrategies(strategy).create()
            JSONObject(gson.toJson(this))
        } catch (e: Exception) {
            JSONObject().apply {
                try {
                    put("_errMsg", e.message)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * 使用 GSON 反射序列化 SomethingData 中的字段
     */
    protected fun encodeJsonByGson(): JSONObject {
        return try {
            val gson = Gson()
            JSONObject(gson.toJson(this))
        } catch (e: Exception) {
            JSONObject().apply {
                try {
                    put("_errMsg", e.message)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
        }
    }
}
