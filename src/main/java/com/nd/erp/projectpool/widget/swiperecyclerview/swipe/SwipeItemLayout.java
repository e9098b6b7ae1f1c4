package com.nd.erp.projectpool.widget.swiperecyclerview.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A list row with a menu: its first child is the row's content, the others are the menu's buttons, which show
 * when the row is swiped open (while swiping is enabled) and hide when it closes.
 */
public class SwipeItemLayout extends LinearLayout {
    private boolean mSwipeEnable = true;
    private boolean mOpen;

    public SwipeItemLayout(Context context) {
        super(context);
    }

    public SwipeItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        showMenu(false);
    }

    public void setSwipeEnable(boolean swipeEnable) {
        mSwipeEnable = swipeEnable;
        if (!swipeEnable) {
            close();
        }
    }

    public boolean isSwipeEnable() {
        return mSwipeEnable;
    }

    public boolean isOpen() {
        return mOpen;
    }

    public void open() {
        if (mSwipeEnable) {
            showMenu(true);
        }
    }

    public void close() {
        showMenu(false);
    }

    private void showMenu(boolean open) {
        mOpen = open;
        for (int i = 1; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(open ? View.VISIBLE : View.GONE);
        }
    }
}
