/*
 * Adds pixel spacing between grid cells whose adapter view type is 9 and leaves every other item
 * untouched. getItemOffsets uses the cell's span index to split the horizontal gap across the
 * columns, gives the first and last columns the fixed edge space on their outer side, and puts the
 * vertical gap above every spaced cell.
 */
package com.nd.sdp.channel.widgets;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class PlateLibGridSpacer extends RecyclerView.ItemDecoration {

    private final int verticalSpace;
    private final int horizontalSpace;
    private final int edgeSpace;

    public PlateLibGridSpacer(int spaceInPx, int edgeSpaceInPx) {
        this(spaceInPx, spaceInPx, edgeSpaceInPx);
    }

    public PlateLibGridSpacer(int horizontalSpaceInPx, int verticalSpaceInPx, int edgeSpaceInPx) {
        this.horizontalSpace = horizontalSpaceInPx;
        this.verticalSpace = verticalSpaceInPx;
        this.edgeSpace = edgeSpaceInPx;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        // Offsets depend on span indexes, so non-grid layouts, a zero span count or a missing
        // adapter get no spacing.
        if (!(layoutManager instanceof GridLayoutManager)) return;
        GridLayoutManager manager = (GridLayoutManager) layoutManager;
        if (manager.getSpanCount() == 0 || parent.getAdapter() == null) return;

        int spanCount = manager.getSpanCount();
        int position = parent.getChildAdapterPosition(view);
        // A view with no adapter position, for example one being removed, cannot be checked for
        // its type.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }

        // only items of view type 9 get spacing
        int itemViewType = parent.getAdapter().getItemViewType(position);
        if (itemViewType != 9) {
            return;
        }

        //单元项所占的像素位置
        int column = ((GridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
        // With 3 spans and 30px spacing, column 1 gets left 10 and right 30-20=10, column 0 gets
        // right 20, and column 2 gets left 20.
        int leftPx = column * horizontalSpace / spanCount;
        int rightPx = (column + 1) * horizontalSpace / spanCount;

        boolean isStart = column == 0;
        // With a single span, column 0 is both start and end, so both sides get the edge space.
        boolean isEnd = column == spanCount - 1;

        // first and last columns use the edge space on their outer side
        outRect.left = isStart ? edgeSpace : leftPx;
        outRect.right = isEnd ? edgeSpace : (horizontalSpace - rightPx);
        outRect.top = verticalSpace;
    }
}
