/*
 * Text view for a course level tag that restyles its text and background after inflation, on every
 * text change, when a style is added and when a background is set. Each of these paths ends in
 * applyStyleChange, which looks the current text up in the shared style table in LevelTagUtils.
 */
package com.nd.sdp.android.xxue.ui.widget

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.ShapeDrawable
import android.util.AttributeSet
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView

/**
 * @description
 * 课程专题-课程级别标签
 */
class LevelTagView : AppCompatTextView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun onFinishInflate() {
        super.onFinishInflate()
        applyStyleChange()
    }

    fun applyStyleChange() {
        val s = text.toString()
        // Takes the first key, in insertion order, that contains the text; for example, 精品课
        // matches 国家精品课. Empty text or no match leaves the colors unchanged.
        val key = if (s.isEmpty()) null else LevelTagUtils.defaultStyles.keys.firstOrNull { k -> k.contains(s) }
        if (key != null) {
            val style = LevelTagUtils.defaultStyles.get(key)!!
            setTextColor(style.textColor)
            // With no background, a default rounded shape is created. Shape, gradient and color
            // backgrounds are recolored in place, and any other drawable type is left as it is.
            if (background == null) {
                val shapeDrawable = LevelTagUtils.createShapeDrawable(context)
                shapeDrawable.paint.color = style.bgColor
                setBackgroundDrawable(shapeDrawable)
            } else if (background is ShapeDrawable) {
                val shapeDrawable = background as ShapeDrawable
                val paint = shapeDrawable.paint
                paint.color = style.bgColor
            } else if (background is GradientDrawable) {
                val gradientDrawable = background as GradientDrawable
                gradientDrawable.setColor(style.bgColor)
            } else if (background is ColorDrawable) {
                val colorDrawable = background as ColorDrawable
                colorDrawable.color = style.bgColor
            }
        }
    }

    override fun setText(text: CharSequence?, type: TextView.BufferType?) {
        super.setText(text, type)
        applyStyleChange()
    }

    fun addStyle(text: String, style: LevelTagUtils.TagStyle) {
        // Writes to the table shared by every tag view and replaces any entry with the same text;
        // other views pick the change up on their next restyle.
        LevelTagUtils.defaultStyles.put(text,style)
        applyStyleChange()

    }

    /**
     * 用于其他地方根据传入的文字重新绘制不同样式的背景
     */
    fun setBgDrawable(shapeDrawable: Drawable = LevelTagUtils.createShapeDrawable(context)) {
        setBackgroundDrawable(shapeDrawable)
        applyStyleChange()

    }


}
