/*
 * Models a component entry made of an id and component name plus an H5Data payload, which holds
 * URLs, touch and visible role modes, tip text and icon, free-form data and items, and plugin
 * modes. The companion deserializer reads id and component from a JSON object and lets H5Data fill
 * itself from that same object, which it keeps as originalJson. Serializing takes two steps: Gson
 * encodes the whole object with originalJson excluded, then finishSerialize copies each key of
 * H5Data.serialize() into the "data" object. As a result, a deserialized instance writes its
 * source keys back out. changeMode defaults to "replace" and is reported through IChangeMode.
 */
package com.nd.rtc.client.ui.views.classroom.adapter

import android.text.TextUtils

import com.google.gson.ExclusionStrategy
import com.google.gson.FieldAttributes
import com.nd.rtc.client.layout.everything.IChangeMode
import com.nd.rtc.client.layout.everything.IDeserializer
import com.nd.rtc.client.layout.everything.ISerializable

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

open class SimpleH5Data : AbsSomething<SimpleH5Data.H5Data>, IChangeMode {
    var changeMode: String = "replace"

    constructor(component: String,
                h5Data: H5Data,
                data: JSONObject?,
                innerItems: JSONArray?) : super(component) {
        // The given data and innerItems replace whatever h5Data already held, including with null.
        this.data = h5Data
        this.data.data = data
        this.data.items = innerItems
    }

    constructor(id: String, component: String,
                h5Data: H5Data) : super(component) {
        this.id = id
        this.data = h5Data
    }

    constructor(id: String, component: String,
                h5Data: H5Data,
                data: JSONObject?,
                innerItems: JSONArray?) : this(component, h5Data, data, innerItems) {
        this.id = id
    }

    override fun initData(): H5Data = H5Data("")

    companion object : IDeserializer<SimpleH5Data, JSONObject> {
        const val ROLE_MODE_ALL = "all"

        const val ROLE_MODE_HOST = "host"

        @Throws(JSONException::class)
        override fun deserialize(serialized: JSONObject, fallback: SimpleH5Data?): SimpleH5Data {
            // optString returns "" for a missing key, so absent id or component yields empty
            // strings instead of throwing; the payload fields are read from this same top-level
            // object, not from a nested key.
            val id = serialized.optString("id")
            val component = serialized.optString("component")
            val data = H5Data().deserialize(serialized)
            return SimpleH5Data(id, component, data)
        }

        @Throws(JSONException::class)
        fun deserialize(id: String, component: String, serialized: JSONObject): SimpleH5Data {
            // This writes into the caller's JSONObject and overwrites any existing id or component
            // keys.
            serialized.put("id", id)
            serialized.put("component", component)
            return SimpleH5Data.deserialize(serialized)
        }
    }

    class H5Data : AbsData, ISerializable<JSONObject>, IDeserializer<H5Data, JSONObject> {
        var touchMode: String = ROLE_MODE_ALL
        var visibleMode:String = ROLE_MODE_ALL
        var tipText: String? = null
        var tipIcon: String? = null
        var data: JSONObject? = null
        var items: JSONArray? = null


        private var originalJson: JSONObject? = null

        var modes: Array<PluginConfig.Mode>? = null

        var url: String? = null
        /**
         * teacher端页面
         */
        var teacherUrl: String? = null
        /**
         * student端页面
         */
        var studentUrl: String? = null


        constructor()

        constructor(url: String?) : this() {
            this.url = url
        }

        constructor(teacherUrl: String?, studentUrl: String?) : this() {
            this.teacherUrl = teacherUrl
            this.studentUrl = studentUrl
        }
        override fun serialize(): JSONObject {
            // Once deserialized, the stored source object is returned as is, so changes made later
            // to fields such as url or touchMode do not appear in the output.
            if (originalJson != null) {
                return originalJson!!
            }

            val content = JSONObject()
            if (title != null) {
                content.put("title", title)
            }
            content.put("touchMode", touchMode)
            content.put("visibleMode", visibleMode)
            // A non-empty url takes precedence; for example, url = null with teacherUrl = "a"
            // writes teacherUrl and studentUrl but no url, and org.json's put drops a key whose
            // value is null.
            if (TextUtils.isEmpty(url)) {
                content.put("teacherUrl", teacherUrl)
                content.put("studentUrl", studentUrl)
            } else {
                content.put("url", url)
            }
            if (data != null) {
                content.put("data", data)
            }
            if (items != null) {
                content.put("items", items)
            }
            if (!tipText.isNullOrEmpty()) {
                content.put("tipText", tipText)
            }
            if (!tipIcon.isNullOrEmpty()) {
                content.put("tipIcon", tipIcon)
            }
            return content
        }

        @Throws(JSONException::class)
        override fun deserialize(serialized: JSONObject, fallback: H5Data?): H5Data {
            originalJson = serialized

            // A field whose key is absent keeps its current value; title and the two modes use
            // getString, while the URLs use optString.
            if (serialized.has("title")) {
                title = serialized.getString("title")
            }

            if (serialized.has("touchMode")) {
                touchMode = serialized.getString("touchMode")
            }

            if (serialized.has("visibleMode")) {
                visibleMode = serialized.getString("visibleMode")
            }

            if (serialized.has("url")) {
                url = serialized.optString("url")
            }
            if (serialized.has("teacherUrl")) {
                teacherUrl = serialized.optString("teacherUrl")
            }
            if (serialized.has("studentUrl")) {
                studentUrl = serialized.optString("studentUrl")
            }
            if (serialized.has("data")) {
                data = serialized.optJSONObject("data")
            }
            if (serialized.has("items")) {
                items = serialized.optJSONArray("items")
            }
            // These two are always reassigned, to "" when absent, and serialize then skips them
            // through isNullOrEmpty.
            tipText = serialized.optString("tipText")
            tipIcon = serialized.optString("tipIcon")


            val modesArray = serialized.optJSONArray("modes")
            // modes is replaced only when a "modes" array is present; otherwise the earlier value
            // stays.
            if (modesArray != null) {
                modes = PluginConfig.jsonObjectsToModes(modesArray)
            }

            return this
        }

    }

    override fun serialize(): JSONObject {
        val data = try {
            // originalJson is skipped so that the cached source object is not encoded a second
            // time by Gson.
            super.encodeJsonByGson(object : ExclusionStrategy {
                override fun shouldSkipField(f: FieldAttributes?): Boolean {
                    return f?.name == "originalJson"
                }

                override fun shouldSkipClass(clazz: Class<*>?): Boolean {
                    return false
                }
            })
        } catch (error: Exception) {
            // On any encoding failure, the result is an object holding only "_errMsg" rather than
            // a thrown exception.
            val err = JSONObject()
            try {
                err.put("_errMsg", error.message)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            return err
        }
        return finishSerialize(data)
    }

    private fun finishSerialize(data: JSONObject): JSONObject {
        // Keys from H5Data.serialize() overwrite Gson's same-named entries under "data";
        // getJSONObject throws JSONException if the Gson output has no "data" object.
        val dataData = this.data.serialize()
        val keys = dataData.keys()
        while (keys.hasNext()) {
            val key = keys.next()
            val value = dataData.get(key)
            data.getJSONObject("data").put(key, value)
        }
        return data
    }

    override fun changeMode(): String {
        return changeMode
    }
}
