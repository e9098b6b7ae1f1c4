/*
 * Draws a gradient circle with a short centered string over the normal image content.
 * setTextCircleImage trims the text and invalidates, onMeasure sizes the view from that text, and
 * onSizeChanged sets the circle geometry, the shader and the text metrics that onDraw later uses.
 * The circle and text are drawn only while text is set, and drawing them depends on a size change
 * having already filled those fields.
 */
package com.nd.rtc.client.ui.views.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.text.TextUtils
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView

import kotlin.math.abs
import kotlin.math.min

/**
 * 圆形图片的文字模式
 */
class CircleTextImage : AppCompatImageView {
    private val mCircleTextColor = Color.parseColor("#3560ff")
    private var mText: String? = null
    private var mRadius = 0
    private var mCenterX = 0
    private var mCenterY = 0
    private val mPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Assigned only in refreshTextSizeConfig, and drawText reads it, so it must be set before any
     * text is drawn.
     */
    private lateinit var mFontMetrics: Paint.FontMetrics
    private lateinit var mPaintBackground: Paint
    private lateinit var mPaintText: Paint

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init()
    }

    private fun init() {
        mPaintText = Paint()
        mPaintText.color = mCircleTextColor
        mPaintText.isAntiAlias = true
        mPaintText.isFakeBoldText = true //字体加粗属性
        mPaintText.textAlign = Paint.Align.CENTER
        mPaintBackground = Paint()
        mPaintBackground.isAntiAlias = true
        mPaintBackground.style = Paint.Style.FILL
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthSpecMode = MeasureSpec.getMode(widthMeasureSpec)
        var widthSpecSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightSpecMode = MeasureSpec.getMode(heightMeasureSpec)
        var heightSpecSize = MeasureSpec.getSize(heightMeasureSpec)
        // With no text, any dimension that is not EXACTLY falls back to DEFAULT_SIZE, capped by
        // the parent's limit under AT_MOST. For example, AT_MOST 150 gives 150 and UNSPECIFIED
        // gives 200.
        if (TextUtils.isEmpty(mText)) {
            if (widthSpecMode != MeasureSpec.EXACTLY) {
                widthSpecSize = if (widthSpecMode == MeasureSpec.AT_MOST) {
                    min(DEFAULT_SIZE, widthSpecSize)
                } else {
                    DEFAULT_SIZE
                }
            }
            if (heightSpecMode != MeasureSpec.EXACTLY) {
                heightSpecSize = if (heightSpecMode == MeasureSpec.AT_MOST) {
                    min(DEFAULT_SIZE, heightSpecSize)
                } else {
                    DEFAULT_SIZE
                }
            }
        } else {
            // Text width plus padding, raised to at least DEFAULT_SIZE, replaces any dimension
            // that is not EXACTLY and ignores parent limits. For example, a text width of 50 gives
            // 110, which is raised to 200. The width is measured at the text paint's current size.
            var size =
                (mPaintText.measureText(mText!!, 0, mText!!.length) + CIRCLE_TEXT_PADDING).toInt()
            if (size < DEFAULT_SIZE) {
                size = DEFAULT_SIZE
            }
            if (widthSpecMode != MeasureSpec.EXACTLY) {
                widthSpecSize = size
            }
            if (heightSpecMode != MeasureSpec.EXACTLY) {
                heightSpecSize = size
            }
            // Scales the text size by the chosen width against BASE_SIZE, so 220 × 200 / 480 ≈
            // 91.7.
            mPaintText.textSize = TEXT_SIZE * (widthSpecSize / BASE_SIZE.toFloat())
        }
        setMeasuredDimension(widthSpecSize, heightSpecSize)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (!mText.isNullOrEmpty()) {
            drawText(canvas)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        val paddingLeft = paddingLeft
        val paddingTop = paddingTop
        val paddingRight = paddingRight
        val paddingBottom = paddingBottom
        val width = w - paddingLeft - paddingRight
        val height = h - paddingTop - paddingBottom
        // The radius is half the smaller padded side, and the center is offset from the top-left
        // padding. In a 200×300 view without padding, the circle has radius 100 at (100, 100).
        mRadius = if (width < height) {
            width / 2
        } else {
            height / 2
        }
        mCenterX = paddingLeft + mRadius
        mCenterY = paddingTop + mRadius
        val gradient = LinearGradient(getWidth() * 1F, 0F, 0F, getHeight() * 1F,
            Color.parseColor("#f3faff"), Color.parseColor("#dbefff"),
            Shader.TileMode.MIRROR)
        mPaint.shader = gradient
        refreshTextSizeConfig()
    }

    /**
     * 绘制渐变圆形背景和文字
     */
    private fun drawText(canvas: Canvas) {
        canvas.drawCircle(mCenterX.toFloat(), mCenterY.toFloat(), mRadius.toFloat(), mPaint)
        // The baseline sits half the ascent below the center, then both coordinates are scaled
        // slightly toward the origin. With center 100 and ascent −80, the baseline is (100 + 40) ×
        // 0.96 = 134.4.
        canvas.drawText(
            mText!!, mCenterX * 0.97f,
            (mCenterY * 1f + abs(mFontMetrics.ascent) / 2) * 0.96f, mPaintText
        )
    }

    /**
     * Unlike onMeasure, this scales by the width minus horizontal padding, so padding shrinks the
     * text.
     */
    private fun refreshTextSizeConfig() {
        val paddingLeft = paddingLeft
        val paddingRight = paddingRight
        val width = width
        val availableWidth = width - paddingLeft - paddingRight
        mPaintText.textSize = TEXT_SIZE * (availableWidth / BASE_SIZE.toFloat())
        mFontMetrics = mPaintText.fontMetrics
    }

    //显示圆形图像的text的setter
    fun setTextCircleImage(text: String?) {
        // Keeps two UTF-16 chars when the first code point is in isEmojiCharacter's ranges, so a
        // supplementary character stays a whole surrogate pair, and otherwise keeps one. Null or
        // empty input clears the text. Only invalidate is called, so a new text length does not
        // re-measure the view.
        val count = if (text.isNullOrEmpty()) {
            0
        } else if (isEmojiCharacter(text.codePointAt(0))) {
            2
        } else {
            1
        }
        mText = if (count > 0) text!!.substring(0, minOf(count, text.length)) else null
        invalidate()
    }

    companion object {
        private const val BASE_SIZE = 480
        private const val DEFAULT_SIZE = 200
        private const val TEXT_SIZE = 220
        private const val CIRCLE_TEXT_PADDING = 60
        private fun isEmojiCharacter(codePoint: Int): Boolean {
            return (codePoint in 0x2600..0x27BF || codePoint == 0x303D || codePoint == 0x203C || codePoint == 0x2049 || codePoint in 0x2000..0x200F || codePoint in 0x2028..0x202F || codePoint == 0x205F
                    || codePoint in 0x2065..0x206F || codePoint in 0x2100..0x214F || codePoint in 0x2300..0x23FF || codePoint in 0x2900..0x297F || codePoint in 0x2B00..0x2BFF || codePoint in 0x3200..0x32FF || codePoint in 0xD800..0xDFFF || codePoint in 0xE000..0xF8FF || codePoint in 0xFE00..0xFE0F || codePoint >= 0x10000)
        }
    }
}
