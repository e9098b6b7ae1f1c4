package com.nd.sdp.star.wallet.module.widget.loopview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * A wheel of text items: the selected one is drawn in the middle with its neighbours above and below; dragging
 * moves the selection an item per row height, and the listener is told where it settles. Unless
 * {@link #setNotLoop()} is called, the wheel wraps around at its ends.
 */
public class LoopView extends View {

    private static final int VISIBLE_ITEMS = 5;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ArrayList<String> mItems = new ArrayList<>();
    private LoopListener mListener;
    private boolean mLoop = true;
    private int mSelected;
    private float mDownY;
    private int mDownSelected;

    public LoopView(Context context) {
        this(context, null);
    }

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextAlign(Paint.Align.CENTER);
        setTextSize(16);
    }

    public void setArrayList(ArrayList<String> items) {
        mItems = items == null ? new ArrayList<String>() : items;
        mSelected = clamp(mSelected);
        invalidate();
    }

    public void setInitPosition(int position) {
        mSelected = clamp(position);
        invalidate();
    }

    public void setNotLoop() {
        mLoop = false;
    }

    /** The text size in sp. */
    public void setTextSize(int size) {
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics()));
        requestLayout();
    }

    public void setListener(LoopListener listener) {
        mListener = listener;
    }

    public int getSelectedItem() {
        return mSelected;
    }

    private float rowHeight() {
        return mPaint.getTextSize() * 2;
    }

    private int clamp(int index) {
        int n = mItems.size();
        if (n == 0) {
            return 0;
        }
        if (mLoop) {
            return ((index % n) + n) % n;
        }
        return Math.max(0, Math.min(n - 1, index));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = resolveSize((int) (rowHeight() * VISIBLE_ITEMS), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mItems.isEmpty()) {
            return;
        }
        float row = rowHeight();
        float middle = getHeight() / 2f;
        for (int k = -VISIBLE_ITEMS / 2; k <= VISIBLE_ITEMS / 2; k++) {
            int index = mSelected + k;
            if (!mLoop && (index < 0 || index >= mItems.size())) {
                continue;
            }
            mPaint.setColor(k == 0 ? Color.BLACK : Color.GRAY);
            canvas.drawText(mItems.get(clamp(index)), getWidth() / 2f, middle + k * row + mPaint.getTextSize() / 3, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = event.getY();
                mDownSelected = mSelected;
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                mSelected = clamp(mDownSelected + Math.round((mDownY - event.getY()) / rowHeight()));
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mListener != null && !mItems.isEmpty()) {
                    mListener.onItemSelected(mSelected);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
