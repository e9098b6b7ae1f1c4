/*
 * Defines the participant-list item: its data holds only the inherited title, and the companion
 * rebuilds it from JSON. Serialization goes through encodeJsonByGson.
 */
package com.nd.rtc.client.ui.views.classroom.adapter

import com.nd.rtc.client.layout.everything.IDeserializer
import com.nd.rtc.client.layout.everything.ILocal
import org.json.JSONObject

class ParticipantListData(id: String) :
    AbsSomething<ParticipantListData.Data>(id, Constants.TYPE_PARTICIPANT_LIST), ILocal {

    class Data : AbsData()

    override fun initData(): Data {
        return Data()
    }

    companion object : IDeserializer<ParticipantListData, JSONObject> {
        /**
         * The fallback is not read. A missing "id" or "title" becomes an empty string through
         * optString rather than throwing.
         */
        override fun deserialize(serialized: JSONObject, fallback: ParticipantListData?): ParticipantListData {
            val obj = ParticipantListData(serialized.optString("id"))
            val title = serialized.optString("title")
            obj.data.title = title
            return obj
        }

        /**
         * Writes id and title into the caller's JSONObject, replacing any values already there,
         * before delegating.
         */
        fun deserialize(id: String, title: String, serialized: JSONObject): ParticipantListData {
            serialized.put("id", id)
            serialized.put("title", title)
            return deserialize(serialized)
        }
    }

    override fun serialize(): JSONObject {
        return encodeJsonByGson()
    }
}
