/*
 * Shows videos from followed anchors in a paged two-column grid, fed by an IWorksListPresenter
 * that reports back through this fragment's View methods. onViewCreated wires the views and sends
 * the first request last. setListData builds a new LiveWorksAdapter and attaches the
 * endless-scroll listener, whose onLoadMore asks for more pages that addListData appends;
 * setNoMoreData detaches the listener. Refresh, reload, and resume when the subscription flag is
 * set all repeat the first-page request.
 */
package com.nd.sdp.live.impl.list.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.nd.sdp.live.R;
import com.nd.sdp.live.core.list.bean.LiveSearchBean;
import com.nd.sdp.live.core.list.presenter.IWorksListPresenter;
import com.nd.sdp.live.core.list.presenter.imp.FollowAnchorLiveAndReplayListImpl;
import com.nd.sdp.live.impl.base.BaseListFragment;
import com.nd.sdp.live.impl.list.adapter.LiveWorksAdapter;
import com.nd.sdp.live.impl.list.widget.DividerItemDecoration;
import com.nd.sdp.live.impl.list.widget.EndlessRecyclerOnScrollListener;
import com.nd.sdp.live.impl.list.widget.SubscribeBroadcastToast;

import java.util.List;

public class SmartFollowsListFragment extends BaseListFragment implements IWorksListPresenter.View {
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private EndlessRecyclerOnScrollListener mEndlessRecyclerOnScrollListener;
    private RecyclerView mRecyclerView;
    private GridLayoutManager mGridLayoutManager;
    /**
     * Lives as long as the fragment instance and gets this fragment as its View; every request in
     * this class passes null as its first argument.
     */
    private IWorksListPresenter iFollowListPresenter = new FollowAnchorLiveAndReplayListImpl(this);

    /**
     * Null until the first setListData call, and replaced on each full load.
     */
    private LiveWorksAdapter liveWorksAdapter;

    public static SmartFollowsListFragment newInstance() {
        final SmartFollowsListFragment smartPrivateListFragment = new SmartFollowsListFragment();
        Bundle args = new Bundle();
        smartPrivateListFragment.setArguments(args);
        return smartPrivateListFragment;
    }

    @Override
    public String getFragmentName() {
        return super.getFragmentName();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.live_fragment_smart_live_nosort_list, container, false);
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.srBroadcast);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.rcvBroadcast);
        // Two spans per row, so the lookup's 2 fills a row and 1 takes a single cell.
        mGridLayoutManager = new GridLayoutManager(getContext(), 2);
        mRecyclerView.setLayoutManager(mGridLayoutManager);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(act));
        initOtherView(view);
        initRefresh();
        initScrollEndless();
        initSpanSizeLookup();
        // Runs last because it starts the first request, and the result path uses the endless
        // listener and the RecyclerView created above.
        initPara(savedInstanceState);
    }

    private void initOtherView(View view) {
        // The empty-state views are looked up from the root view, and only the image and the first
        // text line are set.
        ImageView imageView = view.findViewById(R.id.iv_empty);
        TextView tvEmpty = view.findViewById(R.id.tv_empty);
        imageView.setBackgroundResource(R.drawable.live_not_icon_focus);
        tvEmpty.setText(R.string.live_list_no_follows);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list is reloaded on resume only when the subscription flag is set; otherwise the
        // current items stay.
        if (SubscribeBroadcastToast.isNeedRefresh()) {
            iFollowListPresenter.getWorksList(null);
        }
    }

    /**
     * savedInstanceState is ignored, so the list always begins with a first-page request.
     */
    private void initPara(final Bundle savedInstanceState) {
        iFollowListPresenter.getWorksList(null);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
    }

    private void initScrollEndless() {
        mEndlessRecyclerOnScrollListener = new EndlessRecyclerOnScrollListener(mGridLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                // page comes from the listener's counter, and the null first argument matches the
                // one used for the first page.
                iFollowListPresenter.getMoreWorksList(null, page);
            }
        };
    }

    private void initSpanSizeLookup() {
        mGridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(final int position) {
                // Reads the adapter set in setListData; types 1 and 2 both take one cell, so a
                // type 0 item followed by a type 1 and a type 2 item gives one full row and then a
                // row of two cells.
                final int viewType = liveWorksAdapter.getItemViewType(position);
                // view types -999 and 0 take the whole row, types 1 and 2 take one column
                switch (viewType) {
                    case -999:
                    case 0:
                        return 2;

                    case 1:
                    case 2:
                        return 1;

                    default:
                        return -1;
                }
            }
        });
    }

    private void initRefresh() {
        // The same color is passed four times, so the spinner shows a single color.
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.color14), getResources().getColor(R.color.color14),
                getResources().getColor(R.color.color14), getResources().getColor(R.color.color14));
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                iFollowListPresenter.getWorksList(null);
            }
        });
    }

    @Override
    public void setListData(List<LiveSearchBean> videoList, long serverTime) {
        // A fresh adapter on each full load drops any pages that were appended before.
        liveWorksAdapter = new LiveWorksAdapter(getContext(), videoList);
        liveWorksAdapter.setServerTime(serverTime);
        mRecyclerView.setAdapter(liveWorksAdapter);
        // Reset and re-added on each full load, which turns paging back on after setNoMoreData.
        mEndlessRecyclerOnScrollListener.resetState();
        mRecyclerView.addOnScrollListener(mEndlessRecyclerOnScrollListener);
        // Reports the number of videos in this load to the base class.
        onLoadSuccess(videoList.size());
    }

    @Override
    public void refreshComplete() {
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void addListData(List<LiveSearchBean> videoList, long serverTime) {
        // serverTime is not applied here; in this class the adapter's server time is set only in
        // setListData.
        liveWorksAdapter.addData(videoList);
    }

    @Override
    public void setNoMoreData() {
        if (liveWorksAdapter != null) {
            // The adapter is flagged and redrawn, and then the listener is removed so that no
            // further pages are requested.
            liveWorksAdapter.setHasMoreData(false);
            liveWorksAdapter.notifyDataSetChanged();
        }
        mRecyclerView.removeOnScrollListener(mEndlessRecyclerOnScrollListener);
    }

    @Override
    public void setRefreshing() {
        mSwipeRefreshLayout.setRefreshing(true);
    }

    @Override
    public void error(Throwable e) {
        // Shows the message as a short toast, then hands the failure to the base class.
        Toast.makeText(act, e.getMessage(), Toast.LENGTH_SHORT).show();
        onLoadFail(e);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter calls back into this fragment's views, so it is told when the view is
        // destroyed.
        iFollowListPresenter.onDestroy();
    }

    @Override
    protected void doReload() {
        // Base-class reload hook; it sends the same request as refresh.
        iFollowListPresenter.getWorksList(null);
    }
}
