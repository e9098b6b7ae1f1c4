/*
 * Lets a ListView sit inside a scrolling parent by changing only how its height is measured.
 */
package com.erp.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * des: listView随子项自适应高度
 */
public class ListViewInScroll extends ListView {
    public ListViewInScroll(Context context)
    {
        super(context);
    }

    public ListViewInScroll(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A very large AT_MOST bound replaces the parent's height spec, so ListView sums its rows'
        // heights up to that bound. The width spec passes through unchanged.
        int MeasureSpec = View.MeasureSpec.makeMeasureSpec( (1 << 29) - 1, View.MeasureSpec.AT_MOST );
        super.onMeasure(widthMeasureSpec, MeasureSpec);
    }
}
