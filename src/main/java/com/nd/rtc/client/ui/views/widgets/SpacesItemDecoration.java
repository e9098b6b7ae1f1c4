/*
 * Adds a fixed pixel gap around RecyclerView items along one axis. Every item gets the gap after
 * it, and the first item also gets it before, so the gaps between items are not doubled.
 */
package com.nd.rtc.client.ui.views.widgets;

import android.graphics.Rect;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class SpacesItemDecoration extends RecyclerView.ItemDecoration{

    int space;
    int orientation;

    public SpacesItemDecoration(int space) {
        this(space, LinearLayoutManager.VERTICAL);
    }

    public SpacesItemDecoration(int space,int orientation) {
        this.space = space;
        this.orientation = orientation;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // getChildAdapterPosition returns RecyclerView.NO_POSITION (-1) for a view that has no
        // adapter position, such as one being removed, and such views keep the zero offsets set by
        // super.
        int pos = parent.getChildAdapterPosition(view);
        if(pos < 0)return;
        onOutRect(pos,outRect);
    }

    /**
     * Any orientation other than LinearLayout.HORIZONTAL is treated as vertical. With space 8 in a
     * vertical list, item 0 gets top 8 and bottom 8 and item 1 gets top 0 and bottom 8, which
     * leaves 8 px between items.
     */
    protected void onOutRect(int pos, Rect outRect) {
        if(orientation == LinearLayout.HORIZONTAL){
            outRect.right = space;
            try {
                if (pos == 0) {
                    outRect.left = space;
                } else {
                    outRect.left = 0;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            outRect.bottom = space;
            if( pos == 0 ) {
                outRect.top = space;
            } else {
                outRect.top = 0;
            }
        }
    }
}
