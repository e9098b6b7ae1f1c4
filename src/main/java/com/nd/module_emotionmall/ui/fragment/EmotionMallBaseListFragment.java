/*
 * Provides a pull-to-refresh list that can load more pages, and leaves the adapter and the data
 * loading to subclasses. onViewCreated finds the views and wraps the subclass adapter in a
 * LoadMoreAdapter. It then calls initData. A swipe goes through onRefresh to onRefreshData, and
 * reaching the list end goes through the load-more listener to onLoadMore. The state field records
 * which of the two started the pending request, and subclasses read it through getState when
 * results arrive. Subclasses report back through onDataLoaded or onLoadFailed, which stop the
 * spinner and set the footer state of the wrapper.
 */
package com.nd.module_emotionmall.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.nd.module_emotionmall.R;
import com.nd.module_emotionmall.adapter.LoadMoreAdapter;
import com.nd.sdp.android.common.res.CommonBaseFragment;

import java.util.List;

public abstract class EmotionMallBaseListFragment extends CommonBaseFragment implements SwipeRefreshLayout
        .OnRefreshListener {

    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    /**
     * Stays null when createAdapter returns null, and onLoadFailed checks for that case.
     */
    private LoadMoreAdapter adapter;

    // 0: refreshing from the first page, 1: loading more
    private int state = 0;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.emotionmall_base_list_fragment, container, false);
        return fragmentView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRefresh() {
        // Marks the request as a first-page reload before the subclass starts it, so later results
        // replace the list instead of extending it.
        state = 0;
        onRefreshData();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        // createAdapter runs once for this check and again for the wrapper on the next line, so
        // any side effects in it happen twice.
        if (createAdapter() != null) {
            adapter = new LoadMoreAdapter(createAdapter());
            recyclerView.setAdapter(adapter);
            // With a cache size of zero, rows that scroll off screen are not kept aside, so they
            // are rebound when they come back.
            recyclerView.setItemViewCacheSize(0);

            adapter.setLoadMoreListener(new LoadMoreAdapter.LoadMoreListener() {
                @Override
                public void onLoadMore() {
                    // Stops a pull-to-refresh spinner that is still running, then sets state 1 so
                    // the subclass appends the next results.
                    if (swipeRefreshLayout.isRefreshing()) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                    state = 1;
                    EmotionMallBaseListFragment.this.onLoadMore();
                }
            });
        }
        // Runs after the wrapper is attached, so a subclass can use the adapter it built in
        // createAdapter.
        initData();
    }

    /**
     * 初始化视图
     *
     * @param view 根视图
     */
    private void initViews(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.color14));
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setProgressViewOffset(true, 0, getResources()
                .getDimensionPixelSize(R.dimen.emotionmall_srlayout_offset));
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        // The spinner shows from the start and state is 0, so the first load started from initData
        // counts as a refresh.
        swipeRefreshLayout.setRefreshing(true);
        state = 0;
    }

    /**
     * Returning null skips the load-more wrapper and its listener.
     */
    public abstract RecyclerView.Adapter createAdapter();

    /**
     * Puts a new inner adapter into the wrapper created in onViewCreated, attaches the wrapper
     * again and registers the same load-more listener again.
     */
    public void setListAdapter(RecyclerView.Adapter adapter) {
        this.adapter.setWrappedAdapter(adapter);
        this.recyclerView.setAdapter(this.adapter);

        this.adapter.setLoadMoreListener(new LoadMoreAdapter.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                state = 1;
                EmotionMallBaseListFragment.this.onLoadMore();
            }
        });
    }

    /**
     * A page of at least 10 items keeps load-more enabled. A null list, an empty list or a shorter
     * page ends it, so 7 items set state 2.
     */
    public void onDataLoaded(List dataList, List allList) {
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        if (dataList != null) {
            if (dataList.size() >= 10) {
                // a full page arrived, more may follow
                adapter.setLoadState(0);
                return;
            }
        }
        // no further pages
        adapter.setLoadState(2);
    }

    public abstract void initData();
    public abstract void onLoadMore();
    public abstract void onRefreshData();

    /**
     * Turns off the spinner and shows the failure footer, and does nothing to the footer when
     * there is no wrapper.
     */
    public void onLoadFailed() {
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        if (adapter != null) {
            // loading failed
            adapter.setLoadState(3);
        }
    }

    /**
     * Returns 0 after the initial load or a swipe refresh, and 1 after a load-more.
     */
    public int getState() {
        return state;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }
}
