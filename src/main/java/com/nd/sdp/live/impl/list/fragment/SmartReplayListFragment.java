/*
 * Shows the replay items of one category in a pull-to-refresh, two-column grid, loaded through a
 * presenter and switchable between two sort orders. newInstance stores the category tag and id as
 * arguments. onViewCreated reads them back, creates the presenter, wires the swipe layout and
 * grid, and requests the first page. The presenter answers through setListData for a full list,
 * which rebuilds the adapter and re-arms paging, and through addListData for each later page until
 * hasMore is false. Every request sends the same tagName, categoryId and latest flag, so the sort
 * order changes by flipping latest and reloading.
 */
package com.nd.sdp.live.impl.list.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.torsavio.smartbaseutils.utils.RemindUtils;
import com.nd.sdp.live.R;
import com.nd.sdp.live.core.base.model.SmartLiveComConfig;
import com.nd.sdp.live.core.list.presenter.IReplayListPresenter;
import com.nd.sdp.live.core.list.presenter.imp.ReplayListPresenterImpl;
import com.nd.sdp.live.core.play.entity.BannerEntity;
import com.nd.sdp.live.core.play.entity.ReplayEntity;
import com.nd.sdp.live.impl.base.BaseListFragment;
import com.nd.sdp.live.impl.base.pullrefresh.EndOnScrollListener;
import com.nd.sdp.live.impl.list.adapter.ReplayListAdapter;
import com.nd.sdp.live.impl.list.widget.DividerItemDecoration;
import com.nd.sdp.live.impl.list.widget.FixGridLayoutManager;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.List;

public class SmartReplayListFragment extends BaseListFragment implements IReplayListPresenter.View, View.OnClickListener {

    /**
     * Argument keys, written by newInstance and read back in onViewCreated.
     */
    private static final String TAG_CATEGORY = "TAG_CATEGORY";
    private static final String TAG_CATEGORY_ID = "TAG_CATEGORY_ID";

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;

    private TextView tvSynthesize;
    private TextView tvNewest;
    private GridLayoutManager mGridLayoutManager;
    private EndOnScrollListener mEndlessRecyclerOnScrollListener;
    private ReplayListAdapter replayListAdapter;

    public IReplayListPresenter mLiveListPresenter;

    private String tagName = "";

    /**
     * Stays 0 when the arguments carry no id.
     */
    private long categoryId;
    /**
     * 是否是最新，初始默认为false
     */
    private boolean latest = false;

    public static SmartReplayListFragment newInstance(String tag, long catalogId) {

        SmartReplayListFragment fragment = new SmartReplayListFragment();
        Bundle bundle = new Bundle();
        bundle.putString(TAG_CATEGORY, tag);
        bundle.putLong(TAG_CATEGORY_ID, catalogId);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.live_fragment_smart_live_list, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Each argument is read only if present, so a missing key leaves the field at its default.
        if (getArguments() != null && getArguments().containsKey(TAG_CATEGORY)) {
            tagName = getArguments().getString(TAG_CATEGORY);
        }
        if (getArguments() != null && getArguments().containsKey(TAG_CATEGORY_ID)) {
            categoryId = getArguments().getLong(TAG_CATEGORY_ID);
        }

        // The presenter must exist before the next three calls, because the refresh and scroll
        // listeners and initData all call it.
        mLiveListPresenter = new ReplayListPresenterImpl(this);
        initSwipeRefreshLayout(view);
        initRecycleView(view);
        initData();

    }

    private void initRecycleView(View view) {
        tvSynthesize = (TextView) view.findViewById(R.id.tvSynthesize);
        tvNewest = (TextView) view.findViewById(R.id.tvNewest);

        mRecyclerView = (RecyclerView) view.findViewById(R.id.rvBroadcast);
        mRecyclerView.setNestedScrollingEnabled(false);

        mRecyclerView.addItemDecoration(new DividerItemDecoration(act));
        // The grid has two spans, and the lookup below decides how many each item takes.
        mGridLayoutManager = new FixGridLayoutManager(getContext(), 2);
        mRecyclerView.setLayoutManager(mGridLayoutManager);

        mGridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // replayListAdapter is assigned in setListData at the same moment it becomes the
                // RecyclerView's adapter, so layout-time lookups see the current adapter.
                int type = replayListAdapter.getItemViewType(position);
                // 类型 -999 和 0 占满整行，类型 1 占半行
                if (type == -999 || type == 0) {
                    return 2;
                } else if (type == 1) {
                    return 1;
                } else {
                    return -1;
                }
            }
        });

        //EndOnScrollListener
        mEndlessRecyclerOnScrollListener = new EndOnScrollListener(mGridLayoutManager) {
            @Override
            public void onLoadMore(int currentPage, int totalItemsCount, RecyclerView view) {
                mLiveListPresenter.getMoreReplayList(currentPage, tagName, categoryId, latest);
            }
        };
        tvSynthesize.setOnClickListener(this);
        tvNewest.setOnClickListener(this);
        // Paints the buttons for the starting state, latest false, which highlights tvSynthesize.
        refreshSortUi();
    }


    private void initSwipeRefreshLayout(View view) {
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.srBroadcast);
        // The same color is given for all four progress colors.
        mSwipeRefreshLayout.setColorSchemeColors(
                getResources().getColor(R.color.color14), getResources().getColor(R.color.color14),
                getResources().getColor(R.color.color14), getResources().getColor(R.color.color14));
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull reloads from the first page with the current sort, and the answer comes
                // back through setListData.
                mLiveListPresenter.getReplayList(tagName, categoryId, latest);
            }
        });
    }

    private void initData() {
        mLiveListPresenter.getReplayList(tagName, categoryId, latest);
    }

    @Override
    public void setListData(List<BannerEntity> bannerList,
                            List<ReplayEntity> dataList, boolean hasMore) {
        // act can be null once the fragment has lost its activity, and then the result is dropped.
        if (act == null) {
            return;
        }
        // A full load replaces the adapter instead of updating it, so pages appended earlier are
        // discarded.
        replayListAdapter = new ReplayListAdapter(act, bannerList, dataList, hasMore);
        mRecyclerView.setAdapter(replayListAdapter);
        // resetState restarts page counting for the new list, and the listener is attached again
        // in case addListData removed it.
        mEndlessRecyclerOnScrollListener.resetState();
        mRecyclerView.addOnScrollListener(mEndlessRecyclerOnScrollListener);

        // Reports only the replay item count to the base class; banners are not counted.
        onLoadSuccess(dataList.size());
    }

    @Override
    public void refreshComplete() {
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void addListData(List<ReplayEntity> dataList, boolean hasMore) {
        // Appends the next page to the adapter built by setListData.
        replayListAdapter.addData(dataList, hasMore);

        if (!hasMore) {
            // When the presenter reports no more data, paging stops until the next setListData
            // attaches the listener again.
            mRecyclerView.removeOnScrollListener(mEndlessRecyclerOnScrollListener);

        }
    }

    @Override
    public void setRefreshing() {
        mSwipeRefreshLayout.setRefreshing(true);
    }

    @Override
    public void error(Throwable e) {
        // In debug mode the error message is shown to the user; otherwise it is only logged at
        // verbose level.
        if (SmartLiveComConfig.isSmartLiveDebug()) {
            RemindUtils.instance.showMessage(act, e.getMessage());
        } else {
            Logger.v("SmartReplayListFragment", e.getMessage());
        }
        onLoadFail(e);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter was built with this fragment as its view, so it is released together with
        // the view.
        mLiveListPresenter.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Clicking the sort that is already active does nothing. Otherwise the flag flips, the
        // buttons repaint and the list reloads from the first page. Example: with latest false,
        // tapping tvNewest sets it true and requests the newest-first list.
        if (v.getId() == R.id.tvNewest) {
            if (latest) {
                return;
            }
            latest = true;
            refreshSortUi();
            mLiveListPresenter.getReplayList(tagName, categoryId, latest);

        } if (v.getId() == R.id.tvSynthesize) {
            if (!latest) {
                return;
            }
            latest = false;
            refreshSortUi();
            mLiveListPresenter.getReplayList(tagName, categoryId, latest);

        }
    }


    /**
     * The active sort gets its pressed icon and blue text, and the other gets its normal icon and
     * black text.
     */
    private void refreshSortUi() {
        if (latest) {
            tvNewest.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ndl_sort_icon_time_pressed, 0, 0, 0);
            tvNewest.setTextColor(Color.parseColor("#38adff"));
            tvSynthesize.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ndl_sort_icon_hot_normal, 0, 0, 0);
            tvSynthesize.setTextColor(Color.parseColor("#000000"));
        } else {
            tvNewest.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ndl_sort_icon_time_normal, 0, 0, 0);
            tvNewest.setTextColor(Color.parseColor("#000000"));
            tvSynthesize.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ndl_sort_icon_hot_pressed, 0, 0, 0);
            tvSynthesize.setTextColor(Color.parseColor("#38adff"));
        }
    }

    @Override
    protected void doReload() {
        // A reload from the base class repeats the first-page request with the current parameters.
        mLiveListPresenter.getReplayList(tagName, categoryId, latest);
    }
}
