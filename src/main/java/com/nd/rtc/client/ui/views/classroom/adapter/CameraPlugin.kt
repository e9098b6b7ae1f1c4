/*
 * Plugin for camera tiles: it picks a default layout from the state of the video layers, builds
 * the tile view, and parses tiles and their layouts from JSON. The default layout is a small
 * top-left tile when the video list layer has its video area disabled. It is a centered 16:9
 * window when the video layer's type is custom, and otherwise a full-size tile on the video layer.
 * Parsed layouts are always draggable, and the plugin depends on the video layer unless the parent
 * returns its own dependency list.
 */
package com.nd.rtc.client.ui.views.classroom.adapter

import android.content.Context
import com.nd.rtc.client.layout.everything.Callback
import com.nd.rtc.client.layout.everything.EverythingManager
import com.nd.rtc.client.layout.everything.IContext
import com.nd.rtc.client.layout.everything.Layout
import com.nd.rtc.client.layout.everything.Something
import com.nd.rtc.client.layout.everything.SomethingView
import com.nd.rtc.client.ui.views.classroom.layer.VideoLayerData
import com.nd.rtc.client.ui.views.classroom.layer.VideoListLayerView
import org.json.JSONObject

class CameraPlugin : SomethingConfigPlugin(Constants.TYPE_CAMERA) {

    /**
     * 获取默认大布局块，用于自动布局时参考使用
     */
    override fun getInnerDefaultLayout(context: Context, manager: EverythingManager, data: Something): Layout {
        (manager.everythingLayout.getSomethingView(Constants.LAYER_VIDEO_LIST_ID) as VideoListLayerView?)?.takeIf {
            !it.data.data.videoAreaEnabled
        }?.let {
            return getLeftTopSmallLayout()
        }
        manager.everythingLayout.getSomethingView(Constants.LAYER_VIDEO_ID)?.data?.also {
            if (it is VideoLayerData && it.data.type == "custom") {
                with(manager.everythingLayout) {
                    val screenWidth = width
                    val screenHeight = height
                    // 宽度为屏幕宽度40%, 高度自适应16:9
                    val camerWidth = screenWidth * 0.4F
                    return Layout().apply {
                        left = 0.3F
                        right = 0.7F
                        // Height as a fraction of screen height; on 1920x1080 the width is 768 px
                        // and the 16:9 height 432 px, giving 0.4, so top is 0.3 and bottom 0.7,
                        // matching the 0.3 to 0.7 horizontal span.
                        val camerHeight = camerWidth / (16F / 9F) / screenHeight
                        top = 0.5F - camerHeight / 2
                        bottom = 0.5F + camerWidth / (16F / 9F) / screenHeight / 2

                        layer = Constants.LAYER_VIDEO_ID
                        moveByDrag = true
                    }
                }
            }
        }
        return Layout().apply {
            width = 1F
            height = 1F
            minWidth = MIN_WIDTH
            minHeight = MIN_HEIGHT
            layer = Constants.LAYER_VIDEO_ID
        }
    }

    override fun createSomething(callback: Callback<Something>) {
    }

    override fun createSomethingView(context: IContext, data: Something, layout: Layout): SomethingView<out Something> {
        viewCreator?.let {
            // A viewCreator that returns a view takes precedence; a null result falls through to
            // the default view, which requires data to be CameraData.
            it.createSomethingView(context.context, data, layout)?.let { view -> return view }
        }
        return ClassroomCameraView(context, data as CameraData, layout)
    }

    override fun parseSomething(id: String, something: JSONObject): Something {
        return CameraData.deserialize(id, something)
    }

    override fun parseLayout(layout: JSONObject): Layout {
        val p = super.parseLayout(layout)
        p.moveByDrag = true // 默认都可移动
        return p
    }

    override fun getDependOnPluginComponents(): List<String> {
        return super.getDependOnPluginComponents() ?: listOf(Constants.LAYER_VIDEO)
    }

    companion object {
        const val MIN_HEIGHT = 0.2f
        const val MIN_WIDTH = 0.1f

        /**
         * Tile of 16% by 16% of the area, inset 1% from the left and 1.5% from the top.
         */
        fun getLeftTopSmallLayout(): Layout {
            return Layout().apply {
                left = 0.01F
                top = 0.015F
                width = 0.16F
                height = 0.16F

                layer = Constants.LAYER_VIDEO_ID
                moveByDrag = true// 默认都可移动
            }
        }
    }
}
