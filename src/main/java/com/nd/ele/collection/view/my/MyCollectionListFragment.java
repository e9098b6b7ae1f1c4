/*
 * Shows the current user's collection list and forwards user actions to a
 * MyCollectionListPresenter. afterCreate runs initView and then intiPresenter, and the presenter's
 * start loads the first page. The presenter reports back through the View methods, which replace
 * or append rows, switch the loading indicators, and show empty or error tips. Pull-to-refresh,
 * load-more and the "refresh_collection_list" bus event all call the presenter again. onStop
 * cancels the pending requests, and onStart reloads the first page when a load was cut off.
 */
package com.nd.ele.collection.view.my;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.StringRes;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.nd.ele.collection.R;
import com.nd.ele.collection.data.CollectionInfo;
import com.nd.ele.collection.view.base.BaseFragment;
import com.nd.ele.collection.view.base.schedulers.SchedulerProvider;
import com.nd.ele.collection.view.widget.CollectionSimpleHeader;
import com.nd.ele.collection.view.widget.LoadingAndTipView;
import com.nd.ele.collection.view.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.ele.collection.view.widget.SwipeRefreshLayoutPlus;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;

import java.util.List;

public class MyCollectionListFragment extends BaseFragment implements MyCollectionListContract.View {

    private CollectionSimpleHeader mSimpleHeader;

    private SwipeRefreshLayoutPlus mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private LoadingAndTipView mLoadingAndTipView;

    private RecyclerViewHeaderFooterAdapter mRecyclerViewAdapter;
    private MyCollectionListIntermediary mIntermediary;
    private MyCollectionListContract.Presenter mPresenter;

    private View mViewLoadingMore;

    /**
     * Mirrors the last value passed to setLoadingIndicator, so onStop can tell whether the
     * full-screen load was still running.
     */
    private boolean mLoadingActive;

    /**
     * Set in onStop and consumed once in onStart. It is false at first, so the first onStart adds
     * no second load to the one intiPresenter starts.
     */
    private boolean mReloadOnStart;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Drops any sticky refresh event already on the bus, since the presenter's start loads the
        // first page anyway.
        EventBus.clearStickyEvents("refresh_collection_list");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_collect_my_list_fragment;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);

        // initView must run first, because the presenter's start immediately calls
        // setLoadingIndicator(true), which uses mLoadingAndTipView.
        initView();
        intiPresenter();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mPresenter != null && mReloadOnStart) {
            mReloadOnStart = false;
            mPresenter.start();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mPresenter != null) {
            // Cancels requests still in flight, so their callbacks do not touch views after the
            // fragment stops. onStart reloads the first page if a load was cut off.
            mReloadOnStart = mLoadingActive || mSwipeRefreshLayout.isRefreshing() || mSwipeRefreshLayout.isLoadingMore();
            mPresenter.unSubscribe();
        }
    }

    private void intiPresenter() {
        mPresenter = new MyCollectionListPresenter(getCollectionService(), this, SchedulerProvider.getInstance());
        mPresenter.start();
    }

    private void initView() {
        mSimpleHeader = (CollectionSimpleHeader) findView(R.id.sh_header);
        mSwipeRefreshLayout = (SwipeRefreshLayoutPlus) findView(R.id.srl_my_list);
        mRecyclerView = (RecyclerView) findView(R.id.rv_my_list);
        mLoadingAndTipView = (LoadingAndTipView) findView(R.id.view_loading_and_tip);
        mSimpleHeader.bindBackAction(getActivity());
        mSimpleHeader.setCenterText(R.string.ele_my_collect);

        final LinearLayoutManager layoutManager = new LinearLayoutManager(this.getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mIntermediary = new MyCollectionListIntermediary(getContext());
        mRecyclerViewAdapter = new RecyclerViewHeaderFooterAdapter(layoutManager, mIntermediary);
        mRecyclerView.setAdapter(mRecyclerViewAdapter);

        // The load-more footer is INVISIBLE rather than GONE, so it keeps its space at the list
        // end; setLoadingMoreIndicator shows it only while a page is being appended.
        mViewLoadingMore = mInflater.inflate(R.layout.ele_collect_loading_more, null);
        mViewLoadingMore.setVisibility(View.INVISIBLE);
        mRecyclerViewAdapter.addFooter(mViewLoadingMore);

        // SwipeRefreshLayout
        mSwipeRefreshLayout.setColorSchemeResources(
                R.color.ele_collect_color14,
                R.color.ele_collect_color17
        );
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPresenter.onRefreshing();
            }
        });
        mSwipeRefreshLayout.setOnLoadMoreListener(new SwipeRefreshLayoutPlus.OnLoadMoreListener() {
            @Override
            public void onLoadingMore() {
                // Passes the number of rows shown so far; the presenter compares it with the
                // server total to decide whether another page exists.
                mPresenter.onLoadingMore(mIntermediary.getItemCount());
            }
        });
    }

    @Override
    public void addCollectionListAndClearOld(List<CollectionInfo> collectionInfos) {
        // Clears and refills the intermediary's own list, then redraws everything; a null list
        // leaves the current rows untouched.
        if (collectionInfos != null) {
            mIntermediary.clearData();
            mIntermediary.addData(collectionInfos);
            mRecyclerViewAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void addCollectionList(List<CollectionInfo> collectionInfos) {
        if (collectionInfos != null) {
            mIntermediary.addData(collectionInfos);
            mRecyclerViewAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setLoadingMoreIndicator(boolean active) {
        mSwipeRefreshLayout.setLoadingMore(active);
        // Disables the pull-to-refresh gesture while a page is being appended, so a refresh cannot
        // start during that load.
        mSwipeRefreshLayout.setEnabled(!active);
        mViewLoadingMore.setVisibility(active ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void setLoadingIndicator(boolean active) {
        // The presenter sends false after every response or error. This branch therefore also
        // stops whichever swipe indicator is running, whether a refresh or a load-more.
        mLoadingActive = active;
        if (active) {
            mLoadingAndTipView.showLoadingView();
        } else {
            if (mSwipeRefreshLayout.isRefreshing()) {
                mSwipeRefreshLayout.setRefreshing(false);
            }
            if (mSwipeRefreshLayout.isLoadingMore()) {
                setLoadingMoreIndicator(false);
            }
            mLoadingAndTipView.dismissLoadingView();
        }
    }

    @Override
    public void showErrorIndicator(@StringRes int resId) {
        showErrorIndicator(getString(resId));
    }

    @Override
    public void showEmptyView(String tip) {
        // Tapping the tip calls start again, which shows the full-screen loading view and requests
        // the first page.
        mLoadingAndTipView.showTipView(R.drawable.ele_collect_ic_empty, tip, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPresenter.start();
            }
        });
    }

    @Override
    public void showEmptyView(@StringRes int resId) {
        showEmptyView(getString(resId));
    }

    @Override
    public void showErrorIndicator(String errorMsg) {
        // When rows are already shown, the error appears only as a message and the list stays.
        // With no rows, the tip view replaces the list and offers a retry through start.
        if (mIntermediary != null && mIntermediary.getItemCount() > 0) {
            showMessage(errorMsg);
        } else {
            mLoadingAndTipView.showTipView(R.drawable.ele_collect_ic_empty, errorMsg,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mPresenter.start();
                        }
                    });
        }
    }

    /**
     * Clears the sticky event so it is not delivered again, then reloads the first page through
     * onRefreshing, which does not show the full-screen loading view.
     */
    @ReceiveEvents(name = "refresh_collection_list")
    public void onRefreshCollectionListEvent() {
        EventBus.clearStickyEvents("refresh_collection_list");
        mPresenter.onRefreshing();
    }
}
