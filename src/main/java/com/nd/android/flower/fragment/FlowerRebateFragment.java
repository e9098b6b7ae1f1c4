/*
 * Shows rebate flower entries in a three-column staggered grid with pull-to-refresh and paged
 * loading. The arguments set in getInstance carry the flower level, a tip flag and two daily
 * counts; the counts go to the adapter and to the tip activity. A refresh restarts at offset 0 and
 * replaces the adapter data. Reaching the last item shows a footer, then fetches from the current
 * offset and appends. mOffset grows by each batch size, and two flags stop overlapping refreshes
 * or overlapping load-mores. When the department feature is on, each batch's uids go to the
 * presenter, which reports names back through onGetDeptNames.
 */
package com.nd.android.flower.fragment;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.nd.android.backpacksystem.sdk.bean.SendFlowerData;
import com.nd.android.backpacksystem.sdk.bean.SendFlowerPostData;
import com.nd.android.flower.FlowerComponent;
import com.nd.android.flower.R;
import com.nd.android.flower.activity.FlowerRebateTipActivity;
import com.nd.android.flower.activity.presenter.DeptGetPresenter;
import com.nd.android.flower.activity.viewInterface.IDeptGetCallback;
import com.nd.android.flower.adapter.FlowerRebateAdapter;
import com.nd.android.flower.service.FlowerService;
import com.nd.android.flower.utils.ToastUtils;
import com.nd.android.flower.widget.FlowerRebateRecyclerView;

import java.util.List;
import java.util.Map;

import rx.subscriptions.CompositeSubscription;

/**
 * 可分页加载、可下拉刷新的返还鲜花列表
 */
public class FlowerRebateFragment extends Fragment implements IDeptGetCallback {
    private FlowerRebateRecyclerView mRecyclerView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Count of entries fetched since the last refresh, used as the offset of the next load-more
     * request.
     */
    private int mOffset;
    /**
     * Page size for every request.
     */
    private static final int LIMIT = 100;
    /**
     * Set while a refresh request is in flight and cleared by its callbacks.
     */
    private boolean mIsRefreshing;
    /**
     * Set while a load-more request is in flight and cleared by its callbacks.
     */
    private boolean mIsLoadingMore;
    private FlowerRebateAdapter mFlowerRebateAdapter;
    /**
     * Collects every request subscription so onDestroy can cancel them together.
     */
    private CompositeSubscription mSubscriptions = new CompositeSubscription();
    private static final String FLOWER_LEVEL = "flower_level";
    /**
     * Stays null unless the department feature is on, so every use is null-checked.
     */
    private DeptGetPresenter mPresenter;
    private TextView mTvEmptyList;
    private static final String ARG_SHOW_TIP = "show_tip";
    /**
     * The two daily counts are stored under literal keys that onCreateView and showTip read back.
     */
    public static FlowerRebateFragment getInstance(int flowerLevel, boolean showTip, int dayPerReceiveCountBirth, int dayPerReceiveCount) {
        FlowerRebateFragment fragment = new FlowerRebateFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_SHOW_TIP, showTip);
        args.putInt(FLOWER_LEVEL, flowerLevel);
        args.putInt("day_per_receive_count_birth", dayPerReceiveCountBirth);
        args.putInt("day_per_receive_count", dayPerReceiveCount);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is created and attached only when the component reports that departments
        // should be shown.
        if (FlowerComponent.showTaskDepartment()) {
            mPresenter = new DeptGetPresenter();
            mPresenter.attach(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.flower_rebate_fragment, container, false);
        mTvEmptyList = (TextView) view.findViewById(R.id.tv_empty_list);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.srl_rebate);
        // A swipe starts a refresh directly; the indicator is already showing, so setRefresh is
        // not called first.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadRebateListData();
            }
        });

        mRecyclerView = (FlowerRebateRecyclerView) view.findViewById(R.id.rve_flower_rebate);
        // Three vertical columns; GAP_HANDLING_NONE stops the manager from moving items to fill
        // gaps.
        final StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setOnLastItemVisibleListener(new FlowerRebateRecyclerView.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // The footer appears at once. After 100 ms the list scrolls to the last adapter
                // position and the next page is requested.
                mFlowerRebateAdapter.showFooter();
                mRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mRecyclerView.scrollToPosition(mFlowerRebateAdapter.getItemCount() - 1);
                        loadMoreRebateListData();
                    }
                }, 100);

            }
        });

        SpacesItemDecoration itemDecoration = new SpacesItemDecoration(getResources().getDimensionPixelSize(R.dimen.flower_rebate_item_divider_height));

        mRecyclerView.addItemDecoration(itemDecoration);
        // The adapter starts with no data; the first load fills it.
        mFlowerRebateAdapter = new FlowerRebateAdapter(getContext(), null, getArguments().getInt("day_per_receive_count_birth"), getArguments().getInt("day_per_receive_count"));
        // The tip flag is applied only when the key is present; getInstance always puts it.
        if (getArguments().containsKey(ARG_SHOW_TIP)) {
            mFlowerRebateAdapter.setShowTip(getArguments().getBoolean(ARG_SHOW_TIP, false));
        }
        mFlowerRebateAdapter.setOnHeadClickListener(new FlowerRebateAdapter.OnHeadClickListener() {
            @Override
            public void onHeadClick(String uid) {
                // The uid string is parsed to a long, and a non-numeric uid throws
                // NumberFormatException.
                FlowerComponent.goAvatarPage(getContext(), Long.parseLong(uid));
            }
        });
        mFlowerRebateAdapter.setOnTipClickListener(new FlowerRebateAdapter.OnTipClickListener() {
            @Override
            public void onTipClick() {
                showTip();
            }
        });
        mRecyclerView.setAdapter(mFlowerRebateAdapter);
        // One header and one footer position are declared to the recycler view.
        mRecyclerView.setHeaderAmount(1);
        mRecyclerView.setFooterAmount(1);
        // The first load runs as soon as the view exists and shows the refresh indicator.
        loadData();
        return view;
    }

    private void showTip() {
        Intent intent = new Intent(getActivity(), FlowerRebateTipActivity.class);
        intent.putExtra("day_per_receive_count_birth", getArguments().getInt("day_per_receive_count_birth"));
        intent.putExtra("day_per_receive_count", getArguments().getInt("day_per_receive_count"));
        this.startActivity(intent);
    }

    public int getFlowerLevel() {
        // A missing key reads as 0. Levels 0 and 1 map to themselves and any other value maps to
        // 2, e.g. 5 gives 2.
        int type = getArguments().getInt(FLOWER_LEVEL);
        int result = 2;
        if (0 == type) {
            result = 0;
        } else if (1 == type) {
            result = 1;
        }

        return result;
    }

    public void loadData() {
        // The indicator is turned on here because this path does not start from a swipe.
        setRefresh(true);
        loadRebateListData();
    }

    private void loadRebateListData() {
        // A second refresh while one is in flight only hides the indicator; the first request
        // still finishes and clears the flag.
        if (mIsRefreshing) {
            setRefresh(false);
            return;
        }
        // The offset is reset before the request, so the request always asks for the first page.
        mOffset = 0;
        mIsRefreshing = true;
        mSubscriptions.add(
                FlowerService.getRebateFlowerList(mOffset, LIMIT, getFlowerLevel(), new FlowerService.OnRebateFlowerResultCallBack() {
                    @Override
                    public void onResult(List<SendFlowerData> datas) {
                        // A detached fragment ignores the result, and mIsRefreshing stays set in
                        // that case.
                        if (getActivity() == null) {
                            return;
                        }
                        setRefresh(false);
                        mIsRefreshing = false;
                        // An empty or null page clears the adapter and shows the empty view, and
                        // mOffset stays 0.
                        if (datas == null || datas.isEmpty()) {
                            showEmptyList();
                            return;
                        }

                        // A full page of 100 sets mOffset to 100, so the next load-more starts at
                        // entry 100.
                        mOffset += datas.size();
                        mFlowerRebateAdapter.setData(datas);
                        hideEmptyList();
                        mRecyclerView.scrollToPosition(0);
                        if (mPresenter != null) {
                            // Department names are requested only for this batch's uids; true is
                            // passed here and false on load-more.
                            mPresenter.getUserDeptNames(mFlowerRebateAdapter.getUids(datas), true);
                        }
                    }

                    @Override
                    public void onException(Throwable e) {
                        if (getActivity() == null) {
                            return;
                        }
                        setRefresh(false);
                        mIsRefreshing = false;
                        ToastUtils.display(getContext(), R.string.flower_load_list_error);
                    }
                })
        );
    }

    private void loadMoreRebateListData() {
        // Further last-item events are ignored until the pending page answers.
        if (mIsLoadingMore) {
            return;
        }
        mIsLoadingMore = true;
        mSubscriptions.add(
                FlowerService.getRebateFlowerList(mOffset, LIMIT, getFlowerLevel(), new FlowerService.OnRebateFlowerResultCallBack() {
                    @Override
                    public void onResult(List<SendFlowerData> datas) {
                        if (getActivity() == null) {
                            return;
                        }
                        mFlowerRebateAdapter.hideFooter();
                        mIsLoadingMore = false;
                        if (datas == null || datas.isEmpty()) {
                            // An empty page means nothing is left; mOffset is unchanged, so
                            // reaching the end again repeats the same request.
                            ToastUtils.display(getContext(), R.string.flower_rebate_load_all_data);
                        } else {
                            // For example, 100 entries followed by a page of 37 gives an offset of
                            // 137.
                            mOffset += datas.size();
                            mFlowerRebateAdapter.addData(datas);
                            if (mPresenter != null) {
                                mPresenter.getUserDeptNames(mFlowerRebateAdapter.getUids(datas), false);
                            }
                        }
                    }

                    @Override
                    public void onException(Throwable e) {
                        if (getActivity() == null) {
                            return;
                        }
                        mFlowerRebateAdapter.hideFooter();
                        mIsLoadingMore = false;
                        ToastUtils.display(getContext(), R.string.flower_load_list_error);
                    }
                })
        );


    }

    /**
     * Guards against calls before onCreateView has created the layout.
     */
    private void setRefresh(boolean refresh) {
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(refresh);
        }
    }

    /**
     * Clears the adapter data and swaps in the empty view; mTvEmptyList must exist, so this is
     * only valid after onCreateView.
     */
    public void showEmptyList() {
        if (null != mFlowerRebateAdapter) {
            mFlowerRebateAdapter.setData(null);
        }
        mTvEmptyList.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);
    }

    /**
     * Removes the entries of the given uids. The empty view appears only when nothing remains, and
     * only a refresh with data hides it again.
     */
    public void clearListByUids(List<String> uids) {
        if (null != mFlowerRebateAdapter) {
            mFlowerRebateAdapter.clearListByUids(uids);
            if (mFlowerRebateAdapter.getDataSize() == 0) {
                mTvEmptyList.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
            }
        }
    }

    private void hideEmptyList(){
        mTvEmptyList.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * Number of entries currently held by the adapter, or 0 before the adapter exists.
     */
    public int getPeopleAmount() {
        int amount = 0;
        if (null != mFlowerRebateAdapter) {
            amount = mFlowerRebateAdapter.getDataSize();
        }
        return amount;
    }

    public int getRebateFlowerAmount() {
        int amount = 0;
        if (null != mFlowerRebateAdapter) {
            amount = mFlowerRebateAdapter.getRebateFlowerAmount();
        }
        return amount;
    }

    /**
     * Returns null until the adapter exists; otherwise the adapter builds the post data for the
     * given count per person.
     */
    public List<SendFlowerPostData> getSendFlowerPostData(int timesPerPeople) {
        if (null != mFlowerRebateAdapter) {
            return mFlowerRebateAdapter.getPostData(timesPerPeople);
        }
        return null;
    }

    /**
     * Merges the new names into the adapter, then refreshes the department text on the rows the
     * recycler view shows.
     */
    @Override
    public void onGetDeptNames(Map<Long, String> deptNames) {
        mFlowerRebateAdapter.addUserOrgNames(deptNames);
        mFlowerRebateAdapter.refreshDepartText(mRecyclerView);
    }

    private class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        private final int mSpace;
        private final Paint mDividerPaint;
        private StaggeredGridLayoutManager.LayoutParams mLayoutParams;

        SpacesItemDecoration(int space) {
            this.mSpace = space;
            mDividerPaint = new Paint();
            mDividerPaint.setColor(ContextCompat.getColor(getContext(), R.color.flower_rebate_activity_board_color));
        }

        @Override
        public void getItemOffsets(Rect outRect, View view,
                                   RecyclerView parent, RecyclerView.State state) {
            // Every item gets mSpace on its left and top. Position 0 instead gets the list top
            // margin, and it returns before the span check.
            int position = parent.getChildAdapterPosition(view);
            outRect.left = mSpace;
            outRect.top = mSpace;
            if (position == 0) {
                outRect.top = getContext().getResources().getDimensionPixelSize(R.dimen.flower_rebate_list_margin_top);
                return;
            }

            // The cast assumes the staggered grid manager set in onCreateView, whose items carry
            // StaggeredGridLayoutManager.LayoutParams.
            mLayoutParams = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
            if (mLayoutParams.getSpanIndex() == 0) {
                outRect.right = 0;
            }

        }

        @Override
        public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
            // Paints the board color under every child except the last in layout order, inset by
            // mSpace on the left and top. For example, a child at left 10, top 200, right 350 and
            // bottom 500 with mSpace 4 gets the rectangle (14, 204, 350, 500).
            int childCount = parent.getChildCount();
            //除最后一个
            for(int j = 0; j < childCount - 1; j++){
                final View child = parent.getChildAt(j);
                int left = child.getLeft() + mSpace;
                int right = child.getRight();
                int top = child.getTop() + mSpace;
                int bottom = child.getBottom();
                canvas.drawRect(left, top, right, bottom, mDividerPaint);
            }
        }
    }

    @Override
    public void onDestroy() {
        // The presenter is detached first, so department callbacks stop before the subscriptions
        // are cancelled.
        if (mPresenter != null) {
            mPresenter.detach();
        }
        // clear() cancels the running requests, and unsubscribe() then shuts the composite down.
        mSubscriptions.clear();
        mSubscriptions.unsubscribe();
        super.onDestroy();
    }
}
