/*
 * Holds the data for one smart-class H5 component and rebuilds it from JSON. The companion reads
 * id, component, teacher and student URLs, data, items and title. A second overload writes id,
 * title and component into the JSON before parsing it.
 */
package com.nd.rtc.client.ui.views.classroom.adapter

import com.nd.rtc.client.layout.everything.IChangeMode
import com.nd.rtc.client.layout.everything.IDeserializer
import com.nd.rtc.client.layout.everything.ILazyAdd
import org.json.JSONArray
import org.json.JSONObject

class SmartClassData(
    component: String,
    h5Data: SimpleH5Data.H5Data,
    data: JSONObject?,
    innerItems: JSONArray?
) : SimpleH5Data(component, h5Data, data, innerItems), IChangeMode, ILazyAdd {

    /**
     * The id is assigned after the primary constructor has run.
     */
    constructor(id: String, component: String, h5Data: SimpleH5Data.H5Data, data: JSONObject?, innerItems: JSONArray?) : this(component, h5Data, data, innerItems) {
        this.id = id
    }

    override fun changeMode(): String {
        return "append"
    }

    companion object : IDeserializer<SimpleH5Data, JSONObject> {
        override fun deserialize(serialized: JSONObject, fallback: SimpleH5Data?): SmartClassData {
            // Missing string keys read as "" and missing data or items read as null; the fallback
            // argument is not used.
            val id = serialized.optString("id")
            val component = serialized.optString("component")
            val teacherUrl = serialized.optString("teacherUrl")
            val studentUrl = serialized.optString("studentUrl")
            val data = serialized.optJSONObject("data")
            val items = serialized.optJSONArray("items")
            val smartClassData = SmartClassData(id, component, SimpleH5Data.H5Data(teacherUrl, studentUrl), data, items)
            smartClassData.data.title = serialized.optString("title")
            return smartClassData
        }

        fun deserialize(id: String, title: String, component: String, serialized: JSONObject): SmartClassData {
            // This writes into the caller's JSONObject and overwrites any existing id, title or
            // component keys.
            serialized.put("id", id)
            serialized.put("title", title)
            serialized.put("component", component)
            return deserialize(serialized)
        }
    }
}
