/*
 * Shows one category's broadcasts in a paged two-column grid with two sort tabs, loaded through an
 * ILiveListPresenter that reports back via the View methods. The category name and ID arrive as
 * arguments and are saved, together with the sort flag latest, across recreation; every request
 * carries the current categoryID and latest. Tapping the inactive tab flips latest, restyles both
 * tabs and reloads the first page. setListData rebuilds the adapter and re-attaches the endless
 * listener, addListData appends pages, and setNoMoreData detaches the listener.
 */
package com.nd.sdp.live.impl.list.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.torsavio.smartbaseutils.utils.RemindUtils;
import com.nd.sdp.live.R;
import com.nd.sdp.live.core.base.model.SmartLiveComConfig;
import com.nd.sdp.live.core.list.presenter.ILiveListPresenter;
import com.nd.sdp.live.core.list.presenter.imp.LiveListPresenterImpl;
import com.nd.sdp.live.core.play.entity.BannerEntity;
import com.nd.sdp.live.core.play.entity.VideoLiveBroadcast;
import com.nd.sdp.live.impl.base.BaseListFragment;
import com.nd.sdp.live.impl.list.adapter.BroadcastListAdapter;
import com.nd.sdp.live.impl.list.widget.DividerItemDecoration;
import com.nd.sdp.live.impl.list.widget.EndlessRecyclerOnScrollListener;
import com.nd.sdp.live.impl.list.widget.FixGridLayoutManager;
import com.nd.sdp.live.impl.list.widget.SubscribeBroadcastToast;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.List;

public class SmartLiveListFragment extends BaseListFragment implements ILiveListPresenter.View, View.OnClickListener {
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private EndlessRecyclerOnScrollListener mEndlessRecyclerOnScrollListener;
    private RecyclerView mRecyclerView;
    private GridLayoutManager mGridLayoutManager;
    public ILiveListPresenter iLiveListPresenter = new LiveListPresenterImpl(this);
    private BroadcastListAdapter mBroadcastListAdapter;
    private TextView tvSynthesize;
    private TextView tvNewest;

    /**
     * Bundle keys shared by the arguments and the saved state; KEY_LATEST is written only to the
     * saved state.
     */
    private static final String KEY_NAME = "KEY_NAME";
    private static final String KEY_CID = "KEY_CID";
    private static final String KEY_LATEST = "KEY_LATEST";
    private String categoryName;
    /**
     * -1 is the fallback when neither the arguments nor the saved state supply an ID.
     */
    private long categoryID = -1L;
    /**
     * false selects the synthesize tab and true the newest tab; the flag goes with every list
     * request.
     */
    private boolean latest = false;

    /**
     * Stores the name and ID as arguments so they outlive recreation; for example,
     * newInstance("Sports", 42) with no saved state leads to a first request of
     * getBroadcastList(42, false).
     */
    public static SmartLiveListFragment newInstance(final String categoryName, final long categoryID) {

        final SmartLiveListFragment broadcastFragment = new SmartLiveListFragment();
        Bundle args = new Bundle();
        args.putString(KEY_NAME, categoryName);
        args.putLong(KEY_CID, categoryID);
        broadcastFragment.setArguments(args);
        return broadcastFragment;
    }

    @Override
    public String getFragmentName() {
        // Reads the name straight from the arguments, so it works before initPara has run, and
        // falls back to the base name when the stored name is null.
        if(getArguments().containsKey(KEY_NAME)) {
            categoryName = getArguments().getString(KEY_NAME);
        }
        return categoryName == null ? super.getFragmentName() : categoryName;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.live_fragment_smart_live_list, container, false);
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the current name, ID and sort so initPara can restore them, including a sort
        // chosen after creation.
        outState.putString(KEY_NAME, categoryName);
        outState.putLong(KEY_CID, categoryID);
        outState.putBoolean(KEY_LATEST, latest);
    }

    @Override
    public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.srBroadcast);
        tvSynthesize = (TextView) view.findViewById(R.id.tvSynthesize);
        tvNewest = (TextView) view.findViewById(R.id.tvNewest);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.rvBroadcast);
        // This list uses a FixGridLayoutManager with two spans, unlike the other list fragments;
        // the lookup returns 2 for a full row and 1 for one cell.
        mGridLayoutManager = new FixGridLayoutManager(getContext(), 2);
        mRecyclerView.setLayoutManager(mGridLayoutManager);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(act));
        initRefresh();
        initScrollEndless();
        initSpanSizeLookup();
        // initPara must run before refreshSortUi so the highlighted tab matches a restored latest,
        // and it comes after the listener setup because it sends the first request.
        initPara(savedInstanceState);
        tvSynthesize.setOnClickListener(this);
        tvNewest.setOnClickListener(this);
        refreshSortUi();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The reload keeps the current category and sort.
        if (SubscribeBroadcastToast.isNeedRefresh()) {
            iLiveListPresenter.getBroadcastList(categoryID, latest);
        }
    }

    private void initPara(final Bundle savedInstanceState) {
        // Saved state takes priority over the arguments; for example, after Newest is picked and
        // the screen is recreated, latest comes back true and the first request becomes
        // getBroadcastList(categoryID, true).
        if(savedInstanceState != null) {
            categoryName = savedInstanceState.getString(KEY_NAME);
            categoryID = savedInstanceState.getLong(KEY_CID, -1L);
            latest = savedInstanceState.getBoolean(KEY_LATEST,false);
        } else if(getArguments() != null) {
            // The arguments are used only when both keys are present; otherwise the name stays
            // null and the ID stays -1.
            if(getArguments().containsKey(KEY_NAME) && getArguments().containsKey(KEY_CID)) {
                categoryName = getArguments().getString(KEY_NAME);
                categoryID = getArguments().getLong(KEY_CID, -1L);
            }
        }
        iLiveListPresenter.getBroadcastList(categoryID, latest);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
    }

    private void initScrollEndless() {


        mEndlessRecyclerOnScrollListener = new EndlessRecyclerOnScrollListener(mGridLayoutManager) {

            @Override
            public void onLoadMore(final int current_page, final int totalItemsCount, final RecyclerView view) {
                // Passes the current category and sort so that later pages follow the active tab.
                iLiveListPresenter.getMoreBroadcast(current_page, categoryID, latest);
            }
        };
    }

    private void initSpanSizeLookup() {

        mGridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(final int position) {
                // Uses the adapter assigned in setListData.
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
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.color14), getResources().getColor(R.color.color14),
                getResources().getColor(R.color.color14), getResources().getColor(R.color.color14));
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh keeps the active category and sort.
                iLiveListPresenter.getBroadcastList(categoryID, latest);
            }
        });
    }

    @Override
    public void setListData(final List<BannerEntity> bannerEntityList,
                            final List<VideoLiveBroadcast> broadcastList,
                            final long serverTime) {
        // Built without the extra argument that the appointment list passes.
        mBroadcastListAdapter = new BroadcastListAdapter(getContext(), bannerEntityList, broadcastList);
        mBroadcastListAdapter.setServerTime(serverTime);
        mRecyclerView.setAdapter(mBroadcastListAdapter);

        // Reset and re-added on every full load, including one after a sort switch, which turns
        // paging back on after setNoMoreData.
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
        // Pages are requested only by the endless listener, which setListData attaches after
        // creating the adapter.
        mBroadcastListAdapter.setServerTime(serverTime);
        mBroadcastListAdapter.addData(broadcastList);
    }

    @Override
    public void setNoMoreData() {
        if (mBroadcastListAdapter != null) {
            // The adapter is flagged and redrawn, and removing the listener afterwards stops
            // paging until the next setListData.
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
        // The message is shown to the user only in the debug configuration; otherwise it is only
        // logged, and in both cases the base class is told of the failure.
        if (SmartLiveComConfig.isSmartLiveDebug()) {
            RemindUtils.instance.showMessage(act, e.getMessage());
        } else {
            Logger.v("SmartLiveListFragment", e.getMessage());
        }
        onLoadFail(e);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter calls back into this fragment's views, so it is told when the view is
        // destroyed.
        iLiveListPresenter.onDestroy();
    }

    @Override
    public void onClick(final View v) {
        // Tapping the tab that is already active returns early, so it neither restyles nor
        // reloads.
        if (v.getId() == R.id.tvNewest) {
            if(latest){
                return;
            }
            // The flag is set before refreshSortUi and the request so that both see the new sort.
            latest = true;
            refreshSortUi( );
            iLiveListPresenter.getBroadcastList(categoryID, latest);
        }
        if (v.getId() == R.id.tvSynthesize) {
           if(!latest) {
               return;
           }
            latest = false;
            refreshSortUi( );
            iLiveListPresenter.getBroadcastList(categoryID, latest);
        }
    }

    private void refreshSortUi() {
        // The active tab gets its pressed icon and color14 text, and the other tab gets its normal
        // icon and black text.
        if(latest){
            tvNewest.setCompoundDrawablesWithIntrinsicBounds ( R.drawable.ndl_sort_icon_time_pressed, 0, 0, 0 );
            tvNewest.setTextColor(getResources().getColor(R.color.color14));
            tvSynthesize.setCompoundDrawablesWithIntrinsicBounds ( R.drawable.ndl_sort_icon_hot_normal, 0, 0, 0 );
            tvSynthesize.setTextColor(Color.parseColor( "#000000" ));
        }else{
            tvNewest.setCompoundDrawablesWithIntrinsicBounds ( R.drawable.ndl_sort_icon_time_normal, 0, 0, 0 );
            tvNewest.setTextColor(Color.parseColor( "#000000" ));
            tvSynthesize.setCompoundDrawablesWithIntrinsicBounds ( R.drawable.ndl_sort_icon_hot_pressed, 0, 0, 0 );
            tvSynthesize.setTextColor(getResources().getColor(R.color.color14));

        }
    }

    @Override
    protected void doReload() {
        // Base-class reload hook; it keeps the current category and sort.
        iLiveListPresenter.getBroadcastList(categoryID, latest);
    }
}
