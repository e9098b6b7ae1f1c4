package com.nd.rtc.client.ui.views.widgets.blurview

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout

/**
 * A panel that shows, behind its children, a blurred copy of the root view's content under it, tinted with an
 * overlay colour; its corners are rounded by cornerRadius (roundMode 1: all corners, 2: the right side only,
 * others: none). setupWith(root) starts it; with auto update it redraws on each frame of the root.
 */
class BlurView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {

    var cornerRadius = 0
    var roundMode = 0

    private var rootView: ViewGroup? = null
    private var overlayColor = 0
    private var algorithm: BlurAlgorithm? = null
    private var blurRadius = 16f
    private var rootViewXOffset = 0
    private var autoUpdate = false
    private var blurred: Bitmap? = null
    private var copying = false
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val preDrawListener = ViewTreeObserver.OnPreDrawListener {
        updateBlur()
        true
    }

    init {
        setWillNotDraw(false)
    }

    fun setupWith(root: ViewGroup): BlurView {
        rootView = root
        return this
    }

    fun setOverlayColor(color: Int): BlurView {
        overlayColor = color
        return this
    }

    fun setBlurAlgorithm(algorithm: BlurAlgorithm): BlurView {
        this.algorithm = algorithm
        return this
    }

    fun setBlurRadius(radius: Float): BlurView {
        blurRadius = radius
        return this
    }

    fun setRootViewXOffset(offset: Int): BlurView {
        rootViewXOffset = offset
        return this
    }

    fun setBlurAutoUpdate(enabled: Boolean): BlurView {
        autoUpdate = enabled
        rootView?.viewTreeObserver?.removeOnPreDrawListener(preDrawListener)
        if (enabled && isAttachedToWindow) rootView?.viewTreeObserver?.addOnPreDrawListener(preDrawListener)
        return this
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (autoUpdate) rootView?.viewTreeObserver?.addOnPreDrawListener(preDrawListener)
    }

    override fun onDetachedFromWindow() {
        rootView?.viewTreeObserver?.removeOnPreDrawListener(preDrawListener)
        super.onDetachedFromWindow()
    }

    /** Draws the root's content under this view into a bitmap and blurs it. */
    private fun updateBlur() {
        val root = rootView ?: return
        if (width == 0 || height == 0) return
        val bitmap = blurred?.takeIf { it.width == width && it.height == height }
            ?: Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).also { blurred = it }
        val here = IntArray(2).also { getLocationInWindow(it) }
        val there = IntArray(2).also { root.getLocationInWindow(it) }
        val canvas = Canvas(bitmap)
        canvas.drawColor(0, android.graphics.PorterDuff.Mode.CLEAR)
        canvas.translate((there[0] - here[0] + rootViewXOffset).toFloat(), (there[1] - here[1]).toFloat())
        // the root holds this view: it is left out of its own copy
        copying = true
        root.draw(canvas)
        copying = false
        algorithm?.blur(bitmap, blurRadius)
        invalidate()
    }

    override fun draw(canvas: Canvas) {
        if (copying) return
        val rect = RectF(0f, 0f, width.toFloat(), height.toFloat())
        val r = cornerRadius.toFloat()
        val path = Path().apply {
            when (roundMode) {
                1 -> addRoundRect(rect, r, r, Path.Direction.CW)
                2 -> addRoundRect(rect, floatArrayOf(0f, 0f, r, r, r, r, 0f, 0f), Path.Direction.CW)
                else -> addRect(rect, Path.Direction.CW)
            }
        }
        canvas.save()
        canvas.clipPath(path)
        blurred?.let { canvas.drawBitmap(it, 0f, 0f, paint) }
        canvas.drawColor(overlayColor)
        canvas.restore()
        super.draw(canvas)
    }
}
