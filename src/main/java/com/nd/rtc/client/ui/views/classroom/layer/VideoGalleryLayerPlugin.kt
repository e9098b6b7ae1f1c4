/*
 * Plugs a video-gallery layer into the layout manager. createSomething passes a fresh
 * VideoGalleryLayerData to the callback, and getInnerDefaultLayout gives it a width and height of
 * 1f at the gallery z-index. createSomethingView then wraps the data in a VideoGalleryLayerView.
 * The layer carries no fields of its own: serialize writes only id, component and an empty data
 * object, and deserialization builds a new default instance.
 */
package com.nd.rtc.client.ui.views.classroom.layer

import android.content.Context
import com.nd.rtc.client.layout.everything.Callback
import com.nd.rtc.client.layout.everything.EverythingManager
import com.nd.rtc.client.layout.everything.IContext
import com.nd.rtc.client.layout.everything.IDeserializer
import com.nd.rtc.client.layout.everything.ILocal
import com.nd.rtc.client.layout.everything.Layout
import com.nd.rtc.client.layout.everything.Something
import com.nd.rtc.client.layout.everything.SomethingPlugin
import com.nd.rtc.client.layout.everything.SomethingView
import com.nd.rtc.client.ui.views.classroom.adapter.AbsData
import com.nd.rtc.client.ui.views.classroom.adapter.AbsSomething
import com.nd.rtc.client.ui.views.classroom.adapter.Constants
import org.json.JSONException
import org.json.JSONObject

/**
 * 视频库 插件
 */

class VideoGalleryLayerPlugin : SomethingPlugin(Constants.LAYER_VIDEO_GALLERY) {
    override fun createSomething(callback: Callback<Something>) {
        callback.call(VideoGalleryLayerData())
    }

    override fun getInnerDefaultLayout(context: Context, manager: EverythingManager, data: Something): Layout {
        return Layout().apply {
            width = 1f
            height = 1f
            zIndex = Constants.LAYER_VIDEO_GALLERY_Z_INDEX
        }
    }

    override fun createSomethingView(context: IContext, data: Something, layout: Layout): SomethingView<out Something> {
        // The cast throws ClassCastException if data is any other Something type.
        return VideoGalleryLayerView(context.context, data as VideoGalleryLayerData, layout)
    }

    @Throws(JSONException::class)
    override fun parseSomething(id: String, something: JSONObject): Something {
        // The id is handed to the companion's two-argument deserialize, which writes it into the
        // JSON before delegating.
        return VideoGalleryLayerData.deserialize(id, something)
    }

    class VideoGalleryLayerData : AbsSomething<VideoGalleryLayerData.Data>(
            Constants.LAYER_VIDEO_GALLERY_ID,
            Constants.LAYER_VIDEO_GALLERY), ILocal {

        override fun initData(): Data {
            return Data()
        }

        override fun serialize(): JSONObject {
            val obj = JSONObject()

            obj.put("id", id)
            obj.put("component", component)

            val data = JSONObject()
            // This object is always empty because Data declares no fields.
            obj.put("data", data)

            return obj
        }

        class Data : AbsData()

        companion object : IDeserializer<VideoGalleryLayerData, JSONObject> {
            override fun deserialize(serialized: JSONObject, fallback: VideoGalleryLayerData?): VideoGalleryLayerData {
                // Both serialized and fallback are ignored, and every call returns a new instance
                // carrying the constant gallery id.
                return VideoGalleryLayerData()
            }

            @Throws(JSONException::class)
            fun deserialize(id: String, serialized: JSONObject): VideoGalleryLayerData {
                // This changes the caller's JSONObject in place before delegating.
                serialized.put("id", id)
                return deserialize(serialized)
            }
        }
    }


}
