/*
 * Bundles what a renderer needs to draw one video stream: a RenderView wrapper around an Android
 * View, the render mode, the user and device IDs, a screen-share flag and the high or low stream
 * choice. The secondary constructors fill in any field the caller leaves out with defaults: render
 * mode FIT, device "0", the high stream, and no screen share unless the caller passes that flag.
 * RenderView subclasses carry the View and take scaling, z-order, click and fullscreen settings
 * for it, with fullscreen changes going to an OnFullscreenListener.
 */
package com.nd.rtc.client.sdk.adapter

import android.view.View

class VideoCanvas {


    /**
     * 渲染视图
     */
    var renderView: RenderView<out View>?

    /**
     * 渲染模式
     */
    var renderMode: Int = RENDER_MODE_FIT

    /**
     * 渲染用户ID
     */
    var userId: String

    /**
     * 本地视频是否是屏幕共享
     */
    var isScreenCast: Boolean = false

    /**
     * 视频流Id
     */
    var deviceId: String = "0"

    /**
     * 流类型, 高流或者低流
     */
    var streamType: Int = 0

    /**
     * 构造方法
     */
    constructor(
        renderView: RenderView<out View>?,
        renderMode: Int,
        userId: String,
        isScreenCast: Boolean,
        deviceId: String = "0",
        streamType: Int = 0
    ) {
        // The defaults deviceId "0" and streamType 0 equal STREAM_TYPE_HIGH. A caller passing only
        // the first four arguments therefore gets the same stream as with the shorter
        // constructors.
        this.renderView = renderView
        this.renderMode = renderMode
        this.userId = userId
        this.isScreenCast = isScreenCast
        this.deviceId = deviceId
        this.streamType = streamType
    }

    /**
     * 构造方法
     * @param renderView 渲染视图
     * @param userId 用户Id
     * @param isScreenCast 是否屏幕共享
     */
    constructor(renderView: RenderView<out View>?, userId: String, isScreenCast: Boolean) {
        // The two three-argument constructors differ only in the type of their third parameter. A
        // Boolean selects this screen-share form and a String selects the device form, and that is
        // how overload resolution tells them apart.
        this.renderView = renderView
        this.renderMode = RENDER_MODE_FIT
        this.userId = userId
        this.isScreenCast = isScreenCast
        this.deviceId = "0"
        this.streamType = STREAM_TYPE_HIGH
    }

    /**
     * 构造方法
     */
    constructor(renderView: RenderView<out View>?, userId: String, deviceId: String) {
        this.renderView = renderView
        this.renderMode = RENDER_MODE_FIT
        this.userId = userId
        // A canvas built with a device ID is never a screen share. isScreenCast is set to false
        // here and in the four-argument constructor.
        this.isScreenCast = false
        this.deviceId = deviceId
        this.streamType = STREAM_TYPE_HIGH
    }

    /**
     * 构造方法
     */
    constructor(renderView: RenderView<out View>?, userId: String, deviceId: String, streamType: Int) {
        this.renderView = renderView
        this.renderMode = RENDER_MODE_FIT
        this.userId = userId
        this.isScreenCast = false
        this.deviceId = deviceId
        this.streamType = streamType
    }

    /**
     * 渲染视图参数
     */
    class RenderViewParams {
        var shareView: Boolean = false
    }

    /**
     * 渲染视图
     */
    abstract class RenderView<V : View>(var view: V) {

        /**
         * setScalingType takes these values twice: once for when the video's orientation matches
         * the view's and once for when it does not.
         */
        companion object {
            /** 适应方向*/
            const val SCALE_ASPECT_FIT = 1
            /** 填充方向*/
            const val SCALE_ASPECT_FILL = 2
        }

        /**
         * 设置缩放类型
         * @param scalingTypeMatchOrientation 方向匹配
         * @param scalingTypeMismatchOrientation 方向不匹配
         */
        abstract fun setScalingType(scalingTypeMatchOrientation: Int,
                                    scalingTypeMismatchOrientation: Int)

        /**
         * 设置点击事件监听
         */
        abstract fun setOnClickListener(listener: View.OnClickListener?)

        /**
         * 设置本地视频图层
         */
        abstract fun setZOrderMediaOverlay(isMediaOverlay: Boolean)

        /**
         * 设置本地视频置顶
         */
        abstract fun setZOrderOnTop(onTop: Boolean)

        /**
         * 设置全屏监听
         */
        abstract fun setOnFullscreenListener(listener: OnFullscreenListener?)

    }

    /**
     * Callback passed to RenderView.setOnFullscreenListener. Its flag is true for fullscreen and
     * false otherwise.
     */
    interface OnFullscreenListener {

        /**
         * 全屏
         * @param fullScreen 标识是否全屏
         */
        fun onFullscreen(fullScreen: Boolean)

    }

    /**
     * The render-mode and stream-type constants are separate sets whose values overlap, since
     * RENDER_MODE_HIDDEN and STREAM_TYPE_LOW are both 1. renderMode should hold only RENDER_MODE
     * values and streamType only STREAM_TYPE values.
     */
    companion object {
        /** 隐藏渲染模式*/
        const val RENDER_MODE_HIDDEN = 1
        /** 适应渲染模式*/
        const val RENDER_MODE_FIT = 2

        /** 高流*/
        const val STREAM_TYPE_HIGH = 0
        /** 低流*/
        const val STREAM_TYPE_LOW = 1
    }
}
