/*
 * Shows one status tab of a paged list of apply records. The list is loaded through
 * ApplyInfoListViewModel and kept in its recyclerDataListLD as ApplyInfo rows followed by one
 * ListLoadingMore footer. ApplyInfoActivityViewModel holds the apply id, scope and checked
 * records, and it reports pass, reject and detail-approval results that each tab applies to its
 * own list. The pending tab (status 1) shows pass and reject buttons and drops approved records,
 * while the tab whose status matches a record's new status prepends it. Paging follows
 * mRecycleViewStatus: 3 allows another page, 1 marks a load in progress and 2 means the last page
 * arrived.
 */
package com.nd.sdp.social3.activitypro.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.nd.sdp.android.common.res.utils.CommonSkinUtils;
import com.nd.sdp.android.common.ui.recyclelist.adapter.MultiTypeAdapter;
import com.nd.sdp.social3.activitypro.BasicFragment;
import com.nd.sdp.social3.activitypro.BasicViewModel;
import com.nd.sdp.social3.activitypro.R;
import com.nd.sdp.social3.activitypro.helper.DialogHelper;
import com.nd.sdp.social3.activitypro.helper.ToastUtil;
import com.nd.sdp.social3.activitypro.listener.NestScrollViewScrollListener;
import com.nd.sdp.social3.activitypro.ui.activity.ApplyInfoDetailActivity;
import com.nd.sdp.social3.activitypro.ui.activity.ApplyInfoRejectActivity;
import com.nd.sdp.social3.activitypro.ui.adapter.ApplyInfoItemViewBinder;
import com.nd.sdp.social3.activitypro.ui.adapter.ListLoadingMore;
import com.nd.sdp.social3.activitypro.ui.adapter.ListLoadingMoreViewBinder;
import com.nd.sdp.social3.activitypro.viewmodel.ApplyInfoActivityViewModel;
import com.nd.sdp.social3.activitypro.viewmodel.ApplyInfoListViewModel;
import com.nd.sdp.social3.conference.entity.ApplyInfo;
import com.nd.sdp.social3.conference.entity.ApplyTemplate;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ApplyInfoListFragment extends BasicFragment implements ApplyInfoItemViewBinder.GotoApplyDetailListener {
    /**
     * Tag of the loading dialog opened after pass confirmation and closed in bindPassResult.
     */
    private final static String SUBMIT_DIALOG_TAG = "submitDialogTag";
    private View mRootView;
    private RecyclerView mRecyclerView;
    private LinearLayout mEmptyView;
    private MultiTypeAdapter mListAdapter;

    private ApplyInfoListViewModel mApplyInfoViewModel;
    private ApplyInfoActivityViewModel mActivityViewModel;

    private SwipeRefreshLayout mSwipeRefreshLayout;
    //加载更多
    private int mRecycleViewStatus;
    /**
     * Footer row kept as the last list item; its title is the loading text while a page is
     * requested and blank otherwise.
     */
    private ListLoadingMore mLoadingMore;
    // 报名信息状态
    private int mApplyInfoStatus;

    /**
     * The status picks which records this tab lists; status 1 also enables the approval menu.
     */
    public static ApplyInfoListFragment newInstance(String bizContextId, int applyInfoStatus) {
        Bundle args = new Bundle();
        args.putString("bizContextId", bizContextId);
        args.putInt("status", applyInfoStatus);

        ApplyInfoListFragment fragment = new ApplyInfoListFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        if (args != null) {
            // Captured when the arguments are set, before onCreateView reads it for the menu and
            // the loads.
            mApplyInfoStatus = args.getInt("status");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is built once and cached, so a later onCreateView returns the same
        // hierarchy, adapter and observers without repeating the first load.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.act_fragment_apply_info_list, container, false);
            mRecyclerView = mRootView.findViewById(R.id.rv_my_list);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            mRecyclerView.setLayoutManager(layoutManager);

            NestedScrollView scrollView = mRootView.findViewById(R.id.nsv_my_list);
            // The scroll listener's loadMore hook routes to loadMoreActList, which ignores calls
            // unless status is 3.
            scrollView.setOnScrollChangeListener(new NestScrollViewScrollListener(mRecyclerView) {
                @Override
                public void loadMore() {
                    loadMoreActList();
                }
            });

            mSwipeRefreshLayout = mRootView.findViewById(R.id.srl_my_list);
            // 设置刷新进度条颜色
            mSwipeRefreshLayout.setColorSchemeColors(CommonSkinUtils.getColor(getActivity(), R.color.color3));
            mSwipeRefreshLayout.setOnRefreshListener(() -> refreshingActList());

            mEmptyView = mRootView.findViewById(R.id.empty_view);

            // Only the pending tab exposes pass and reject actions.
            if(mApplyInfoStatus == 1) {
                mRootView.findViewById(R.id.layout_menu).setVisibility(View.VISIBLE);
                mRootView.findViewById(R.id.tv_pass).setOnClickListener(view -> approvePass());
                mRootView.findViewById(R.id.tv_reject).setOnClickListener(view -> approveReject());
            }

            // Each tab keeps its own list ViewModel, while the selection and approval results come
            // from mActivityViewModel, which the item binder also receives.
            mApplyInfoViewModel = getFragmentViewModel(ApplyInfoListViewModel.class);
            mActivityViewModel = getViewModel(ApplyInfoActivityViewModel.class);
            mListAdapter = new MultiTypeAdapter();
            ApplyInfoItemViewBinder applyInfoItemViewBinder = new ApplyInfoItemViewBinder(mActivityViewModel);
            applyInfoItemViewBinder.setGotoDetailListener(this);
            mListAdapter.register(ApplyInfo.class, applyInfoItemViewBinder);
            mListAdapter.register(ListLoadingMore.class, new ListLoadingMoreViewBinder());
            String loadingText = getString(R.string.act_loading);
            mLoadingMore = new ListLoadingMore(loadingText);
            mRecyclerView.setAdapter(mListAdapter);
            // The first load runs last because it needs the refresh layout, adapter and both
            // ViewModels assigned above.
            initLiveDataObserver();
            loadFirstActList(true);
        }
        return mRootView;
    }

    @Override
    public void gotoDetail(String bizContextId, ApplyInfo applyInfo, ApplyTemplate applyTemplate, String fieldKey,String applyListStatus) {
        ApplyInfoDetailActivity.start(getActivity(), mBizContextId, bizContextId, applyInfo.getId(), applyTemplate, 2, fieldKey, applyListStatus);
    }

    private void approvePass() {
        // Approval needs at least one checked record; otherwise only a prompt toast is shown.
        if(mActivityViewModel.checkedApplyInfoList == null || mActivityViewModel.checkedApplyInfoList.isEmpty()) {
            ToastUtil.show(getActivity(), R.string.act_apply_info_select_approve_user);
            return;
        }

        // The loading dialog opens only after the user confirms, and bindPassResult closes it by
        // SUBMIT_DIALOG_TAG.
        DialogHelper.showApplyInfoApproveDialog(getActivity(), () -> {
            DialogHelper.showLoadingDialog(getActivity(), SUBMIT_DIALOG_TAG, getString(R.string.act_apply_info_submit_approve_ing), false);
            mActivityViewModel.passApplyInfoList(mBizContextId);
        });
    }

    private void approveReject() {
        if(mActivityViewModel.checkedApplyInfoList == null || mActivityViewModel.checkedApplyInfoList.isEmpty()) {
            ToastUtil.show(getActivity(), R.string.act_apply_info_select_approve_user);
            return;
        }

        // Rejection continues in ApplyInfoRejectActivity with the current checked records.
        ApplyInfoRejectActivity.start(mBizContextId, mActivityViewModel.applyId, mActivityViewModel.checkedApplyInfoList,
                1, getActivity());
    }

    public void loadFirstActList(boolean isShowLoading) {
        if (isShowLoading) {
            mSwipeRefreshLayout.setRefreshing(true);
        }
        // Clears rows from a previous load so the new first page is not appended after them.
        if (mApplyInfoViewModel.recyclerDataListLD.getValue() != null) {
            mApplyInfoViewModel.recyclerDataListLD.getValue().clear();
            mListAdapter.notifyDataSetChanged();
        }

        // Copies the scope from the activity ViewModel before each first-page request; offset 0
        // asks for the first page.
        mApplyInfoViewModel.mScopeId = mActivityViewModel.mScopeId;
        mApplyInfoViewModel.mScopeType = mActivityViewModel.mScopeType;
        mApplyInfoViewModel.loadApplyInfoList(mBizContextId, mActivityViewModel.applyId, mApplyInfoStatus, 0);

    }

    private void loadMoreActList() {
        // Only status 3 proceeds, which blocks overlapping requests and requests past the last
        // page.
        if (mRecycleViewStatus != 3) {
            return;
        }
        List<Object> dataList = mApplyInfoViewModel.recyclerDataListLD.getValue();
        if (dataList == null) {
            return;
        }
        // Status 1 blocks further scroll triggers until bindApplyInfoList or bindError sets a new
        // status.
        mRecycleViewStatus = 1;
        mLoadingMore.setTitle(getString(R.string.act_loading));
        mListAdapter.notifyItemChanged(dataList.size() - 1);
        // The offset leaves out the footer, e.g. 20 rows plus the footer make a list of 21 and an
        // offset of 20.
        mApplyInfoViewModel.loadApplyInfoList(mBizContextId, mActivityViewModel.applyId, mApplyInfoStatus, dataList.size() - 1);
    }


    private void initLiveDataObserver() {
        if (getActivity() == null) {
            return;
        }
        // List observers follow the fragment lifecycle, while approval observers follow the
        // activity's, so approval results are observed for as long as the activity lives.
        mApplyInfoViewModel.applyInfoListLD.observe(this, this::bindApplyInfoList);
        mApplyInfoViewModel.nameLiveData.observe(this,this::bindNames);
        mApplyInfoViewModel.applyInfoListResponseLD.observe(this, this::bindError);
        mActivityViewModel.passResponseLD.observe(getActivity(),this::bindPassResult);
        mActivityViewModel.rejectResponseLD.observe(getActivity(),this::bindRejectResult);
        mActivityViewModel.detailApproveLD.observe(getActivity(),this::bindDetailApproveResult);
    }

    private void bindPassResult(BasicViewModel.Response response) {
        // The dialog is dismissed before the outcome is checked, so it also closes on failure.
        DialogHelper.dismissLoadingDialog(getActivity(), SUBMIT_DIALOG_TAG);

        if(response.isSuccess()) {
            ToastUtil.show(getActivity(), R.string.act_apply_info_approve_success);
        }

        // Passed records move to status 2, and reject results use status 3.
        bindApproveResult(2, response);
    }

    private void bindRejectResult(BasicViewModel.Response response) {
        bindApproveResult(3, response);
    }

    private void bindApproveResult(int newStatus, BasicViewModel.Response response) {
        if(response.isSuccess()) {
            if(mActivityViewModel.checkedApplyInfoList == null) {
                return;
            }
            // The new status is written onto the checked objects before any list is changed.
            for(ApplyInfo applyInfo : mActivityViewModel.checkedApplyInfoList) {
                applyInfo.setStatus(newStatus);
            }

            // 加到列表中去
            if(mApplyInfoStatus == newStatus) {
                // This tab now owns the records, so it prepends them and then empties the
                // selection.
                addApprovedList(mActivityViewModel.checkedApplyInfoList);
                // 清空已选中项
                mActivityViewModel.checkedApplyInfoList.clear();
            } else if(mApplyInfoStatus == 1) {
                // 从待审核中移除
                removeApprovedList(mActivityViewModel.checkedApplyInfoList);
            }
        } else {
            // A failed approval leaves statuses and lists unchanged and shows the message.
            ToastUtil.show(getActivity(), response.getMessage());
        }
    }

    /**
     * Only the first row whose id matches is refreshed.
     */
    private void bindNames(ApplyInfo applyInfo){
        // Returns silently before the adapter exists or while no list has been loaded.
        if(mListAdapter == null){
            return;
        }
        List<Object> applyInfoList = null;
        if (mApplyInfoViewModel.recyclerDataListLD != null) {
            applyInfoList = mApplyInfoViewModel.recyclerDataListLD.getValue();
        }
        if (applyInfoList == null) {
            return;
        }
        for (int i = 0; i < applyInfoList.size(); i++) {
            Object item = applyInfoList.get(i);
            // Rows are matched by id, and the type check skips the footer.
            if (item instanceof ApplyInfo && ((ApplyInfo) item).getId().equals(applyInfo.getId())) {
                mListAdapter.notifyItemChanged(i);
                return;
            }
        }

    }

    private void bindDetailApproveResult(ApplyInfo applyInfo) {
        // Wraps the one record approved on the detail screen so the list helpers can be reused.
        ArrayList<ApplyInfo> applyInfoList = new ArrayList<>(1);
        applyInfoList.add(applyInfo);

        // The pending tab drops it; otherwise only the tab whose status equals the record's new
        // status prepends it.
        if(mApplyInfoStatus == 1) {
            removeApprovedList(applyInfoList);
        }else if(mApplyInfoStatus == applyInfo.getStatus()) {
            addApprovedList(applyInfoList);
        }
    }

    private void addApprovedList(List<ApplyInfo> applyInfoList) {
        List<Object> applyInfos = mApplyInfoViewModel.recyclerDataListLD.getValue();
        if (applyInfos == null) {
            applyInfos = new ArrayList<>();
        }
        if (applyInfoList != null && applyInfoList.isEmpty() == false) {
           // With no rows yet, bindApplyInfoList builds the list, appends the footer and hands it
           // to the adapter; otherwise records go in at the top and only that range is notified.
           if(applyInfos.isEmpty()) {
               bindApplyInfoList(applyInfoList);
           } else {
               applyInfos.addAll(0, applyInfoList);

               mListAdapter.notifyItemRangeInserted(0, applyInfoList.size());

               showContent();
           }
        }
    }

    private void removeApprovedList(List<ApplyInfo> applyInfoList) {
        // 只有待审核标签才需要移除已审核用户
        if(mApplyInfoStatus != 1) {
            return;
        }

        if(mApplyInfoViewModel == null) {
            return;
        }

        List<Object> applyInfos = mApplyInfoViewModel.recyclerDataListLD.getValue();
        if (applyInfos == null || applyInfos.isEmpty() || applyInfoList == null || applyInfoList.isEmpty()) {
            return;
        }

        // Every row whose id matches any given record is removed, duplicates included; the footer
        // never matches.
        for(ApplyInfo checkApplyInfo : applyInfoList) {
            Iterator<Object> iterator = applyInfos.iterator();
            while(iterator.hasNext()) {
                Object o = iterator.next();
                if(o instanceof ApplyInfo) {
                    if(((ApplyInfo) o).getId().equals(checkApplyInfo.getId())) {
                        iterator.remove();
                    }
                }
            }
        }
        mListAdapter.notifyDataSetChanged();

        // 待审核只剩一项(ListLoadingMore)时，隐藏列表，显示无数据
        if(applyInfos.size() == 1) {
            // A size of 1 means only the footer remains, e.g. removing all 3 of 3 pending rows
            // leaves just the footer.
            showEmpty();
        }
    }


    /**
     * Called by the swipe gesture, which already shows its own spinner, so false skips
     * setRefreshing.
     */
    public void refreshingActList() {
        if (mApplyInfoViewModel.recyclerDataListLD.getValue() != null) {
            mApplyInfoViewModel.recyclerDataListLD.getValue().clear();
        }
        loadFirstActList(false);
    }

    private void showEmpty() {
        mEmptyView.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);
    }

    private void showContent() {
        mEmptyView.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);
    }

    private void bindError(BasicViewModel.Response response) {
        // Any response ends the refresh spinner, whether or not it succeeded.
        mSwipeRefreshLayout.setRefreshing(false);
        if (!response.isSuccess()) {
            if (mApplyInfoViewModel.recyclerDataListLD.getValue() == null || mApplyInfoViewModel.recyclerDataListLD.getValue().isEmpty()) {
                showEmpty();
            }
            // A failed page load moves status 1 back to 3 so the next scroll can retry, and it
            // blanks the footer.
            if (mRecycleViewStatus == 1) {
                mRecycleViewStatus = 3;
                mLoadingMore.setTitle("");
                mListAdapter.notifyDataSetChanged();
            }
            ToastUtil.show(getActivity(), response.getMessage());
        }
    }

    private void bindApplyInfoList(List<ApplyInfo> applyInfoList) {
        mSwipeRefreshLayout.setRefreshing(false);
        // A null result shows the empty state only when nothing is displayed yet.
        if (applyInfoList == null) {
            if (mListAdapter.getItemCount() == 0) {
                showEmpty();
            }
            return;
        }
        List<Object> list = null;
        if (mApplyInfoViewModel.recyclerDataListLD != null) {
            list = mApplyInfoViewModel.recyclerDataListLD.getValue();
        }
        if (list == null) {
            list = new ArrayList<>();
        }
        // An empty first result still stores a list, so later helpers find a non-null value.
        if (applyInfoList.isEmpty() && mListAdapter.getItemCount() == 0) {
            showEmpty();
            mApplyInfoViewModel.recyclerDataListLD.setValue(list);
        } else {
            showContent();
            // The footer is removed before appending so it stays last; its old position equals the
            // list size after removal.
            if (list.contains(mLoadingMore)) {
                list.remove(mLoadingMore);
                mListAdapter.notifyItemRemoved(list.size());
            }
            list.addAll(applyInfoList);

            mLoadingMore.setTitle("");
            list.add(mLoadingMore);

            // On the first page the adapter receives the list and the list is published to
            // recyclerDataListLD.
            if (mListAdapter.getItemCount() == 0) {
                mListAdapter.setItems(list);
                mApplyInfoViewModel.recyclerDataListLD.setValue(list);
                mListAdapter.notifyDataSetChanged();
            } else {
                mListAdapter.notifyDataSetChanged();
            }
            // A page of fewer than 20 rows counts as the last one (status 2), and a full page
            // keeps loading enabled (status 3); e.g. pages of 20 then 7 end with 27 rows plus the
            // footer and status 2.
            if (applyInfoList.size() < 20) {
                mRecycleViewStatus = 2;
                mLoadingMore.setTitle("");
                mListAdapter.notifyItemChanged(list.size() - 1);
            } else {
                mRecycleViewStatus = 3;
            }
        }
    }
}
