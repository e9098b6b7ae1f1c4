/*
 * Clips a FrameLayout's drawing, children included, to a rectangle with rounded corners. The
 * setters only store the radius and a MODE_ constant. At each draw the view compares its size,
 * radius and mode with the values it used last time, rebuilds the shared path only when one
 * differs, clips the canvas to that path and then lets FrameLayout draw. Start and end modes
 * follow the layout direction of the resources configuration, so they swap physical sides under
 * right-to-left locales, and MODE_NONE skips clipping altogether.
 */
package com.nd.rtc.client.ui.views.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

open class RoundFrameLayout: FrameLayout {
    private var mPath: Path? = null
    private var mWidth = 0
    private var mHeight = 0
    /**
     * Corner radius in canvas units, which for a view are pixels, so the default 15 means 15 px.
     */
    private var mRadius = 15
    private var mRoundMode = MODE_ALL
    /**
     * These hold the values the current path was built with; radius 0 and MODE_NONE differ from
     * the defaults, and clipping never runs in MODE_NONE, so the first clipped draw always builds
     * the path.
     */
    private var mLastRadius = 0
    private var mLastRoundMode = MODE_NONE
    constructor(context: Context): super(context) {
        init()
    }
    constructor(context: Context, attrs: AttributeSet?): super(context, attrs) {
        init()
    }
    constructor(context: Context, attrs: AttributeSet?, attr: Int): super(context, attrs, attr) {
        init()
    }

    /**
     * Reads the direction from the resources configuration rather than from the view's own layout
     * direction.
     */
    private fun isRtl(): Boolean {
        val configuration = context!!.resources.configuration
        return configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL
    }

    /**
     * Shared by every constructor; the path is created once here and then reset, not reallocated,
     * on each rebuild.
     */
    private fun init() {
        mPath = Path()
        mPath!!.fillType = Path.FillType.EVEN_ODD
        setCornerRadius(15)
    }

    /**
     * Only stores the mode; nothing is invalidated here, so an already shown view changes at its
     * next draw.
     */
    fun setRoundMode(roundMode: Int) {
        mRoundMode = roundMode
    }

    /**
     * Like the mode setter, the new radius is picked up by the path check at the next draw.
     */
    fun setCornerRadius(radius: Int) {
        mRadius = radius
    }

    /**
     * Rebuilds the clip path only when width, height, radius or round mode differ from the cached values, so
     * repeated draws reuse the same path.
     */
    private fun checkPathChanged() {
        if (width != mWidth || height != mHeight || mLastRadius != mRadius || mLastRoundMode != mRoundMode) {
            mWidth = width
            mHeight = height
            mLastRadius = mRadius
            mLastRoundMode = mRoundMode
            mPath!!.reset()
            val rect = RectF(0F, 0F, mWidth.toFloat(), mHeight.toFloat())
            val r = mRadius.toFloat()
            // Eight values as x/y radius pairs for the corners in the order top-left, top-right,
            // bottom-right, bottom-left, as Path.addRoundRect expects; for example MODE_TOP with
            // radius 15 gives 15,15,15,15,0,0,0,0.
            val radius = FloatArray(8)
            // A mode outside the listed constants matches no branch and leaves the path empty
            // after the reset, so the clip hides all content.
            when(mRoundMode) {
                MODE_ALL -> {
                    mPath!!.addRoundRect(rect, r, r, Path.Direction.CW)
                }
                MODE_START -> {
                    // In right-to-left layouts start is the physical right side, so the top-right
                    // and bottom-right pairs get the radius.
                    if (isRtl()) {
                        radius[0] = 0F
                        radius[1] = 0F
                        radius[2] = r
                        radius[3] = r
                        radius[4] = r
                        radius[5] = r
                        radius[6] = 0F
                        radius[7] = 0F
                    } else {
                        radius[0] = r
                        radius[1] = r
                        radius[2] = 0F
                        radius[3] = 0F
                        radius[4] = 0F
                        radius[5] = 0F
                        radius[6] = r
                        radius[7] = r
                    }
                    mPath!!.addRoundRect(rect, radius, Path.Direction.CW)
                }
                MODE_TOP -> {
                    radius[0] = r
                    radius[1] = r
                    radius[2] = r
                    radius[3] = r
                    radius[4] = 0F
                    radius[5] = 0F
                    radius[6] = 0F
                    radius[7] = 0F
                    mPath!!.addRoundRect(rect, radius, Path.Direction.CW)
                }
                MODE_END -> {
                    // Mirror of MODE_START: in right-to-left layouts end is the physical left
                    // side.
                    if (isRtl()) {
                        radius[0] = r
                        radius[1] = r
                        radius[2] = 0F
                        radius[3] = 0F
                        radius[4] = 0F
                        radius[5] = 0F
                        radius[6] = r
                        radius[7] = r
                    } else {
                        radius[0] = 0F
                        radius[1] = 0F
                        radius[2] = r
                        radius[3] = r
                        radius[4] = r
                        radius[5] = r
                        radius[6] = 0F
                        radius[7] = 0F
                    }
                    mPath!!.addRoundRect(rect, radius, Path.Direction.CW)
                }
                MODE_BOTTOM -> {
                    radius[0] = 0F
                    radius[1] = 0F
                    radius[2] = 0F
                    radius[3] = 0F
                    radius[4] = r
                    radius[5] = r
                    radius[6] = r
                    radius[7] = r
                    mPath!!.addRoundRect(rect, radius, Path.Direction.CW)
                }
            }
        }
    }

    override fun draw(canvas: Canvas) {
        if (mRoundMode != MODE_NONE) {
            // Saving first lets restoreToCount drop the clip after drawing, so it does not affect
            // whatever the parent draws next.
            val saveState = canvas.save()
            checkPathChanged()
            // Clipping before super.draw means the background, own content and children are all
            // cut to the rounded shape.
            canvas.clipPath(mPath!!)
            super.draw(canvas)
            canvas.restoreToCount(saveState)
        } else {
            super.draw(canvas)
        }
    }

    companion object {
        /**
         * 不适用
         */
        const val MODE_NONE = 0

        /**
         * 全圆角
         */
        const val MODE_ALL = 1

        /**
         * 左端圆角
         */
        const val MODE_START = 2

        /**
         * 头部圆角 ∩
         */
        const val MODE_TOP = 3

        /**
         * 右端圆角
         */
        const val MODE_END = 4

        /**
         * 底部圆角 ∪
         */
        const val MODE_BOTTOM = 5
    }
}
