/*
 * Shows a pageable list of clock-in records under a header that counts them. onCreateView wires a
 * swipe refresh and a scroll listener to the view model and loads the first page at once. One
 * observer, scoped to this fragment, passes each paging response to onBindList, which replaces or
 * extends the adapter's items and, on a first page, updates the header through onBindCount.
 * mRecycleViewStatus gates paging: 3 allows the next request, 1 marks a request in flight and 2
 * means the last page has been reached.
 */
package com.nd.social3.clockin.ui.fragment;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.nd.sdp.android.common.ui.recyclelist.adapter.MultiTypeAdapter;
import com.nd.sdp.social3.clockin.R;
import com.nd.sdp.social3.framework.utils.StringUtil;
import com.nd.social3.clockin.BasicFragment;
import com.nd.social3.clockin.helper.ToastUtil;
import com.nd.social3.clockin.model.LoadingMoreModel;
import com.nd.social3.clockin.sdk.entity.ClockInRecord;
import com.nd.social3.clockin.ui.NestScrollViewScrollListener;
import com.nd.social3.clockin.ui.adapter.ClockInJoinViewBinder;
import com.nd.social3.clockin.ui.adapter.LoadingMoreViewBinder;
import com.nd.social3.clockin.viewmodel.ClockInJoinListViewModel;
import com.nd.social3.clockin.viewmodel.PagingResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 参与活动
 *
 */
public class ClockInJoinListFragment extends BasicFragment {

    private View mRootView;

    /**
     * The header text is set only by onBindCount, which runs on each first-page response.
     */
    private TextView mSignCount;

    /*****************************************************************
     * ViewModel
     *****************************************************************/
    private ClockInJoinListViewModel mVm;

    private SwipeRefreshLayout mSwipeRefreshLayout;

    private RecyclerView mRecyclerView;

    private MultiTypeAdapter mAdapter;

    private LoadingMoreModel mLoadingMore;

    //0: reset, 1: loading, 2: loaded all, 3: loaded
    private int mRecycleViewStatus;

    public static ClockInJoinListFragment newInstance(String bizContextId) {
        Bundle bundle = new Bundle();
        bundle.putString("bizContextId", bizContextId);
        ClockInJoinListFragment fragment = new ClockInJoinListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is built once per instance and a recreated view reuses the root, so the
        // observer and listeners are added only once.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.clockin_fragment_clockin_joinin_list, container, false);

            mVm = getViewModel(ClockInJoinListViewModel.class);

            mSignCount = mRootView.findViewById(R.id.signin_message_count);

            mSwipeRefreshLayout = mRootView.findViewById(R.id.swipe_refresh_layout);
            mSwipeRefreshLayout.setOnRefreshListener(() -> {
                refresh();
            });

            mRecyclerView = mRootView.findViewById(R.id.recycler_view);
            NestedScrollView scrollView = mRootView.findViewById(R.id.nested_scroll_view);
            scrollView.setOnScrollChangeListener(new NestScrollViewScrollListener(mRecyclerView) {
                @Override
                public void loadMore() {
                    onLoadMore();
                }
            });

            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            mRecyclerView.setLayoutManager(layoutManager);

            mAdapter = new MultiTypeAdapter();
            mAdapter.register(ClockInRecord.class, new ClockInJoinViewBinder());
            mAdapter.register(LoadingMoreModel.class, new LoadingMoreViewBinder());
            mLoadingMore = new LoadingMoreModel(getString(R.string.clockin_common_loading));

            mRecyclerView.setAdapter(mAdapter);

            // The fragment is the lifecycle owner, so responses stop arriving once the fragment is
            // destroyed.
            mVm.mLoadClockInResponse.observe(this, response -> {
                mSwipeRefreshLayout.setRefreshing(false);
                if (response.isSuccess()) {
                    onBindList((PagingResult) response.getData());
                } else {
                    // A failed load-more unlocks paging again, so scrolling can retry it.
                    if (mRecycleViewStatus == 1) {
                        mRecycleViewStatus = 3;
                    }
                    String message = getResources().getString(R.string.clockin_common_error_system);
                    if (!StringUtil.isEmpty(response.getMessage())) {
                        message = response.getMessage();
                    }
                    ToastUtil.show(getActivity(), message);
                }
            });

            // The first page loads immediately, since this list has no search mode to wait for.
            refresh();
        }
        return mRootView;
    }

    /**
     * 滚动到底部, 做加载更多处理
     */
    private void onLoadMore() {
        // Only status 3 lets a request through, and setting it to 1 blocks repeated scroll
        // callbacks until the response arrives.
        if (mRecycleViewStatus == 3) {
            mRecycleViewStatus = 1;
            // For example, 10 records plus the loading row give a count of 11, which the check
            // below turns into an offset of 10.
            int offset = mAdapter.getItemCount();
            // 满一页时最后一项是加载更多项, 不计入偏移
            if (offset / 10 != 0) {
                offset--;
            }
            mVm.loadData(mBizContextId, offset);
        }
    }

    private void refresh() {
        // The spinner is turned on here so it shows for the first load as well as for a swipe; the
        // observer turns it off.
        mSwipeRefreshLayout.setRefreshing(true);
        mVm.loadData(mBizContextId, 0);
    }

    /**
     * 绑定数据
     *
     * @param pagingResult 分页数据
     */
    private void onBindList(PagingResult<ClockInRecord> pagingResult) {
        // The status is set before the null check, so even a null response reopens paging.
        mRecycleViewStatus = 3;
        if (pagingResult == null) {
            return;
        }
        List<ClockInRecord> models = pagingResult.items;
        int startIndex = 0;
        int count = models != null ? models.size() : 0;
        int offset = pagingResult.offset;
        int limit = pagingResult.limit;

        //如果加载数据未达到页尺寸, 则说明所有数据已加载完成
        if (count < limit) {
            mRecycleViewStatus = 2;
        }

        List<Object> newItems = new ArrayList<>();
        if (offset == startIndex) {
            //绑定数量
            onBindCount(pagingResult.count);
            if (count == 0) {
                // An empty first page clears the adapter's list in place, so rows from an earlier
                // load disappear.
                List items = mAdapter.getItems();
                if (items != null) {
                    items.clear();
                }
                mAdapter.notifyDataSetChanged();
            } else {
                newItems.addAll(models);
                if (count >= limit) {
                    newItems.add(mLoadingMore);
                }
                mAdapter.setItems(newItems);
                mAdapter.notifyDataSetChanged();
            }
        } else {
            // A later page is merged into a copy of the current items, whose last entry is
            // expected to be the loading row.
            List items = mAdapter.getItems();
            if (items != null) {
                newItems.addAll(items);
            }
            int size = newItems.size();
            if (count == 0) {//数据无变化处理
                int lastIndex = size - 1;
                newItems.remove(lastIndex);
                mAdapter.setItems(newItems);
                mAdapter.notifyItemRemoved(lastIndex);

            } else if (count < limit) {//处理最若干条数据
                // Example: size 11 and 3 new items. The loading row at index 10 is removed and the
                // items are inserted at 10 to 12.
                int lastIndex = size - 1;
                if (size > 1) {
                    newItems.remove(lastIndex);
                    lastIndex--;
                }
                newItems.addAll(models);
                mAdapter.setItems(newItems);
                if (size > 1) {
                    mAdapter.notifyItemRemoved(lastIndex + 1);
                }
                mAdapter.notifyItemRangeInserted(lastIndex + 1, count);

            } else {
                // The page is inserted before the loading row, so the row stays last and more
                // pages can follow.
                int onePageIndex = size - 1;
                newItems.addAll(onePageIndex, models);
                mAdapter.setItems(newItems);
                mAdapter.notifyItemRangeInserted(onePageIndex, count);
            }
        }
    }

    /**
     * 绑定数量
     * @param count count
     */
    private void onBindCount(int count) {
        // A count of zero or less shows the no-record text instead.
        if (count > 0) {
            String title = getString(R.string.clockin_my_join_in_count, count);
            String number = "" + count;
            // The first occurrence of the number in the formatted title is coloured. For a count
            // of 12, the two characters of "12" are coloured wherever they first appear.
            int start = title.indexOf(number);
            SpannableString spannableString = new SpannableString(title);
            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color3)), start, start + number.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mSignCount.setText(spannableString);
        } else {
            mSignCount.setText(R.string.clockin_my_join_in_no_record);
        }
    }
}
