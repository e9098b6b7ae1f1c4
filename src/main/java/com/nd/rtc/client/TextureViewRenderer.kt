/*
 * Displays WebRTC video in a TextureView by passing each incoming frame to an IEglRenderer, which
 * draws into the view's SurfaceTexture. init on the main thread wires the renderer's callbacks and
 * an optional auto-release subscription, and release undoes that wiring. The surface-texture
 * callbacks create and release the EGL surface, and they pause or resume frame delivery through
 * setFpsReduction and disableFpsReduction. Resolution callbacks store the rotated frame size on
 * the main thread and request layout. onMeasure sizes the view from that frame size, and onLayout
 * passes the aspect ratio to the renderer and sends a debounced view size to the simulcast
 * delegate.
 */
package com.nd.rtc.client

import android.content.Context
import android.content.res.Resources
import android.graphics.Matrix
import android.graphics.SurfaceTexture
import android.os.Looper
import android.text.TextUtils
import android.util.AttributeSet
import android.view.TextureView
import android.view.View
import com.nd.rtc.client.IRendererView.IRenderListener
import com.nd.rtc.client.renderer.IEglRenderer
import com.nd.rtc.client.utils.EglUtils
import com.nd.rtc.client.utils.SchedulersUtils
import com.nd.rtc.logger.Logger
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlin.math.max
import org.webrtc.GlRectDrawer
import org.webrtc.RendererCommon.GlDrawer
import org.webrtc.RendererCommon.RendererEvents
import org.webrtc.RendererCommon.ScalingType
import org.webrtc.VideoFrame

/**
 * The view acts as its own SurfaceTextureListener, VideoSink and RendererEvents, and it also
 * receives the renderer's error and load callbacks, so all of these events arrive here and are
 * forwarded to the optional listeners.
 */
class TextureViewRenderer @JvmOverloads constructor(
        context: Context,
        eglCreator: IEglRendererCreator,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
) : TextureView(context, attrs, defStyleAttr), TextureView.SurfaceTextureListener, org.webrtc.VideoSink, org.webrtc.RendererCommon.RendererEvents, Thread.UncaughtExceptionHandler, IEglRenderer.ErrorCallback, IRendererView, IEglRenderer.ILoadListener {

    /**
     * Holds the scaling type chosen by setScalingType, and onMeasure reads it to size the view
     * from the rotated frame dimensions.
     */
    private val videoLayoutMeasure = org.webrtc.RendererCommon.VideoLayoutMeasure()
    private val eglRenderer: IEglRenderer

    internal var screencast: Boolean = false
    private var rendererEvents: RendererEvents? = null
    /**
     * Frame size after rotation is applied. A width of 0 means the size is not known yet, and
     * onMeasure treats that case separately.
     */
    private var rotatedFrameWidth = 0
    private var rotatedFrameHeight = 0
    /**
     * Updated on every frame, including frames dropped while paused, and stays null until the
     * first frame arrives.
     */
    private var frameRatio: Float? = null

    private var initialized = false
    private var surfaceTextureAvailable = false
    private var eglRendererListener: OnEglRendererListener? = null
    internal var rendererDelegate: RendererDelegate? = null


    /**
     * Last view size sent to the simulcast delegate. init resets both values to 0 so that the next
     * non-empty layout is reported again.
     */
    private var viewWidth: Int = 0
    private var viewHeight: Int = 0
    private var onSizeChangeCallbackDisposable: Disposable? = null

    internal var userId: String? = null
    internal var deviceId: String? = "0"

    private var autoReleaseDisposable: Disposable? = null

    interface IEglRendererCreator {
        fun create(name: String): IEglRenderer
    }

    interface RendererDelegate {
        fun getRenderViewRemoveObservable(rendererView: TextureViewRenderer): Observable<VideoCanvas>
    }

    interface OnEglRendererListener {
        fun onError(error: Throwable?) {}

        fun onFrameResolutionChanged(canvas: VideoCanvas, videoWidth: Int, videoHeight: Int, rotation: Int) {}
    }

    companion object {
        private const val TAG = "TextureViewRenderer"
    }

    var simulcastDelegate: SurfaceViewRendererExt.ISimulcastDelegate? = null

    private var isOnLoading = false

    private var renderListener: IRenderListener? = null

    /**
     * Holds the transform only when the renderer supports transforms itself, so that setTransform
     * and getMatrix share one matrix.
     */
    private val mMatrix: Matrix by lazy { Matrix() }

    // 非空的字符串 tag 优先，否则使用资源名
    private var resourceName: String = ""
        get() {
            // Ignores the backing field: a non-empty String tag wins, otherwise the view id's
            // resource entry name is used. An id with no resource entry makes the lookup throw
            // NotFoundException, which gives "".
            return try {
                val currentTag = tag
                if (currentTag is String && !TextUtils.isEmpty(currentTag)) {
                    currentTag
                } else {
                    resources.getResourceEntryName(id)
                }
            } catch (e: Resources.NotFoundException) {
                ""
            }
        }

    init {
        surfaceTextureListener = this
        // During construction only an XML tag or id can supply the name. Once init sets the tag,
        // setTag renames the renderer.
        eglRenderer = eglCreator.create(resourceName)
    }


    /**
     * 是否禁用播放，默认为true 禁用播放
     */
    private var isPauseRenderer = true
    /**
     * Makes the skipped-frame message log once per pause instead of once for every frame dropped
     * while paused.
     */
    private var hasLogOnFrameWhenPauseRenderer = false


    @JvmOverloads
    fun init(userId: String,
             deviceId: String,
             screencast: Boolean,
             sharedContext: org.webrtc.EglBase.Context?,
             rendererEvents: RendererEvents?,
             configAttributes: IntArray = org.webrtc.EglBase.CONFIG_PLAIN,
             drawer: GlDrawer = GlRectDrawer(),
             eglRendererListener: OnEglRendererListener? = null,
             frameWidth: Int = 0,
             frameHeight: Int = 0,
             rendererDelegate: RendererDelegate? = null,
    ) {
        // Every field below is written on the main thread, and onMeasure and onLayout read the
        // frame sizes there too.
        org.webrtc.ThreadUtils.checkIsOnMainThread()
        this.userId = userId
        this.deviceId = deviceId
        this.screencast = screencast
        // Setting the tag also renames the renderer through setTag. For example, userId "a",
        // deviceId "1" and screencast false give "a_1_false".
        tag = "${userId}_${deviceId}_${screencast}"
        this.rendererEvents = rendererEvents
        this.rotatedFrameWidth = frameWidth
        this.rotatedFrameHeight = frameHeight
        this.viewWidth = 0
        this.viewHeight = 0
        this.rendererDelegate = rendererDelegate

        // Passes this view as the RendererEvents, so first-frame and resolution callbacks come
        // back here before they are forwarded to rendererEvents.
        eglRenderer.init(sharedContext, this, configAttributes, drawer)
        eglRenderer.setErrorCallback(this)
        eglRenderer.setLoadListener(this)
        this.eglRendererListener = eglRendererListener
        initialized = true
        // Disposing the earlier subscription means a repeated init leaves only one auto-release
        // subscription active.
        autoReleaseDisposable?.dispose()
        autoReleaseDisposable = rendererDelegate?.getRenderViewRemoveObservable(this)
                ?.observeOn(SchedulersUtils.ioScheduler)
                ?.subscribe(
                        {
                            // The check skips the release when release already ran, for example
                            // when the view was released by hand before the remove event arrived.
                            if (initialized) {
                                Logger.info(TAG, "getRenderViewRemoveObservable on next trigger auto release $userId($deviceId)")
                                // 确保就是在渲染的 renderViewRemoveOb 的状态下收到了 removeView 才会触发 release
                                release()
                            }
                        },
                        {
                            it.printStackTrace()
                            Logger.warn(TAG, "getRenderViewRemoveObservable onError:${it.message}")
                        }
                )
        log("init()")
    }

    /**
     * Callbacks are cleared before the renderer is released. The pause flag and surface state stay
     * as they are, so a later init reuses them.
     */
    fun release() {
        this.rendererEvents = null
        eglRenderer.setErrorCallback(null)
        eglRenderer.release()
        eglRendererListener = null
        simulcastDelegate = null
        rendererDelegate = null
        initialized = false
        autoReleaseDisposable?.dispose()
        autoReleaseDisposable = null
    }

    /**
     * Only String tags are passed to the renderer as its name. Any other tag type changes the view
     * alone.
     */
    override fun setTag(tag: Any?) {
        super.setTag(tag)
        if (tag is String) {
            eglRenderer.setName(tag)
        }
    }

    fun addFrameListener(listener: IEglRenderer.FrameListener, scale: Float, drawerParam: GlDrawer?) {
        eglRenderer.addFrameListener(listener, scale, drawerParam)
    }

    fun addFrameListener(listener: IEglRenderer.FrameListener, scale: Float) {
        eglRenderer.addFrameListener(listener, scale)
    }

    fun removeFrameListener(listener: IEglRenderer.FrameListener) {
        eglRenderer.removeFrameListener(listener)
    }

    fun setMirror(mirror: Boolean) {
        eglRenderer.setMirror(mirror)
    }

    fun setScalingType(scalingType: ScalingType?) {
        org.webrtc.ThreadUtils.checkIsOnMainThread()
        videoLayoutMeasure.setScalingType(scalingType)
        // requestLayout makes onMeasure run again with the new scaling type.
        requestLayout()
    }

    fun setScalingType(scalingTypeMatchOrientation: ScalingType?, scalingTypeMismatchOrientation: ScalingType?) {
        org.webrtc.ThreadUtils.checkIsOnMainThread()
        videoLayoutMeasure.setScalingType(scalingTypeMatchOrientation, scalingTypeMismatchOrientation)
        requestLayout()
    }

    //设置帧率，0：使用上一帧，暂停渲染
    fun setFpsReduction(fps: Float) {
        log("setFpsReduction($fps)")
        // Only exactly 0 pauses here. Any other value, such as 0.5, goes straight to the renderer
        // while frames keep being delivered.
        isPauseRenderer = 0f == fps
        if (isPauseRenderer) {
            hasLogOnFrameWhenPauseRenderer = false
        }
        eglRenderer.setFpsReduction(fps)
    }

    fun disableFpsReduction() {
        log("disableFpsReduction")
        isPauseRenderer = false
        hasLogOnFrameWhenPauseRenderer = false
        eglRenderer.disableFpsReduction()
    }

    /**
     * 暂停渲染
     */
    fun pauseVideo() {
        eglRenderer.pauseVideo()
    }

    override fun onFrame(frame: VideoFrame) {
        // Computed before the pause check so that getFrameAspectRatio still follows the stream
        // while rendering is paused.
        frameRatio = frame.rotatedWidth * 1.0f / frame.rotatedHeight
        if (isPauseRenderer) {
            if (!hasLogOnFrameWhenPauseRenderer) {
                log("skip onFrame due to pauseRenderer")
                hasLogOnFrameWhenPauseRenderer = true
            }
            return
        } else {
            // After a surface becomes available, the first frame that is not paused ends the
            // loading state once and notifies the listener.
            if (isOnLoading) {
                isOnLoading = false
                onLoadingComplete()
            }
        }
        eglRenderer.onFrame(frame)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        org.webrtc.ThreadUtils.checkIsOnMainThread()
        // With no known frame size, the layout measure gets zero frame dimensions and the result
        // is used as it is.
        if (rotatedFrameWidth == 0) {
            val size: android.graphics.Point = videoLayoutMeasure.measure(widthMeasureSpec, heightMeasureSpec, rotatedFrameWidth, rotatedFrameHeight)
            setMeasuredDimension(size.x, size.y)
            log("delay 1 onMeasure(). New size: ${size.x}x${size.y}")
        } else {
            val size: android.graphics.Point = videoLayoutMeasure.measure(widthMeasureSpec, heightMeasureSpec, rotatedFrameWidth, rotatedFrameHeight)
            val widthPolicy: Int = View.MeasureSpec.getMode(widthMeasureSpec)
            val heightPolicy: Int = View.MeasureSpec.getMode(heightMeasureSpec)
            // When a dimension is UNSPECIFIED, the frame's own size is used for it instead of the
            // measured value.
            if (widthPolicy == View.MeasureSpec.UNSPECIFIED) {
                size.x = rotatedFrameWidth
            }
            if (heightPolicy == View.MeasureSpec.UNSPECIFIED) {
                size.y = rotatedFrameHeight
            }
            var realWidth = size.x
            var realHeight = size.y
            // Scales both sides down by the same factor to stay within the texture limit. With a
            // limit of 4096, 8192x2048 gives scale 2 and a result of 4096x1024.
            if (realWidth > EglUtils.maxTextureEgl14 || realHeight > EglUtils.maxTextureEgl14) {
                val scale = max(
                        realWidth * 1.0f / EglUtils.maxTextureEgl14,
                        realHeight * 1.0f / EglUtils.maxTextureEgl14)
                realWidth = (realWidth * 1.0f / scale).toInt()
                realHeight = (realHeight * 1.0f / scale).toInt()
                log("resize target from ${size.x}x${size.y} to ${realWidth}x${realHeight}")
            }
            setMeasuredDimension(realWidth, realHeight)
            if (widthPolicy != View.MeasureSpec.UNSPECIFIED) {
                log("delay 2 onMeasure(). New size: ${size.x}x${size.y}")
            }
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        org.webrtc.ThreadUtils.checkIsOnMainThread()
        // The renderer gets width divided by height of the laid-out view. For example, 1280x720
        // gives about 1.78.
        eglRenderer.setLayoutAspectRatio((right - left) / (bottom - top).toFloat())
        onLayoutChanged()
    }

    fun clearImage() {
        eglRenderer.clearImage()
    }

    override fun onFirstFrameRendered() {
        rendererEvents?.onFirstFrameRendered()
    }

    override fun onFrameResolutionChanged(videoWidth: Int, videoHeight: Int, rotation: Int) {
        log("onFrameResolutionChanged ${videoWidth}x${videoHeight}-${rotation}")
        rendererEvents?.onFrameResolutionChanged(videoWidth, videoHeight, rotation)
        // For 90 and 270 the sides swap, so 640x480 at rotation 90 becomes 480x640.
        var rotatedWidth: Int = if (rotation == 0 || rotation == 180) {
            videoWidth
        } else {
            videoHeight
        }
        var rotatedHeight: Int = if (rotation == 0 || rotation == 180) {
            videoHeight
        } else {
            videoWidth
        }
        // The callback can arrive off the main thread, and the frame size fields and requestLayout
        // belong to the main thread, so the update is posted there when needed.
        postOrRun(OnFrameResolutionChangedRunnable(rotatedWidth, rotatedHeight))
    }

    inner class OnFrameResolutionChangedRunnable(private val rotatedWidth: Int, private val rotatedHeight: Int) : Runnable {
        override fun run() {
            log("OnFrameResolutionChangedRunnable ${rotatedWidth}x${rotatedHeight}")
            this@TextureViewRenderer.rotatedFrameWidth = rotatedWidth
            this@TextureViewRenderer.rotatedFrameHeight = rotatedHeight
            this@TextureViewRenderer.requestLayout()
        }
    }

    private fun postOrRun(r: Runnable) {
        if (Thread.currentThread() == Looper.getMainLooper().thread) {
            r.run()
        } else {
            post(r)
        }
    }

    private fun log(string: String) {
        Logger.info(TAG, """$resourceName: $string""")
    }

    override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
        log("onSurfaceTextureAvailable: ${Integer.toHexString(surface.hashCode())}, size: ${width}x${height}")
        org.webrtc.ThreadUtils.checkIsOnMainThread()
        // The renderer gets the new surface, and frames are unpaused. isOnLoading is set so that
        // the next delivered frame calls onLoadingComplete.
        eglRenderer.createEglSurface(surface)
        disableFpsReduction()
        renderListener?.onLoading()
        isOnLoading = true
        surfaceTextureAvailable = true
    }

    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
        log("onSurfaceTextureSizeChanged: ${Integer.toHexString(surface.hashCode())}, size: ${width}x${height}")
        eglRenderer.onSurfaceSizeChanged(width, height)
    }

    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
        log("onSurfaceTextureDestroyed: ${Integer.toHexString(surface.hashCode())}")
        org.webrtc.ThreadUtils.checkIsOnMainThread()
        // Blocks the main thread until the renderer confirms the EGL surface is released.
        // Returning true lets TextureView release the SurfaceTexture, which must no longer be in
        // use.
        val completionLatch = CountDownLatch(1)
        eglRenderer.releaseEglSurface(Runnable { completionLatch.countDown() })
        org.webrtc.ThreadUtils.awaitUninterruptibly(completionLatch)
        // Pauses frame delivery until a new surface becomes available.
        setFpsReduction(0f)
        surfaceTextureAvailable = false
        return true
    }

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {

    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        // Resuming happens only when a surface exists. Without one, onSurfaceTextureAvailable
        // resumes delivery later.
        if (View.VISIBLE == visibility) {
            if (surfaceTextureAvailable) {
                disableFpsReduction()
            }
        } else {
            setFpsReduction(0f)
        }
    }

    /**
     * 在view添加UI层级的时候调用
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        log("onAttachedToWindow()")
    }

    /**
     * 在view从UI层级移除的时候调用.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // view移除窗体之前ui重置，便于添加窗体复用时元素恢复正常
        pivotX = 0f
        translationX = 0f
        pivotY = 0f
        translationY = 0f
        // Cancels any pending debounced size report.
        onSizeChangeCallbackDisposable?.dispose()
        onSizeChangeCallbackDisposable = null
        mMatrix.reset()

        // Ends any loading indicator the listener shows, because this view will not finish loading
        // while detached.
        renderListener?.onLoadingComplete()
        log("onDetachedFromWindow()")
    }

    override fun setTransform(transform: Matrix?) {
        // A renderer that handles transforms applies the matrix in GL, and the copy kept in
        // mMatrix is what getMatrix returns. Otherwise TextureView applies the matrix itself.
        if (eglRenderer is IEglRenderer.ITransformRenderer) {
            mMatrix.reset()
            mMatrix.set(transform)
            eglRenderer.setTransform(mMatrix)
        } else {
            super.setTransform(transform)
        }
    }

    override fun getMatrix(): Matrix {
        return if (eglRenderer is IEglRenderer.ITransformRenderer) {
            mMatrix
        } else {
            super.getMatrix()
        }
    }

    /**
     * Sends a size only when a simulcast delegate and a non-empty userId exist, the size is
     * non-zero and the size has changed since the last report.
     */
    private fun onLayoutChanged() {
        if (simulcastDelegate == null) {
            return
        }
        val uid = this.userId
        if (null == uid || uid.isEmpty()) {
            return
        }
        if (viewWidth == width && viewHeight == height) {
            return
        }
        if (width == 0 || height == 0) {
            return
        }

        viewWidth = width
        viewHeight = height

        //防抖
        this.onSizeChangeCallbackDisposable?.dispose()
        // Debounce: each change within 500 ms cancels the pending report, so only the last size is
        // sent from the IO thread. A null deviceId is sent as "0".
        onSizeChangeCallbackDisposable = SchedulersUtils.runOnIOThread(
                {
                    log("layout change, width = $viewWidth, height = $viewHeight")
                    simulcastDelegate?.onResolutionChanged(userId, deviceId ?: "0", screencast, viewWidth, viewHeight)
                    onSizeChangeCallbackDisposable = null
                },
                null,
                500,
                TimeUnit.MILLISECONDS
        )
    }

    override fun uncaughtException(thread: Thread, throwable: Throwable) {
        Logger.error(TAG, """$resourceName: caught exception in thread = $thread, message = ${throwable.message}""", throwable)
        // The error is reported only after the renderer has released the EGL surface.
        eglRenderer.releaseEglSurface(Runnable { eglRendererListener?.onError(throwable) })
    }

    override fun onGlOutOfMemory() {
        Logger.error(TAG, """$resourceName: onGlOutOfMemory""")
        // A null error marks a GL out-of-memory failure, so there is no throwable to pass on.
        eglRendererListener?.onError(null)
    }

    override fun onUncaughtException(throwable: Throwable) {
        Logger.error(TAG, """$resourceName: caught exception, message = ${throwable?.message}""", throwable)
        eglRendererListener?.onError(throwable)
    }

    override fun setRenderListener(listener: IRenderListener?) {
        // Logs and replaces the listener only when it actually changes.
        if (renderListener != listener) {
            log("setRenderListener renderListener:$listener")
            renderListener = listener
        }
    }

    override fun setBackgroundColor(color: Int) {
        eglRenderer.setBackgroundColor(color)
    }

    override fun getFrameAspectRatio(): Float? {
        return frameRatio
    }

    override fun onLoadingComplete() {
        log("onLoadingComplete renderListener:$renderListener")
        renderListener?.apply {
            // Posting moves the callback onto the view's message queue, so the listener runs on
            // the main thread whichever thread called this.
            post { this.onLoadingComplete() }
        }
    }
}
