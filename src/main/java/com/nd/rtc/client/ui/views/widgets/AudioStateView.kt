/*
 * Draws a microphone icon whose level area fills upward with a rounded bar by a progress value
 * from 0 to 1, or an off icon. startAnimation starts a self-rescheduling handler chain that moves
 * progress up and down. stopAnimation only clears the flag, so the chain runs progress back to 0
 * and ends; setState(STATE_OFF) and detaching cancel it at once.
 */
package com.nd.rtc.client.ui.views.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.os.Handler
import android.os.Message
import android.util.AttributeSet
import android.view.View

import androidx.core.content.ContextCompat

import com.nd.rtc.client.ui.R
import com.nd.rtc.client.ui.utils.DpPxUtils

class AudioStateView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                               defStyle: Int = 0) : View(context, attrs, defStyle) {

    /**
     * Level area in pixels, scaled in onMeasure from the 48x48 reference geometry and read by
     * onDraw.
     */
    private var left: Float = 0.toFloat()
    private var top: Float = 0.toFloat()
    private var right: Float = 0.toFloat()
    private var bottom: Float = 0.toFloat()

    private var progress: Float = 0.toFloat()

    /**
     * True while the animation should keep cycling; false lets the pending chain wind down to 0.
     */
    private var flag: Boolean = false
    /**
     * Step sign: +1 rising, -1 falling; starts at 0, so the first tick adds nothing and the clamp
     * at 0 sets it to +1.
     */
    private var direction: Int = 0
    private var state = STATE_ON
    private val backgroundMatrix = Matrix()
    private val progressRect = RectF()

    private val mPaint = Paint()
    /**
     * Longest delay in milliseconds between ticks, used at progress 0.
     */
    private var speed: Int = 30
    private var mHandler: Handler? = null

    private inner class AnimationHandler : Handler() {

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // The step grows with progress: from 0 the values go 0.08, 0.1664, 0.2597, so the bar
            // speeds up near the top and drops fastest from high values.
            progress += direction * (0.08f + progress * 0.08f)
            if (progress >= 1.0f) {
                progress = 1.0f
                direction = -1
            } else if (progress <= 0.0f) {
                progress = 0.0f
                direction = 1
            }
            invalidate()

            if (flag) {
                // The delay shrinks as progress rises, e.g. 30 * (1 - 0.5) = 15 ms.
                val time = (speed * (1 - progress)).toInt()
                sendMessageDelayed(createMessage(), time.toLong())
            } else {
                // Forcing -1 undoes a +1 just set by the clamp at 0, so once progress reaches 0 no
                // further message is sent and the chain ends.
                direction = -1
                if (progress > 0) {
                    val time = (speed * (1 - progress)).toInt()
                    sendMessageDelayed(createMessage(), time.toLong())
                }
            }
        }
    }

    init {
        mPaint.color = context.resources.getColor(R.color.ndrtc_classroom_primary_color)
    }

    /**
     * Any value other than STATE_OFF only redraws; onDraw shows the on icon just for STATE_ON, and
     * this does not start the animation.
     */
    fun setState(state: Int) {
        this.state = state
        if (this.state == STATE_OFF) {
            stopAnimationImmediately()
        } else {
            invalidate()
        }
    }

    fun startAnimation() {
        if (flag) {
            return
        }

        flag = true
        if (mHandler == null) {
            mHandler = AnimationHandler()
        }
        // A chain left by stopAnimation is still winding down; reuse it instead of adding a second
        // chain that would also step progress.
        if (mHandler!!.hasMessages(DEFAULT_MESSAGE_WHAT)) {
            return
        }

        mHandler!!.sendMessage(createMessage())
    }

    fun stopAnimation() {
        flag = false
    }

    /**
     * Drops pending ticks and the handler, so a later startAnimation begins fresh from 0.
     */
    private fun stopAnimationImmediately() {
        flag = false
        progress = 0f
        if (mHandler != null) {
            mHandler!!.removeMessages(DEFAULT_MESSAGE_WHAT)
            mHandler = null
        }
        invalidate()
    }

    @Override
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width: Int
        val height: Int

        val modeWidth = MeasureSpec.getMode(widthMeasureSpec)
        if (modeWidth == MeasureSpec.EXACTLY) {
            width = MeasureSpec.getSize(widthMeasureSpec)
        } else {
            width = DpPxUtils.dp2Px(context, DEFAULT_WIDTH)
        }

        //获取高度值
        val modeHeight = MeasureSpec.getMode(heightMeasureSpec)
        if (modeHeight == MeasureSpec.EXACTLY) {
            height = MeasureSpec.getSize(heightMeasureSpec)
        } else {
            height = DpPxUtils.dp2Px(context, DEFAULT_HEIGHT)
        }

        // Float division; e.g. 96 px gives scale 2, so the level area runs from 30,9 to 62,65.
        val scaleX = width / ORIGIN_WIDTH
        val scaleY = height / ORIGIN_HEIGHT
        left = ORIGIN_LEFT * scaleX
        top = ORIGIN_TOP * scaleY
        right = ORIGIN_RIGHT * scaleX
        bottom = ORIGIN_BOTTOM * scaleY
        // Identity matrix: the bitmaps are drawn at their own pixel size, not scaled to the view.
        backgroundMatrix.setScale(1.0f, 1.0f)
        progressRect.left = left
        progressRect.top = top
        progressRect.right = right
        progressRect.bottom = bottom

        setMeasuredDimension(width, height)
    }

    @Override
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (state == STATE_ON) {
            canvas.drawBitmap((ContextCompat.getDrawable(getContext(), R.drawable.ndrtc_classroom_microphone_on) as BitmapDrawable).bitmap, backgroundMatrix, null as Paint?)
            canvas.save()
            // Clip from startPoint down to bottom: progress 0 clips to nothing and 1 shows the
            // whole rect; with top 4.5 and bottom 32.5, progress 0.5 starts at 18.5.
            val startPoint = bottom - (bottom - top) * progress
            canvas.clipRect(left, startPoint, right, bottom)
            canvas.drawRoundRect(progressRect, right - left, right - left, mPaint)
            canvas.restore()
        } else {
            canvas.drawBitmap((ContextCompat.getDrawable(getContext(), R.drawable.ndrtc_classroom_microphone_off) as BitmapDrawable).bitmap, backgroundMatrix, null as Paint?)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopAnimationImmediately()
    }

    private fun createMessage(): Message {
        val message = Message()
        message.what = DEFAULT_MESSAGE_WHAT
        return message
    }

    companion object {
        const val STATE_OFF = 2
        const val STATE_ON = 1

        private const val DEFAULT_MESSAGE_WHAT = 1

        // default size in dp when not measured exactly
        private const val DEFAULT_WIDTH = 16
        private const val DEFAULT_HEIGHT = 16

        // geometry of the microphone level area in a 48x48 reference frame
        private const val ORIGIN_WIDTH = 48.0f
        private const val ORIGIN_HEIGHT = 48.0f
        private const val ORIGIN_LEFT = 15f
        private const val ORIGIN_TOP = 4.5f
        private const val ORIGIN_RIGHT = 31f
        private const val ORIGIN_BOTTOM = 32.5f
    }
}
