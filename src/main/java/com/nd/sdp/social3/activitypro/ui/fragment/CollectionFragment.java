/*
 * Shows the activities the user has collected as a paged list with pull-to-refresh, load-more on
 * scroll, deletion of collections and opening of details. Views, the adapter and the LiveData
 * observers are created once, on the first onCreateView, and the root view is reused after that.
 * The view model holds the displayed recycler list, which becomes the adapter's own item list, and
 * a full collection list. Load, error and delete results come back through LiveData into the bind
 * methods. mStates gates paging: only state 3 starts another page, and a last page of fewer than
 * 20 marks the end.
 */
package com.nd.sdp.social3.activitypro.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.nd.sdp.android.common.res.utils.CommonSkinUtils;
import com.nd.sdp.android.common.ui.emptyview.NDEmptyView;
import com.nd.sdp.android.common.ui.recyclelist.adapter.MultiTypeAdapter;
import com.nd.sdp.social3.activitypro.BasicFragment;
import com.nd.sdp.social3.activitypro.BasicViewModel;
import com.nd.sdp.social3.activitypro.R;
import com.nd.sdp.social3.activitypro.helper.CollectionHelper;
import com.nd.sdp.social3.activitypro.helper.DialogHelper;
import com.nd.sdp.social3.activitypro.helper.ToastUtil;
import com.nd.sdp.social3.activitypro.listener.NestScrollViewScrollListener;
import com.nd.sdp.social3.activitypro.ui.activity.ActivityDetailActivity;
import com.nd.sdp.social3.activitypro.ui.adapter.CollectionActItemViewBinder;
import com.nd.sdp.social3.activitypro.ui.adapter.ListLoadingMore;
import com.nd.sdp.social3.activitypro.ui.adapter.ListLoadingMoreViewBinder;
import com.nd.sdp.social3.activitypro.viewmodel.CollectionActViewModel;
import com.nd.sdp.social3.conference.entity.ActivityEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏的活动
 */
public class CollectionFragment extends BasicFragment implements CollectionActItemViewBinder.CollectionItemClickListener {

    /**
     * Holds the recycler list, the full collection list, the last fetched page and the LiveData
     * streams observed in initLiveDataObserver.
     */
    private CollectionActViewModel mActViewModel;

    private MultiTypeAdapter mActListAdapter;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private NDEmptyView mNDEmptyView;
    private View mRootView;
    /**
     * One shared footer item: it is taken out and appended again after each page, shows the
     * loading text while a page loads and is blank otherwise.
     */
    private ListLoadingMore mLoadingMore;
    // 0:加载失败或没有加载过 1：开始加载 2：全部加载完成 3：等待加载更多
    private int mStates;

    public static CollectionFragment newInstance(String bizContext) {
        CollectionFragment fragment = new CollectionFragment();
        Bundle args = new Bundle();
        args.putString("bizContextId", bizContext);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is cached, so a view recreated from the back stack does not inflate again,
        // add more observers or reload.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.act_fragment_swipe_act_list, container, false);
            final RecyclerView recyclerView = mRootView.findViewById(R.id.rv_my_list);
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            NestedScrollView nestScrollView = mRootView.findViewById(R.id.nsv_my_list);
            nestScrollView.setOnScrollChangeListener(new NestScrollViewScrollListener(recyclerView) {
                @Override
                public void loadMore() {
                    // The scroll listener calls this when scrolling gets near the end;
                    // loadMoreActList then decides whether a request is allowed.
                    loadMoreActList();
                }
            });
            mSwipeRefreshLayout = mRootView.findViewById(R.id.srl_my_list);
            //设置SwipeRefreshLayout颜色
            mSwipeRefreshLayout.setColorSchemeColors(CommonSkinUtils.getColor(getActivity(), R.color.color3));
            mSwipeRefreshLayout.setOnRefreshListener(this::refreshingActList);
            mNDEmptyView = mRootView.findViewById(R.id.empty_view_my_list);
            mNDEmptyView.setEmptyPrimaryText(R.string.act_collection_no_data);
            mActViewModel = getFragmentViewModel(CollectionActViewModel.class);
            mActListAdapter = new MultiTypeAdapter();
            CollectionActItemViewBinder collectionActItemViewBinder = new CollectionActItemViewBinder();
            collectionActItemViewBinder.setActBtnClickListener(this);
            // The adapter renders two item types: activity entries and the trailing footer.
            mActListAdapter.register(ActivityEntity.class, collectionActItemViewBinder);
            mActListAdapter.register(ListLoadingMore.class, new ListLoadingMoreViewBinder());
            mLoadingMore = new ListLoadingMore(getString(R.string.act_loading));
            recyclerView.setAdapter(mActListAdapter);
            // Observers are attached before the first request is started, so its result reaches
            // bindActList and bindError.
            initLiveDataObserver();
            // Passing true shows the progress view on first load; a swipe refresh passes false
            // because its own spinner is showing.
            loadFirstActList(true);
        }

        return mRootView;
    }

    @Override
    public void onDeleteCollection(String actId) {
        deleteCollection(actId);
    }

    @Override
    public void onItemClick(ActivityEntity item) {
        if (item.isDeleted()) {
            ToastUtil.show(getActivity(), R.string.act_collection_act_deleted);
        } else {
            // Request code 1 starts the detail screen for a result; entries whose activity was
            // deleted only show a toast.
            ActivityDetailActivity.startDetailActivityForResult(getActivity(), mBizContextId,
                    item.getId(), 1);
        }
    }

    /**
     * 加载收藏活动列表
     */
    public void loadFirstActList(boolean isLoading) {
        if (isLoading) {
            mNDEmptyView.showProgress();
        }

        // Both lists are emptied before reloading so the result is not appended to old entries.
        // The recycler list is the adapter's own item list, so the adapter is notified right away.
        if (mActViewModel.recyclerDataListLD.getValue() != null){
            mActViewModel.recyclerDataListLD.getValue().clear();
            mActListAdapter.notifyDataSetChanged();
        }
        mActViewModel.allCollectionList.clear();
        mActViewModel.loadActList(mBizContextId);
    }


    /**
     * 加载更多
     */
    private void loadMoreActList() {
        // Only state 3 (waiting for more) may start a page; during loading (1) or after the end
        // (2) scroll events are dropped, which stops duplicate requests.
        if (mStates != 3) {
            return;
        }

        List<Object> recyclerList = mActViewModel.recyclerDataListLD.getValue();
        if (recyclerList == null) {
            return;
        }

        mStates = 1;//标记开始加载
        mLoadingMore.setTitle(getString(R.string.act_loading));
        // The footer is the last item, at index size - 1, so it is redrawn with the loading text.
        mActListAdapter.notifyItemChanged(recyclerList.size() - 1);
        mActViewModel.loadActList(mBizContextId);
    }

    private void initLiveDataObserver() {
        if (getActivity() == null) {
            return;
        }
        // Observers are bound to the fragment's lifecycle, so results are not delivered after it
        // is destroyed.
        mActViewModel.actListLD.observe(this, this::bindActList);
        mActViewModel.actListResponseLD.observe(this, this::bindError);
        mActViewModel.deleteResponseLD.observe(this, this::bindDeleteResponse);
        mActViewModel.deleteActIdLD.observe(this, this::bindDeleteResult);
    }

    /**
     * 刷新列表
     */
    public void refreshingActList() {
        // loadFirstActList clears the list again and notifies the adapter, so this first clear
        // only makes sure it is empty.
        if (mActViewModel.recyclerDataListLD.getValue() != null) {
            mActViewModel.recyclerDataListLD.getValue().clear();
        }
        loadFirstActList(false);
    }

    /**
     * 错误回调
     *
     * @param response Response
     */
    private void bindError(BasicViewModel.Response response) {
        // The refresh spinner stops on every response, whether it succeeded or failed.
        mSwipeRefreshLayout.setRefreshing(false);

        if (!response.isSuccess()) {
            //如果内容为空显示空页面
            List<Object> recyclerList = mActViewModel.recyclerDataListLD.getValue();
            // On failure with nothing shown, the empty view appears; on failure during load-more,
            // the state goes back to 3 with a blank footer, so a later scroll can retry.
            if (recyclerList == null || recyclerList.isEmpty()) {
                mNDEmptyView.showEmpty();
            } else if (mStates == 1) {
                mStates = 3;
                mLoadingMore.setTitle("");
                mActListAdapter.notifyItemChanged(recyclerList.size() - 1);
            }

            ToastUtil.show(getActivity(), response.getMessage());
        }
    }

    /**
     * 删除收藏
     *
     * @param actId String
     */
    private void deleteCollection(String actId) {
        // The view model is asked to delete only after the user confirms; the outcome arrives
        // through deleteResponseLD and deleteActIdLD.
        DialogHelper.showDeleteCollectionDialog(getActivity(), () -> mActViewModel.deleteCollection(mBizContextId, actId));
    }

    /**
     * 更新列表显示
     *
     * @param actId String
     */
    public void bindDeleteResult(String actId) {
        List<Object> recyclerList = mActViewModel.recyclerDataListLD.getValue();
        if (recyclerList == null || recyclerList.isEmpty()) {
            return;
        }

        // Only the first row whose id matches is removed; its entry in the full list is found by
        // turning each sourceId into an activity id through CollectionHelper.getActId.
        final int size = recyclerList.size();
        for (int i = 0; i < size; i++) {
            Object obj = recyclerList.get(i);
            if (obj instanceof ActivityEntity && ((ActivityEntity) obj).getId().equals(actId)) {
                for (int j = 0; j < mActViewModel.allCollectionList.size(); j++) {
                    String sourceId = mActViewModel.allCollectionList.get(j).getSourceId();
                    if (CollectionHelper.getActId(sourceId).equals(actId)) {
                        // 删除全量列表中对应收藏
                        mActViewModel.allCollectionList.remove(j);
                        break;
                    }
                }

                // 更新列表显示
                recyclerList.remove(i);
                mActListAdapter.notifyItemRemoved(i);
                // A size of 1 means only the footer is left, so the empty view is shown.
                if (recyclerList.size() == 1) { //只有loading项时，显示空页面
                    mNDEmptyView.showEmpty();
                }
                break;
            }
        }
    }

    /**
     * 删除收藏返回的结果
     *
     * @param response Response
     */
    private void bindDeleteResponse(BasicViewModel.Response response) {
        if (!response.isSuccess()) {
            ToastUtil.show(getActivity(), response.getMessage());
        } else {
            ToastUtil.show(getActivity(), R.string.act_collection_delete_success);
        }
    }

    /**
     * 加载活动列表返回
     *
     * @param actList List<ActivityEntity>
     */
    private void bindActList(List<ActivityEntity> actList) {
        mSwipeRefreshLayout.setRefreshing(false);

        // A null result shows the empty view only when nothing is displayed; existing rows are
        // kept.
        if (actList == null) {
            if (mActListAdapter.getItemCount() == 0) {
                mNDEmptyView.showEmpty();
            }
            return;
        }

        List<Object> recyclerList = null;
        // 初始化RecyclerView显示列表
        if (mActViewModel.recyclerDataListLD != null) {
            recyclerList = mActViewModel.recyclerDataListLD.getValue();
        }
        if (recyclerList == null) {
            recyclerList = new ArrayList<>();
        }

        // An empty page while nothing is displayed means there are no collections; the list is
        // still published so later loads have a list to use.
        if (actList.isEmpty() && mActListAdapter.getItemCount() == 0) {
            mNDEmptyView.showEmpty();   //空数据，全部刷新，返回空列表，表示一条都没有了
            mActViewModel.recyclerDataListLD.setValue(recyclerList);
        } else {

            mNDEmptyView.showContent();

            // The footer is removed first so it ends up last again; after the removal, size()
            // equals the footer's old index.
            if (recyclerList.contains(mLoadingMore)) {
                recyclerList.remove(mLoadingMore);
                mActListAdapter.notifyItemRemoved(recyclerList.size());
            }

            recyclerList.addAll(actList);

            mLoadingMore.setTitle("");
            recyclerList.add(mLoadingMore);

            // On the first fill the adapter gets the same list instance the view model publishes,
            // so later changes to that list are seen by the adapter.
            if (mActListAdapter.getItemCount() == 0) {
                mActListAdapter.setItems(recyclerList);
                mActViewModel.recyclerDataListLD.setValue(recyclerList);
                mActListAdapter.notifyDataSetChanged();
            } else {
                // 列表内容不超过一页时整体刷新
                if (recyclerList.size() - 1 <= 20) {
                    mActListAdapter.notifyDataSetChanged();
                } else {
                    mActListAdapter.notifyItemRangeInserted(recyclerList.size() - actList.size() - 1, actList.size() + 1);
                }
            }

            // A last page with fewer than 20 items means the server has no more, so paging stops
            // at state 2; a full page leaves state 3 so the next scroll asks for more.
            if (mActViewModel.perCollectionList.size() < 20) {
                mStates = 2;//标记已加载完全部数
                mLoadingMore.setTitle("");
                mActListAdapter.notifyItemChanged(recyclerList.size() - 1);
            } else {
                mStates = 3;//等待加载
            }
        }
    }
}
