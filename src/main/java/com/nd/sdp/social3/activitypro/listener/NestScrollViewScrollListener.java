/*
 * Calls loadMore whenever a NestedScrollView reaches exactly the bottom of its content, for a
 * RecyclerView placed inside it; subclasses supply loadMore.
 */
package com.nd.sdp.social3.activitypro.listener;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

public abstract class NestScrollViewScrollListener implements NestedScrollView.OnScrollChangeListener{

    protected NestScrollViewScrollListener(RecyclerView recyclerView){
        // Turns off the list's own nested scrolling so the outer view does all the scrolling and
        // reports it to onScrollChange.
        recyclerView.setNestedScrollingEnabled(false);
    }

    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        int scrollViewMeasuredHeight = v.getMeasuredHeight();
        // The bottom is child height minus viewport height, e.g. 2000 - 800 = 1200; the test is
        // exact equality, so loadMore fires each time scrollY lands on that value.
        if (scrollY == (v.getChildAt(0).getMeasuredHeight() - scrollViewMeasuredHeight)) {//NestedScrollView已经滑到底部了
            loadMore();
        }
    }

    public abstract void loadMore();

    public class RecyclerStatus {
        public static final int LOADING = 1;
        public static final int NO_MORE = 2;
        public static final int NORMAL = 3;

    }

}
