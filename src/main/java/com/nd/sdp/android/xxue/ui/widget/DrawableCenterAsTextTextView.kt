/*
 * Text view that, when gravity is exactly CENTER, moves its compound drawables toward the text so
 * that drawable and text look centered as one group. Any other gravity draws normally. Drawable
 * bounds are recomputed from the measured text on every draw, before the normal text view drawing
 * runs.
 */
package com.nd.sdp.android.xxue.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.util.AttributeSet
import android.view.Gravity

import androidx.appcompat.widget.AppCompatTextView

/**
 * 让drawable和text居中显示
 */
class DrawableCenterAsTextTextView : androidx.appcompat.widget.AppCompatTextView {
    /**
     * Reused across draws for measuring text bounds, which avoids an allocation per frame.
     */
    private val rect: Rect by lazy { Rect() }

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun onDraw(canvas: Canvas) {
        if (gravity != Gravity.CENTER) {
            //只有完全居中才需要调整
            super.onDraw(canvas)
            return
        }
        val paint = paint
        paint.getTextBounds(text.toString(), 0, text.toString().length, rect)
        val textWidth = rect.width()
        val textHeight = rect.height()
        val drawables = compoundDrawables
        val dLeft = drawables[0]
        val dTop = drawables[1]
        val dRight = drawables[2]
        val dBottom = drawables[3]
        val contentWidth = width - (dLeft?.intrinsicWidth ?: 0) - (dRight?.intrinsicWidth
                ?: 0) - paddingLeft - paddingRight - textWidth
        // Half the free horizontal space becomes the offset. For example, width 200, a left
        // drawable of 20, paddings of 10 and 10 and text of 60 give (200-20-20-60)/2 = 50; with a
        // drawable padding of 4 the offset is 46.
        val left = contentWidth / 2 - compoundDrawablePadding
        val contentHeight = height - (dTop?.intrinsicHeight
                ?: 0) - (dBottom?.intrinsicHeight ?: 0) - paddingTop - paddingBottom - textHeight
        val top = contentHeight / 2 - compoundDrawablePadding
        if (dLeft != null) {
            dLeft.setBounds(left, 0, left + dLeft.intrinsicWidth, dLeft.intrinsicHeight)
        }
        if (dRight != null) {
            // The right drawable sits at the right edge, so a negative offset moves it left; top
            // and bottom drawables are shifted vertically in the same way.
            dRight.setBounds(-left, 0, -left + dRight.intrinsicWidth, dRight.intrinsicHeight)
        }
        if (dTop != null) {
            dTop.setBounds(0, top, dTop.intrinsicWidth, top + dTop.intrinsicHeight)
        }
        if (dBottom != null) {
            dBottom.setBounds(0, -top, dBottom.intrinsicWidth, -top + dBottom.intrinsicHeight)
        }
        super.onDraw(canvas)
    }

}
