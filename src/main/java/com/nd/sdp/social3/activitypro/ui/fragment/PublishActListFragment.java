/*
 * Shows one status tab of the activities the current user published, as a paged list with
 * pull-to-refresh and loading on scroll to the end. Requests go through PublishActListViewModel,
 * and results arrive on its list and response LiveData. bindActList merges them into the list kept
 * in mRecyclerListLiveData, which is also handed to the adapter and ends with one ListLoadingMore
 * footer. mRecycleViewStatus gates paging: 0 after a reset, 1 while a page loads, 2 at the end, 3
 * when more may exist. The delete, edit and approve buttons each check a permission first, and the
 * delete and edit callbacks patch the list in place.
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
import com.nd.sdp.social3.activitypro.helper.DialogHelper;
import com.nd.sdp.social3.activitypro.helper.RBACHelper;
import com.nd.sdp.social3.activitypro.helper.StringUtil;
import com.nd.sdp.social3.activitypro.helper.ToastUtil;
import com.nd.sdp.social3.activitypro.listener.MyPublishActBtnClickListener;
import com.nd.sdp.social3.activitypro.listener.NestScrollViewScrollListener;
import com.nd.sdp.social3.activitypro.ui.activity.ActPublishActivity;
import com.nd.sdp.social3.activitypro.ui.activity.ActivityDetailActivity;
import com.nd.sdp.social3.activitypro.ui.activity.ApplyInfoListActivity;
import com.nd.sdp.social3.activitypro.ui.adapter.ListLoadingMore;
import com.nd.sdp.social3.activitypro.ui.adapter.ListLoadingMoreViewBinder;
import com.nd.sdp.social3.activitypro.ui.adapter.PublishActItemViewBinder;
import com.nd.sdp.social3.activitypro.viewmodel.PublishActListViewModel;
import com.nd.sdp.social3.activitypro.viewmodel.PublishActivityViewModel;
import com.nd.sdp.social3.conference.entity.ActivityEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 我发起的活动 Tab页
 */
public class PublishActListFragment extends BasicFragment implements MyPublishActBtnClickListener {

    /**
     * Tag under which onDeleteActivity shows the progress dialog while a delete request runs.
     */
    public static final String DELETING_DIA_TAG = "deletingDialogTag";
    private View mRootView;
    // SwipeRefreshLayout
    private SwipeRefreshLayout mSwipeRefreshLayout;
    // recyclerView adapter
    private MultiTypeAdapter mActListAdapter;

    // Activity 信息的ViewModel
    private PublishActivityViewModel mActivityVM;
    // 页面 控制的ViewModel
    private PublishActListViewModel mFragmentVM;
    // ListLoadingMore
    private ListLoadingMore mLoadingMore;
    // 默认空白页
    private NDEmptyView mNDEmptyView;
    // recycleView 状态
    private int mRecycleViewStatus;
    /**
     * Activity status this tab filters on, read from the "status" argument; onEditActCallback
     * treats -1 and -3 alike and compares any other value with an edited activity's status.
     */
    private int mTabStatus;

    /**
     * The status is stored under "status", so setArguments also copies it into mTabStatus.
     */
    public static PublishActListFragment newInstance(String bizContextId, int status, String scopes) {
        Bundle bundle = new Bundle();
        bundle.putInt("status", status);
        bundle.putString("bizContextId", bizContextId);
        bundle.putString("scopes", scopes);
        PublishActListFragment fm = new PublishActListFragment();
        fm.setArguments(bundle);
        return fm;
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        // The status is read as soon as arguments are attached, so mTabStatus is set before
        // onCreateView and loadFirstActList use it; a missing key gives 0.
        if (args != null) {
            mTabStatus = args.getInt("status");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views, adapter and observers are built only on the first call; later calls return the
        // cached root view with its existing list.
        if (mRootView == null) {
            // Inflate the layout for this fragment
            mRootView = inflater.inflate(R.layout.act_fragment_swipe_act_list, container, false);
            RecyclerView recyclerView = mRootView.findViewById(R.id.rv_my_list);
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

            mSwipeRefreshLayout = mRootView.findViewById(R.id.srl_my_list);
            mSwipeRefreshLayout.setColorSchemeColors(CommonSkinUtils.getColor(getActivity(), R.color.color3));
            mSwipeRefreshLayout.setOnRefreshListener(this::refreshingActList);

            // 滚动到底部时加载更多
            NestedScrollView scrollView = mRootView.findViewById(R.id.nsv_my_list);
            // Paging is driven by the outer NestedScrollView; loadMoreActList ignores the callback
            // unless the status says more data may exist.
            scrollView.setOnScrollChangeListener(new NestScrollViewScrollListener(recyclerView) {
                @Override
                public void loadMore() {
                    loadMoreActList();
                }
            });
            // 获取包含的空视图
            mNDEmptyView = mRootView.findViewById(R.id.empty_view_my_list);

            mActivityVM = getViewModel(PublishActivityViewModel.class);
            mFragmentVM = getFragmentViewModel(PublishActListViewModel.class);

            if (getArguments() != null) {
                mFragmentVM.scopes = getArguments().getString("scopes");
            }

            mActListAdapter = new MultiTypeAdapter();
            PublishActItemViewBinder mPublishBinder = new PublishActItemViewBinder();
            mPublishBinder.setActBtnClickListener(this);
            mActListAdapter.register(ActivityEntity.class, mPublishBinder);
            mActListAdapter.register(ListLoadingMore.class, new ListLoadingMoreViewBinder());
            // One footer instance is reused for every page; bindActList removes and re-adds this
            // same object, and its title shows the loading text only while a page is being
            // fetched.
            mLoadingMore = new ListLoadingMore(getString(R.string.act_loading));
            recyclerView.setAdapter(mActListAdapter);

            initLiveDataObserver();
            // The first load shows the empty view's progress; pull-to-refresh runs the same load
            // without it, because the swipe indicator is already showing.
            loadFirstActList(true);
        }
        return mRootView;
    }

    @Override
    public void onDeleteActivity(String actId) {
        // Needs the delete permission in this business context; with it the user confirms, a
        // progress dialog appears and the view model sends the request, otherwise only a
        // no-permission toast is shown.
        if (RBACHelper.hasRbac(mBizContextId, "com.nd.social.activitypro.deleteAct")) {
            DialogHelper.showActivityDeleteDialog(getActivity(), () -> {
                DialogHelper.showLoadingDialog(getActivity(), DELETING_DIA_TAG, getString(R.string.act_dialog_message_activity_deleting), false);
                mActivityVM.deleteActivity(mBizContextId, actId);
            });
        } else {
            //无权限操作
            ToastUtil.show(getActivity(), R.string.act_rbac_no_auth);
        }
    }

    @Override
    public void onEditActivity(String actId) {
        if (RBACHelper.hasRbac(mBizContextId, "com.nd.social.activitypro.editAct")) {
            ActPublishActivity.startEditActivityForResult(getActivity(), mBizContextId, actId, 1);
        } else {
            //无权限操作
            ToastUtil.show(getActivity(), R.string.act_rbac_no_auth);
        }
    }

    @Override
    public void onSignUpApprove(ActivityEntity entity) {
        if (RBACHelper.hasRbac(mBizContextId, "com.nd.social.activitypro.approveApply")) {
            ApplyInfoListActivity.start(getActivity(),
                    mBizContextId,
                    entity.getApplyId(),
                    entity.getApplyTemplateId(),
                    entity.getScopeId(),
                    entity.getScopeType());
        } else {
            //无权限操作
            ToastUtil.show(getActivity(), R.string.act_rbac_no_auth);
        }
    }

    @Override
    public void showRemark(Integer flag, String message) {
        // Flags 1, 2 and 3 replace the message with a fixed text; null or any other flag keeps the
        // caller's message. For example, flag 4 with an empty message shows no dialog.
        if (flag != null) {
            if (flag == 1) {
                message = getString(R.string.act_remark_type_1);
            } else if (flag == 2) {
                message = getString(R.string.act_remark_type_2);
            } else if (flag == 3) {
                message = getString(R.string.act_remark_type_3);
            }
        }

        if (StringUtil.isEmpty(message)) {
            return;
        }

        DialogHelper.showActRemarkDialog(getActivity(), message);
    }

    @Override
    public void gotoDetail(String actId) {
        ActivityDetailActivity.startActivityDetail(getActivity(), mBizContextId, actId);
    }

    public void refreshingActList() {
        loadFirstActList(false);
    }

    /**
     * 首次加载"我的活动"
     *
     * @param isShowProgress 是否显示加载动画
     */
    public void loadFirstActList(boolean isShowProgress) {
        if (isShowProgress) {
            mNDEmptyView.showProgress();
        }
        // Seeds the view model's status from this tab only when it has no value, so a status
        // already held there is kept.
        if (mFragmentVM.mStatusLiveData.getValue() == null) {
            mFragmentVM.mStatusLiveData.setValue(mTabStatus);
        }
        // On reload the list is emptied in place and status 0 keeps loadMoreActList idle until the
        // new first page, requested from offset 0, is bound.
        if (mFragmentVM.mRecyclerListLiveData.getValue() != null) {
            mFragmentVM.mRecyclerListLiveData.getValue().clear();
            mActListAdapter.notifyDataSetChanged();
            mRecycleViewStatus = 0;
        }
        mFragmentVM.loadPublishActList(mBizContextId, 0, mFragmentVM.scopes);
    }

    /**
     * 上拉加载更多
     */
    private void loadMoreActList() {
        // 3: 还有更多数据
        if (mRecycleViewStatus != 3) {
            return;
        }

        // The offset excludes the footer: 20 activities plus the footer give size 21 and a request
        // from offset 20. Status 1 blocks further scroll callbacks until bindActList or
        // errorInfoObserver changes it, and only the last row, the footer, is redrawn.
        List<Object> list = mFragmentVM.mRecyclerListLiveData.getValue();
        if (list != null) {
            // 显示加载更多动画
            mRecycleViewStatus = 1;
            mLoadingMore.setTitle(getString(R.string.act_loading));
            mActListAdapter.notifyItemChanged(list.size() - 1);
            mFragmentVM.loadPublishActList(mBizContextId, list.size() - 1, mFragmentVM.scopes);
        }
    }

    /**
     * 初始化 LiveData Observe
     */
    private void initLiveDataObserver() {
        // The fragment is the lifecycle owner of both observers; nothing is observed while it has
        // no activity.
        if (getActivity() == null) {
            return;
        }
        // 监听列表数据
        mFragmentVM.mMyActListLiveData.observe(this, this::bindActList);
        // 监听 Response 消息
        mFragmentVM.mResponseLiveData.observe(this, this::errorInfoObserver);
    }


    /**
     * 绑定显示活动列表
     *
     * @param entities 列表数据
     */
    private void bindActList(List<ActivityEntity> entities) {
        mSwipeRefreshLayout.setRefreshing(false);
        // A null result leaves the list as it is and shows the empty page only if no row is
        // displayed.
        if (entities == null) {
            if (mActListAdapter.getItemCount() == 0) {
                mNDEmptyView.showEmpty();
            }
            return;
        }
        List<Object> list = null;
        if (mFragmentVM.mRecyclerListLiveData != null) {
            list = mFragmentVM.mRecyclerListLiveData.getValue();
        }
        if (list == null) {
            list = new ArrayList<>();
        }

        // An empty first page stores an empty list without a footer and shows the empty page.
        if (entities.isEmpty() && mActListAdapter.getItemCount() == 0) {
            // 首次加载
            mFragmentVM.mRecyclerListLiveData.setValue(list);
            mNDEmptyView.showEmpty();
        } else { // 加载更多数据
            mNDEmptyView.showContent();
            // The footer is taken out before appending so that it stays the single last row; the
            // new size is its old index.
            if (list.contains(mLoadingMore)) {
                // 移除"loading more"
                list.remove(mLoadingMore);
                mActListAdapter.notifyItemRemoved(list.size());
            }
            list.addAll(entities);
            mLoadingMore.setTitle("");
            list.add(mLoadingMore);
            // On the first non-empty page the same list object is passed to the adapter and to
            // mRecyclerListLiveData, so later pages only send change notifications.
            if (mActListAdapter.getItemCount() == 0) {
                mActListAdapter.setItems(list);
                mFragmentVM.mRecyclerListLiveData.setValue(list);
                mActListAdapter.notifyDataSetChanged();
            } else {
                // 除去"loading item",数量小于等于20
                if (list.size() - 1 <= 20) {
                    mActListAdapter.notifyDataSetChanged();
                } else {
                    // With 20 rows shown and 20 new ones, the list grows from 21 to 41 rows and 21
                    // rows from index 20 are reported as inserted. Up to 20 activities, as after a
                    // refresh, get a full redraw.
                    mActListAdapter.notifyItemRangeInserted(list.size() - entities.size() - 1, entities.size() + 1);
                }
            }
            // A page shorter than 20 marks the end with status 2; a full page sets 3. A last page
            // of exactly 20 thus needs one more, empty request, which lands here with size 0.
            if (entities.size() < 20) {
                //无更多数据
                mRecycleViewStatus = 2;
                mLoadingMore.setTitle("");
                mActListAdapter.notifyItemChanged(list.size() - 1);
            } else {
                mRecycleViewStatus = 3;
            }
        }
    }

    /**
     * 错误信息的观察者
     *
     * @param response 请求结果
     */
    private void errorInfoObserver(BasicViewModel.Response response) {
        mSwipeRefreshLayout.setRefreshing(false);
        // A page that was loading falls back to status 3, so the next scroll to the bottom retries
        // it.
        if (!response.isSuccess()) {
            ToastUtil.show(getActivity(), response.getMessage());
            if (mRecycleViewStatus == 1) {
                mRecycleViewStatus = 3;
                mLoadingMore.setTitle("");
                mActListAdapter.notifyItemChanged(mActListAdapter.getItemCount() - 1);
            }
            if (mActListAdapter.getItemCount() == 0) {
                mNDEmptyView.showEmpty();
            }
        }
    }

    /**
     * 删除成功后的回调处理
     *
     * @param actId 删除的活动ID
     */
    public void onDeleteActCallback(String actId) {
        // Runs after a delete; only the first entity with a matching id is removed.
        if (StringUtil.isEmpty(actId) || mFragmentVM == null || mFragmentVM.mRecyclerListLiveData == null) {
            return;
        }
        List<Object> list = mFragmentVM.mRecyclerListLiveData.getValue();
        if (list == null || list.isEmpty()) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            Object object = list.get(i);
            if (object instanceof ActivityEntity) {
                ActivityEntity entity = (ActivityEntity) object;
                if (entity.getId().equals(actId)) {
                    list.remove(i);
                    mActListAdapter.notifyItemRemoved(i);
                    // A size of 1 means only the footer remains.
                    if (list.size() == 1) { // 含有loading item
                        mNDEmptyView.showEmpty();
                    }
                    break;
                }
            }
        }
    }

    /**
     * 编辑成功后回调处理
     *
     * @param updatedActivity 更新的活动内容
     */
    public void onEditActCallback(ActivityEntity updatedActivity) {
        if (mFragmentVM == null || mFragmentVM.mRecyclerListLiveData == null) {
            return;
        }
        List<Object> list = mFragmentVM.mRecyclerListLiveData.getValue();
        if (list == null) {
            list = new ArrayList<>();
        }
        // In the -3 and -1 tabs an edited activity is only replaced where it already appears,
        // never added or removed.
        if (mTabStatus == -3 || mTabStatus == -1) {
            // 已结束和全部 一样的处理方式
            for (int i = 0; i < list.size(); i++) {
                Object object = list.get(i);
                if (object instanceof ActivityEntity) {
                    ActivityEntity entity = (ActivityEntity) object;
                    if (entity.getId().equals(updatedActivity.getId())) {
                        list.set(i, updatedActivity);
                        mActListAdapter.notifyItemChanged(i);
                        break;
                    }
                }
            }
        } else {
            // Other tabs find the activity first, then keep, drop or insert it by comparing its
            // new status with the tab's status.
            boolean isSame = false;
            int searchPosition = -1;
            for (int i = 0; i < list.size(); i++) {
                Object object = list.get(i);
                if (object instanceof ActivityEntity) {
                    ActivityEntity entity = (ActivityEntity) object;
                    if (entity.getId().equals(updatedActivity.getId())) {
                        isSame = true;
                        searchPosition = i;
                        break;
                    }
                }
            }
            if (isSame) {
                if (updatedActivity.getActStatus() == mTabStatus) {
                    // 更新数据
                    list.set(searchPosition, updatedActivity);
                    mActListAdapter.notifyItemChanged(searchPosition);
                } else { // 状态发生变化，不在当前状态Tab页处理
                    // The activity's status no longer matches this tab, so it leaves the list; a
                    // remaining size of 1 means only the footer is left.
                    list.remove(searchPosition);
                    mActListAdapter.notifyItemRemoved(searchPosition);
                    if (list.size() == 1) { // 含有loading item
                        mNDEmptyView.showEmpty();
                    }
                }
            } else {
                if (updatedActivity.getActStatus() == mTabStatus) {
                    // With nothing shown yet, the activity is bound as a first page, which adds
                    // the footer; otherwise it goes to the top.
                    if (list.isEmpty()) {
                        List<ActivityEntity> entities = new ArrayList<>(1);
                        entities.add(updatedActivity);
                        bindActList(entities);
                    } else {
                        list.add(0, updatedActivity);
                        mActListAdapter.notifyItemInserted(0);
                        mNDEmptyView.showContent();
                    }
                }
            }
        }
    }

}
