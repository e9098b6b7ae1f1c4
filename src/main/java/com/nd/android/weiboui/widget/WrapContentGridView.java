/*
 * Grid view that measures against a very large AT_MOST height while its flag is set and its layout
 * height is WRAP_CONTENT, so it takes its content's full height. In every other case it measures
 * with the parent's specs unchanged.
 */
package com.nd.android.weiboui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 自适应高度的GridView, 避免与父容器滚动冲突(如:与ScrollView的嵌套)
 */
public class WrapContentGridView extends GridView {
    /**
     * Starts true and is read only in onMeasure, so a change takes effect the next time the view
     * is measured.
     */
    private boolean isAllExplain = true;// 如果这个Item内容全部解析，允许Gridview高度变成最大高度，避免滚动冲突

    public WrapContentGridView(Context context) {
        super(context);
    }

    public WrapContentGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WrapContentGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!isAllExplain) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            int height = heightMeasureSpec;
            if (getLayoutParams().height == LayoutParams.WRAP_CONTENT) {
                // The shift keeps the size within the 30 bits a MeasureSpec holds below its mode
                // bits.
                height = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
            }
            super.onMeasure(widthMeasureSpec, height);
        }

    }

    public boolean isAllExplain() {
        return isAllExplain;
    }

    public void setIsAllExplain(boolean isAllExplain) {
        this.isAllExplain = isAllExplain;
    }
}
