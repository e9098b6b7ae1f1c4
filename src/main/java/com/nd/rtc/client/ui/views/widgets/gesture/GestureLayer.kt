package com.nd.rtc.client.ui.views.widgets.gesture

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Matrix
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.TextureView
import com.nd.rtc.client.ui.views.widgets.gesture.touch.adapter.IVideoTouchAdapter

/**
 * Pinch zoom, pan and double-tap reset on a playing full-screen video: the touches on the adapter's TextureView
 * change its transform, the scale kept between the adapter's bounds and the picture kept inside the view.
 */
class GestureLayer(context: Context, private val adapter: IVideoTouchAdapter) {

    private val textureView: TextureView = adapter.textureView
    private var scale = 1f
    private var translateX = 0f
    private var translateY = 0f

    private val scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            scale = (scale * detector.scaleFactor).coerceIn(adapter.minScale(), adapter.maxScale())
            apply()
            return true
        }
    })

    private val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            translateX -= distanceX
            translateY -= distanceY
            apply()
            return true
        }

        override fun onDoubleTap(e: MotionEvent): Boolean {
            reset()
            return true
        }
    })

    init {
        @SuppressLint("ClickableViewAccessibility")
        textureView.setOnTouchListener { _, event ->
            if (!adapter.isPlaying || !adapter.isFullScreen) {
                return@setOnTouchListener false
            }
            scaleDetector.onTouchEvent(event)
            gestureDetector.onTouchEvent(event)
            true
        }
    }

    fun isAttached(view: TextureView) = view === textureView

    private fun apply() {
        val w = textureView.width.toFloat()
        val h = textureView.height.toFloat()
        val maxX = w * (scale - 1) / 2
        val maxY = h * (scale - 1) / 2
        translateX = translateX.coerceIn(-maxX, maxX)
        translateY = translateY.coerceIn(-maxY, maxY)
        textureView.setTransform(Matrix().apply {
            postScale(scale, scale, w / 2, h / 2)
            postTranslate(translateX, translateY)
        })
    }

    fun reset() {
        scale = 1f
        translateX = 0f
        translateY = 0f
        textureView.setTransform(Matrix())
    }

    /** Leaves the view as it was: no touch handling, no transform. */
    fun onLayerRelease() {
        textureView.setOnTouchListener(null)
        reset()
    }
}
