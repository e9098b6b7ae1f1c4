/*
 * Keeps a FrameLayout floating over an activity or a given drag container, positioned only through
 * translationX and translationY. The init block sets the starting position and installs a
 * FloatViewTouchListener whose IViewLayout adapter reports the current translation and drag bounds
 * and moves the container. addView attaches the container to its parent first, then moves the
 * content view into it; release detaches the container again.
 */
package com.nd.rtc.client.ui.floating

import android.animation.ObjectAnimator
import android.app.Activity
import android.graphics.Point
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import com.nd.rtc.client.ui.R
import com.nd.rtc.client.ui.utils.ScreenUtils

class ActivityFloatViewHolder(val activity: Activity, val width: Int, val height: Int, onClickListener: View.OnClickListener?, defPos: Point? = null, val dragContainer: ViewGroup? = null,
                              val dragArea: IDragArea? = null) {

    /**
     * Lazy, so the status bar height is looked up only when the default position needs it.
     */
    private val statusBarHeight: Int by lazy {
        ScreenUtils.getStatusBarHeight(activity)
    }

    val floatContainer: FrameLayout;

    init {
        val screenWidth = ScreenUtils.getScreenWidth(activity)
        val margin = activity.resources.getDimensionPixelOffset(R.dimen.ndrtc_activity_float_margin)
        floatContainer = FrameLayout(activity)
        floatContainer.run {
            if (defPos != null) {
                translationX = defPos.x.toFloat()
                translationY = defPos.y.toFloat()
            } else {
                // With screen width 1080, width 300 and margin 20 this gives 760, leaving a
                // margin-wide gap on the right.
                translationX = (screenWidth - width - margin).toFloat()
                translationY = statusBarHeight.toFloat()
            }
            setOnTouchListener(FloatViewTouchListener(activity, onClickListener, object : FloatViewTouchListener.IViewLayout {
                override val translationX: Float get() {
                    return floatContainer.translationX
                }

                override val translationY: Float get() {
                    return floatContainer.translationY
                }

                override val marginStart: Int get() {
                    // A null from dragArea, or no dragArea at all, falls back to margin; the same
                    // goes for marginTop.
                    return dragArea?.getStart() ?: margin
                }

                override val maxEnd: Int get() {
                    // Prefers the drag area end, then the container width, then the screen width,
                    // less two margins: 1080 becomes 1040.
                    return (dragArea?.getEnd() ?: dragContainer?.width ?: ScreenUtils.getScreenWidth(activity)) - margin * 2
                }

                override val marginTop: Int get() {
                    return dragArea?.getTop() ?: margin
                }

                override val maxBottom: Int get() {
                    return (dragArea?.getBottom() ?: dragContainer?.height ?: ScreenUtils.getScreenHeight(activity)) - margin * 2
                }

                override fun updateLayout(left: Float, top: Float) {
                    floatContainer.translationX = left
                    floatContainer.translationY = top
                }

                override fun updateLayoutWithAnimation(left: Float, top: Float) {
                    ObjectAnimator.ofFloat(floatContainer, "translationX", floatContainer.translationX, left).apply {
                        duration = 300
                    }.run {
                        start()
                    }
                }
            }))

        }
    }

    /**
     * 添加悬浮界面
     */
    fun addView(view: View, width: Int = WindowManager.LayoutParams.MATCH_PARENT, height: Int = WindowManager.LayoutParams.MATCH_PARENT) {
        attachToDragContainer()
        // attachToDragContainer has already run, so an early return still leaves the container
        // attached.
        if (view.parent == floatContainer) {
            return
        }
        // Android's addView throws if the child still has a parent, so the view is detached first.
        view.parent?.let {
            (it as ViewGroup).removeView(view)
        }
        floatContainer.addView(view, width, height)
    }

    /**
     * 添加悬浮View
     */
    private fun attachToDragContainer() {
        // Attaches only once, using the constructor width and height, either into dragContainer or
        // onto the activity content.
        if (floatContainer.parent == null) {
            dragContainer?.addView(floatContainer, width, height)
                    ?: activity.addContentView(floatContainer, FrameLayout.LayoutParams(width, height))
        }
    }

    /**
     * Clears the parent, so a later addView attaches the container again.
     */
    fun release() {
        floatContainer.parent?.let {
            (it as ViewGroup).removeView(floatContainer)
        }
    }

    /**
     * A getter that returns null lets the touch bounds fall back to margin or to the container or
     * screen size.
     */
    interface IDragArea {
        fun getStart(): Int?
        fun getEnd(): Int?
        fun getTop(): Int?
        fun getBottom(): Int?
    }

    /**
     * Bounds dragging by the container size; start and top stay null, so margin is used for them.
     */
    class SimpleDragArea(val container: ViewGroup?) : IDragArea {
        override fun getStart(): Int? = null

        override fun getEnd(): Int? = container?.width

        override fun getTop(): Int? = null

        override fun getBottom(): Int? = container?.height
    }
}
