/*
 * Places a holder-supplied view in a system overlay window and keeps that window in sync with it.
 * Construction builds WindowManager.LayoutParams from the holder's size and default position, or
 * from a top-right default built from dimension margins. It then picks the overlay window type by
 * API level, wires either a plain click listener or a drag listener, hands the holder a
 * resize/remove callback and adds the view. The drag listener and the callback both mutate the
 * same mLayoutParams and push it with updateViewLayout. release removes the window and then
 * releases the holder.
 */
package com.nd.rtc.client.ui.floating

import android.animation.ValueAnimator
import android.content.Context
import android.content.res.Configuration
import android.graphics.PixelFormat
import android.graphics.Point
import android.os.Build
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import com.nd.rtc.client.ui.R
import com.nd.rtc.logger.Logger
import com.nd.rtc.logger.NDRtcException
import kotlin.math.roundToInt

/**
 * 浮点View适配器
 *
 */
class FloatViewAdapter(val context: Context, val viewHolder: IFloatViewHolder) {

    companion object {

        const val TAG = "FloatViewAdapter"
    }

    /**
     * Given to the holder so it can resize the overlay window or tear it down; the adapter's
     * implementation edits the shared layout params or calls release.
     */
    interface IViewCallback {


        /**
         * 更新
         *
         * @param width 寬度
         * @param height 高度
         */
        fun updateLayout(width: Int, height: Int)

        /**
         * 移除
         */
        fun remove()
    }

    /**
     * Supplies the view and its initial window setup; width, height, defaultPos, isMovable and
     * onClickListener are read once, during construction.
     */
    interface IFloatViewHolder {

        val width: Int

        val height: Int

        val view: View

        val defaultPos: Point?

        val onClickListener: View.OnClickListener?

        val isMovable: Boolean

        /**
         * The default does nothing, so a holder that never resizes or removes itself can ignore
         * the callback.
         */
        fun setCallback(callback: IViewCallback) {

        }

        fun release()
    }

    /**
     * Assigned in initWindow during construction, and the cast there throws rather than yield
     * null, so the safe calls only satisfy the nullable type.
     */
    private var mWindowManager: WindowManager? = null
    private var mLayoutParams: WindowManager.LayoutParams? = null

    /**
     * The view is added to the window as soon as the adapter is constructed.
     */
    init {
        initWindow()
    }

    private fun initWindow() {
        mWindowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        mLayoutParams = WindowManager.LayoutParams().apply {
            packageName = context.packageName
        }

        val screenPoint = Point()
        // getSize fills the point with the display size in pixels; only the width is used, for the
        // default x.
        mWindowManager?.defaultDisplay?.getSize(screenPoint)

        val screenWidth = screenPoint.x
        mLayoutParams?.width = viewHolder.width
        mLayoutParams?.height = viewHolder.height

        val viewWidth = mLayoutParams?.width ?: 0

        val marginStart = context.resources.getDimensionPixelSize(R.dimen.ndrtc_conf_callmeeting_float_margin_right)

        val defaultPos = viewHolder.defaultPos
        // An explicit default position wins; otherwise the view is right-aligned, e.g. screen
        // 1080, width 300, margin 24 gives x = 756.
        if (defaultPos != null) {
            mLayoutParams?.x = defaultPos.x
            mLayoutParams?.y = defaultPos.y
        } else {
            mLayoutParams?.x = screenWidth - viewWidth - marginStart
            mLayoutParams?.y = context.resources.getDimensionPixelSize(R.dimen.ndrtc_conf_callmeeting_float_margin_top)
        }


        mLayoutParams?.flags = android.R.attr.weightSum
        // TYPE_APPLICATION_OVERLAY is required from Android O on; older releases use
        // TYPE_SYSTEM_ALERT.
        val type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
        } else {
            WindowManager.LayoutParams.TYPE_SYSTEM_ALERT
        }
        mLayoutParams?.type = type
        mLayoutParams?.format = PixelFormat.RGBA_8888
        mLayoutParams?.alpha = 1.0f

        // Movable views always use START|TOP so drag coordinates map directly onto x and y; fixed
        // views only get the click listener.
        if (!viewHolder.isMovable) {
            mLayoutParams?.gravity = if (defaultPos == null) Gravity.START or Gravity.TOP else Gravity.TOP or Gravity.CENTER
            viewHolder.view.setOnClickListener(viewHolder.onClickListener)
        } else {
            mLayoutParams?.gravity = Gravity.START or Gravity.TOP
            viewHolder.view.setOnTouchListener(FloatViewTouchListener(context, viewHolder.onClickListener, object : FloatViewTouchListener.IViewLayout {

                // Integer.MAX_VALUE limits mean the listener's right and bottom clamps never bind
                // and its release snapping falls back to the screen size.
                override val maxEnd: Int
                    get() {
                        return Integer.MAX_VALUE
                    }

                override val maxBottom: Int
                    get() {
                        return Integer.MAX_VALUE
                    }

                override val marginStart: Int
                    get() {
                        return marginStart
                    }

                override val marginTop: Int
                    get() {
                        return marginStart
                    }

                // The listener reads these on ACTION_DOWN as the drag origin, so they must report
                // the window's current x and y.
                override val translationX: Float
                    get() {
                        return mLayoutParams?.x?.toFloat() ?: 0f
                    }

                override val translationY: Float
                    get() {
                        return mLayoutParams?.y?.toFloat() ?: 0f
                    }

                override fun updateLayout(x: Float, y: Float) {
                    updateViewLayout(x.toInt(), y.toInt())
                }

                // Only the horizontal position is animated, from the current x to the target over
                // 300 ms, and only in portrait; otherwise the window stays where it was dropped.
                override fun updateLayoutWithAnimation(x: Float, y: Float) {
                    val config = context.resources.configuration
                    if (config.orientation == Configuration.ORIENTATION_PORTRAIT) {
                        mLayoutParams?.let { layoutParams ->
                            val animator = ValueAnimator.ofFloat(layoutParams.x.toFloat(), x)
                            animator.duration = 300
                            animator.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
                                override fun onAnimationUpdate(animation: ValueAnimator) {
                                    try {
                                        layoutParams.x = (animation.animatedValue as Float).roundToInt()
                                        // release may detach the view mid-animation; the
                                        // attachment check and the catch keep later frames from
                                        // failing in updateViewLayout.
                                        if (viewHolder.view.isAttachedToWindow) {
                                            mWindowManager?.updateViewLayout(viewHolder.view, mLayoutParams)
                                        }
                                    } catch (ex: Throwable) {
                                        ex.printStackTrace()
                                    }
                                }
                            })
                            animator.start()
                        }
                    }
                }
            }))
        }

        viewHolder.setCallback(object : IViewCallback {
            override fun updateLayout(width: Int, height: Int) {

                mLayoutParams?.width = width
                mLayoutParams?.height = height
                mWindowManager?.updateViewLayout(viewHolder.view, mLayoutParams)
            }

            override fun remove() {

                release()
            }
        })

        // The screen is kept on while the overlay view is shown.
        viewHolder.view.keepScreenOn = true

        // addView can throw, for example without permission to draw overlays; the error is logged
        // and the adapter stays usable but unattached.
        try {
            mWindowManager?.addView(viewHolder.view, mLayoutParams)
        } catch (ex: Throwable) {

            Logger.error(TAG, "addView error ${ex.message}", NDRtcException("ERROR-SETUP-FLOATVIEW-FAIL", ex))
        }
    }

    /**
     * Called by the drag listener on every accepted move; the fractional part of the coordinates
     * is truncated.
     */
    private fun updateViewLayout(newX: Int, newY: Int) {
        mLayoutParams?.x = newX
        mLayoutParams?.y = newY
        mWindowManager?.updateViewLayout(viewHolder.view, mLayoutParams)
    }

    /**
     * 释放资源
     *
     */
    fun release() {
        // removeView throws if the view is not attached, such as after a failed addView or a
        // second release; catching it lets the holder still be released.
        try {
            mWindowManager?.removeView(viewHolder.view)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        viewHolder.release()
    }
}
