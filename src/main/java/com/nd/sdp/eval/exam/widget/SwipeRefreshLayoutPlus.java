/*
 * Adds load-more to a pull-to-refresh layout. After each layout pass it looks for its first list
 * child and attaches a scroll listener; once scrolling stops at the very bottom while no refresh
 * is running, the listener sets a loading flag and calls the registered load-more listener. The
 * flag blocks further calls until the caller clears it with setLoadingMore(false), because only
 * loadingMore sets it. A ScrollView given through setScrollview replaces the default check for
 * whether the pull-down refresh gesture may start.
 */
package com.nd.sdp.eval.exam.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ScrollView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * SwipeRefreshLayout扩展类
 */
public class SwipeRefreshLayoutPlus extends SwipeRefreshLayout {

    private ScrollView scrollview;
    /**
     * Null until getTarget finds a list or setTarget supplies one; once it is set, the child
     * search no longer runs.
     */
    private View mTarget;

    /**
     * Stays true from the moment load-more fires until the caller resets it, and loadingMore
     * refuses to fire while it is set.
     */
    private boolean mIsLoadingMore;

    private OnLoadMoreListener mOnLoadMoreListener;

    public SwipeRefreshLayoutPlus(Context context) {
        this(context, null);
    }

    public SwipeRefreshLayoutPlus(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // 初始化主要是需要添加Listener
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The search runs after layout, when the children are attached; getTarget returns at once
        // after a target has been found.
        getTarget();
    }

    private void getTarget() {
        if (mTarget == null) {
            // Only direct children are searched and the first AbsListView or RecyclerView wins;
            // with neither present mTarget stays null and the search repeats on the next layout.
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);

                if (child instanceof AbsListView) {
                    mTarget = child;
                    ((AbsListView) child).setOnScrollListener(new AbsListView.OnScrollListener() {

                        @Override
                        public void onScrollStateChanged(AbsListView view, int scrollState) {
                            if (scrollState == SCROLL_STATE_IDLE && !isRefreshing() && SwipeRefreshLayoutPlus.this
                                    .isBottom()) {
                                SwipeRefreshLayoutPlus.this.loadingMore();
                            }
                        }

                        @Override
                        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                int totalItemCount) {

                        }
                    });
                    break;
                }
                if (child instanceof RecyclerView) {
                    mTarget = child;
                    ((RecyclerView) child).addOnScrollListener(new RecyclerView.OnScrollListener() {
                        @Override
                        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                            super.onScrollStateChanged(recyclerView, newState);
                            if (newState == RecyclerView.SCROLL_STATE_IDLE && !isRefreshing() && SwipeRefreshLayoutPlus.this
                                    .isBottom()) {
                                SwipeRefreshLayoutPlus.this.loadingMore();
                            }
                        }
                    });
                    break;
                }
            }
        }
    }

    /**
     * 如果初始化当时mTarget并不是AbsListView或者RecyclerView,这里需要重新设置一下
     *
     * @param recyclerView 列表
     */
    public void setTarget(RecyclerView recyclerView) {
        // Needed for a list that is not a direct child, which getTarget cannot find; isBottom then
        // measures this list.
        mTarget = recyclerView;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !isRefreshing() && SwipeRefreshLayoutPlus.this
                        .isBottom()) {
                    SwipeRefreshLayoutPlus.this.loadingMore();
                }
            }
        });
    }

    private boolean isBottom() {
        // Direction 1 means downward, so a list that cannot move further down counts as at the
        // bottom, including one short enough to fit on screen.
        return !ViewCompat.canScrollVertically(mTarget, 1);
    }

    private void loadingMore() {
        if (mOnLoadMoreListener != null && !mIsLoadingMore) {
            setLoadingMore(true);
            mOnLoadMoreListener.onLoadingMore();
        }
    }

    public void setLoadingMore(boolean loadingMore) {
        mIsLoadingMore = loadingMore;
    }

    public boolean isLoadingMore() {
        return mIsLoadingMore;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        mOnLoadMoreListener = onLoadMoreListener;
    }

    /**
     * 用于兼容滑动ScrollView的场景，设置后当不能下拉的时候，不再回调onRefresh
     */
    public void setScrollview(ScrollView scrollview) {
        this.scrollview = scrollview;
    }

    @Override
    public boolean canChildScrollUp() {
        if (scrollview != null) {
            // Direction -1 means upward: with the ScrollView scrolled 200 px down this returns
            // true and no refresh starts, so pulling only refreshes once it is back at the top.
            return ViewCompat.canScrollVertically(scrollview, -1);
        } else {
            return super.canChildScrollUp();
        }
    }

    public interface OnLoadMoreListener {

        void onLoadingMore();
    }
}
