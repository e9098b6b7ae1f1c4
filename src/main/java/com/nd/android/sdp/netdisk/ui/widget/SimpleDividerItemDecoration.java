/*
 * Draws a one-pixel divider under every visible RecyclerView child, spanning the list's width
 * inside its horizontal padding. The dividers are drawn over the children.
 */
package com.nd.android.sdp.netdisk.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.nd.android.sdp.netdisk.R;

public class SimpleDividerItemDecoration extends RecyclerView.ItemDecoration {

    private Drawable mDivider;

    private static final String TAG = SimpleDividerItemDecoration.class.getSimpleName();

    public SimpleDividerItemDecoration(Context context) {

        // The theme-aware getDrawable overload is used only above LOLLIPOP, so API 21 itself takes
        // the older call.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            mDivider = context.getResources().getDrawable(R.drawable.netdisk_file_list_divider, context.getTheme());
        } else {
            mDivider = context.getResources().getDrawable(R.drawable.netdisk_file_list_divider);
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();

        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            // The divider starts just below the child's bottom margin; for example, a child bottom
            // of 120 with a margin of 4 gives bounds from 124 to 125.
            int top = child.getBottom() + params.bottomMargin;
            mDivider.getIntrinsicHeight();

            // Height is fixed at one pixel, whatever the drawable's own height is.
            mDivider.setBounds(left, top, right, top + 1);

            mDivider.draw(c);
        }
    }
}
