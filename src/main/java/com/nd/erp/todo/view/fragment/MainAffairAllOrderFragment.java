/*
 * Shows a combined to-do list in a RecyclerView, backed by one MultiTypeAdapter over the shared
 * mDatas list, and acts as the view that MainAffairAllOrderPresenter reports its results to. In
 * the "all" mode, refresh starts a chain of loads. Paged order items arrive in dealTodoList. When
 * the last page arrives, mDataSize is recorded and project-pool items are requested;
 * setProjectAffair appends them and asks for the position list. getTransSuccess then hands that
 * list to dealTrans, which rebuilds every row after mDataSize. The spinner flags pick a
 * single-source mode instead of this chain. Row callbacks open native or web pages, and returns
 * with RESULT_OK, or a set mIsNeedRefresh, reload the list. Attachments pass a storage-permission
 * check and then open in a gallery or download behind a progress dialog.
 */
package com.nd.erp.todo.view.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.erp.service.userapi.UcUserEvent;
import com.erp.service.userapi.UcUserInfoManager;
import com.nd.android.brametra.utils.DateUtil;
import com.nd.android.commons.bus.EventBus;
import com.nd.android.commons.bus.EventReceiver;
import com.nd.android.file.provider.NdFileProvider;
import com.nd.brametra.common.sdk.affair.entity.AffairChild;
import com.nd.brametra.common.sdk.affair.entity.AffairGroup;
import com.nd.brametra.common.sdk.affair.entity.AffairItem;
import com.nd.brametra.common.sdk.affair.entity.AffairList;
import com.nd.brametra.common.sdk.affair.entity.AffairTrans;
import com.nd.brametra.common.sdk.events.EventSubject;
import com.nd.brametra.common.sdk.loghepler.CloudLogger;
import com.nd.brametra.common.sdk.tabRefresh.TabObserver;
import com.nd.brametra.library.mvp.BaseMvpFragment;
import com.nd.brametra.library.rbac.RbacRoleManager;
import com.nd.brametra.library.ui.utils.ToastUtils;
import com.nd.erp.projectpool.common.ButtonFilter;
import com.nd.erp.projectpool.sdk.dao.resp.ButtonLinksVO;
import com.nd.erp.projectpool.sdk.dao.resp.ButtonVo;
import com.nd.erp.projectpool.ui.view.activity.TodoProjectPoolDetailActivity;
import com.nd.erp.projectpool.utils.ButtonCodeUtil;
import com.nd.erp.projectpool.utils.PojectPoolActionPageUtils;
import com.nd.erp.projectpool.utils.Uid2PersonIdUtil;
import com.nd.erp.projectpool.widget.MyBottomDialog;
import com.nd.erp.todo.R;
import com.nd.erp.todo.UserIdHelper;
import com.nd.erp.todo.adapter.TodoItemHolderBinder;
import com.nd.erp.todo.affairbinder.AffairCategoryBinder;
import com.nd.erp.todo.affairbinder.AffairChildGroupBinder;
import com.nd.erp.todo.affairbinder.AffairOrderBean;
import com.nd.erp.todo.affairbinder.AffairOrderList;
import com.nd.erp.todo.affairbinder.AffairOrderTodayItemBinder;
import com.nd.erp.todo.affairbinder.AffairPositionGroupBinder;
import com.nd.erp.todo.affairbinder.AffairScheduleBinder;
import com.nd.erp.todo.affairbinder.ApproveModel;
import com.nd.erp.todo.affairbinder.Category;
import com.nd.erp.todo.affairbinder.CountInfoModel;
import com.nd.erp.todo.affairbinder.OnProjectStatusCallback;
import com.nd.erp.todo.affairbinder.ProjectAffairItemBinder;
import com.nd.erp.todo.affairbinder.ScheduleBean;
import com.nd.erp.todo.common.EventConstants;
import com.nd.erp.todo.common.TodoUtil;
import com.nd.erp.todo.entity.EnTaskDetail;
import com.nd.erp.todo.entity.EnUploadResult;
import com.nd.erp.todo.entity.ProjectAffair;
import com.nd.erp.projectpool.ui.view.layoutmanager.CloudLinearLayoutManager;
import com.nd.erp.todo.presenter.MainAffairAllOrderPresenter;
import com.nd.erp.todo.service.ApiWrapper;
import com.nd.erp.todo.spinner.SmartSpinner;
import com.nd.erp.todo.view.AttachmentManager;
import com.nd.erp.todo.view.DownloadWrapper;
import com.nd.erp.todo.view.activity.TodoActionApplyDelayActivity;
import com.nd.erp.todo.view.activity.TodoActionRefuseActivity;
import com.nd.erp.todo.view.activity.TodoActionRefuseDelayActivity;
import com.nd.erp.todo.view.activity.TodoActionReworkActivity;
import com.nd.erp.todo.view.activity.TodoActionStopActivity;
import com.nd.erp.todo.view.activity.TodoDetailActivity;
import com.nd.erp.todo.view.activity.TodoEditActivity;
import com.nd.erp.todo.view.inter.IAffairAllOrderView;
import com.nd.erp.todo.view.inter.ITodoActionView;
import com.nd.erp.todo.view.utils.DiffCallback;
import com.nd.erp.todo.view.utils.OrgUtils;
import com.nd.erp.todo.view.widget.DownLoadDialog;
import com.nd.sdp.android.common.permission.outinterface.OnPermissionSuccessCallBack;
import com.nd.sdp.android.common.permission.outinterface.PermissionExternalUseUtils;
import com.nd.sdp.android.common.ui.gallery.ext.fullscreenpager.Gallery;
import com.nd.sdp.android.common.ui.gallery.page.image.GalleryImage;
import com.nd.sdp.android.common.ui.gallery.pagerloader.model.GalleryData;
import com.nd.sdp.android.common.ui.recyclelist.adapter.MultiTypeAdapter;
import com.nd.sdp.android.common.ui.recyclelist.more.LoadingMore;
import com.nd.sdp.android.common.ui.recyclelist.more.LoadingMoreViewBinder;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.commons.util.language.CollectionUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import nd.erp.sdk.util.ToastHelper;

import rx.Observer;

import utils.StringUtils;

/**
 * Serves as the presenter's view and as the listener for the row binders, the download wrapper,
 * the download dialog and the group toggle. Every callback below reads or rewrites mDatas and then
 * tells mAdapter.
 */
public class MainAffairAllOrderFragment extends BaseMvpFragment<MainAffairAllOrderPresenter, IAffairAllOrderView>  implements IAffairAllOrderView, TodoItemHolderBinder.ICallStartActivityForResult, TabObserver,
        AffairOrderTodayItemBinder.OnStatusListener , DownloadWrapper.DownloadListener,DownLoadDialog.OnCancleListener, AffairScheduleBinder.OnItemListener , AffairPositionGroupBinder.ExpandableToggleListener{
    private LinearLayout mTvEmpty;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Holds rows in display order: a header Category, order beans, an optional LoadingMore footer,
     * a project header with its items, and a position header with groups and children. The adapter
     * is built over this list, and concernSuccess swaps in a new one through setItems.
     */
    private List<Object> mDatas = new ArrayList<>();
    /**
     * Set true just before requesting the next page and cleared when dealTodoList or dealError
     * runs. While it is true, both scroll paging and swipe refresh are ignored.
     */
    private boolean mIsLoading;
    /**
     * True only after a page came back with exactly 20 items. The scroll listener requests another
     * page only while this is set.
     */
    private boolean mHashMore = false;
    /**
     * One-based page number. getTodoListFromServer resets it to 1, and each load-more step
     * increments it.
     */
    private int mPageIndex = 1;
    /**
     * dealTodoList tests for a full page against the literal 20, not this field, so the two values
     * must change together.
     */
    private int mPageSize = 20;
    /**
     * A single footer instance. It is removed by identity with mDatas.remove, so only this object
     * must ever be added as the footer.
     */
    private LoadingMore mLoadingMore;
    private boolean mIsOver = false;

    private AffairOrderTodayItemBinder mOrderItemBinder;
    private AffairCategoryBinder mCategoryBinder;
    private AffairScheduleBinder mScheduleBinder;
    private ProjectAffairItemBinder mProjectAffairItemBinder;
    private MultiTypeAdapter mAdapter;
    private boolean mDownloading = false;
    private SmartSpinner mSmartSpinner;
    /**
     * Passed to getAffairOrder: 0 for all, 1 for orders, and 2 when spinner index 3 is chosen.
     * Spinner indices 2 and 4 leave the previous value in place.
     */
    private int mFilterType = 0;//过滤类型
    /**
     * Set for spinner index 2. refresh then loads only the position list, and dealTrans clears
     * mDatas before filling it.
     */
    private boolean mFilterPosition = false;//岗位过滤

    /**
     * Latest position list from getTransSuccess, read by dealTrans and getPosition. While it is
     * null, no position section is built.
     */
    private List<AffairTrans> mAffairTransList;

    /**
     * Filled asynchronously inside refresh and passed on to the schedule binder.
     */
    private String mUserCode;

    /**
     * onActivityResult reloads the list for this code and for REQUEST_CODE_APPLY_DELAY, in both
     * cases only on RESULT_OK.
     */
    protected static final int REQUEST_CODE_VIEW = 1001;
    /**
     * Shared by every action screen and by the edit screen, so a successful return from any of
     * them refreshes the list.
     */
    protected static final int REQUEST_CODE_APPLY_DELAY = 1002;
    /**
     * Number of leading rows that belong to the order and project sections. dealTrans keeps
     * indices below this value and drops the rest before it rebuilds the position section.
     */
    private int mDataSize = 0;

    private DownLoadDialog mDownLoadDialog;
    /**
     * Registered in setListener and unregistered in onDestroy.
     */
    private EventReceiver mEventReceiver;
    //当前用户id
    private String mCurrentUserId;
    /**
     * Set for spinner index 4. setProjectAffair then clears the list first and stops the chain
     * before positions load.
     */
    private boolean mFilterProjectPool = false;//项目过滤

    //跳转外部页面返回后，是否需要刷新待办列表
    private boolean mIsNeedRefresh;

    /**
     * Passed as the request code when the timetable page is opened through goPageForResult.
     */
    protected static final int REQUEST_CODE_SCHEDULE = 1005;
    /**
     * Set in loadViewLayout so the anonymous onStateListener can pass this fragment as the host
     * for startActWithTaskdetail, where `this` would mean the callback object.
     */
    private Fragment mFragment;

    /**
     * Reads the user id early so the binders built in bindViews receive it. refresh reads it again
     * after the user event fires.
     */
    public MainAffairAllOrderFragment() {
        mCurrentUserId = UserIdHelper.getInstance().getUserId();
    }

    /**
     * Called by the tab mechanism when this tab is selected, and reloads with a progress
     * indicator.
     */
    @Override
    public void onSelectedChange() {
        refresh(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dismissProgressDialog();
        EventBus.unregisterReceiver(mEventReceiver);
    }

    @Override
    protected MainAffairAllOrderPresenter createPresenter() {
        return new MainAffairAllOrderPresenter();
    }

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        mFragment = this;
        // With a non-null root, inflate attaches the layout to that new FrameLayout and returns
        // the FrameLayout, which wraps the real layout.
        return inflater.inflate(R.layout.erp_todo_today_affair_order_fragment, new FrameLayout(inflater.getContext()));
    }

    @Override
    protected void bindViews(View rootView) {
        mSmartSpinner = (SmartSpinner) rootView.findViewById(R.id.spinner);
        mRecyclerView = rootView.findViewById(R.id.recycle_recycle);
        mTvEmpty = (LinearLayout) rootView.findViewById(R.id.tv_empty);
        mSwipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.srLayout);
        mOrderItemBinder = new AffairOrderTodayItemBinder(getActivity(),this,mCurrentUserId);
        mCategoryBinder = new AffairCategoryBinder(getActivity());
        mScheduleBinder = new AffairScheduleBinder(getActivity(),this);
        mProjectAffairItemBinder = new ProjectAffairItemBinder(getActivity(),onStateListener,mCurrentUserId);
        mLinearLayoutManager = new CloudLinearLayoutManager(getActivity(),RecyclerView.VERTICAL,false);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mAdapter = new MultiTypeAdapter(mDatas);
        mAdapter.register(Category.class,mCategoryBinder);
        mAdapter.register(ScheduleBean.class,mScheduleBinder);
        mAdapter.register(AffairOrderBean.class, mOrderItemBinder);
        mAdapter.register(AffairGroup.class, new AffairPositionGroupBinder(getActivity(), this));
        mAdapter.register(AffairChild.class, new AffairChildGroupBinder(getActivity()));
        mAdapter.register(LoadingMore.class, new LoadingMoreViewBinder());
        mAdapter.register(ProjectAffair.class,mProjectAffairItemBinder);
        mLoadingMore = new LoadingMore();

        //为recyclerview添加adapter
        mRecyclerView.setAdapter(mAdapter);


        // The order of these labels fixes the indices read in onItemSelected: 0 all, 1 orders, 2
        // positions, 3 the esop group, 4 projects.
        LinkedList<String> itemNames = new LinkedList<>(Arrays.asList(
                getString(R.string.erp_todo_affair_today_order_all),
                getString(R.string.erp_todo_affair_today_order_order),
                getString(R.string.erp_todo_affair_today_order_position),
                getString(R.string.erp_todo_affair_today_order_esop),
                getString(R.string.erp_todo_affair_today_order_project)
        ));
        mSmartSpinner.attachDataSource(itemNames);
        mSmartSpinner.restArrow();

    }

    @Override
    protected void processLogic() {
        // The first load runs without a progress indicator.
        refresh(false);
    }

    @Override
    protected void setListener() {
        initEvent();


        // 注册事件接受器
        mEventReceiver = new EventReceiver() {
            @Override
            public void onEvent(String eventName, Object eventObject) {
                //页面不可见时不处理
                if(!getUserVisibleHint()) {
                    Log.i("ErpTodo","allfragment不可见");
                    return;
                }

                // Asks the presenter for the pending approval list; setVerifyList then either
                // opens its page or falls back to a count check.
                if(eventName.equals("onEventBCSAudit")){
                    mPresenter.verifyList(mCurrentUserId);
                }
            }
        };

        // 注册事件监听
        EventBus.registerReceiver(mEventReceiver);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Skips the first start. Later starts reload only if mIsNeedRefresh was set before leaving
        // for an external page, and refresh clears that flag again.
        if(!mIsFirstVisible){
            if(mIsNeedRefresh){
                //从其他页面返回后，需要刷新数据
                refresh(false);
            }
        }
    }

    //获取项目池待办成功
    @Override
    public void setProjectAffair(List<ProjectAffair> projectAffairs) {
        // In project-only mode the list must hold only project rows. Otherwise project rows are
        // appended after the order section that is already in place.
        if(mFilterProjectPool){
            mDatas.clear();//项目过滤时，先清空列表
        }

        // Drops the paging footer so the project header does not appear after it.
        mDatas.remove(mLoadingMore);
        mTvEmpty.setVisibility(View.GONE);
        mSwipeRefreshLayout.setRefreshing(false);
        if(projectAffairs!=null&&projectAffairs.size()>0){
            mDatas.add(new Category(4, mContext.getString(R.string.erp_todo_affair_today_project_label)));
            mDatas.addAll(projectAffairs);

        }

        if (mDatas.size() == 0) {
            mTvEmpty.setVisibility(View.VISIBLE);
        }

        mAdapter.setItems(mDatas);
        mAdapter.notifyDataSetChanged();
        // Counts the project rows into mDataSize so the next dealTrans keeps them and trims only
        // the position rows.
        mDataSize = mDatas.size();
        // Continues the "all" chain to the position list. Project-only mode ends here.
        if(!mFilterProjectPool){
            //非项目过滤时，继续加载岗位待办数据
            mPresenter.getTransList(mCurrentUserId,false);
        }

    }

    @Override
    public void getTransSuccess(List<AffairTrans> affairTrans) {
        // A null list shows only what is already in mDatas. Otherwise dealTrans(0, true) builds
        // the section with the first group expanded.
        mAffairTransList = affairTrans;
        mTvEmpty.setVisibility(View.GONE);
        if (mAffairTransList == null) {
            if (mDatas.size() == 0) {
                mTvEmpty.setVisibility(View.VISIBLE);
            }
            mAdapter.setItems(mDatas);
            mAdapter.notifyDataSetChanged();
        } else {
            dealTrans(0, true);
        }


    }

    @Override
    public void dealTodoList(AffairOrderList list, boolean isRefresh) {
        mTvEmpty.setVisibility(View.GONE);
        if (list != null && list.getItems() != null && list.getItems().size() != 0) {
            mIsLoading = false;
            // Load-more path: appends the new page after the existing rows instead of rebuilding
            // them.
            if (!isRefresh) {//加载更多不刷新，只添加
                //移除尾部的加载更多view
                mDatas.remove(mLoadingMore);
                mDatas.addAll(list.getItems());
                // Example: 20 items means a full page, so the footer goes back and scrolling may
                // ask for the next page. 7 items means the last page, and in "all" mode the
                // project load starts with mDataSize taken before it.
                if (list.getItems().size() == 20) {
                    mHashMore = true;
                    mDatas.add(mLoadingMore);
                } else {
                    mHashMore = false;
                    if(mFilterType==0){//全部中岗位、项目池数据
                        mDataSize = mDatas.size();
                        mPresenter.getProjectAffair(mCurrentUserId);
                    }

                }

                mAdapter.notifyDataSetChanged();
            } else {
                // Refresh path: rebuilds from empty under a type-2 header whose text depends on
                // mFilterType.
                mDatas.clear();
                if (mFilterType == 1) {
                    mDatas.add(new Category(2, mContext.getString(R.string.erp_todo_affair_today_order_order)));
                } else if (mFilterType == 2) {
                    mDatas.add(new Category(2, mContext.getString(R.string.erp_todo_affair_today_order_esop)));
                } else {
                    mDatas.add(new Category(2, mContext.getString(R.string.erp_todo_affair_today_order_label)));
                }

                mSwipeRefreshLayout.setRefreshing(false);
                mDatas.addAll(list.getItems());

                if (list.getItems().size() == 20) {
                    mHashMore = true;
                    mDatas.add(mLoadingMore);
                } else {
                    if(mFilterType==0){//全部中岗位、项目池数据
                        mDataSize = mDatas.size();
                        mPresenter.getProjectAffair(mCurrentUserId);
                    }

                }
                mAdapter.setItems(mDatas);
                mAdapter.notifyDataSetChanged();
            }

            // Rebuilt from this response alone, so after a load-more step it holds only state-3
            // items from the newest page that have a mobile link enabled.
            auditList.clear();
            if (list.getItems() != null) {
                for (AffairOrderBean affairOrderBean : list.getItems()) {
                    if (affairOrderBean.getState() == 3) {
                        if (affairOrderBean.getState() == 3) {
                            if (affairOrderBean.isMobileEnable() || affairOrderBean.isUseMobileFullLink()) {
                                auditList.add(affairOrderBean);
                            }
                        }
                    }
                }
            }

        } else {//列表为空
            // No items came back, so paging stops in both paths.
            mIsLoading = false;
            mHashMore = false;
            if (isRefresh) {
                mSwipeRefreshLayout.setRefreshing(false);
                // Gives the adapter a fresh empty list. The later setItems(mDatas) calls in the
                // project and position steps point it back at mDatas.
                mAdapter.setItems(new ArrayList<>());
                mAdapter.notifyDataSetChanged();
                mTvEmpty.setVisibility(View.VISIBLE);
            } else {
                mDatas.remove(mLoadingMore);
                mAdapter.setItems(mDatas);
                mAdapter.notifyDataSetChanged();
            }
            // Even with no order items, "all" mode still goes on to load projects and then
            // positions.
            if(mFilterType==0){//当岗位待办和流程待办都没有数据时候，也要去加载项目
                mDataSize = mDatas.size();
                mPresenter.getProjectAffair(mCurrentUserId);
            }
        }
    }

    @Override
    public void dealProjectError() {
        // A failed project load still lets the chain reach the position list in "all" mode. In
        // project-only mode the list stays as it is.
        if(mFilterType==0 && !mFilterProjectPool){//项目池失败，去拿岗位数据
            mPresenter.getTransList(mCurrentUserId, false);
        }

    }

    @Override
    public void taskSuccess() {
        // onRefresh shows the success text as a toast and then reloads.
        onRefresh(getString(R.string.erp_todo_task_success));
    }

    @Override
    public void taskerror() {
        showToastMessage(getString(R.string.erp_todo_task_error));

    }


    @Override
    public void timeOut() {
        showToastMessage(getResources().getString(R.string.erp_todo_immain_hint_getdata_from_network_fail));
    }

    private final List<AffairOrderBean> auditList = new ArrayList<>();

    @Override
    public void setVerifyList(List<ApproveModel> lists) {
        if (lists != null && lists.size() > 0) {
            // Only the first entry's mobile page is opened. mIsNeedRefresh makes onStart reload
            // when the user comes back.
            ApproveModel model = lists.get(0);
            CloudLogger.i("ErpTodo", "跳转地址： " + model.getMobile_url());
            if (TextUtils.isEmpty(model.getMobile_url())) {
                ToastHelper.displayToastShort(mContext, mContext.getResources().getString(R.string.erp_todo_project_pool_order_esop_url_empty));
                return;
            }
            mIsNeedRefresh = true;
            AppFactory.instance().goPage(mContext, model.getMobile_url() + "&_fromAppBusiness=affairPool");
        } else {
            // With nothing to open, the presenter is asked for a count, which setCountInfoModel
            // may report as a toast.
            mPresenter.getApproveCount(mCurrentUserId);
        }
    }

    @Override
    public void setCountInfoModel(CountInfoModel countInfoModel) {
        if (countInfoModel != null) {
            // The toast is shown only when the pending approval count is above zero.
            if (countInfoModel.getApprove_count() > 0) {
                ToastHelper.displayToastShort(mContext, "您还有未审批的单据，请前往PC端审批哦！");
            }
        }
    }

    @Override
    public void dealError() {
        // Clears paging and the footer so a failed request leaves a usable list and allows another
        // swipe refresh.
        mIsLoading = false;
        mHashMore = false;
        mSwipeRefreshLayout.setRefreshing(false);
        mDatas.remove(mLoadingMore);
        mAdapter.setItems(mDatas);
        mAdapter.notifyDataSetChanged();
        // As in the empty case, "all" mode goes on to projects even when the order requests
        // failed.
        if(mFilterType==0){//岗位待办接口和  流程待办接口都失败时也去拿项目数据
            mPresenter.getProjectAffair(mCurrentUserId);
        }
    }

    @Override
    public void finishSuccess() {
        // Reloads without a progress indicator.
        refresh(false);
    }

    @Override
    public void concernSuccess(int concernType, String code) {
        // Builds a new list so DiffUtil can compare the old and new rows. The matching bean is
        // replaced by a clone with the new flag; mutating it in place would leave both lists
        // holding the same object, and no change would be dispatched.
        List<Object> tempList = new ArrayList<>();

        for (Object object : mDatas) {
            if (object instanceof AffairOrderBean) {
                AffairOrderBean affairOrderBean = (AffairOrderBean) object;
                if (affairOrderBean.getCode().equals(code)) {
                    AffairOrderBean temp = null;
                    try {
                        temp = (AffairOrderBean) affairOrderBean.clone();
                    } catch (CloneNotSupportedException e) {
                        e.printStackTrace();
                    }
                    // Type 1 means the item is now followed. Any other value clears the flag,
                    // matching the 0 or 1 sent in onAttentionClick.
                    if (concernType == 1) {
                        temp.setIsConcern(true);
                    } else {
                        temp.setIsConcern(false);
                    }
                    tempList.add(temp);
                } else {
                    tempList.add(affairOrderBean);
                }
            } else {
                tempList.add(object);
            }

        }
        // The diff is computed against the old mDatas before it is replaced. The adapter is then
        // pointed at the new list and receives only the changed rows.
        DiffUtil.DiffResult result = DiffUtil.calculateDiff(new DiffCallback(mDatas, tempList), true);
        mDatas = tempList;
        mAdapter.setItems(tempList);
        result.dispatchUpdatesTo(mAdapter);

    }


    /**
     * 加载网络数据
     *
     * @param hasProgress 是否需要显示加载进度条
     */
    public void getTodoListFromServer(boolean hasProgress) {
        // Starts paging over from page 1 and clears the loading guard. The final argument to
        // getAffairOrder is always 0 here and in the scroll listener.
        mIsOver = false;
        mIsLoading = false;
        mPageIndex = 1;
        mPresenter.getAffairOrder(mCurrentUserId,mPageSize,  mPageIndex, hasProgress,mFilterType,0);
    }


    private void initEvent() {
        mRecyclerView.addOnScrollListener(mScrollListener);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A swipe during a page load is ignored.
                if(mIsLoading) {
                    return;
                }
                refresh(false);
            }
        });

        mSmartSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Example: index 3 sets mFilterType to 2 and clears both flags. Index 2 or 4 sets
                // only its flag and keeps the old mFilterType, which refresh does not use in those
                // modes.
                if(i==2){
                    mFilterPosition = true;
                    mFilterProjectPool = false;
                }else if(i==4){
                    mFilterPosition = false;
                    mFilterProjectPool = true;
                }else{
                    mFilterType = i;
                    if(i==3){
                        mFilterType=2;
                    }

                    mFilterPosition = false;
                    mFilterProjectPool = false;
                }
                refresh(true);

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

    }

    private void refresh(final boolean showProgress) {

        // Cleared first so an onStart that follows this reload does not trigger a second one.
        mIsNeedRefresh = false;

        // Empties the list immediately, so the old rows vanish before the user event emits and the
        // loaders refill it.
        mDatas.clear();
        mAdapter.notifyDataSetChanged();

        UcUserEvent.getInstance().register().subscribe(new Observer<Boolean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Boolean aBoolean) {
                // The shown user may have changed, so the id is read again and pushed into both
                // binders before any request goes out.
                mCurrentUserId = UserIdHelper.getInstance().getUserId();
                mOrderItemBinder.setChooseUserId(mCurrentUserId);
                mProjectAffairItemBinder.setChooseUserId(mCurrentUserId);
                mHashMore = false;
                // Publishes a fixed payload under EVENT_RED_KEY to the EventSubject observers on
                // every reload.
                isOver();
                // Exactly one source is requested: positions, projects, or the paged orders that
                // start the "all" chain.
                if(mFilterPosition){
                    mHashMore = false;
                    mPresenter.getTransList(mCurrentUserId,showProgress);
                }else if(mFilterProjectPool) {
                    mHashMore = false;
                    mPresenter.getProjectAffair(mCurrentUserId);
                }else{
                    getTodoListFromServer(showProgress);
                }

                // Long.parseLong throws NumberFormatException unless the current user id is
                // numeric.
                Uid2PersonIdUtil.getUserCode(Long.parseLong(mCurrentUserId), new Observer(){

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Object o) {
                        mUserCode = (String) o ;
                        mScheduleBinder.setChooseUserCode(mUserCode);
                    }
                });
            }
        });


    }

    //关注
    @Override
    public void onAttentionClick(AffairOrderBean affairOrderBean) {
        // Sends the opposite of the current state: 0 to unfollow, 1 to follow. concernSuccess
        // reads the same values.
        if (affairOrderBean.getIsConcern()) {
            mPresenter.concern(mCurrentUserId, 0, affairOrderBean.getCode());
        } else {
            mPresenter.concern(mCurrentUserId, 1, affairOrderBean.getCode());
        }

    }

    //刷新
    @Override
    public void onRefresh(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            showToastMessage(msg);
        }
        refresh(false);
    }

    //错误信息
    @Override
    public void onErrorMsg(String msg) {
        showToastMessage(msg);
    }

    @Override
    public void delay(AffairOrderBean affairOrderBean) {
        // Each action screen gets the bean wrapped under "OrderWrapper" and returns under
        // REQUEST_CODE_APPLY_DELAY, so a successful result reloads the list.
        Intent intent = new Intent(getActivity(),TodoActionApplyDelayActivity.class);
        intent.putExtra("OrderWrapper",ITodoActionView.OrderWrapper.build(affairOrderBean));
        startActivityForResult(intent,REQUEST_CODE_APPLY_DELAY);
    }

    @Override
    public void rejectdelay(AffairOrderBean affairOrderBean) {
        Intent intent = new Intent(getActivity(),TodoActionRefuseDelayActivity.class);
        intent.putExtra("OrderWrapper",ITodoActionView.OrderWrapper.build(affairOrderBean));
        startActivityForResult(intent,REQUEST_CODE_APPLY_DELAY);
    }

    @Override
    public void rejectTask(AffairOrderBean affairOrderBean) {
        Intent intent = new Intent(getActivity(),TodoActionRefuseActivity.class);
        intent.putExtra("OrderWrapper",ITodoActionView.OrderWrapper.build(affairOrderBean));
        startActivityForResult(intent,REQUEST_CODE_APPLY_DELAY);
    }
    @Override
    public void stopTask(AffairOrderBean affairOrderBean) {
        Intent intent = new Intent(getActivity(),TodoActionStopActivity.class);
        intent.putExtra("OrderWrapper",ITodoActionView.OrderWrapper.build(affairOrderBean));
        startActivityForResult(intent,REQUEST_CODE_APPLY_DELAY);
    }

    @Override
    public void reworkTask(AffairOrderBean affairOrderBean) {
        Intent intent = new Intent(getActivity(),TodoActionReworkActivity.class);
        intent.putExtra("OrderWrapper",ITodoActionView.OrderWrapper.build(affairOrderBean));
        startActivityForResult(intent,REQUEST_CODE_APPLY_DELAY);
    }

    @Override
    public void editTask(AffairOrderBean affairOrderBean) {
        String code = affairOrderBean.getCode();
        // When no detail comes back, the editor gets only the code under EnPeopleOrder_id instead
        // of the task object.
        EnTaskDetail taskDetail = ApiWrapper.getTaskDetail(code);
        Intent intent = new Intent(mContext, TodoEditActivity.class);
        if (taskDetail == null) {
            intent.putExtra("EnPeopleOrder_id", code);
        } else {
            intent.putExtra("EnPeopleOrder", taskDetail.getTask());
        }

        startActivityForResult(intent, REQUEST_CODE_APPLY_DELAY);
    }

    @Override
    public void onAttachClick(final int type, final int position, final String code, final EnUploadResult enUploadResult, final List<String> images) {
        // Both attachment paths request storage write permission first. dealAttach runs only from
        // the success callback.
        String[] requestPermission = new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE};

        PermissionExternalUseUtils.requestPermission(getActivity(), requestPermission, new OnPermissionSuccessCallBack() {
            @Override
            public void onSuccess() {
                dealAttach(type,position,code,enUploadResult,images);
            }
        });


    }

    @Override
    public void onItemClick(final AffairOrderBean affairOrderBean) {
        // States 0 and 1 open the native detail screen, and state 3 opens its web page. Any other
        // state does nothing.
        if (affairOrderBean.getState() == 0
                || affairOrderBean.getState() == 1) {
            Intent intent = new Intent(mContext, TodoDetailActivity.class);
            intent.putExtra("EnPeopleOrder_id", affairOrderBean.getCode());
            startActivityForResult(intent, REQUEST_CODE_VIEW);


        } else if (affairOrderBean.getState() == 3) {//流程单据
            if (affairOrderBean.isMobileEnable() || affairOrderBean.isUseMobileFullLink()) {
                // A state-3 item opens only when the list shown belongs to the signed-in user.
                // Viewing another user's list gives a toast instead.
                if (!mCurrentUserId.equals(UcUserInfoManager.getUcUid())) {
                    ToastHelper.displayToastShort(mContext,mContext.getResources().getString(R.string.erp_todo_project_pool_order_esop_visitor));
                    return;
                }
                jumpUrlByOrder(affairOrderBean);
            }
        }
    }

    private void dealAttach(final int type, final int position, final String code, final EnUploadResult enUploadResult, final List<String> images){
        // Type 1 opens up to the first 9 image URLs in the gallery, starting at `position`. Any
        // other type treats the item as a file to download.
        if (type == 1) {
            //查看图片，最多9张
            ArrayList<GalleryData> galleryBeans = new ArrayList<>();
            if (images != null) {
                int count = 0;
                for (String imgUrl : images) {
                    if (count < 9) {
                        count++;
                        galleryBeans.add(GalleryImage.newImage(Uri.parse(imgUrl), Uri.parse(imgUrl)));
                    }

                }
            }
            Gallery.with(getActivity())
                    .data(galleryBeans)
                    .position(position)
                    .tapExit()
                    .start();
        } else {//文件
            String ext = TodoUtil.ext(enUploadResult.getOldFilePath());
            // zip and rar files are refused with a toast and never downloaded.
            if ("zip".equals(ext)||"rar".equals(ext)){
              showToastMessage(getString(R.string.erp_todo_attachment_open_error));
            }else {
                // Set before the download starts. onComplete opens the file only while it is still
                // true, and a cancel or an error clears it.
                mDownloading = true;
                AttachmentManager.Attachment attachment = new AttachmentManager.Attachment();
                attachment.setUploadResult(enUploadResult);
                DownloadWrapper.INSTANCE.download(mContext, attachment, this);
                mDownLoadDialog = new DownLoadDialog(getActivity(), this);
                mDownLoadDialog.show();
            }

        }
    }

    private void jumpUrlByOrder(AffairOrderBean affairOrderBean) {
        // An empty result gives a toast. Otherwise the task code and the source marker are
        // appended before the page opens.
        String cmpUrl = cmpUrlMake(affairOrderBean, true);
        if (TextUtils.isEmpty(cmpUrl)) {
            ToastHelper.displayToastShort(mContext,mContext.getResources().getString(R.string.erp_todo_project_pool_order_esop_url_empty));
            return;
        }
        cmpUrl += "&taskCode=" + affairOrderBean.getCode()+"&_fromAppBusiness=affairPool";
        CloudLogger.i("ErpTodo", "跳转地址： " + cmpUrl);
        AppFactory.instance().goPage(mContext, cmpUrl);
    }


    /**
     * Items using the full link take the mobile full link, or the plain link when that is empty,
     * and always set mIsNeedRefresh. Older items get a built page URL whose isMobile value is "1"
     * when mobile is enabled and "3" otherwise.
     */
    private String cmpUrlMake(AffairOrderBean affairOrderBean, boolean isNeedRefresh) {
        //是否是新数据（web_url&mobile_full_link）
        String fullLink = "";
        if (affairOrderBean.isUseMobileFullLink()) {
            mIsNeedRefresh = true;
            //新数据
            if (!TextUtils.isEmpty(affairOrderBean.getMobileFullLink())) {//如果mobile不为空
                fullLink = affairOrderBean.getMobileFullLink();
            } else {//如果mobile全链地址为空时取link字段
                fullLink = affairOrderBean.getLink();
            }

        } else {
            //老数据
            if (isNeedRefresh) {
                mIsNeedRefresh = true;
            }

            String isMobile;
            if (affairOrderBean.isMobileEnable()) {
                isMobile = "1";
            } else {
                isMobile = "3";
            }

            fullLink = "cmp://com.nd.erp.esop/erpOtherMsgJump" +
                    "?pageCode=" + affairOrderBean.getPageCode() +
                    "&pkey=" + affairOrderBean.getPkey() +
                    "&isMobile=" + isMobile +
                    "&title=" + affairOrderBean.getTitle() +
                    "&weburl=" +
                    "&ToUrl=";


        }
        return fullLink;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the detail and action request codes trigger a reload, and only on RESULT_OK.
        if (REQUEST_CODE_VIEW == requestCode || REQUEST_CODE_APPLY_DELAY == requestCode) {
            if (resultCode == Activity.RESULT_OK) {
                refresh(false);
            }
        }

    }

    RecyclerView.OnScrollListener mScrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // getChildCount is the number of rows laid out on screen, not a position. The test
            // asks whether the first visible index plus that count has reached the total.
            int lastVisibleItemPosition = recyclerView.getChildCount();
            int totalItemCount = mLinearLayoutManager.getItemCount();
            // Example: 21 rows, 8 on screen, first visible index 13 gives 21 - 8 = 13 <= 13, so
            // the next page is requested.
            if (totalItemCount - lastVisibleItemPosition <= mLinearLayoutManager.findFirstVisibleItemPosition()) {
                //上拉加载更多
                if (!mIsLoading) {
                    if (mHashMore) {
                        //获取数据
                        mIsLoading = true;
                        mPageIndex++;
                        // Position and project modes never set mHashMore, so scrolling only ever
                        // pages through orders.
                        mPresenter.getAffairOrder(mCurrentUserId,mPageSize, mPageIndex, false,mFilterType,0);
                    }
                }
            }

        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

        }
    };

    @Override
    public void onComplete(AttachmentManager.Attachment attachment) {
        // Completion forces progress to 100. If the attachment has no local file, the wrapper's
        // download path is used instead.
        attachment.setProgress(100);
        mDownLoadDialog.setProgress(100);
        // 下载到的文件
        File download = attachment.getLocalFile();
        if (download == null) {
            download = DownloadWrapper.INSTANCE.getDownloadFile(mContext, attachment);
        }
        mDownLoadDialog.dismiss();
        // A cancel through the dialog or an earlier error clears mDownloading, so the file is not
        // opened in that case.
        if (mDownloading) {
            viewAttachment(mContext, download);
        }
    }

    @Override
    public void onProgress(AttachmentManager.Attachment attachment, long downloaded, long total) {
        Log.i("onProgress", "----progress :" + downloaded + "  total:" + total);
        // A zero total is skipped to avoid dividing by zero. The product is taken in long before
        // dividing, so 512 of 2048 gives 25.
        if (total != 0) {
            int progress = (int) (100 * downloaded / total);
            attachment.setProgress(progress);
            mDownLoadDialog.setProgress(progress);
        }
    }

    @Override
    public void onCancel(AttachmentManager.Attachment attachment) {
        attachment.setProgress(0);
    }

    @Override
    public void onError(AttachmentManager.Attachment attachment, int error) {
        Log.i("onProgress", "----code :" + error);
        // Clears the flag so a completion callback arriving later does not open a file.
        mDownloading = false;
        mDownLoadDialog.dismiss();
        showToastMessage(getString(R.string.erp_todo_attachment_open_failure));
    }

    private void viewAttachment(Context context, File download) {
        // Clears the flag before the null check, so every call ends the download state.
        mDownloading = false;
        if (download == null) {
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The MIME type comes from the file extension. The file is shared through a provider
            // URI with read access granted.
            String type = TodoUtil.getMimeMap(TodoUtil.ext(download.getName()));

            intent.setDataAndType(NdFileProvider.getProviderUriForFile(context, download), type);
            // The context passed in is mContext, so a new task is requested in case it is not an
            // activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(intent);

        } catch (Exception e) {
            ToastUtils.showShortSafe(context, R.string.erp_todo_attachment_open_failure);

        }
    }

    private void isOver() {
        EventSubject.getInstance().notifyObservers(EventConstants.EVENT_RED_KEY, "{\"code\":\"today\",\"result\":0}");
    }

    @Override
    public void onCancelClick() {
        // Only clears mDownloading, so a later onComplete dismisses the dialog without opening the
        // file.
        mDownloading = false;
    }

    @Override
    public void onItemClick(ScheduleBean item) {
        // Schedule rows open without waiting for a result.
        gotoEventDetail(item.getAffairCode(), item.getShareType(),false);
    }

    @Override
    public Fragment getFragment() {
        return this;
    }

    private void goSchedule(int affairCode,boolean isNeedResult) {
        // Opens the timetable detail for today's date and the shown user. The result variant uses
        // REQUEST_CODE_SCHEDULE.
        String cmpUrl = "cmp://com.nd.erp.timetable/detail";
        String workDate = DateUtil.date2Str(new Date());
        cmpUrl += "?affairCode=" + affairCode + "&date=" + workDate +"&userId="+mCurrentUserId;

        if(!isNeedResult){
            AppFactory.instance().goPage(mContext,cmpUrl);
        }else{
            PageUri pageUri = new PageUri(cmpUrl);
            //跳转页面，有回调结果
            AppFactory.instance().goPageForResult(pageUri, new ICallBackListener() {
                @Override
                public Activity getActivityContext() {
                    return getActivity();
                }

                @Override
                public int getRequestCode() {
                    return REQUEST_CODE_SCHEDULE;
                }
            });
        }

    }


    public void gotoEventDetail(final int affairCode, int shareType ,final boolean isNeedResult) {
        // The signed-in user always gets access. For another user's list, share type 0 denies, 1
        // allows, and any other value allows only when the same-department check emits true.
        if (mCurrentUserId.equals(UcUserInfoManager.getUcUid())) {
            goSchedule(affairCode,isNeedResult);
        } else if (shareType == 0) {
            showToastMessage(mContext.getResources().getString(R.string.erp_todo_tip_no_proi));
        } else if (shareType == 1) {
            goSchedule(affairCode,isNeedResult);
        } else {
            //判断是不是同部门
            OrgUtils.createSameDeptObservable(mCurrentUserId).subscribe(new Observer<Boolean>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable throwable) {

                }

                @Override
                public void onNext(Boolean aBoolean) {
                    if (aBoolean) {
                        goSchedule(affairCode,isNeedResult);
                    } else {
                        showToastMessage(getString(R.string.erp_todo_tip_no_proi));
                    }
                }
            });

        }
    }


    @Override
    public void onExpand(AffairGroup group) {
        // Rebuilds the position section with only this group expanded, so opening one group closes
        // the others.
        dealTrans(getPosition(group),true);

    }

    @Override
    public void onCollapse(AffairGroup group) {
        // Collapsing also rebuilds the section, leaving every group closed.
        dealTrans(getPosition(group),false);

    }

    private void dealTrans(int currents,boolean isExpand){
        if (mAffairTransList != null) {
            // In position-only mode the list holds nothing else, so it is cleared outright.
            if(mFilterPosition){
                //岗位过滤时清空列表，其他类型保留已有数据
                mDatas.clear();
            }else if(mDatas.size()>mDataSize) {
                //如果已经加载过岗位待办数据或其他数据，先清除
                Iterator it = mDatas.iterator();
                int i = 0;
                while (it.hasNext()) {
                    it.next();
                    // Example: mDataSize 12 and 20 rows remove indices 12 to 19, so 12 rows remain
                    // before the new header is added.
                    if (i > mDataSize-1) {
                        it.remove();
                    }
                    i++;
                }
            }

            mDatas.add(new Category(3, mContext.getString(R.string.erp_todo_affair_today_position_label)));
            for (int j = 0; j < mAffairTransList.size(); j++) {
                AffairTrans affairTrans1 = mAffairTransList.get(j);

                AffairGroup group = new AffairGroup(affairTrans1);

                // Only the group at `currents` can be expanded; all other groups are rebuilt
                // closed.
                if (j == currents) {
                    group.isExpand = isExpand;
                } else {
                    group.isExpand = false;
                }
                mDatas.add(group);

                if (group.isExpand) {
                    List<AffairChild> affairChildList = new ArrayList<>();
                    AffairList affairList = affairTrans1.getAffairList();
                    if (affairList != null) {
                        List<AffairItem> affairItemList = affairList.getItems();
                        if (affairItemList != null && affairItemList.size() > 0) {
                            for (AffairItem item : affairItemList) {
                                String positionCode = item.getName();
                                List<AffairItem> loc = item.getItems();

                                if (loc != null && loc.size() > 0) {
                                    for (AffairItem s : loc) {
                                        // Each child label joins the outer item name and an inner
                                        // item name with a hyphen. Items without inner items add
                                        // no children.
                                        String temp = positionCode + "-" + s.getName();
                                        AffairChild affairChild = new AffairChild(group, temp);
                                        affairChildList.add(affairChild);
                                    }
                                }
                            }

                        }
                    }
                    mDatas.addAll(affairChildList);
                }
            }
            mAdapter.setItems(mDatas);
            mAdapter.notifyDataSetChanged();
        }
    }

    private int getPosition(AffairGroup group) {
        // Returns 0 when the list is null or no code matches, so an unknown group toggles the
        // first group.
        int position = 0;
        if (mAffairTransList != null) {
            for (int j = 0; j < mAffairTransList.size(); j++) {
                AffairTrans affairTrans = mAffairTransList.get(j);
                String code = group.getCode();
                if (code.equals(affairTrans.getCode())) {
                    position = j;
                    break;
                }
            }
        }

        return position;
    }


    //每种写法的占位符都在原地址上替换，后一种结果覆盖前一种
    private String replaceUcKey(String web_url) {
        // The auth header is computed for a GET over the original URL. If that throws, the
        // exception is logged and the input comes back unchanged.
        String result = web_url;
        try {
            if (web_url.contains("#uckey#")) {
                result = web_url.replace("#uckey#", TodoUtil.getAuthHeader("GET", web_url));
            }
            if (web_url.contains("#ucKey#")) {
                result = web_url.replace("#ucKey#", TodoUtil.getAuthHeader("GET", web_url));
            }
            if (web_url.contains("#UCKEY#")) {
                result = web_url.replace("#UCKEY#", TodoUtil.getAuthHeader("GET", web_url));
            }
            CloudLogger.i("ErpTodo", "转换地址： " + web_url);
        } catch (Exception e) {
            CloudLogger.i("ErpTodo", "uckey转换失败： " + e.getMessage());
        }
        return result;
    }


    //显示待办执行，流程执行弹框
    private void showExecuteDialog(final List<ButtonLinksVO> links) {
        // Builds one menu item per link, using its index as the order passed back when it is
        // clicked.
        List<MyBottomDialog.DialogItem> items = new ArrayList<>();
        if (links != null && links.size() > 0) {
            for (int i = 0; i < links.size(); i++) {
                String name = links.get(i).getName();
                if(StringUtils.isBlank(name)){
                    // Blank link names get a fallback label with the one-based position appended.
                    name = "执行"+(i+1);
                }
                items.add(new MyBottomDialog.DialogItem(name, i));
            }
        }

        MyBottomDialog dialog = new MyBottomDialog(mContext, new MyBottomDialog.OnBottomItemClickListener() {
            @Override
            public void onMenuItemClick(int order, MyBottomDialog.DialogItem item) {
                CloudLogger.i("ErpTodo", "order： " + order);
                // The order is checked against the list size before use. A blank URL does nothing.
                if (order < links.size()) {
                    String web_url = links.get(order).getWeb_url();
                    if(StringUtils.isBlank(web_url)){
                        return;
                    }
                    AppFactory.instance().goPage(mContext, replaceUcKey(web_url));
                }
            }
        });
        dialog.setTitle(getString(com.nd.erp.projectpool.R.string.erp_project_bottom_execute_title));
        dialog.add(items);
        dialog.show();
    }

    /**
     * Callbacks from the project row binder: attachments use the same permission gate as order
     * rows, and buttons run APIs or open links.
     */
    private OnProjectStatusCallback onStateListener = new OnProjectStatusCallback() {


        @Override
        public void onAttachClick(final int type, final  int position, final String code, final EnUploadResult enUploadResult, final List<String> images) {
            String[] requestPermission = new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE};

            PermissionExternalUseUtils.requestPermission(getActivity(), requestPermission, new OnPermissionSuccessCallBack() {
                @Override
                public void onSuccess() {
                    dealAttach(type,position,code,enUploadResult,images);
                }
            });
        }


        //查看项目待办详情
        @Override
        public void onItemClick(ProjectAffair itemBean) {
            Intent intent = new Intent(mContext, TodoProjectPoolDetailActivity.class);
            // The detail screen gets the task code and the shown user, and returns under
            // REQUEST_CODE_VIEW, so RESULT_OK reloads the list.
            intent.putExtra("taskId",itemBean.getCode());
            intent.putExtra("chooseUserId",mCurrentUserId);
            startActivityForResult(intent,REQUEST_CODE_VIEW);
        }

        @Override
        public void onButtonClick(ButtonVo buttonVo, String taskCode) {
            // Users for whom isDismission is true get no button actions at all.
            if (RbacRoleManager.getInstance().isDismission()) {
                return;
            }
            // "API" buttons go to the presenter, "LINK" buttons open pages, and any other type is
            // ignored.
            if (buttonVo.getType() != null && buttonVo.getType().equals("API")) {
                mPresenter.actionAPI(buttonVo);
            } else if (buttonVo.getType() != null && buttonVo.getType().equals("LINK")) {
                if (buttonVo.getCode() != null) {
                    if ("EXECUTE".equals(buttonVo.getCode())) {
                        final List<ButtonLinksVO> links = buttonVo.getLinks();
                        //只保留平台可用的链接
                        for (Iterator<ButtonLinksVO> iter = links.iterator(); iter.hasNext(); ) {
                            ButtonLinksVO linksVO = iter.next();
                            if (StringUtils.isBlank(linksVO.getPlatform()) || !CollectionUtils.arrayToList(ButtonFilter.executeUsable).contains(linksVO.getPlatform())) {
                                iter.remove();
                            }
                        }
                        // No usable links does nothing, one link opens directly, and several links
                        // show the picker dialog.
                        if (links.size() != 0) {
                            if (links.size() == 1) {
                                //链接URL UCKEY 替换
                                String web_url = links.get(0).getWeb_url();
                                Log.i("onButtonClick", "----url :" + web_url);
                                if(StringUtils.isBlank(web_url)){
                                    return;
                                }
                                AppFactory.instance().goPage(mContext, replaceUcKey(web_url));
                            } else {
                                //显示弹框
                                showExecuteDialog(links);
                            }
                        }
                    } else {
                        // Other link codes are mapped to a local code, and the task detail page is
                        // opened through mFragment so its result returns here under
                        // REQUEST_CODE_VIEW.
                        int localCode = ButtonCodeUtil.getLocalCode(buttonVo.getCode());
                        //进入详情界面执行，查看更多操作
                        PojectPoolActionPageUtils.startActWithTaskdetail(mFragment,localCode, taskCode,null,REQUEST_CODE_VIEW);
                    }
                }
            }
        }
    };


}
