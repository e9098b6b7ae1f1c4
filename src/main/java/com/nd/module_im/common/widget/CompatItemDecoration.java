package com.nd.module_im.common.widget;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A list's divider: a line of one pixel under each row but the last, indented on the left and right by the given dp.
 */
public class CompatItemDecoration extends RecyclerView.ItemDecoration {
    private final Paint mPaint = new Paint();
    private final int mLeft;
    private final int mRight;

    public CompatItemDecoration(Resources resources, int rightDp, int leftDp) {
        float density = resources.getDisplayMetrics().density;
        mLeft = (int) (leftDp * density);
        mRight = (int) (rightDp * density);
        mPaint.setColor(0xFFE0E0E0);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, 1);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount() - 1; i++) {
            View child = parent.getChildAt(i);
            c.drawRect(mLeft, child.getBottom(), parent.getWidth() - mRight, child.getBottom() + 1, mPaint);
        }
    }
}
