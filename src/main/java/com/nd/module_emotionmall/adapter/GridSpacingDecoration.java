/*
 * Sets item offsets for a four-column grid with no header, using a gap size read from a dimension
 * resource. Horizontal gaps are split between neighbouring cells so that every gap equals the
 * spacing value, and each row after the first gets that spacing on top.
 */
package com.nd.module_emotionmall.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.nd.module_emotionmall.R;

public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    private final int spacing;

    public GridSpacingDecoration(Context context) {
        spacing = context.getResources().getDimensionPixelSize(R.dimen.emotionmall_grid_spacing_item_collection);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Assumes exactly four columns and that adapter position 0 is the first grid cell.
        int column = position % 4;

        // Example with spacing 8: column 0 gets left 0 and right 6, column 1 gets 2 and 4, column
        // 2 gets 4 and 2, and column 3 gets 6 and 0. Each shared gap (6+2, 4+4, 2+6) adds up to 8,
        // and the outer edges get nothing.
        outRect.left = column * spacing / 4;
        outRect.right = spacing - (column + 1) * spacing / 4;
        if (position  >= 4) {
            outRect.top = spacing;
        }
    }
}
