/*
 * Models the screen-cast component, whose payload is a title, and converts it to and from JSON.
 * Serialization writes the id, the component and a nested data object holding the title.
 * Deserialization reads only the id, so the title and any other fields in the JSON are dropped and
 * a fresh Data is created.
 */
package com.nd.rtc.client.ui.views.classroom.adapter

import com.nd.rtc.client.layout.everything.IDeserializer
import com.nd.rtc.client.layout.everything.ILocal

import org.json.JSONException
import org.json.JSONObject

class ScreenCastData: AbsSomething<ScreenCastData.Data>, ILocal {

    constructor():super(Constants.TYPE_SCREEN_CAST)
    constructor(id: String): super(id, Constants.TYPE_SCREEN_CAST)

    override fun initData(): Data {
        return Data()
    }

    override fun serialize(): JSONObject {
        val object1 = JSONObject()
        object1.put("id", id)
        object1.put("component", component)

        val jsonData = JSONObject()
        jsonData.put("title", data.title)
        object1.put("data", jsonData)
        return object1
    }

    class Data: AbsData()

    companion object : IDeserializer<ScreenCastData, JSONObject> {

        override fun deserialize(serialized: JSONObject, fallback: ScreenCastData?): ScreenCastData {
            val id = serialized.optString("id")
            return ScreenCastData(id)
        }

        @Throws(JSONException::class)
        fun deserialize(id: String, serialized: JSONObject): ScreenCastData {
            // This writes the id into the caller's JSON object before delegating, so the argument
            // is modified.
            serialized.put("id", id)
            return deserialize(serialized)
        }

    }

}
