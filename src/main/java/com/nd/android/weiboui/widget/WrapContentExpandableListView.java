/*
 * Expandable list that replaces any height spec from its parent with a large AT_MOST bound, so it
 * grows to the height its content needs.
 */
package com.nd.android.weiboui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

/**
 * 自适应高度的ExpandableListView, 避免与父容器滚动冲突(如:与ScrollView的嵌套)
 */
public class WrapContentExpandableListView extends ExpandableListView {
    public WrapContentExpandableListView(Context context) {
        super(context);
    }

    public WrapContentExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 (536870911) fits in the 30 size bits that a MeasureSpec keeps
        // below its two mode bits.
        heightMeasureSpec =
                MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
