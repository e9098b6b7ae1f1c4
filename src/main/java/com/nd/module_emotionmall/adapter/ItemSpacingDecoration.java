/*
 * Sets item offsets for a four-column grid whose adapter position 0 is a full-width header that
 * gets no offsets. Content cells get horizontal insets that give the same gap on the outer edges
 * and between columns, a bottom gap on every cell, and an extra top gap for the first content row
 * only.
 */
package com.nd.module_emotionmall.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.nd.module_emotionmall.R;

/**
 * GridLayoutManager 分隔
 */
public class ItemSpacingDecoration extends RecyclerView.ItemDecoration {

    private final int spacing;

    public ItemSpacingDecoration(Context context) {
        spacing = context.getResources().getDimensionPixelSize(R.dimen.emotionmall_grid_spacing_item_decoration);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);


        // The header row at position 0 keeps zero offsets on every side.
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.set(0, 0, 0, 0);
        } else {


            // Subtracting one makes the first item after the header column 0.
            int column = (parent.getChildAdapterPosition(view) - 1) % 4;
            // Example with spacing 8: column 0 gets left 8 and right 2, column 1 gets 6 and 4,
            // column 2 gets 4 and 6, and column 3 gets 2 and 8. The outer edges are 8, and each
            // gap between columns is 8 (2+6, 4+4, 6+2).
            outRect.left = spacing - column * spacing / 4;
            outRect.right = (column + 1) * spacing / 4;
            // Adapter positions 1 to 4 form the first content row under the header.
            if (position - 1 < 4) {
                outRect.top = spacing;
            }
            outRect.bottom = spacing;

        }


    }
}
