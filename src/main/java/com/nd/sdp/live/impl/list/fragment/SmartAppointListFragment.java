/*
 * Shows the appointment list as a paged two-column grid, loaded through an ILiveListPresenter that
 * calls back into this fragment through its View methods. onViewCreated binds the views and
 * installs the pull-to-refresh, endless-scroll and span-size hooks, then asks the presenter for
 * the first page. setListData builds a fresh adapter and re-attaches the endless listener,
 * addListData appends later pages, and setNoMoreData detaches that listener so paging stops until
 * the next full load. The same first-page request is repeated on refresh, on reload, and on resume
 * when the subscription flag is set.
 */
package com.nd.sdp.live.impl.list.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.torsavio.smartbaseutils.utils.RemindUtils;
import com.nd.sdp.live.R;
import com.nd.sdp.live.core.list.presenter.ILiveListPresenter;
import com.nd.sdp.live.core.list.presenter.imp.LiveListPresenterImpl;
import com.nd.sdp.live.core.play.entity.BannerEntity;
import com.nd.sdp.live.core.play.entity.VideoLiveBroadcast;
import com.nd.sdp.live.impl.base.BaseListFragment;
import com.nd.sdp.live.impl.list.adapter.BroadcastListAdapter;
import com.nd.sdp.live.impl.list.widget.DividerItemDecoration;
import com.nd.sdp.live.impl.list.widget.EndlessRecyclerOnScrollListener;
import com.nd.sdp.live.impl.list.widget.SubscribeBroadcastToast;

import java.util.List;

public class SmartAppointListFragment extends BaseListFragment implements ILiveListPresenter.View {
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private EndlessRecyclerOnScrollListener mEndlessRecyclerOnScrollListener;
    private RecyclerView mRecyclerView;
    private GridLayoutManager mGridLayoutManager;
    /**
     * Created with the fragment instance rather than with the view, and given this fragment as its
     * View; every list request in the class goes through it.
     */
    public ILiveListPresenter iLiveListPresenter = new LiveListPresenterImpl(this);
    /**
     * Null until the first setListData call, which replaces it with a new adapter on each full
     * load; setNoMoreData guards against the null case.
     */
    private BroadcastListAdapter mBroadcastListAdapter;
    /**
     * Empty-state container inside the inflated layout; initOtherView fills its image and both
     * text lines for the appointment case.
     */
    private View layoutEmpty;
    /**
     * Attaches an empty argument Bundle, since this list takes no parameters.
     */
    public static SmartAppointListFragment newInstance() {
        final SmartAppointListFragment smartPrivateListFragment = new SmartAppointListFragment();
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
        // Two spans per row, so a span size of 2 from the lookup below fills a row and 1 takes
        // half of it.
        mGridLayoutManager = new GridLayoutManager(getContext(), 2);
        mRecyclerView.setLayoutManager(mGridLayoutManager);
        // act comes from the base fragment and serves as the context for the divider.
        mRecyclerView.addItemDecoration(new DividerItemDecoration(act));
        // The order matters: initScrollEndless needs mGridLayoutManager from above, and initPara
        // goes last because it starts the first request, whose result path (setListData) uses the
        // endless listener and the RecyclerView set up here.
        initOtherView(view);
        initRefresh();
        initScrollEndless();
        initSpanSizeLookup();
        initPara(savedInstanceState);
    }

    private void initOtherView(View view)
    {
        layoutEmpty = view.findViewById(R.id.layout_empty);
        ImageView imageView = layoutEmpty.findViewById(R.id.iv_empty);
        TextView tvEmpty = layoutEmpty.findViewById(R.id.tv_empty);
        TextView tvEmptyOne = layoutEmpty.findViewById(R.id.tv_empty_one);
        imageView.setBackgroundResource(R.drawable.live_not_icon_order);
        tvEmpty.setText(R.string.live_list_no_appoint);
        tvEmptyOne.setText(R.string.live_list_no_appoint1);
        // The second hint line is made visible explicitly, so the appointment empty state carries
        // two lines of text.
        tvEmptyOne.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first page is fetched again on return to the screen only when the subscription flag
        // is set; otherwise the shown list is kept.
        if (SubscribeBroadcastToast.isNeedRefresh()) {
            iLiveListPresenter.getAppointList();
        }
    }

    /**
     * savedInstanceState is not read, so the appointment list always starts with a first-page
     * request.
     */
    private void initPara(final Bundle savedInstanceState) {
        iLiveListPresenter.getAppointList();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
    }

    private void initScrollEndless() {


        mEndlessRecyclerOnScrollListener = new EndlessRecyclerOnScrollListener(mGridLayoutManager) {

            @Override
            public void onLoadMore(final int current_page, final int totalItemsCount, final RecyclerView view) {
                // The page number comes from the listener's own counter, and the listener is reset
                // each time setListData runs.
                iLiveListPresenter.getMoreAppointList(current_page);
            }
        };
    }

    private void initSpanSizeLookup() {

        mGridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(final int position) {
                // Reads the adapter that setListData assigns, so span sizes follow that adapter's
                // view types.
                final int viewType = mBroadcastListAdapter.getItemViewType(position);
                // view types -999 and 0 take the whole row, type 1 takes one column
                switch (viewType) {
                    case -999:
                    case 0:
                        return 2;

                    case 1:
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
                // Pull-to-refresh asks for the first page again, and the adapter is rebuilt when
                // setListData receives it.
                iLiveListPresenter.getAppointList();
            }
        });
    }

    @Override
    public void setListData(final List<BannerEntity> bannerEntityList,
                            final List<VideoLiveBroadcast> broadcastList,
                            final long serverTime) {
        // The trailing 1 is passed only here; the category list fragment builds the same adapter
        // without it.
        mBroadcastListAdapter = new BroadcastListAdapter(getContext(), bannerEntityList, broadcastList, 1);
        mBroadcastListAdapter.setServerTime(serverTime);
        mRecyclerView.setAdapter(mBroadcastListAdapter);

        // The listener is reset and re-added on every full load, which turns paging back on after
        // setNoMoreData removed it.
        mEndlessRecyclerOnScrollListener.resetState();
        mRecyclerView.addOnScrollListener(mEndlessRecyclerOnScrollListener);

        // Reports the broadcast count to the base class, with banners not counted.
        onLoadSuccess(broadcastList.size());
    }

    @Override
    public void refreshComplete() {
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void addListData(final List<VideoLiveBroadcast> broadcastList, final long serverTime) {
        // More pages are requested only by the endless listener, and setListData attaches that
        // listener after it has created the adapter.
        mBroadcastListAdapter.setServerTime(serverTime);
        mBroadcastListAdapter.addData(broadcastList);
    }

    @Override
    public void setNoMoreData() {
        if (mBroadcastListAdapter != null) {
            // The adapter is flagged and redrawn in full, and removing the scroll listener
            // afterwards stops onLoadMore calls until setListData adds it back.
            mBroadcastListAdapter.setHasMoreData(false);
            mBroadcastListAdapter.notifyDataSetChanged();
        }
        mRecyclerView.removeOnScrollListener(mEndlessRecyclerOnScrollListener);
    }

    @Override
    public void setRefreshing() {
        mSwipeRefreshLayout.setRefreshing(true);
    }

    @Override
    public void error(final Throwable e) {
        // Shows the exception message to the user, then hands the failure to the base class.
        RemindUtils.instance.showMessage(act, e.getMessage());
        onLoadFail(e);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter calls back into this fragment's views, so it is told to stop when the view
        // is destroyed.
        iLiveListPresenter.onDestroy();
    }

    @Override
    protected void doReload() {
        // Reload hook from the base fragment; it repeats the same first-page request as the
        // initial load and refresh.
        iLiveListPresenter.getAppointList();
    }

}
