package com.nd.module_im.im.widget.chat_listitem;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.nd.module_im.R;

/**
 * A line under each conversation row of the conversation list (not under its header rows).
 */
public class RecentContactItemDecoration extends RecyclerView.ItemDecoration {
    private final Paint mPaint = new Paint();
    private final int mHeaderCount;
    private final int mHeight;

    public RecentContactItemDecoration(Context context, int headerCount) {
        mHeaderCount = headerCount;
        mPaint.setColor(ContextCompat.getColor(context, R.color.im_chat_recent_divider));
        mHeight = Math.max(1, context.getResources().getDimensionPixelSize(R.dimen.im_chat_recent_divider_height));
    }

    @Override
    public void getItemOffsets(android.graphics.Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, parent.getChildAdapterPosition(view) >= mHeaderCount ? mHeight : 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (parent.getChildAdapterPosition(child) >= mHeaderCount) {
                c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + mHeight, mPaint);
            }
        }
    }
}
