/*
 * Turns raw touch events on a floating view into dragging, edge snapping and taps. ACTION_DOWN
 * records the finger's raw screen position and the current window position from IViewLayout.
 * ACTION_MOVE adds the finger delta to that origin, clamps it and calls updateLayout. ACTION_UP
 * snaps to the nearer horizontal and vertical edge and calls updateLayoutWithAnimation. Each event
 * that reaches the end of onTouch is also fed to a GestureDetector, whose single tap triggers the
 * click listener, and onTouch returns true for every event.
 */
package com.nd.rtc.client.ui.floating

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import com.nd.rtc.client.ui.utils.ScreenUtils
import com.nd.rtc.logger.Logger

/**

 * 浮动View触摸事件监听器
 */
class FloatViewTouchListener(
        val context: Context,
        private val onClickListener: View.OnClickListener?,
        private val viewLayout: IViewLayout
) : View.OnTouchListener {

    /**
     * The host reports the current position, margins and limits and applies new positions; a limit
     * of Integer.MAX_VALUE is treated as unbounded when snapping.
     */
    interface IViewLayout {

        val translationX: Float

        val translationY: Float

        val marginStart: Int

        val marginTop: Int

        val maxEnd: Int

        val maxBottom: Int

        fun updateLayout(x: Float, y: Float)

        fun updateLayoutWithAnimation(x: Float, y: Float)
    }

    /**
     * The last touched view; maxEnd, maxBottom and the tap callback use it, so they rely on
     * onTouch having run first.
     */
    private var view: View? = null


    private var mActionStartY = 0f
    private var mActionStartX = 0f

    /**
     * Recomputed on each access, so snapping follows the current screen size after rotation.
     */
    private val screenHeight: Int
        get() = ScreenUtils.getScreenHeight(context)
    private val screenWidth: Int
        get() = ScreenUtils.getScreenWidth(context)

    /**
     * Largest allowed left edge: the host limit minus the view width.
     */
    private val maxEnd: Int
        get() = viewLayout.maxEnd - view!!.width

    private val maxBottom: Int
        get() = viewLayout.maxBottom - view!!.height

    private var mViewTranStartX = 0f
    private var mViewTranStartY = 0f

    /**
     * Created on first touch; it only reports single taps.
     */
    private val gestureDetector: GestureDetector by lazy {
        GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
            override fun onSingleTapUp(e: MotionEvent): Boolean {
                Logger.info("TouchMoveFloatViewHolder", "onSingleTapUp")
                onClickListener?.onClick(view)
                return true
            }
        })
    }

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        Logger.info("FloatViewTouchListener", "onTouch action:" + event.action
                + ", rawX:" + event.rawX + ", rawY:" + event.rawY)
        view = v
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                mActionStartX = event.rawX
                mActionStartY = event.rawY
                mViewTranStartX = viewLayout.translationX
                mViewTranStartY = viewLayout.translationY
            }
            MotionEvent.ACTION_MOVE -> {
                //如果移动距离不超过2个像素，则不理会
                if (Math.abs(event.rawX - mActionStartX) <= 2
                        && Math.abs(event.rawY - mActionStartY) <= 2) {
                    // Returning here also keeps the tiny movement from reaching the
                    // GestureDetector.
                    return true
                }
                // New position is the start position plus the finger delta, e.g. down at rawX 500
                // with window x 100, finger now at 620, gives moveX 220.
                var moveX = event.rawX - mActionStartX + mViewTranStartX
                var moveY = event.rawY - mActionStartY + mViewTranStartY

                // A negative position jumps to the margin rather than to 0.
                if (moveX < 0) {
                    moveX = viewLayout.marginStart.toFloat()
                }
                if (moveX > maxEnd) {
                    moveX = maxEnd.toFloat()
                }

                if (moveY < 0) {
                    moveY = viewLayout.marginTop.toFloat()
                }

                if (moveY > maxBottom) {
                    moveY = maxBottom.toFloat()
                }
                viewLayout.updateLayout(moveX, moveY)
            }
            MotionEvent.ACTION_UP -> {
                // Compares the drop position with half the free width, using integer division,
                // e.g. screen 1080 and view 300 give 390; a drop at 450 snaps to 1069.2 - 300 =
                // 769.2, and a drop at 300 snaps to marginStart.
                val x: Float = if (event.rawX - mActionStartX + mViewTranStartX > (screenWidth - v.width) / 2) {
                    if (viewLayout.maxEnd == Integer.MAX_VALUE) {
                        screenWidth * 0.99f - view!!.width
                    } else {
                        maxEnd.toFloat()
                    }
                } else {
                    viewLayout.marginStart.toFloat()
                }
                val y: Float = if (event.rawY - mActionStartY + mViewTranStartY > (screenHeight - v.height) / 2) {
                    if (viewLayout.maxBottom == Integer.MAX_VALUE) {
                        screenHeight * 0.99f - view!!.height
                    } else {
                        maxBottom.toFloat()
                    }
                } else {
                    viewLayout.marginTop.toFloat()
                }

                viewLayout.updateLayoutWithAnimation(x, y)
            }
            else -> {
            }
        }

        // Every event that reaches here, including ACTION_DOWN, goes to the detector so it can
        // recognise a tap; returning true keeps the rest of the gesture coming to this listener.
        gestureDetector.onTouchEvent(event)
        return true
    }
}
