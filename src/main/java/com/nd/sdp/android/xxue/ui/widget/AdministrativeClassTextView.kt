/*
 * Text view styled as an administrative-class tag. When inflated from XML through the two-argument
 * constructor, it sets its own background, fixed label text and text color; the one-argument
 * constructor applies none of this.
 */
package com.nd.sdp.android.xxue.ui.widget

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

import com.nd.sdp.android.xxue.ui.R

/**
 * Description:  行政班的样式
 */
class AdministrativeClassTextView : AppCompatTextView {

    constructor(context: Context) : super(context)
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        setBackgroundResource(R.drawable.xxueui_administrative_class_bg)
        setText(R.string.xxueui_administrative_class)
        setTextColor(context.resources.getColor(R.color.color7))
        // A padding of 0 from XML counts as unset and is replaced by a dimension. Both horizontal
        // sides use the left-padding dimension, and both vertical sides use the bottom-padding
        // one.
        val left = if (paddingStart == 0) context.resources.getDimensionPixelOffset(R.dimen.xxueui_administrative_class_text_left_padding) else paddingStart
        val right = if (paddingEnd == 0) context.resources.getDimensionPixelOffset(R.dimen.xxueui_administrative_class_text_left_padding) else paddingEnd
        val top = if (paddingTop == 0) context.resources.getDimensionPixelOffset(R.dimen.xxueui_administrative_class_text_bottom_padding) else paddingTop
        val bottom = if (paddingBottom == 0) context.resources.getDimensionPixelOffset(R.dimen.xxueui_administrative_class_text_bottom_padding) else paddingBottom
        setPadding(left, top, right, bottom)

    }
}
