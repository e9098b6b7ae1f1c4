package com.nd.rtc.client.sdk.adapter.ndrtc

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.widget.FrameLayout

/**
 * The frame that holds the annotation toolbar in its own window: a drag on it scrolls the window
 * through [gestureDetectorListener], which also hears when the finger lifts.
 */
class ToolbarDragView(context: Context) : FrameLayout(context) {

    interface ToolbarScrollListener {
        fun onScroll(e1: MotionEvent, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean

        fun onTouchEventUp()
    }

    var gestureDetectorListener: ToolbarScrollListener? = null

    private val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            return e1 != null && gestureDetectorListener?.onScroll(e1, e2, distanceX, distanceY) == true
        }
    })

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return gestureDetector.onTouchEvent(ev) || super.onInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
            gestureDetectorListener?.onTouchEventUp()
        }
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event)
    }
}
