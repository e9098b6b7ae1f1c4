/*
 * Holds the video layer's state, a single type string, and converts it to and from JSON. serialize
 * nests the type inside a "data" object next to id and component. deserialize reads type from the
 * top level of the object it is given and falls back to custom when the key is absent.
 */
package com.nd.rtc.client.ui.views.classroom.layer

import com.nd.rtc.client.layout.everything.IDeserializer
import com.nd.rtc.client.layout.everything.ILazyAdd
import com.nd.rtc.client.ui.views.classroom.adapter.AbsData
import com.nd.rtc.client.ui.views.classroom.adapter.AbsSomething
import com.nd.rtc.client.ui.views.classroom.adapter.Constants
import org.json.JSONException
import org.json.JSONObject

/**
 * 视频层
 */

class VideoLayerData : AbsSomething<VideoLayerData.Data>(Constants.LAYER_VIDEO_ID, Constants.LAYER_VIDEO), ILazyAdd {

    override fun initData(): Data {
        return Data()
    }

    override fun serialize(): JSONObject {
        val ret = JSONObject()

        ret.put("id", id)
        ret.put("component", component)

        val data = JSONObject()
        ret.put("data", data)
        data.put("type", this.data.type)

        return ret
    }

    class Data : AbsData() {
        companion object {
            const val TYPE_GRID = "grid"
            const val TYPE_CUSTOM = "custom"
        }

        /**
         * The default matches TYPE_CUSTOM, so a fresh instance and a parse without "type" agree.
         */
        var type: String = "custom"
    }

    companion object : IDeserializer<VideoLayerData, JSONObject> {
        override fun deserialize(serialized: JSONObject, fallback: VideoLayerData?): VideoLayerData {
            return VideoLayerData().apply {
                // A missing "type" gives custom. Any other string is kept as given and is not
                // checked against the two constants.
                data.type = serialized.optString("type", Data.TYPE_CUSTOM)
            }
        }


        @Throws(JSONException::class)
        fun deserialize(id: String, serialized: JSONObject): VideoLayerData {
            // This writes id into the caller's JSONObject, changing it in place, before
            // delegating.
            serialized.put("id", id)
            return deserialize(serialized)
        }
    }
}
