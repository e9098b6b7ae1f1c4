/*
 * Holds the video list layer's two flags under a fixed id and converts them to and from JSON.
 * serialize nests the flags under "data" beside "id" and "component". deserialize reads them from
 * the top level of the object it is given and ignores the fallback.
 */
package com.nd.rtc.client.ui.views.classroom.layer

import com.nd.rtc.client.layout.everything.IDeserializer
import com.nd.rtc.client.layout.everything.ILazyAdd
import com.nd.rtc.client.ui.views.classroom.adapter.AbsData
import com.nd.rtc.client.ui.views.classroom.adapter.AbsSomething
import com.nd.rtc.client.ui.views.classroom.adapter.Constants
import org.json.JSONException
import org.json.JSONObject

class VideoListLayerData: AbsSomething<VideoListLayerData.Data>(Constants.LAYER_VIDEO_LIST_ID, Constants.LAYER_VIDEO_LIST), ILazyAdd{

    override fun initData(): Data {
        return Data()
    }

    class Data : AbsData() {
        var autoScroll = false
        /**
         * Defaults match the optBoolean fallbacks used in deserialize.
         */
        var videoAreaEnabled = true
    }

    override fun serialize(): JSONObject {

        val json = JSONObject()
        json.put("id", id)
        json.put("component", component)

        val dataJson = JSONObject()
        dataJson.put("autoScroll", data.autoScroll)
        dataJson.put("videoAreaEnabled", data.videoAreaEnabled)

        json.put("data", dataJson)

        return json
    }

    companion object : IDeserializer<VideoListLayerData, JSONObject> {
        /**
         * Always builds a new instance whose id comes from the constructor constant, so any "id"
         * in the JSON is not read.
         */
        override fun deserialize(serialized: JSONObject, fallback: VideoListLayerData?): VideoListLayerData {

            val videoListLayerData = VideoListLayerData()

            videoListLayerData.data.autoScroll = serialized.optBoolean("autoScroll", false)
            videoListLayerData.data.videoAreaEnabled = serialized.optBoolean("videoAreaEnabled", true)

            return videoListLayerData
        }

        @Throws(JSONException::class)
        fun deserialize(id: String, serialized: JSONObject): VideoListLayerData {
            // Writes into the caller's JSONObject before delegating, so the passed object gains an
            // "id" key.
            serialized.put("id", id)
            return deserialize(serialized)
        }
    }

}
