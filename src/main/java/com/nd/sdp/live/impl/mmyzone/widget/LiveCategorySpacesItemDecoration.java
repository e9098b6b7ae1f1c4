/*
 * Draws a horizontal divider strip beneath RecyclerView items. The constructor reads a color and a
 * height from resources, getItemOffsets reserves that height below every item, and onDraw paints
 * into the reserved gap across the list's padded width.
 */
package com.nd.sdp.live.impl.mmyzone.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.nd.sdp.live.R;

/**
 * 获取item的间隔
 */
public class LiveCategorySpacesItemDecoration extends RecyclerView.ItemDecoration {
    private int dividerHeight;
    private Paint dividerPaint;
    private Context ctx;

    public LiveCategorySpacesItemDecoration(Context ctx) {
        this.ctx = ctx;
        dividerPaint = new Paint();
        dividerPaint.setAntiAlias(true);
        dividerPaint.setStyle(Paint.Style.STROKE);
        dividerPaint.setColor(ctx.getResources().getColor(R.color.color8));
        dividerHeight = ctx.getResources().getDimensionPixelSize(R.dimen.smart_live_divider_height);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Every item gets this bottom gap, including the last one, so the list ends with
        // dividerHeight of reserved space.
        outRect.bottom = dividerHeight;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int childCount = parent.getChildCount();
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        // Stops before the last visible child. With 3 children, lines are drawn under the first
        // two, and 0 or 1 child draws nothing.
        for (int i = 0; i < childCount - 1; i++) {
            View child = parent.getChildAt(i);
            c.drawRect(left, child.getBottom(), right, child.getBottom() + dividerHeight, dividerPaint);
        }
    }

}
