// Stand-in for the maker's sticky-list library (com.nd.hy.ele.stickly), which no registry serves: a list that tells
// its listener, as it scrolls, how far its content has scrolled from the top and its own height.
package com.nd.hy.ele.stickly.recyclerview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class ElRecyclerView extends RecyclerView {

    public interface interfaceMovDistance {
        void interfaceMovDistance(int recyclerViewContentY, int recyclerViewHeight);
    }

    private interfaceMovDistance mMovDistance;

    public ElRecyclerView(Context context) {
        super(context);
    }

    public ElRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInterfaceMovDistance(interfaceMovDistance movDistance) {
        mMovDistance = movDistance;
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        if (mMovDistance != null) {
            mMovDistance.interfaceMovDistance(computeVerticalScrollOffset(), getHeight());
        }
    }
}
