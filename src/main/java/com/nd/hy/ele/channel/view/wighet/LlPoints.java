/*
 * Draws a row of indicator dots, one plain View per item, rebuilt from scratch whenever the size
 * or the selected index changes. Each dot is 20 by 2 dp. The selected index gets the focused
 * drawable and the rest get the unfocused one. The constructor calls createIndicator while count
 * is still 0, so the row stays empty until setSize is called.
 */
package com.nd.hy.ele.channel.view.wighet;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.nd.hy.android.commons.util.device.ResourceUtils;
import com.nd.hy.ele.channel.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 指示器小点
 */
public class LlPoints<T> extends LinearLayout {
    private int count = 0;
    /**
     * Expected in 0..count-1; a value outside that range leaves every dot unselected.
     */
    int selectPosition = 0;
    private int mIndicatorMargin = 0;

    private DisplayMetrics dm;
    private List<T> indicatorImages;
    private int mIndicatorSelectedResId = R.drawable.ele_channel_iocn_dot_focused;
    private int mIndicatorUnselectedResId = R.drawable.ele_channel_iocn_dot_no_focused;
    private static final int mWidthDefault =20;
    private static final int mHeightDefault =2;
    protected int mDotWidth;
    protected int mDotHeight;

    public LlPoints(Context context) {
        this(context, null);
    }

    public LlPoints(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LlPoints(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        dm = context.getResources().getDisplayMetrics();
        // The dot size is converted from dp to pixels once here and is then used for every dot
        // created later.
        mDotWidth = ResourceUtils.dpToPx(context, mWidthDefault);
        mDotHeight = ResourceUtils.dpToPx(context, mHeightDefault);
        indicatorImages = new ArrayList<>();
        indicatorImages.clear();
        createIndicator();
    }

    public void setSize(int size) {
        count = size;
        createIndicator();
    }
    public void setSelect(int select) {
        selectPosition = select;
        createIndicator();
    }
    public void createIndicator() {
        // Removing all children first keeps the number of dots equal to count instead of appending
        // to the old ones; each call recreates every view.
        removeAllViews();
        for (int i = 0; i < count; i++) {
            View view = new View(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(mDotWidth, mDotHeight);
            lp.leftMargin = mIndicatorMargin;
            lp.rightMargin = mIndicatorMargin;

            if (i == selectPosition) {
                view.setBackgroundResource(mIndicatorSelectedResId);
            } else {
                view.setBackgroundResource(mIndicatorUnselectedResId);
            }

            addView(view, lp);
        }
    }
}
