/*
 * Entity for the screen-cast layer, whose id and component always come from Constants. It carries
 * no data, so serializing writes an empty data object and deserializing ignores the JSON content.
 */
package com.nd.rtc.client.ui.views.classroom.layer

import com.nd.rtc.client.layout.everything.IDeserializer
import com.nd.rtc.client.layout.everything.ILazyAdd
import com.nd.rtc.client.ui.views.classroom.adapter.AbsData
import com.nd.rtc.client.ui.views.classroom.adapter.AbsSomething
import com.nd.rtc.client.ui.views.classroom.adapter.Constants
import org.json.JSONException
import org.json.JSONObject

class ScreenCastLayerData : AbsSomething<ScreenCastLayerData.Data>(Constants.LAYER_SCREEN_CAST_ID, Constants.LAYER_SCREEN_CAST), ILazyAdd {

    override fun initData(): Data {
        return Data()
    }

    override fun serialize(): JSONObject {
        val obj = JSONObject()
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
    companion object : IDeserializer<ScreenCastLayerData, JSONObject> {

        @Throws(JSONException::class)
        fun deserialize(id: String, serialized: JSONObject): ScreenCastLayerData {
            // The id is written into the passed JSON, but the override below ignores it, so the
            // result always has Constants.LAYER_SCREEN_CAST_ID whatever id was given.
            serialized.put("id", id)
            return deserialize(serialized)
        }

        override fun deserialize(serialized: JSONObject, fallback: ScreenCastLayerData?): ScreenCastLayerData {
            return ScreenCastLayerData()
        }
    }
}
