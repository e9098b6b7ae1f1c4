/*
 * Wraps a ListView in a SwipeRefreshLayout, both inflated from one layout, so that a pull-down and
 * reaching the last row while scrolling are both reported to a single OnPullRefreshListener.
 * setMode decides which directions work: pull-down is turned off by disabling the swipe layout,
 * and load-more is checked in the scroll listener. The isLoading flag is shared by load-more and
 * doAutoRefresh, and only onCompletedRefresh clears it. The caller must call onCompletedRefresh
 * after either callback has finished, or no further load-more or auto refresh will start.
 */
package com.nd.setting.widget.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.sdp.nd.social.settingui.R;

public class PullToRefreshListView extends LinearLayout {

    private SwipeRefreshLayout mSwipeLayout;
    private ListView mListView;
    private OnPullRefreshListener mListener;
    private boolean isLoading = false;
    /**
     * Updated on every onScroll. It holds adapter positions, which include header views, as does
     * the wrapped adapter count it is compared with.
     */
    private int visibleLastIndex = 0;

    /**
     * The constructor does not call setMode, so until setMode runs the swipe layout keeps whatever
     * enabled state the layout file gives it.
     */
    private Mode mMode = Mode.DOWN_REFRESH;

    public enum Mode {
        DISABLED,          // 禁用上拉/下拉刷新
        UP_REFRESH,        // 仅支持上拉加载刷新
        DOWN_REFRESH,      // 仅支持下拉刷新
        BOTH,              // 支持上拉和下拉加载
    }

    public interface OnPullRefreshListener {
        /**
         * 下拉刷新
         */
        void OnDownPullToRefresh();

        /**
         * 上拉刷新
         */
        void OnUpPullToRefresh();
    }

    public PullToRefreshListView(Context context) {
        this(context, null);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater.from(getContext())
                .inflate(R.layout.setting_pulltorefresh_layout, this);

        mSwipeLayout = findViewById(R.id.pull_SwipeRefreshLayout);
        mListView = findViewById(R.id.pull_listView);

        initRefreshListener();
        initListViewListener();
    }

    /**
     * A swipe reaches the listener only while mMode allows pull-down. The mode also gates
     * doAutoRefresh and load-more.
     */
    private void initRefreshListener() {
        mSwipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (mListener != null) {
                    mListener.OnDownPullToRefresh();
                }
            }
        });
    }

    private void initListViewListener() {
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // setAdapter must have been called before the list scrolls, because getAdapter()
                // is dereferenced here.
                int itemsLastIndex = mListView.getAdapter().getCount() - 1;    //数据集最后一项的索引
                // Example: with 20 rows, first visible 12 and 8 visible, visibleLastIndex is 19,
                // which equals 20 - 1, so load-more starts once the scroll comes to rest.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                        && visibleLastIndex == itemsLastIndex
                        && !isLoading && isSupportUpRefresh()) {
                    doLoadMore();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                visibleLastIndex = firstVisibleItem + visibleItemCount - 1;
            }
        });
    }

    /**
     * The loading flag is set only when a listener exists, so with no listener the flag stays
     * false and later scrolls to the end try again.
     */
    private void doLoadMore() {
        if (mListener != null) {
            setLoading(true);
            mListener.OnUpPullToRefresh();
        }
    }

    private void setLoading(boolean isLoading) {
        this.isLoading = isLoading;
    }

    public void setMode(Mode mode) {
        this.mMode = mode;
        // Only BOTH and DOWN_REFRESH leave the swipe gesture enabled. The onRefresh callback does
        // not check the mode itself.
        mSwipeLayout.setEnabled(mode == Mode.BOTH || mode == Mode.DOWN_REFRESH);
    }

    public void setAdapter(ListAdapter adapter) {
        mListView.setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
        mListView.setOnItemClickListener(itemClickListener);
    }

    public void setOnRefreshListener(OnPullRefreshListener listener) {
        this.mListener = listener;
    }

    public void addHeaderView(View headerView) {
        mListView.addHeaderView(headerView);
    }

    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return mSwipeLayout;
    }

    public ListView getListView() {
        return mListView;
    }

    /**
     * Does nothing while a load is pending or when the mode lacks pull-down. Otherwise, after 500
     * ms it shows the spinner, marks loading and calls the pull-down callback.
     */
    public void doAutoRefresh() {
        if (!isSupportDownRefresh()) {
            return;
        }

        mSwipeLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mSwipeLayout == null) {
                    return;
                }

                mSwipeLayout.setRefreshing(true);
                setLoading(true);

                if (mListener != null) {
                    mListener.OnDownPullToRefresh();
                }
            }
        }, 500);
    }

    /**
     * Ends both kinds of refresh: it hides the spinner and clears the loading flag that blocks
     * load-more and auto refresh.
     */
    public void onCompletedRefresh() {
        mSwipeLayout.setRefreshing(false);
        setLoading(false);
    }

    private boolean isSupportDownRefresh() {
        // Only the pull-down check looks at isLoading, so auto refresh also waits for a pending
        // load-more. isSupportUpRefresh leaves this to the scroll listener, which tests !isLoading
        // itself.
        if (isLoading) {
            return false;
        }

        switch (mMode) {
        case BOTH:
        case DOWN_REFRESH:
            return true;
        default:
            return false;
        }
    }

    private boolean isSupportUpRefresh() {
        switch (mMode) {
        case BOTH:
        case UP_REFRESH:
            return true;
        default:
            return false;
        }
    }
}
