/*
 * Scroll listener for a NestedScrollView that wraps a RecyclerView; it calls the subclass's
 * loadMore when the scroll view reaches its bottom.
 */
package com.nd.social3.clockin.ui;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

public abstract class NestScrollViewScrollListener implements NestedScrollView.OnScrollChangeListener {

    /**
     * Turning off nested scrolling on the RecyclerView leaves the outer NestedScrollView as the
     * only thing that scrolls, so its scroll changes drive this listener.
     */
    protected NestScrollViewScrollListener(RecyclerView recyclerView) {
        //取消recyclerview自带的滚动效果
        recyclerView.setNestedScrollingEnabled(false);
    }

    @Override
    public void onScrollChange(NestedScrollView view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // The bottom is reached when scrollY equals the first child's height minus the viewport
        // height. With a child of 2000 and a view of 800, this fires only at exactly scrollY 1200.
        // The scroll view must have a child at index 0.
        if (scrollY == (view.getChildAt(0).getMeasuredHeight() - view.getMeasuredHeight())) {
            //寻找触底，加载更多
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
