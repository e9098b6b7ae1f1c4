/*
 * Registers the video layer plugin, creates its view as soon as the plugin is created, and keeps a
 * reference to that view. onCreate runs createSomething, builds the default layout, and hands the
 * view from createSomethingView to the manager. createSomethingView stores that view in
 * videoLayerView. onSyncCompleted uses the stored view to send action 12 when the remote id set
 * lacks the video layer id, and onDestroy destroys the view and clears the reference.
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
import org.json.JSONException
import org.json.JSONObject

/**
 * 视频层
 */

class VideoLayerPlugin : SomethingPlugin(Constants.LAYER_VIDEO), OnSyncCompleteListener {

    override fun onSyncCompleted(remoteIds: Set<String>) {

        // 远端布局中没有视频层时通知视频层视图
        if (!remoteIds.contains(Constants.LAYER_VIDEO_ID)) {
            // This does nothing when no view exists, either before one is created or after
            // onDestroy.
            videoLayerView?.doAction(12)
        }
    }

    override fun onCreate(context: IContext) {
        super.onCreate(context)

        createSomething(object : Callback<Something> {
            override fun call(data: Something) {
                val something = data
                // The view is added with the default layout computed from the same data instance
                // the callback received.
                context.manager.addSomething(createSomethingView(context, something, getDefaultLayout(context.context, context.manager, something)))
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // The reference is cleared after destroying, so later sync callbacks skip the old view.
        videoLayerView?.onDestroy()
        videoLayerView = null
    }

    /**
     * Holds the most recently created view, since each createSomethingView call replaces it.
     */
    var videoLayerView: VideoLayerView? = null

    override fun createSomething(callback: Callback<Something>) {
        callback.call(VideoLayerData())
    }

    override fun getInnerDefaultLayout(context: Context, manager: EverythingManager, data: Something): Layout {
        return Layout().apply {
            width = 1f
            height = 1f
            zIndex = Constants.LAYER_VIDEO_Z_INDEX
        }
    }

    override fun createSomethingView(context: IContext, data: Something, layout: Layout): SomethingView<out Something> {
        // The cast throws ClassCastException for any data that is not a VideoLayerData.
        videoLayerView = VideoLayerView(context.context, data as VideoLayerData, layout)
        return videoLayerView!!
    }

    @Throws(JSONException::class)
    override fun parseSomething(id: String, something: JSONObject): Something {
        return VideoLayerData.deserialize(id, something)
    }
}
