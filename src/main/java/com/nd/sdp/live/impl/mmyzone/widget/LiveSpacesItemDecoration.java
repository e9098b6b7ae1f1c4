/*
 * Uses the same divider scheme as the category list decoration, but each painted strip starts
 * further right. Its left edge is the parent's left padding plus a fixed inset, while the space
 * reserved below each item is not affected by the inset.
 */
package com.nd.sdp.live.impl.mmyzone.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.torsavio.smartbaseutils.utils.ScreenUtils;
import com.nd.sdp.live.R;

/**
 * 获取item的间隔
 */
public class LiveSpacesItemDecoration extends RecyclerView.ItemDecoration {
    private int dividerHeight;
    private Paint dividerPaint;
    private Context ctx;
    private int spaceLeft;

    public LiveSpacesItemDecoration(Context ctx) {
        this.ctx = ctx;
        dividerPaint = new Paint();
        dividerPaint.setAntiAlias(true);
        dividerPaint.setStyle(Paint.Style.STROKE);
        dividerPaint.setColor(ctx.getResources().getColor(R.color.color8));
        dividerHeight = ctx.getResources().getDimensionPixelSize(R.dimen.smart_live_divider_height);
        // The inset is computed once at construction from the value ScreenUtils.dip2px returns for
        // 130, and it only shifts where drawing starts.
        spaceLeft = ScreenUtils.dip2px(ctx, 130.0F);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.bottom = dividerHeight;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int childCount = parent.getChildCount();
        int left = parent.getPaddingLeft() + spaceLeft;
        int right = parent.getWidth() - parent.getPaddingRight();
        // Skips the last visible child, so the bottom gap of the final row stays unpainted.
        for (int i = 0; i < childCount - 1; i++) {
            View child = parent.getChildAt(i);
            c.drawRect(left, child.getBottom(), right, child.getBottom() + dividerHeight, dividerPaint);
        }
    }

}
