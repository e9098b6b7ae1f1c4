/*
 * ViewPager whose swiping can be switched off with setNoScroll. While swiping is off, both touch
 * handlers return false. The pager then neither intercepts nor consumes gestures, and they go to
 * its children or parent.
 */
package com.nd.ele.android.note.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 描述：可禁止滑动的viewpager.
 */
public class NoScrollViewPager extends ViewPager {
    private boolean noScroll = false;

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context,attrs);
    }

    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (noScroll) {
            return false;
        } else {
            return super.onTouchEvent(ev);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (noScroll) {
            return false;
        } else {
            return super.onInterceptTouchEvent(ev);
        }
    }

    // 禁止滑动时切换页面不使用动画
    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        // The caller's smoothScroll is ignored: pages animate exactly when scrolling is allowed,
        // so setCurrentItem(2, false) still animates then.
        super.setCurrentItem(item, !noScroll);
    }


    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item,!noScroll);
    }
}
