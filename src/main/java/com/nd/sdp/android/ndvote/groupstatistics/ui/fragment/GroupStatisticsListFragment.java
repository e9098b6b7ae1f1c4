/*
 * Fragment that lists a group's statistics (sign-ups, PKs and votes) page by page and lets the
 * user open, join or recreate each one. The view is built once and cached in mRootView; it wires a
 * list view model that loads pages by offset and a detail view model that submits votes, and
 * observes both with the activity as lifecycle owner. Pages arrive in onBindList, which turns each
 * VoteInfo into one of three binder entities, tracks the next offset and the load state, and keeps
 * a loading footer at the end while more pages may follow. A successful vote replaces the matching
 * row through onItemChange.
 */
package com.nd.sdp.android.ndvote.groupstatistics.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.nd.sdp.android.common.ui.emptyview.NDEmptyView;
import com.nd.sdp.android.common.ui.recyclelist.adapter.MultiTypeAdapter;
import com.nd.sdp.android.ndvote.R;
import com.nd.sdp.android.ndvote.StatisticsHelper;
import com.nd.sdp.android.ndvote.bean.LoadingMore;
import com.nd.sdp.android.ndvote.bean.PagingResult;
import com.nd.sdp.android.ndvote.groupstatistics.core.BasicFragment;
import com.nd.sdp.android.ndvote.groupstatistics.ui.activity.GroupDetailActivity;
import com.nd.sdp.android.ndvote.groupstatistics.ui.activity.GroupStatisticsActivity;
import com.nd.sdp.android.ndvote.groupstatistics.ui.adapter.binder.GroupPKViewBinder;
import com.nd.sdp.android.ndvote.groupstatistics.ui.adapter.binder.GroupSignUpViewBinder;
import com.nd.sdp.android.ndvote.groupstatistics.ui.adapter.binder.GroupVoteViewBinder;
import com.nd.sdp.android.ndvote.groupstatistics.ui.adapter.binder.LoadingMoreViewBinder;
import com.nd.sdp.android.ndvote.groupstatistics.ui.viewmodel.GroupDetailViewModel;
import com.nd.sdp.android.ndvote.groupstatistics.ui.viewmodel.GroupStatisticsListViewModel;
import com.nd.sdp.android.ndvote.groupstatistics.utils.GroupUtil;
import com.nd.sdp.android.ndvote.groupstatistics.utils.StatisticsUtils;
import com.nd.sdp.android.ndvote.groupstatistics.view.NestScrollViewScrollListener;
import com.nd.sdp.android.ndvote.groupstatistics.view.OnVoteListener;
import com.nd.sdp.android.ndvote.util.ToastUtils;
import com.nd.sdp.android.ndvotesdk.bean.vote.VoteInfo;
import com.nd.sdp.android.ndvotesdk.config.enums.ScopeTypeSub;
import com.nd.smartcan.commons.util.language.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 群统计列表页面
 */
public class GroupStatisticsListFragment extends BasicFragment {
    /**
     * Argument key; setArguments throws when a bundle lacks this value or it is empty.
     */
    public static final String KEY_GROUP_ID = "group_id";
    /**
     * Kept so a recreated view reuses the inflated layout and skips all setup in onCreateView.
     */
    private View mRootView;

    private RecyclerView mRecyclerView;
    private MultiTypeAdapter mAdapter;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private NDEmptyView mEmptyView;
    /**
     * Footer row kept as the last adapter item while more pages may follow.
     */
    private LoadingMore mLoadingMore;

    /**
     * 列表加载状态
     */
    private int mRecycleViewStatus;

    /**
     * 下一页的偏移: the offset of the next page, counted in the server's items, filtered ones included
     */
    private int mNextOffset;

    /**
     * 群组id
     */
    private String mGroupId;
    /**
     * Both view models are obtained in onCreateView; list responses reach onBindList and vote
     * responses reach onItemChange.
     */
    private GroupStatisticsListViewModel mGroupListVm;
    private GroupDetailViewModel mGroupDetailVm;

    /**
     * Shared by the three item binders; handles opening, joining and recreating a statistic.
     */
    private OnVoteListener mOnVoteListener = new OnVoteListener() {

        @Override
        public void onItemClick(VoteInfo vote) {
            if (vote == null) {
                return;
            }

            StatisticsHelper.postTrackingEvent(getActivity(), vote, "detail_from_history_list");
            String bizContextId = mBizContextId;
            GroupDetailActivity.startActivity(getActivity(), bizContextId, vote.getId(), 0L);
        }

        @Override
        public void onVote(@NonNull VoteInfo vote, List<Long> selectItemIds) {
            // Joining needs at least one selected item; otherwise only a toast is shown.
            if (selectItemIds == null || selectItemIds.size() == 0) {
                ToastUtils.show(getActivity(), R.string.ndvote_group_join_item_id_empty);
                return;
            }

            GroupUtil.showJoinDialog(getActivity(), vote, selectItemIds, new GroupUtil.OnDialogListener() {
                @Override
                public void OnRightClick() {
                    // The loading dialog is dismissed by the mVoteResponse observer once the vote
                    // result arrives.
                    showLoading(R.string.ndvote_do_vote_dovoting);
                    if (vote.getScopeTypeSub() == ScopeTypeSub.GROUP_VOTE.getType()) {
                        //点投票
                        StatisticsUtils.aspectStatisticsEvent(getActivity(), "IM_moblieGroupstatistics_statistics_voteCount_click", null);
                    } else if (vote.getScopeTypeSub() == ScopeTypeSub.GROUP_PK.getType()) {
                        //点PK
                        StatisticsUtils.aspectStatisticsEvent(getActivity(), "IM_moblieGroupstatistics_statistics_PKCount_click", null);
                    } else if (vote.getScopeTypeSub() == ScopeTypeSub.GROUP_SIGN_UP.getType()) {
                        //点报名
                        StatisticsUtils.aspectStatisticsEvent(getActivity(), "IM_moblieGroupstatistics_statistics_applicationCount_click", null);
                    }
                    // The result is delivered to mVoteResponse, which refreshes just this row in
                    // the list.
                    mGroupDetailVm.onVote(mBizContextId, vote, selectItemIds);
                }
            });
        }

        @Override
        public void onReCreate(VoteInfo vote) {
            if (vote == null) {
                return;
            }
            StatisticsHelper.postTrackingEvent(getActivity(), vote, "recreate_from_history_list");
            FragmentActivity activity = getActivity();
            // Recreating happens only when hosted by GroupStatisticsActivity; other hosts ignore
            // the request.
            if (activity instanceof GroupStatisticsActivity) {
                ((GroupStatisticsActivity) activity).reCreateStatistics(vote);
            }
        }
    };

    /**
     * Both ids go into the arguments; setArguments below validates the group id as they are set.
     */
    public static GroupStatisticsListFragment newInstance(String bizContextId, String groupId) {
        Bundle args = new Bundle();
        args.putString("bizContextId", bizContextId);
        args.putString(KEY_GROUP_ID, groupId);
        GroupStatisticsListFragment fragment = new GroupStatisticsListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        // A null bundle is accepted and leaves mGroupId unset.
        if (args != null) {
            String groupId = args.getString(KEY_GROUP_ID);
            if (groupId == null || groupId.length() == 0) {
                throw new RuntimeException("Group id must be null.");
            }
            this.mGroupId = groupId;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (mRootView == null) {
            View mRootView = inflater.inflate(R.layout.ndvote_fragment_vote_group_list, container, false);
            this.mRootView = mRootView;

            mGroupListVm = getViewModel(GroupStatisticsListViewModel.class);
            mGroupDetailVm = getViewModel(GroupDetailViewModel.class);

            mGroupListVm.setGroupId(mGroupId);

            mEmptyView = mRootView.findViewById(R.id.empty_view);
            mSwipeRefreshLayout = mRootView.findViewById(R.id.swipe_refresh_layout);
            mSwipeRefreshLayout.setOnRefreshListener(() -> {
                refresh();
            });

            mRecyclerView = mRootView.findViewById(R.id.recycler_view);
            NestedScrollView mNestedScrollView = mRootView.findViewById(R.id.nested_scroll_view);
            // The outer NestedScrollView does the scrolling, so its listener's loadMore callback,
            // not the RecyclerView, triggers paging.
            mNestedScrollView.setOnScrollChangeListener(new NestScrollViewScrollListener(mRecyclerView) {
                @Override
                public void loadMore() {
                    onLoadMore();
                }
            });

            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            mRecyclerView.setLayoutManager(layoutManager);

            mAdapter = new MultiTypeAdapter();
            GroupSignUpViewBinder groupSignUpViewBinder = new GroupSignUpViewBinder();
            groupSignUpViewBinder.setOnVoteListener(mOnVoteListener);
            GroupPKViewBinder groupPKViewBinder = new GroupPKViewBinder();
            groupPKViewBinder.setOnVoteListener(mOnVoteListener);
            GroupVoteViewBinder groupVoteViewBinder = new GroupVoteViewBinder();
            groupVoteViewBinder.setOnVoteListener(mOnVoteListener);
            // Each entity class maps to its binder, so the entity created in toListObject decides
            // the row layout.
            mAdapter.register(GroupSignUpViewBinder.Entity.class, groupSignUpViewBinder);
            mAdapter.register(GroupPKViewBinder.Entity.class, groupPKViewBinder);
            mAdapter.register(GroupVoteViewBinder.Entity.class, groupVoteViewBinder);
            mAdapter.register(LoadingMore.class, new LoadingMoreViewBinder());
            mLoadingMore = new LoadingMore(getString(R.string.ndvote_loading));

            mRecyclerView.setAdapter(mAdapter);

            // Every page response, first or later, stops the refresh spinner; a failure shows the
            // server message when present, else a generic error, and leaves the list unchanged.
            mGroupListVm.mGetListResponse.observe(getActivity(), reponse -> {
                mSwipeRefreshLayout.setRefreshing(false);
                if (reponse.isSuccess()) {
                    onBindList(reponse.getData());
                } else {
                    String error = getResources().getString(R.string.ndvote_common_error_system);
                    if (!StringUtils.isEmpty(reponse.getMessage())) {
                        error = reponse.getMessage();
                    }
                    ToastUtils.show(getActivity(), error);
                }
            });

            // A failed vote keeps the row as it was and only shows the message or the generic
            // error.
            mGroupDetailVm.mVoteResponse.observe(getActivity(), reponse -> {
                dismissLoading();
                if (reponse.isSuccess()) {
                    onItemChange(reponse.getData());
                } else {
                    String error = getResources().getString(R.string.ndvote_common_error_system);
                    if (!StringUtils.isEmpty(reponse.getMessage())) {
                        error = reponse.getMessage();
                    }
                    ToastUtils.show(getActivity(), error);
                }
            });

            // The first page is requested as soon as the view is built, with the spinner already
            // showing.
            mSwipeRefreshLayout.setRefreshing(true);
            refresh();
        }
        return mRootView;
    }

    private void refresh() {
        // Offset 0 makes onBindList replace the whole list instead of appending.
        mGroupListVm.loadData(mBizContextId, 0);
    }

    private void onLoadMore() {
        // Status 3 means idle with more pages, 1 loading and 2 all loaded; the field starts at 0,
        // so scrolling does nothing until the first page has been bound.
        if (mRecycleViewStatus != 3) return; //加载中或者已经全部加载完成了
        mRecycleViewStatus = 1;
        GroupStatisticsListViewModel viewModel = mGroupListVm;
        viewModel.loadData(mBizContextId, mNextOffset);
    }

    /**
     * 绑定列表
     */
    private void onBindList(PagingResult<VoteInfo> result) {

        // Any response, even a null one, allows loading more again unless the page turns out short
        // below.
        mRecycleViewStatus = 3;

        if (result == null) {
            return;
        }

        List<Object> items = toListObject(result.items);
        int size = items == null ? 0 : items.size();
        int rawSize = result.items == null ? 0 : result.items.size();
        int currentCount = result.offset;
        int pageCount = result.limit;
        // The next offset counts raw server items so filtered ones are not fetched again: offset
        // 20 with 20 raw items, 2 of unknown type, shows 18 rows and next asks from 40.
        mNextOffset = currentCount + rawSize;

        // A page shorter than the limit is the last one, e.g. 7 raw items with limit 20, so status
        // 2 stops further loads.
        if (rawSize < pageCount) {
            mRecycleViewStatus = 2;
        }

        List<Object> resultItems = new ArrayList<>();
        // Offset 0 is a refresh that replaces the list; an empty result only shows the empty view
        // and leaves the adapter's items as they were.
        if (currentCount == 0) {
            if (size == 0) {
                mEmptyView.showEmpty();
            } else {
                mRecyclerView.scrollToPosition(0);
                mEmptyView.showContent();
                resultItems.addAll(items);
                // The footer is added only after a full page, since a short first page is also the
                // last.
                if (rawSize >= pageCount) {
                    resultItems.add(mLoadingMore);
                }
                mAdapter.setItems(resultItems);
                mAdapter.notifyDataSetChanged();
            }
        } else {
            mEmptyView.showContent();
            List<?> oldItems = mAdapter.getItems();
            if (oldItems != null) {
                resultItems.addAll(oldItems);
            }
            int oldSize = resultItems.size();

            // An empty, short later page removes the last item, which is expected to be the loading
            // footer.
            if (rawSize < pageCount && size == 0) {
                int position = oldSize - 1;
                resultItems.remove(position);
                mAdapter.setItems(resultItems);
                mAdapter.notifyItemRemoved(position);
            } else {
                // A short page with rows is the last: the footer is dropped and the rows appended,
                // e.g. 10 old rows plus footer (oldSize 11) removes position 10 and inserts the
                // new rows from 10.
                if (rawSize < pageCount) {
                    int position = oldSize - 1;
                    if (oldSize > 1) {
                        resultItems.remove(position);
                    }
                    int start = resultItems.size();
                    resultItems.addAll(items);
                    mAdapter.setItems(resultItems);
                    if (oldSize > 1) {
                        mAdapter.notifyItemRemoved(position);
                    }
                    mAdapter.notifyItemRangeInserted(start, size);
                } else {
                    int position = oldSize - 1;
                    // A full page goes in front of the footer, which stays last: with oldSize 21
                    // the new rows are inserted from position 20.
                    resultItems.addAll(position, items);
                    mAdapter.setItems(resultItems);
                    mAdapter.notifyItemRangeInserted(position, size);
                }
            }
        }
    }

    /**
     * 列表中的一个数据有变更
     */
    private void onItemChange(VoteInfo data) {
        // Replaces the row whose vote id matches with a fresh entity of the same type; with no
        // match the list is left untouched.
        if (data == null) {
            return;
        }
        List<?> items = mAdapter.getItems();
        if (items == null || items.size() <= 0) {
            return;
        }
        if (data == null) {
            return;
        }

        int position = -1;
        Object newData = null;
        for (int i = 0; i < items.size(); i++) {
            Object item = items.get(i);
            // Rows are matched through GroupSignUpViewBinder.IEntity, and the loop stops at the
            // first match.
            if (!(item instanceof GroupSignUpViewBinder.IEntity)
                    || !((GroupSignUpViewBinder.IEntity) item).getVoteId().equals(data.getId())) {
                continue;
            }
            position = i;

            if (item instanceof GroupSignUpViewBinder.Entity) {
                newData = new GroupSignUpViewBinder.Entity(data);
            } else if (item instanceof GroupPKViewBinder.Entity) {
                newData = new GroupPKViewBinder.Entity(data);
            } else if (item instanceof GroupVoteViewBinder.Entity) {
                newData = new GroupVoteViewBinder.Entity(data);
            }
            break;
        }

        if (newData != null) {
            // A copy is set on the adapter rather than editing its list in place, and payload 1 is
            // passed to notifyItemChanged so the row can be rebound partially.
            List<Object> resultItems = new ArrayList<>();
            resultItems.addAll(items);
            resultItems.set(position, newData);
            mAdapter.setItems(resultItems);
            mAdapter.notifyItemChanged(position, 1);
        }
    }

    /**
     * Converts votes into binder entities in their original order; null or empty input gives an
     * empty list.
     */
    public List<Object> toListObject(List<VoteInfo> items) {
        int size = items == null ? 0 : items.size();
        List<Object> result = new ArrayList<>(size);

        if (size == 0) {
            return result;
        }

        for (VoteInfo item : items) {
            Integer scopeTypeSub = item.getScopeTypeSub();
            // Items with an unknown scope type are skipped. This can make the list shorter than the
            // page; onBindList compares the unfiltered count against the limit.
            if (!ScopeTypeSub.isValidValue(scopeTypeSub)) {
                continue;
            }

            if (scopeTypeSub == ScopeTypeSub.GROUP_SIGN_UP.getType()) { //报名
                result.add(new GroupSignUpViewBinder.Entity(item));
            } else if (scopeTypeSub == ScopeTypeSub.GROUP_PK.getType()) { //PK
                result.add(new GroupPKViewBinder.Entity(item));
            } else if (scopeTypeSub == ScopeTypeSub.GROUP_VOTE.getType()) { //投票
                result.add(new GroupVoteViewBinder.Entity(item));
            }
        }

        return result;
    }
}
