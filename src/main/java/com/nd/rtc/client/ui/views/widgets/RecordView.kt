/*
 * Draws a row of mMaxVoice rounded bars, bottom-aligned and rising in height from left to right,
 * with the first mCurrentPosition bars in the voice color and the rest in the default color. Bar
 * width, gap and heights are computed on the first draw after a size change or a setMaxVoice call.
 * setIndex and setPercent move the split point and request a redraw.
 */
package com.nd.rtc.client.ui.views.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View

/**
 * 录制时view
 *
 */
class RecordView : View {

    /**
     * Bars with index below this value use mVoiceColor. setIndex keeps it in 0..mMaxVoice.
     */
    private var mCurrentPosition: Int = 0
    /**
     * Default bar count; onDraw draws nothing when it is zero or negative.
     */
    private var mMaxVoice = 45
    private var mInterval: Float = 0f
    private var mVoiceRectW: Float = 0f
    private var mVoiceRectPaint: Paint? = null
    /**
     * Given in dp and converted to pixels in init, e.g. 4 px at density 2.
     */
    private var mVoiceRectRound = 2f
    private var mVoiceColor = Color.parseColor("#3560ff")
    private var mDefaultColor = Color.WHITE
    private var mVoiceMinH: Float = 0f
    private var mVoiceIncH: Float = 0f
    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)  {
        init()
    }

    private fun init() {
        mVoiceRectRound = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, mVoiceRectRound,
            resources.displayMetrics
        )
        mVoiceRectPaint = Paint()
        mVoiceRectPaint!!.color = Color.WHITE
        // Lets onDraw run even though the view has no background.
        setWillNotDraw(false)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Zeroed sizes make the next onDraw recompute the geometry for the new size.
        mVoiceRectW = 0f
        mInterval = 0f
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (mMaxVoice <= 0) {
            return
        }
        if (mVoiceRectW <= 0 || mInterval <= 0) {
            // The width holds n bars and n-1 gaps of 1.2 bar widths. For width 1000 and 45 bars
            // that is 97.8 units: bars of about 10.22 px with gaps of about 12.27 px.
            mVoiceRectW = width.toFloat() * 1.0f / (mMaxVoice + (mMaxVoice - 1) * 1.2f)
            mInterval = 1.2f * mVoiceRectW
            // The shortest bar is 45% of the height, and bar i is i increments taller. For height
            // 100: 45 px plus 55/45 per step, so the last bar reaches 98.8 px.
            mVoiceMinH = height * 0.45f
            mVoiceIncH = (height - mVoiceMinH) * 1f / mMaxVoice
        }
        for (i in 0 until mMaxVoice) {
            if (i< mCurrentPosition) {
                mVoiceRectPaint!!.color = mVoiceColor
            } else {
                mVoiceRectPaint!!.color = mDefaultColor
            }
            var startX = i * mVoiceRectW + i * mInterval
            var starY = height - mVoiceMinH - mVoiceIncH * i
            var endX = startX + mVoiceRectW
            var endY = height.toFloat()
            canvas.drawRoundRect(startX, starY, endX, endY, mVoiceRectRound, mVoiceRectRound,
                mVoiceRectPaint!!)
        }
    }

    fun setMaxVoice(maxVoice: Int) {
        this.mMaxVoice = maxVoice
        // Before the first layout, no redraw is requested because onDraw computes the geometry
        // anyway; mCurrentPosition is not re-clamped to the new count.
        if (mVoiceRectW > 0) {
            mVoiceRectW = 0f
            mInterval = 0f
            postInvalidate()
        }
    }

    fun setVoiceColor(color: Int) {
        this.mVoiceColor = color
        if (mVoiceRectW > 0) {
            postInvalidate()
        }
    }

    fun setDefaultColor(color: Int) {
        this.mDefaultColor = color
        if (mVoiceRectW > 0) {
            postInvalidate()
        }
    }

    fun setIndex(current: Int) {
        var currentIndex = current
        if (currentIndex < 0) {
            currentIndex = 0
        }
        // If mMaxVoice is 0, this yields 0.
        mCurrentPosition = if (currentIndex >= mMaxVoice) {
            mMaxVoice
        } else {
            currentIndex
        }
        postInvalidate()
    }

    fun setPercent(percent: Double) {
        // Expects 0..1. 45 bars at 0.5 gives 22.5, truncated to 22 lit bars.
        this.setIndex((this.mMaxVoice * percent).toInt())
    }

}
