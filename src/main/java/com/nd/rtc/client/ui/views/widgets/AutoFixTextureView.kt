/*
 * Sizes the texture view to the ratio given to setAspectRatio by growing one side from the measure
 * spec sizes; with either ratio value 0 it just takes the spec sizes.
 */
package com.nd.rtc.client.ui.views.widgets

import android.content.Context
import android.view.TextureView

class AutoFixTextureView(context: Context) : TextureView(context) {

    private var mRatioWidth: Int = 0
    private var mRatioHeight: Int = 0

    fun setAspectRatio(width: Int, height: Int) {
        mRatioWidth = width
        mRatioHeight = height
        requestLayout()
    }

    @Override
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val originalWidth = MeasureSpec.getSize(widthMeasureSpec)
        val originalHeight = MeasureSpec.getSize(heightMeasureSpec)
        if (0 == mRatioWidth || 0 == mRatioHeight) {
            setMeasuredDimension(originalWidth, originalHeight)
        } else {
            // Integer math; e.g. spec 1080x1920 with ratio 3:4 gives 1440x1920, so the result can
            // exceed the spec.
            if (originalWidth > originalHeight * mRatioWidth / mRatioHeight) {
                setMeasuredDimension(originalWidth, originalWidth * mRatioHeight / mRatioWidth)
            } else {
                setMeasuredDimension(originalHeight * mRatioWidth / mRatioHeight, originalHeight)
            }
        }
    }
}
