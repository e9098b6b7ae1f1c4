/*
 * Blurs whatever the host activity window shows behind this view and paints it as the view's own
 * content. Before each frame of the host decor view, a pre-draw listener sizes the scaled-down
 * bitmaps in prepare(). It then draws the decor into bitmapToBlur and blurs it into blurredBitmap,
 * either inline or on a BlurTask in the thread pool. The background path reaches back only through
 * blurWorker, which the task holds weakly. The bitmaps and the blur implementation are shared with
 * that background thread, so every access to them goes through the shared BLUR_SYNC lock. The
 * listener exists only between onAttachedToWindow and onDetachedFromWindow, and detaching frees
 * the bitmaps.
 */
package com.nd.xst.android.view.dbv

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.os.AsyncTask
import android.os.SystemClock
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewTreeObserver
import com.nd.xst.android.view.dbv.blur.AndroidBlurImpl
import com.nd.xst.android.view.dbv.blur.IBlur
import com.nd.xst.android.view.dbv.blur.NoBlurImpl
import java.lang.ref.WeakReference

/**
 * Dynamic blur view.
 * It draws the decor view of its host activity into a scaled-down bitmap, blurs that bitmap
 * and renders the result behind an overlay color.
 * While the host is being drawn into the blur bitmap, blur views stop drawing themselves.
 */
open class DynamicBlurView : View {
    /**
     * True only while this instance draws the decor; draw() then throws, which cuts off the decor
     * drawing at this view.
     */
    private var isRendering = false
    private var overlayColor = DEFAULT_OVERLAY_COLOR

    /**
     * From dbvAsyncBlur; chooses between a BlurTask and blurring inline on the UI thread.
     */
    private var isAsyncBlur = true
    /**
     * Left and top stay 0; only right and bottom are set in drawBlurredBitmap.
     */
    private val rectSrc = Rect()
    private val rectDst = Rect()

    /** Factor by which the view is scaled down before blurring. */
    private var downScaleFactor = 0f

    /**
     * Blur radius in dp; the blur itself uses [mBlurRadiusPx].
     */
    private var blurRadius = 0f

    /**
     * actual blurRadius used in bitmap calculation
     */
    private var mBlurRadiusPx = 0f

    /**
     * Blur output, always the same size as bitmapToBlur; onDraw stretches it over the view.
     */
    internal var blurredBitmap: Bitmap? = null
    private val overlayPaint = Paint()
    private var bitmapToBlur:Bitmap? = null
    /**
     * Picked once per instance at construction, after the process-wide probe in
     * getBlurImplGenerator.
     */
    private val blurImpl: IBlur = getBlurImplGenerator()
    private var blurringCanvas: Canvas? = null
    /**
     * True when the host decor's root differs from this view's root; every blur then ends in an
     * invalidate.
     */
    private var differentRoot = false
    /**
     * Makes the next prepare() re-run blurImpl.prepare, after a setting change or a failed
     * prepare.
     */
    private var dirty = false
    private var hostDecorView:View?=null
    private val blurWorker by lazy{
        object :BlurCallback{
            override fun onRefresh(isRefresh: Boolean) {
                if (isRefresh)
                    invalidate()
            }

            /**
             * Runs on a pool thread inside BLUR_SYNC; the bitmaps may already have been released,
             * hence the null checks.
             */
            override fun onBlur() {
                bitmapToBlur?.let { input ->
                    blurredBitmap?.let{output->
                        blur(input,output)
                    }
                }
            }
        }
    }

    /**
     * Reads the XML attributes; the default 20 dp radius becomes pixels by density, e.g. 40 px at
     * density 2.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        context.obtainStyledAttributes(
                attrs,
                R.styleable.DynamicBlurView).run {
            val defaultRadius = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    DEFAULT_BLUR_RADIUS, context.resources.displayMetrics)
            isAsyncBlur = getBoolean(R.styleable.DynamicBlurView_dbvAsyncBlur, true)
            mBlurRadiusPx = getDimension(
                    R.styleable.DynamicBlurView_dbvBlurRadius,
                    defaultRadius)
            // The dp value is rounded, e.g. 15 px at density 2 gives 7.5 + 0.5 = 8 dp.
            blurRadius = px2dp(context, mBlurRadiusPx)
            downScaleFactor = getFloat(
                    R.styleable.DynamicBlurView_dbvDownSampleFactor,
                    DEFAULT_DOWN_SCALE_FACTOR)
            overlayColor = getColor(
                    R.styleable.DynamicBlurView_dbvOverlayColor,
                    DEFAULT_OVERLAY_COLOR)
            recycle()
        }
    }


    /**
     * Set the radius to blur by.
     *
     * @param radius in dp, greater than 0 and at most 25; other values are ignored. Default is 20.
     */
    fun setBlurRadius(radius: Float) {
        if (radius <= 0|| radius > 25 || blurRadius == radius) {
            return
        }
        blurRadius = radius
        // The blur works in pixels, e.g. 20 dp at density 3 gives 60 px.
        mBlurRadiusPx = dp2px(context, blurRadius)//用于真正运算
        dirty = true
        invalidate()
    }

    fun getBlurRadius(): Float {
        return blurRadius
    }

    /**
     * Set the scale factor to scale the view while blur.
     *
     * @param factor a float greater than 0, 1 for no scale. Default is 4.
     */
    fun setDownSampleFactor(factor: Float) {
        if (factor <= 0 || downScaleFactor == factor) return
        downScaleFactor = factor
        dirty = true
        // With blurredBitmap null, the next prepare() allocates bitmaps for the new size.
        releaseBitmap()
        invalidate()
    }

    /**
     * Set the color to draw above the blurred content.
     *
     * @param color int of color;
     */
    fun setOverlayColor(color: Int) {
        // Needs no new prepare; the overlay RGB is also used when clearing the input at the next
        // pre-draw.
        if (overlayColor == color) return
        overlayColor = color
        invalidate()
    }


    fun getOverlayColor(): Int {
        return overlayColor
    }

    private fun releaseBitmap() {
        // Holding the lock keeps a running background blur from seeing a bitmap being recycled.
        synchronized(BLUR_SYNC) {
            if (bitmapToBlur != null) {
                bitmapToBlur!!.recycle()
                bitmapToBlur = null
            }
            blurredBitmap?.let {
                it.recycle()
                blurredBitmap = null
            }
        }
    }

    private fun release() {
        synchronized(BLUR_SYNC) {
            releaseBitmap()
            blurImpl.release()
        }
    }

    /**
     * Returns true once both bitmaps match the current scaled size and blurImpl is prepared for
     * them. Called inside BLUR_SYNC.
     */
    private fun prepare(): Boolean {
        val radius = mBlurRadiusPx
        if (radius == 0f) {
            release()
            return false
        }
        var downScaleFactor = downScaleFactor
        // E.g. 60 px at factor 4 gives 15; 160 px gives 40, so the factor becomes 4 * 40 / 25 =
        // 6.4 and the radius 25.
        var radiusScaled = radius / downScaleFactor

        // keep the scaled radius at most 25 by scaling down further
        if (radiusScaled > 25) {
            downScaleFactor = downScaleFactor * radiusScaled / 25
            radiusScaled = 25f
        }
        val width = width
        val height = height
        // E.g. 1080 / 6.4 = 168; never below 1, even for a zero-sized view.
        val scaledWidth = Math.max(1, (width / downScaleFactor).toInt())
        val scaledHeight = Math.max(1, (height / downScaleFactor).toInt())
        var forceRedraw = dirty
        if (blurringCanvas == null ||
                blurredBitmap == null ||
                blurredBitmap!!.width != scaledWidth ||
                blurredBitmap!!.height != scaledHeight) {
            releaseBitmap()
            try {
                bitmapToBlur = Bitmap.createBitmap(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888)
                if (bitmapToBlur == null) {
                    release()
                    return false
                }
                blurringCanvas = Canvas(bitmapToBlur!!)
                blurredBitmap = Bitmap.createBitmap(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888)
                if (blurredBitmap == null) {
                    release()
                    return false
                }
            } catch (e: OutOfMemoryError) {
                release()
                return false
            }catch (e:Throwable){
                release()
                throw e
            }
            // New bitmaps need blurImpl prepared against the new input.
            forceRedraw = true
        }
        if (forceRedraw) {
            // dirty stays true, so prepare is tried again on the next frame.
            if (!blurImpl.prepare(context, bitmapToBlur!!, radiusScaled)) {
                dirty = true
                return false
            }
            dirty = false
        }
        return true
    }

    internal fun blur(bitmapToBlur: Bitmap, blurredBitmap: Bitmap) {
        blurImpl.blur(bitmapToBlur, blurredBitmap)
    }

    private val preDrawListener = object : ViewTreeObserver.OnPreDrawListener {
        override fun onPreDraw(): Boolean {
            var forceRedraw = false
            val locations = IntArray(2)
            // Kept so that a reallocation inside prepare() can be detected.
            val oldBmp = blurredBitmap
            val decor = hostDecorView
            synchronized(BLUR_SYNC) {
            if (decor != null&&isShown&&prepare()) {
                // A new output bitmap must reach the screen even if nothing else invalidates this
                // view.
                forceRedraw = blurredBitmap != oldBmp
                decor.getLocationOnScreen(locations)
                // E.g. decor at (0, 0) and this view at (0, 200) give x = 0, y = 200, so the decor
                // content under the view lands at the bitmap origin.
                val decorLocationX = -locations[0]
                val decorLocationY = -locations[1]
                getLocationOnScreen(locations)
                val x = decorLocationX + locations[0]
                val y = decorLocationY + locations[1]

                // clear to the overlay's RGB with zero alpha
                bitmapToBlur!!.eraseColor(overlayColor and 0xffffff)
                val save = blurringCanvas!!.save()
                isRendering = true
                // Shared by all instances, so every blur view skips drawing while any one is
                // capturing.
                RENDERING_COUNT++
                try {
                    // The scale is applied first, so the translate below is in view pixels, e.g.
                    // 168 / 1080 horizontally.
                    blurringCanvas!!.scale(1f * bitmapToBlur!!.width / width, 1f * bitmapToBlur!!.height / height)
                    blurringCanvas!!.translate(-x.toFloat(), -y.toFloat())
                    if (decor.background != null) {
                        decor.background.draw(blurringCanvas!!)
                    }
                    decor.draw(blurringCanvas!!)
                } catch (e: StopException) {
                } finally {
                    // Reset in finally so a thrown error cannot leave draw() disabled.
                    isRendering = false
                    RENDERING_COUNT--
                    blurringCanvas!!.restoreToCount(save)
                }
                if (isAsyncBlur) {
                    // A new task per frame; BlurTask.lastRefreshTime makes tasks that lose the
                    // race for the lock skip their blur.
                    BlurTask(forceRedraw or differentRoot,blurWorker).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
                } else {
                    blur(bitmapToBlur!!, blurredBitmap!!)
                    if (forceRedraw or differentRoot){
                        invalidate()
                    }
                }
            }
            }
            // Returning true lets the host frame go ahead.
            return true
        }
    }

    /**
     * Unwraps at most four ContextWrapper layers looking for an Activity; any other context gives
     * null and no blur.
     */
    private fun getActivityDecorView(): View? {
        var ctx = context
        for (i in 0..3) {
            if (ctx !is Activity && ctx is ContextWrapper) {
                ctx = ctx.baseContext
            }
        }
        if (ctx is Activity) {
            return ctx.window.decorView
        } else {
            return null
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        hostDecorView = getActivityDecorView()
        if (hostDecorView != null) {
            hostDecorView!!
                    .viewTreeObserver
                    .addOnPreDrawListener(preDrawListener)
            // The roots differ when this view sits in another window from the activity's decor.
            differentRoot = hostDecorView!!.getRootView() !== rootView
            if (differentRoot) {
                // Forces a host frame, so the pre-draw listener runs and produces a first blur.
                hostDecorView!!.postInvalidate()
            }
        } else {
            differentRoot = false
        }
    }

    override fun onDetachedFromWindow() {
        hostDecorView?.let {
            it.viewTreeObserver.removeOnPreDrawListener(preDrawListener)
        }
        release()
        super.onDetachedFromWindow()
    }

    /**
     * While another instance is capturing, RENDERING_COUNT is above 0 and this view draws nothing,
     * without throwing.
     */
    override fun draw(canvas: Canvas) {
        if (isRendering) {
            throw STOP_EXCEPTION
        } else if (RENDERING_COUNT <= 0) {
            super.draw(canvas)
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawBlurredBitmap(canvas, blurredBitmap, overlayColor)
    }

    /**
     * The scaled bitmap is stretched over the full view; the overlay is drawn even when there is
     * no bitmap yet.
     */
    private fun drawBlurredBitmap(canvas: Canvas, blurredBitmap: Bitmap?, overlayColor: Int) {
        if (blurredBitmap != null) {
            rectSrc.right = blurredBitmap.getWidth()
            rectSrc.bottom = blurredBitmap.getHeight()
            rectDst.right = this.width
            rectDst.bottom = this.height
            canvas.drawBitmap(blurredBitmap, rectSrc, rectDst, null)
        }
        overlayPaint.color = overlayColor
        canvas.drawRect(rectDst, overlayPaint)
    }


    /**
     * refresh says whether the view must invalidate after a successful blur.
     */
    class BlurTask(private val refresh: Boolean, callback: BlurCallback) : AsyncTask<Unit, Void, Boolean>() {
        /**
         * Taken on the creating thread; later tasks get larger codes.
         */
        private val refreshCode = SystemClock.elapsedRealtime()
        private val callbackRef = WeakReference(callback)
        override fun doInBackground(vararg params: Unit?): Boolean {
            synchronized(BLUR_SYNC){
                try {
                    // A task older than the last one that blurred does nothing and returns false.
                    if (refreshCode > lastRefreshTime) {
                        val callback = callbackRef.get()
                        callback?.onBlur()
                        lastRefreshTime = refreshCode
                        return true
                    }
                }catch (e :Throwable){
                    // a failed blur is reported as an invalid result
                }
                return false
            }
        }

        /**
         * Runs on the main thread; invalidates only if refresh was asked and this task actually
         * blurred.
         */
        override fun onPostExecute(result: Boolean) {
            super.onPostExecute(result)
            val callback = callbackRef.get()
            callback?.onRefresh(refresh and result)
        }

        companion object {
            /**
             * Shared by every task of every view.
             */
            var lastRefreshTime: Long = 0L
        }
    }

    private class StopException : RuntimeException()

    /**
     * Probes once per process with a 4×4 bitmap and radius 4. Success sets BLUR_IMPL to 1; any
     * exception leaves NoBlurImpl for all later views.
     */
    private fun getBlurImplGenerator(): IBlur {
        if (BLUR_IMPL==0){
            try {
                // probe once whether the RenderScript blur works on this device
                val blurImpl = AndroidBlurImpl()
                val bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)
                blurImpl.prepare(context,bitmap,4f)
                blurImpl.release()
                bitmap.recycle()
                BLUR_IMPL=1
            }catch (e:Throwable){
                e.printStackTrace()
            }
        }
        if (BLUR_IMPL==0){
            BLUR_IMPL=-1
        }
        return if (BLUR_IMPL==1) AndroidBlurImpl() else NoBlurImpl()
    }



    companion object {
        /**
         * 0 means not yet probed, 1 means the probe succeeded, and -1 means it failed.
         */
        private var BLUR_IMPL = 0
        private var RENDERING_COUNT = 0
        /**
         * One instance is reused for every throw.
         */
        private val STOP_EXCEPTION = StopException()
        /**
         * One lock for all instances and all BlurTasks.
         */
        val BLUR_SYNC = Any()

        /**
         * White at 204 of 255 alpha, about 80 percent.
         */
        private val DEFAULT_OVERLAY_COLOR = Color.argb(204, 255, 255, 255)
        const val DEFAULT_BLUR_RADIUS = 20f
        private const val DEFAULT_DOWN_SCALE_FACTOR = 4f

        /** Converts dp to px. */
        private fun dp2px(context: Context, dp: Float): Float {
            return dp * context.resources.displayMetrics.density
        }

        /** Converts px to dp, rounded to a whole number. */
        private fun px2dp(context: Context, px: Float): Float {
            // E.g. 45 px at density 3 gives 15 + 0.5 = 15.5, truncated to 15.
            return (px / context.resources.displayMetrics.density + 0.5f).toInt().toFloat()
        }
    }
}
