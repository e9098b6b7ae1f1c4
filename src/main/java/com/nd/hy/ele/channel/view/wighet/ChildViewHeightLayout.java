/*
 * Stacks its children top to bottom at the left edge, each at its measured size, and takes its own
 * height from the first child alone. onMeasure measures only child 0, giving it the parent's width
 * and an open height, and reports that child's measured height. onLayout then walks all children
 * in order, placing each one directly below the previous one.
 */
package com.nd.hy.ele.channel.view.wighet;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class ChildViewHeightLayout extends ViewGroup {

    public ChildViewHeightLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ChildViewHeightLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChildViewHeightLayout(Context context) {
        super(context);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        final int count = getChildCount();
        int curTop = 0;
        int curBottom;
        int childW, childH;
        View child;

        // curTop carries the running bottom edge, so children 40 and 60 tall land at 0–40 and
        // 40–100. Widths are not stretched to fill the parent.
        for (int i = 0; i < count; i++) {
            child = getChildAt(i);
            childH = child.getMeasuredHeight();
            childW = child.getMeasuredWidth();

            curBottom = curTop + childH;
            child.layout(0, curTop, childW, curBottom);
            curTop = curBottom;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);

        final int count = getChildCount();
        // no Child
        if (count == 0) {
            // With no children, the size is left to the ViewGroup defaults under the parent's
            // constraints.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        View child = getChildAt(0);

        // The child gets the width spec's size as an exact width, whatever mode the parent gave.
        // Its height is AT_MOST with a large bound, so it picks its own height.
        int childWS = MeasureSpec.makeMeasureSpec(sizeWidth, MeasureSpec.EXACTLY);
        int childHSMax = MeasureSpec.makeMeasureSpec(0x1FFFFFFF, MeasureSpec.AT_MOST);

        child.measure(childWS, childHSMax);
        setMeasuredDimension(childWS, child.getMeasuredHeight());
    }
}
