package com.nd.rtc.client.renderer

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.SurfaceTexture
import org.webrtc.EglBase
import org.webrtc.RendererCommon
import org.webrtc.VideoFrame

/**
 * Common contract for EGL renderers. It covers surface creation and release, frame-rate control,
 * mirroring, frame capture as Bitmaps, and error and load callbacks.
 */
interface IEglRenderer {

    interface ILoadListener {
        /**
         * 视频流纹理显示数据完成后回调
         */
        fun onLoadingComplete()
    }

    /**
     * Error callbacks for [EglRenderer].
     *
     * @property onGlOutOfMemory 显存不足时回调
     * @property onUncaughtException 未知错误时回调
     */
    interface ErrorCallback {
        fun onGlOutOfMemory()
        fun onUncaughtException(throwable: Throwable)
    }

    /**
     * 用于增加动态更改变换矩阵的能力
     */
    interface ITransformRenderer {
        /**
         * The given Matrix is an extra transform applied when drawing.
         */
        fun setTransform(transform: Matrix)
    }

    /**
     * Receives frames captured as Bitmaps at the scale passed to addFrameListener.
     */
    interface FrameListener {
        /**
         * The Bitmap is nullable, so implementations must handle null.
         */
        fun onFrame(frame: Bitmap?)
    }

    /**
     * 初始化
     *
     * @param sharedContext OpenGL上下文，可以使用EglBase创建
     * @param rendererEvents 用于监听当前渲染界面事件
     * @param configAttributes EglBase参数，构建时指定
     * @param drawer 渲染器
     */
    fun init(
        sharedContext: EglBase.Context?,
        rendererEvents: RendererCommon.RendererEvents?,
        configAttributes: IntArray,
        drawer: RendererCommon.GlDrawer
    )
    /**
     * 垫图显示
     */
    fun setBackgroundColor(color: Int)

    /**
     * 清空图片
     */
    fun clearImage()

    /**
     * 创建EGL层Surface
     */
    fun createEglSurface(surfaceTexture: SurfaceTexture)

    /**
     * 设置名称，用于区分不同控件（便于log查询）
     */
    fun setName(name: String)

    /**
     * 主动控制渲染刷新率
     */
    fun setFpsReduction(fps: Float)

    /**
     * 取消主动控制渲染刷新率
     */
    fun disableFpsReduction()

    /**
     * 暂停当前渲染线程
     */
    fun pauseVideo()

    /**
     * 设置渲染画面宽高比
     */
    fun setLayoutAspectRatio(layoutAspectRatio: Float)

    /**
     * 设置流纹理镜像
     *
     * @param mirror true: 镜像, false：非镜像
     */
    fun setMirror(mirror: Boolean)

    /**
     * 解除EGL与控件关联
     */
    fun releaseEglSurface(completionCallback: Runnable)

    /**
     * 释放资源（释放后不能再使用）
     */
    fun release()

    /**
     * surface 尺寸变化时调用
     */
    fun onSurfaceSizeChanged(width: Int, height: Int)

    /**
     * 设置预览图片抓图回调
     */
    fun addFrameListener(
        listener: FrameListener,
        scale: Float,
        drawerParam: RendererCommon.GlDrawer?
    )

    /**
     * 设置预览图片抓图回调
     */
    fun addFrameListener(listener: FrameListener, scale: Float)

    /**
     * 移除抓图回调
     */
    fun removeFrameListener(listener: FrameListener)

    /**
     * 设置视频流可显示时的回调监听
     */
    fun setLoadListener(listener: ILoadListener?)

    /**
     * 设置 EGL 控件错误回调
     */
    fun setErrorCallback(errorCallback: ErrorCallback?)

    /**
     * Entry point for incoming video frames to be rendered.
     */
    fun onFrame(frame: VideoFrame?)
}
