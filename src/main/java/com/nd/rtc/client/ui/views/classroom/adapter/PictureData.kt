/*
 * Defines the image item, whose data adds a url to the inherited title. The companion rebuilds it
 * from JSON, and serialization goes through encodeJsonByGson.
 */
package com.nd.rtc.client.ui.views.classroom.adapter

import com.nd.rtc.client.layout.everything.IDeserializer
import org.json.JSONObject

class PictureData : AbsSomething<PictureData.Data> {

    class Data : AbsData() {
        var url: String? = null
    }

    override fun initData(): Data {
        return Data()
    }

    /**
     * Leaves the id to AbsSomething; the other constructor takes an explicit id.
     */
    constructor() : super(Constants.TYPE_IMAGE)

    constructor(id: String) : super(id, Constants.TYPE_IMAGE)

    companion object : IDeserializer<PictureData, JSONObject> {
        override fun deserialize(serialized: JSONObject, fallback: PictureData?): PictureData {
            val obj = PictureData(serialized.optString("id"))
            // Unlike id and title, which default to empty strings, a missing "url" makes getString
            // throw JSONException.
            obj.data.url = serialized.getString("url")
            obj.data.title = serialized.optString("title")
            return obj
        }

        // Mutates the passed JSONObject with id and title before parsing it.
        fun deserialize(id: String, title: String, serialized: JSONObject): PictureData {
            serialized.put("id", id)
            serialized.put("title", title)
            return deserialize(serialized)
        }
    }

    override fun serialize(): JSONObject {
        return encodeJsonByGson()
    }
}
