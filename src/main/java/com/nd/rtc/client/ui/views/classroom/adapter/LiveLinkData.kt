/*
 * Holds the live link item: it has type TYPE_LIVE_LINK, is marked ILocal, and adds a nullable url
 * to AbsData. serialize writes it through Gson, but deserialize restores only the id and title, so
 * the url is not read back.
 */
package com.nd.rtc.client.ui.views.classroom.adapter

import com.nd.rtc.client.layout.everything.IDeserializer
import com.nd.rtc.client.layout.everything.ILocal

import org.json.JSONObject

class LiveLinkData(id: String) : AbsSomething<LiveLinkData.Data>(id, Constants.TYPE_LIVE_LINK), ILocal {

    override fun initData(): Data {
        return Data()
    }

    override fun serialize(): JSONObject {
        return this.encodeJsonByGson()
    }

    class Data : AbsData() {
        var url: String? = null
    }

    companion object : IDeserializer<LiveLinkData, JSONObject> {

        fun deserialize(id: String, title: String, serialized: JSONObject): LiveLinkData {
            // Writes id and title into the caller's JSON object itself, which is then read back by
            // the one-argument deserialize.
            serialized.put("id", id)
            serialized.put("title", title)

            return deserialize(serialized)
        }

        override fun deserialize(serialized: JSONObject, fallback: LiveLinkData?): LiveLinkData {
            val retData = LiveLinkData(serialized.optString("id"))
            retData.data.title = serialized.optString("title")
            return retData
        }

    }

}
