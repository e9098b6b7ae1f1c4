package com.nd.erp.projectpool.widget.swiperecyclerview.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A list whose rows (SwipeItemLayout) open their menu on a swipe to the left and close it on a swipe to the right;
 * opening one row closes the one open before.
 */
public class SwipeMenuRecyclerView extends RecyclerView {
    private final int mTouchSlop;
    private float mDownX;
    private float mDownY;
    private SwipeItemLayout mTouched;
    private SwipeItemLayout mOpened;

    public SwipeMenuRecyclerView(Context context) {
        this(context, null);
    }

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = e.getX();
                mDownY = e.getY();
                View child = findChildViewUnder(e.getX(), e.getY());
                mTouched = child instanceof SwipeItemLayout ? (SwipeItemLayout) child : null;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = e.getX() - mDownX;
                if (mTouched != null && Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(e.getY() - mDownY)) {
                    if (dx < 0) {
                        if (mOpened != null && mOpened != mTouched) {
                            mOpened.close();
                        }
                        mTouched.open();
                        mOpened = mTouched.isOpen() ? mTouched : null;
                    } else {
                        mTouched.close();
                    }
                    mTouched = null;
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(e);
    }
}
