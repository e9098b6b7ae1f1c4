/*
 * Draws a horizontal row of indicator dots, one per page, with the selected dot in one drawable
 * and the rest in another. The two sizing constructors build the dots at once. The XML constructor
 * only sets the orientation, so createView must run before setCurPoint or setImageViewSelected.
 * createView fills mViews with the dots in order, and both selection methods index into that list
 * by position. addToLinearLayout replaces a parent's content with a new dot row that uses the
 * banner drawables.
 */
package com.nd.hy.ele.channel.view.wighet;

import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.nd.hy.android.commons.util.device.ResourceUtils;
import com.nd.hy.ele.channel.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 进度条dot
 */
public class DotView extends LinearLayout {
    /**
     * Default dot size, turned into pixels with dpToPx in the first constructor; the second
     * constructor hands its sizes straight to the layout params as pixels.
     */
    private static final int mWidthDefault = 10;// 单位 dp
    private static final int mHeightDefault = 2;// 单位 dp
    protected int unselectDrawable;
    protected int selectDrawable;
    private int mDotCount = 0;
    protected Message mCallContext;
    private Context mContext;
    private int mCurSel;
    protected int mDotWidth;
    protected int mDotHeight;
    private List<View> mViews;

    public DotView(Context context, int size, int res, int select) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        mContext = context;
        mDotCount = size;
        unselectDrawable = res;
        selectDrawable = select;

        mDotWidth = ResourceUtils.dpToPx(context, mWidthDefault);
        mDotHeight = ResourceUtils.dpToPx(context, mHeightDefault);
        createView(mDotCount);
    }

    public DotView(Context context, int size, int res, int select, int dotWidth, int dotHeight) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        mContext = context;
        mDotCount = size;
        unselectDrawable = res;
        selectDrawable = select;
        mDotWidth = dotWidth;
        mDotHeight = dotHeight;
        createView(mDotCount);
    }

    public DotView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        mContext = context;
    }

    public void setDotCount(int count) {
        mDotCount = count;
    }

    /**
     * With zero or one page no dots are made and mViews stays null. Otherwise count dots are
     * appended, each with a 4 dp right margin, and then read back as children 0 to count-1. The
     * layout should therefore hold no other children beforehand.
     */
    public void createView(int count) {
        if (count <= 1) {// 只有一个页面时，不显示dot
            return;
        }
        mDotCount = count;
        View tView;
        LinearLayout.LayoutParams params;
        for (int k = 0; k < mDotCount; k++) {
            tView = new View(mContext);
            tView.setBackgroundResource(unselectDrawable);
            tView.setClickable(true);
            params = new LinearLayout.LayoutParams(mDotWidth, mDotHeight);
            params.setMargins(0, 0, ResourceUtils.dpToPx(mContext, 4), 0);
            params.gravity = Gravity.CENTER;
            addView(tView, params);
        }
        mViews = new ArrayList<>();
        for (int i = 0; i < mDotCount; i++) {
            View view = this.getChildAt(i);
            view.setPressed(false);
            view.setTag(i);
            mViews.add(view);
        }
        mCurSel = 0;
        // The first dot starts selected, matching mCurSel = 0.
        mViews.get(0).setBackgroundResource(selectDrawable);
    }

    public void setCurPoint(int position) {
        // Out-of-range positions and the position already selected are ignored. With 3 dots,
        // setCurPoint(2) resets all three and selects dot 2, while setCurPoint(3) changes nothing.
        if ((position >= 0) && (position <= mDotCount - 1) && (mCurSel != position)) {
            for (int i = 0; i < mDotCount; i++) {
                mViews.get(i).setBackgroundResource(unselectDrawable);
            }
            mViews.get(position).setBackgroundResource(selectDrawable);
            mCurSel = position;
        }
    }

    public static DotView addToLinearLayout(LinearLayout parent, Context context, int size) {
        DotView dotView = new DotView(context, size, R.drawable.ele_channel_banner_dot_no_focused,
                                      R.drawable.ele_channel_banner_dot_focused);
        dotView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        parent.removeAllViews();
        parent.addView(dotView);
        return dotView;
    }

    public int getCurSel() {
        return mCurSel;
    }

    /**
     * Unlike setCurPoint, this leaves mCurSel as it was and does not skip the current selection. A
     * pos at or past the list size leaves every dot unselected.
     */
    public void setImageViewSelected(int pos) {
        if (mViews != null && mViews.size() > 0) {
            for (int i = 0; i < mDotCount; i++) {
                mViews.get(i).setBackgroundResource(unselectDrawable);
            }

            if (pos < mViews.size()) {
                mViews.get(pos).setBackgroundResource(selectDrawable);
            }
        }
    }
}
