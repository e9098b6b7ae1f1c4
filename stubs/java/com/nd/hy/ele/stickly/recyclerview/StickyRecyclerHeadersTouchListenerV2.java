// Stand-in for the maker's sticky-list library (com.nd.hy.ele.stickly), which no registry serves: passes a tap on a
// sticky header that the decoration drew to the header's own view under the tap (a header is drawn, not attached, so
// its buttons get no touches of their own).
package com.nd.hy.ele.stickly.recyclerview;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class StickyRecyclerHeadersTouchListenerV2 implements RecyclerView.OnItemTouchListener {
    private final RecyclerView mRecyclerView;
    private final StickyRecyclerHeadersDecoration mDecoration;
    private final GestureDetector mTapDetector;

    public StickyRecyclerHeadersTouchListenerV2(final RecyclerView recyclerView, StickyRecyclerHeadersDecoration decoration) {
        mRecyclerView = recyclerView;
        mDecoration = decoration;
        mTapDetector = new GestureDetector(recyclerView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return tapHeader((int) e.getX(), (int) e.getY());
            }
        });
    }

    private boolean tapHeader(int x, int y) {
        int position = mDecoration.findHeaderPositionUnder(x, y);
        if (position < 0) {
            return false;
        }
        View header = mDecoration.getHeaderView(mRecyclerView, position);
        Rect rect = mDecoration.getHeaderRect(position);
        if (header == null || rect == null) {
            return false;
        }
        View target = findClickable(header, x - rect.left, y - rect.top);
        if (target != null) {
            target.performClick();
        }
        return true;
    }

    /** The deepest clickable view under the point (in the view's own coordinates). */
    private static View findClickable(View view, int x, int y) {
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                if (child.getVisibility() == View.VISIBLE && x >= child.getLeft() && x < child.getRight()
                        && y >= child.getTop() && y < child.getBottom()) {
                    View found = findClickable(child, x - child.getLeft(), y - child.getTop());
                    if (found != null) {
                        return found;
                    }
                }
            }
        }
        return view.isClickable() ? view : null;
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        return mTapDetector.onTouchEvent(e);
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
