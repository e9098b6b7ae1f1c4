/*
 * Draws horizontal divider lines between the children of a RecyclerView. Each item view gets a
 * bottom offset equal to the divider-height dimension. onDraw then draws one line at the bottom
 * edge of each attached child except the last, inset horizontally by the list's padding, the two
 * extra padding fields and the optional margin.
 */
package com.nd.sdp.android.xxue.ui.dialog.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.nd.sdp.android.xxue.ui.R;

public class SimpleDecoration extends RecyclerView.ItemDecoration {
    private int mDividerHeight;
    private Paint mDividerPaint;
    private int mPaddingLeft;
    private int mPaddingRight;
    /**
     * Extra inset in pixels applied at both the left and right end of every line; the one-argument
     * constructor passes 0.
     */
    private int mItemDecorationMargin;

    public SimpleDecoration(Context context) {
        this(context, 0);
    }

    public SimpleDecoration(Context context, int itemDecorationMargin) {
        mDividerHeight = context.getResources().getDimensionPixelSize(R.dimen.xxueui_item_divider_height);
        mDividerPaint = new Paint();
        mDividerPaint.setColor(context.getResources().getColor(R.color.xxueui_decoration_line));
        //默认不设置padding
        mPaddingLeft = 0;
        mPaddingRight = 0;
        mItemDecorationMargin = itemDecorationMargin;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                               @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.bottom = mDividerHeight;
    }

    @Override
    public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int childCount = parent.getChildCount();
        // Example: list padding 16 on each side, margin 24 and width 1080 give a line from x=40 to
        // x=1040.
        int left = parent.getPaddingLeft() + mPaddingLeft + mItemDecorationMargin;
        int right = parent.getWidth() - parent.getPaddingRight() - mPaddingRight - mItemDecorationMargin;
        // 最后一项下方不画分割线
        for (int i = 0; i < childCount - 1; i++) {
            View child = parent.getChildAt(i);
            // Top and bottom are equal, so the line is horizontal at the child's bottom edge. The
            // loop stops before the last attached child, which is not necessarily the last adapter
            // item.
            float top = child.getBottom();
            float bottom = child.getBottom();
            canvas.drawLine(left, top, right, bottom, mDividerPaint);
        }
    }

}
