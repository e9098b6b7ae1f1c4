/*
 * Creates the single video list layer when the plugin starts: it builds the data, derives a
 * full-size default layout and hands the new view to the manager. It keeps the last view it
 * created so that sync callbacks can act on it. When a non-local sync finishes without the layer's
 * id among the remote ids, the view gets doAction(12).
 */
package com.nd.rtc.client.ui.views.classroom.layer

import android.content.Context
import com.nd.rtc.client.layout.everything.Callback
import com.nd.rtc.client.layout.everything.EverythingManager
import com.nd.rtc.client.layout.everything.IContext
import com.nd.rtc.client.layout.everything.Layout
import com.nd.rtc.client.layout.everything.OnSyncCompleteListener
import com.nd.rtc.client.layout.everything.Something
import com.nd.rtc.client.layout.everything.SomethingPlugin
import com.nd.rtc.client.layout.everything.SomethingView
import com.nd.rtc.client.ui.views.classroom.adapter.Constants
import com.nd.rtc.logger.Logger
import org.json.JSONException
import org.json.JSONObject

class VideoListLayerPlugin : SomethingPlugin(Constants.LAYER_VIDEO_LIST), OnSyncCompleteListener {

    /**
     * Null until createSomethingView runs; it is replaced on every call.
     */
    var videoListLayerView: VideoListLayerView? = null

    override fun onCreate(context: IContext) {
        super.onCreate(context)
        // createSomething calls back at once, so the view is registered before onCreate returns.
        createSomething(object : Callback<Something> {
            override fun call(data: Something) {
                context.manager.addSomething(createSomethingView(context, data, getDefaultLayout(context.context, context.manager, data)))
            }
        })
    }

    override fun createSomething(callback: Callback<Something>) {
        callback.call(VideoListLayerData())
    }

    override fun getInnerDefaultLayout(context: Context, manager: EverythingManager, data: Something): Layout {
        val baseLayout = Layout()
        baseLayout.width = 1.0f
        baseLayout.height = 1.0f
        // Covers the whole area; stacking among layers comes only from this z-index.
        baseLayout.zIndex = Constants.LAYER_VIDEO_LIST_Z_INDEX
        return baseLayout
    }

    override fun createSomethingView(context: IContext, data: Something, layout: Layout): SomethingView<out Something> {
        val view = VideoListLayerView(context.context, data as VideoListLayerData, layout)
        videoListLayerView = view
        return view
    }

    @Throws(JSONException::class)
    override fun parseSomething(id: String, something: JSONObject): Something {
        return VideoListLayerData.deserialize(id, something)
    }

    override fun onSyncCompleted(remoteIds: Set<String>) {
        if(isLocal){
            Logger.info("VideoListLayerPlugin", "onSyncCompleted is isLocal skip")
            return
        }
        // Acts only when the remote side's set lacks this layer's fixed id.
        if(!remoteIds.contains(Constants.LAYER_VIDEO_LIST_ID)){
            videoListLayerView?.doAction(12)
        }
    }

}
