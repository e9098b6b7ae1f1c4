package com.nd.erp.todo.view.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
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
import com.nd.erp.todo.affairbinder.AffairOrderBean;
import com.nd.erp.todo.affairbinder.AffairOrderList;
import com.nd.erp.todo.affairbinder.AffairOrderTodayItemBinder;
import com.nd.erp.todo.affairbinder.AffairScheduleAcceptBinder;
import com.nd.erp.todo.affairbinder.AffairScheduleBinder;
import com.nd.erp.todo.affairbinder.AppointmentPost;
import com.nd.erp.todo.affairbinder.ApproveModel;
import com.nd.erp.todo.affairbinder.Category;
import com.nd.erp.todo.affairbinder.CountInfoModel;
import com.nd.erp.todo.affairbinder.OnProjectStatusCallback;
import com.nd.erp.todo.affairbinder.ProjectAffairItemBinder;
import com.nd.erp.todo.affairbinder.ScheduleAcceptBean;
import com.nd.erp.todo.affairbinder.ScheduleBean;
import com.nd.erp.todo.common.EventConstants;
import com.nd.erp.todo.common.TodoUtil;
import com.nd.erp.todo.entity.EnTaskDetail;
import com.nd.erp.todo.entity.EnUploadResult;
import com.nd.erp.todo.entity.ProjectAffair;
import com.nd.erp.projectpool.ui.view.layoutmanager.CloudLinearLayoutManager;
import com.nd.erp.todo.presenter.MainAffairTodayOrderPresenter;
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
import com.nd.erp.todo.view.inter.IAffairTodayOrderView;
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
 * Fragment view for the today-affair list. It is also the callback target for its row binders, the
 * attachment download, the download dialog and tab reselection, so most public methods here are
 * called by those collaborators rather than by the presenter.
 */
public class MainAffairTodayOrderFragment extends BaseMvpFragment<MainAffairTodayOrderPresenter, IAffairTodayOrderView>
        implements IAffairTodayOrderView, TodoItemHolderBinder.ICallStartActivityForResult,
                   TabObserver, AffairOrderTodayItemBinder.OnStatusListener, DownloadWrapper.DownloadListener, DownLoadDialog.OnCancleListener, AffairScheduleBinder.OnItemListener , AffairScheduleAcceptBinder.OnScheduleStatus {
    /**
     * Request code for detail pages; a RESULT_OK answer triggers refresh(false) in
     * onActivityResult.
     */
    protected static final int REQUEST_CODE_VIEW = 1001;
    /**
     * Shared by every order action page (delay, refuse delay, refuse, stop, rework, edit); a
     * RESULT_OK answer triggers refresh(false).
     */
    protected static final int REQUEST_CODE_APPLY_DELAY = 1002;
    /**
     * Used by goSchedule for editable schedule details; a RESULT_OK answer also posts a red-dot
     * event before refresh(true).
     */
    protected static final int REQUEST_CODE_SCHEDULE = 1005;
    private MultiTypeAdapter mAdapter;
    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private LinearLayout mTvEmpty;
    private SmartSpinner mSmartSpinner;
    /**
     * Backing list for mAdapter, shared by all load callbacks. Each reload clears it, and each
     * callback appends its group in arrival order. concernSuccess replaces the reference with a
     * new list.
     */
    private List<Object> mDatas = new ArrayList<>();
    private boolean mHashMore = false;
    private boolean mIsLoading;
    private int mPageIndex = 1; // 当前页
    private int mPageSize = 20; // 每页个数
    private boolean mIsOver = false;
    private AffairOrderTodayItemBinder mOrderItemBinder;
    private Fragment mFragment;
    private boolean mDownloading = false;
    private LinearLayoutManager mLinearLayoutManager;
    private DownLoadDialog mDownLoadDialog;
    private int mFilterType = 0;
    private boolean mFilterOrder = false;
    /**
     * True for spinner position 3; refresh() then loads only project affairs, and setProjectAffair
     * clears the list first.
     */
    private boolean mFilterProjectPool = false;
    private AffairCategoryBinder mCategoryBinder;
    private ProjectAffairItemBinder mProjectAffairItemBinder;
    /**
     * A single sentinel row that shows the load-more footer. Callbacks remove it with
     * mDatas.remove before appending, so the same instance must be reused for that removal to
     * match.
     */
    private LoadingMore mLoadingMore;
    private AffairScheduleBinder mScheduleBinder;
    private AffairScheduleAcceptBinder mScheduleAcceptBinder;
    /**
     * Schedule type codes that, together with getIsMemoAvailability() == 0, turn a ScheduleBean
     * into an accept/refuse row in dealListSchedule.
     */
    private String[] mAcceptTypes = new String[] {"2", "4", "6", "13"};

    private EventReceiver mEventReceiver;

    /**
     * Set before leaving for a page whose result is not delivered back here; onStart then reloads
     * once, and refresh() clears it again.
     */
    private boolean mIsNeedRefresh = false;
    /**
     * The user whose work is listed. refresh() re-reads it each time, and clicks compare it with
     * the logged-in uid to detect viewing another person's list.
     */
    private String mCurrentUserId = UserIdHelper.getInstance().getUserId();
    private final List<AffairOrderBean> auditList = new ArrayList<>();
    private boolean mIsScheduleRefresh;
    private String mUserCode; //当前用户的UserCode,获取用户忙闲信息需要用到
    @Override
    protected MainAffairTodayOrderPresenter createPresenter() {
        return new MainAffairTodayOrderPresenter();
    }

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        // Kept so the project-pool button handler, an anonymous class, can pass this fragment to
        // PojectPoolActionPageUtils.
        mFragment = this;
        // inflate with a non-null root attaches the layout to the new FrameLayout and returns that
        // FrameLayout as the fragment view.
        return inflater.inflate(R.layout.erp_todo_today_affair_order_fragment, new FrameLayout(inflater.getContext()));
    }

    @Override
    protected void bindViews(View view) {
        mSmartSpinner = (SmartSpinner) view.findViewById(R.id.spinner);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycle_recycle);
        mTvEmpty = (LinearLayout) view.findViewById(R.id.tv_empty);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.srLayout);
        mOrderItemBinder = new AffairOrderTodayItemBinder(getActivity(), this, mCurrentUserId);
        mCategoryBinder = new AffairCategoryBinder(getActivity());
        mScheduleBinder = new AffairScheduleBinder(getActivity() , this);
        mScheduleAcceptBinder = new AffairScheduleAcceptBinder(getActivity() , this);
        mProjectAffairItemBinder = new ProjectAffairItemBinder(getActivity(), onStateListener, mCurrentUserId);
        mLinearLayoutManager = new CloudLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        // The adapter holds mDatas itself, so the notifyDataSetChanged calls after direct edits to
        // mDatas take effect. Each row class below is mapped to the binder that draws it.
        mAdapter = new MultiTypeAdapter(mDatas);
        mAdapter.register(Category.class, mCategoryBinder);
        mAdapter.register(ScheduleBean.class, mScheduleBinder);
        mAdapter.register(ScheduleAcceptBean.class, mScheduleAcceptBinder);
        mAdapter.register(AffairOrderBean.class, mOrderItemBinder);
        mAdapter.register(LoadingMore.class, new LoadingMoreViewBinder());
        mAdapter.register(ProjectAffair.class, mProjectAffairItemBinder);
        mLoadingMore = new LoadingMore();
        mRecyclerView.setAdapter(mAdapter);
        // Label order must match the mFilterType values used elsewhere: 0 all, 1 and 2 the two
        // order filters, 3 project pool.
        LinkedList<String> dataList = new LinkedList<>(Arrays.asList(
                getString(R.string.erp_todo_affair_today_order_all),
                getString(R.string.erp_todo_affair_today_order_order),
                getString(R.string.erp_todo_affair_today_order_esop),
                getString(R.string.erp_todo_affair_today_order_project)));
        mSmartSpinner.attachDataSource(dataList);
        mSmartSpinner.restArrow();
    }

    @Override
    protected void processLogic() {
        // Initial load with a progress dialog.
        refresh(true);
    }

    @Override
    protected void setListener() {
        initEvent();
        // The receiver is kept in a field so onDestroy can unregister the same instance.
        EventBus.registerReceiver((mEventReceiver = new EventReceiver() {
            @Override
            public void onEvent(String eventName, Object data) {
                // 指定是否可见时接受广播,必须的处理
                if (!MainAffairTodayOrderFragment.this.getUserVisibleHint()) {
                    Log.i("ErpTodo", "todayfragment不可见");
                    return;
                }
                // An audit event asks the presenter for the pending approval list; the answer
                // arrives in setVerifyList.
                if (eventName.equals("onEventBCSAudit")) {
                    mPresenter.verifyList(mCurrentUserId);
                }
            }
        }));
    }
    @Override
    public void onSelectedChange() {
        // Tab reselection reloads with a progress dialog.
        refresh(true);
    }

    @Override
    public void onStart() {
        super.onStart();

        // After the first showing, a return from a page that set mIsNeedRefresh reloads without a
        // dialog.
        if(!mIsFirstVisible && mIsNeedRefresh){
            refresh(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dismissProgressDialog();
        // Matches the registration in setListener so the bus stops calling into a destroyed
        // fragment.
        EventBus.unregisterReceiver(mEventReceiver);
    }
    @Override
    public void dealSchedule(List<ScheduleBean> schedules) {
        mIsScheduleRefresh = false;
        mSwipeRefreshLayout.setRefreshing(false);
        mScheduleBinder.cleanDoing();
        mTvEmpty.setVisibility(View.GONE);
        if(schedules != null && schedules.size() > 0) {
            // The schedule group gets header type 1 and is added only when there is at least one
            // entry, so an empty schedule adds no header.
            mDatas.add(new Category(1,mContext.getString(R.string.erp_todo_affair_today_time_label)));
            //预约待接受
            dealListSchedule(schedules);
        }
        mAdapter.setItems(mDatas);
        mAdapter.notifyDataSetChanged(); // 通知adapter刷新数据
        getTodoListFromServer(false);
    }

    @Override
    public void dealTodoList(AffairOrderList todoList, final boolean isSlide) {
        // Drops responses while the schedule chain is running (see mIsScheduleRefresh).
        if(mIsScheduleRefresh) {
            return;
        }
        mSwipeRefreshLayout.setRefreshing(false);
        mTvEmpty.setVisibility(View.GONE);
        // 预约不管有无数据都得删除loadingmore,如果没有则在下面添加
        mDatas.remove(mLoadingMore);
        // A non-empty page appends its orders. A full page of 20, equal to mPageSize, means more
        // may exist, so the footer is added. A shorter page ends paging, and under the "all"
        // filter it chains into the project-pool request so that group follows the last orders.
        if (todoList != null && todoList.getItems() != null && todoList.getItems().size() != 0) {
            mIsLoading = false;
            if (!isSlide) {
                mDatas.remove(mLoadingMore);
                mDatas.addAll(todoList.getItems());
                // The literal 20 stands for mPageSize here; if the page size changes, this check
                // must follow or paging will stop early or never stop.
                if (todoList.getItems().size() == 20) {
                    mHashMore = true;
                    mDatas.add(mLoadingMore);
                } else {
                    mHashMore = false;
                    if (mFilterType == 0) {
                        mPresenter.getProjectAffair(mCurrentUserId);
                    }
                }
                mAdapter.notifyDataSetChanged(); // 通知adapter刷新数据
            } else {
                if (mFilterType == 1) {
                    mDatas.add(new Category(2, mContext.getString(R.string.erp_todo_affair_today_order_order)));
                } else if (mFilterType == 2) {
                    mDatas.add(new Category(2, mContext.getString(R.string.erp_todo_affair_today_order_esop)));
                } else {
                    mDatas.add(new Category(2, mContext.getString(R.string.erp_todo_affair_today_order_label)));
                }
                mDatas.addAll(todoList.getItems());
                if (todoList.getItems().size() == 20) {
                    mHashMore = true;
                    mDatas.add(mLoadingMore);
                } else {
                    if (mFilterType == 0) {
                        mPresenter.getProjectAffair(mCurrentUserId);
                    }
                }
                mAdapter.setItems(mDatas);
                mAdapter.notifyDataSetChanged(); // 通知adapter刷新数据
            }
            // Only the orders from the current page are kept here, so after a later page loads it
            // no longer holds earlier pages.
            auditList.clear();
            if (todoList.getItems() != null) {
                for (AffairOrderBean affair : todoList.getItems()) {
                    if (affair.getState() == 3 && (affair.isMobileEnable() || affair.isUseMobileFullLink())) {
                        auditList.add(affair);
                    }
                }
            }
        } else {
            mIsLoading = false;
            mHashMore = false;
            // Empty page: the empty view is shown only when nothing else, such as the schedule
            // group, is already in the list.
            if (isSlide) {
                if (mDatas.size() == 0) {
                    mTvEmpty.setVisibility(View.VISIBLE);
                    mAdapter.setItems(mDatas);
                    mAdapter.notifyDataSetChanged();
                }
            } else {
                if (mFilterType == 0) {//预约待接受为空，我的待办质量为空，那添加loadmore
                    mDatas.add(mLoadingMore);
                    mAdapter.setItems(mDatas);
                    mAdapter.notifyDataSetChanged();
                }
            }
            if (mFilterType == 0) {
                mPresenter.getProjectAffair(mCurrentUserId);
            }
        }
    }

    /**
     * 获取项目池事务
     *
     * @param data
     */
    @Override
    public void setProjectAffair(List<ProjectAffair> data) {
        // Under the project-pool filter this is the only group, so earlier rows are discarded.
        if (mFilterProjectPool) {
            mDatas.clear();
        }
        mDatas.remove(mLoadingMore);
        mTvEmpty.setVisibility(View.GONE);
        mSwipeRefreshLayout.setRefreshing(false);
        if (data != null && data.size() > 0) {
            mDatas.add(new Category(4, mContext.getString(R.string.erp_todo_affair_today_project_label)));
            mDatas.addAll(data);
        }
        // The empty view appears only if no other group has put rows into the list.
        if (mDatas.size() == 0) {
            mTvEmpty.setVisibility(View.VISIBLE);
        }
        mAdapter.setItems(mDatas);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void taskSuccess() {
        onRefresh(getString(R.string.erp_todo_task_success));
    }

    @Override
    public void taskerror() {
        showToastMessage(getString(R.string.erp_todo_task_error));
    }

    @Override
    public void setVerifyList(List<ApproveModel> data) {
        if (data != null && data.size() > 0) {
            // Only the first approval is used; its mobile URL gets the same source marker that
            // order links get.
            ApproveModel approve = data.get(0);
            CloudLogger.i("ErpTodo", "跳转地址： " + approve.getMobile_url());
            if (TextUtils.isEmpty(approve.getMobile_url())) {
                ToastHelper.displayToastShort(mContext, mContext.getResources().getString(R.string.erp_todo_project_pool_order_esop_url_empty));
            } else {
                // The approval page is opened with goPage, which returns no result here, so
                // onStart reloads instead.
                mIsNeedRefresh = true;//回来刷新列表
                AppFactory.instance().goPage(mContext, approve.getMobile_url()+"&_fromAppBusiness=affairPool");
            }

        } else {
            // No approval to open on mobile: the presenter fetches the pending count, which
            // arrives in setCountInfoModel.
            mPresenter.getApproveCount(mCurrentUserId);
        }

    }

    @Override
    public void setCountInfoModel(CountInfoModel countInfoModel) {
        // Only a positive count shows the hint; null or zero shows nothing.
        if(countInfoModel!=null&&countInfoModel.getApprove_count()>0) {
            ToastHelper.displayToastShort(mContext, "您还有未审批的单据，请前往PC端审批哦！");
        }
    }

    @Override
    public void dealError() {
        // Resets paging so the next scroll can retry, and removes the footer so it does not spin
        // forever.
        mHashMore = false;
        mIsLoading = false;
        mSwipeRefreshLayout.setRefreshing(false);
        mDatas.remove(mLoadingMore);
        mAdapter.setItems(mDatas);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void finishSuccess() {
        refresh(false);
    }

    @Override
    public void concernSuccess(int type, String uuid) {
        // Builds a new list in which the matching order is a clone with the new concern flag, so
        // DiffUtil compares two distinct objects and sees the change. For example, type 1 on order
        // "A" gives a copy of A with isConcern true and leaves every other row as the same
        // instance.
        List<Object> newData = new ArrayList<>();
        for (Object item : mDatas) {
            if (item instanceof AffairOrderBean) {
                AffairOrderBean data = (AffairOrderBean) item;
                if (data.getCode().equals(uuid)) {
                    AffairOrderBean order = null;
                    try {
                        order = (AffairOrderBean) data.clone();
                    } catch (CloneNotSupportedException e) {
                        e.printStackTrace();
                    }
                    //设置关注状态
                    if (type == 1) {
                        order.setIsConcern(true);
                    } else {
                        order.setIsConcern(false);
                    }
                    newData.add(order);
                } else {
                    newData.add(data);
                }
            } else {
                newData.add(item);
            }
        }
        // The diff is computed before mDatas is replaced, because DiffCallback receives the old
        // list as its first argument.
        final DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new DiffCallback(mDatas, newData), true);
        mDatas = newData;
        mAdapter.setItems(newData);
        diffResult.dispatchUpdatesTo(mAdapter);
    }

    @Override
    public void timeOut() {
        showToastMessage(getResources().getString(R.string.erp_todo_immain_hint_getdata_from_network_fail));
    }


    @Override
    public void acceptBespeakSuccess() {
        onRefresh(getString(R.string.erp_todo_affair_today_order_accept_bespeak_success));
    }

    @Override
    public void denyBespeakSuccess() {
        onRefresh(getString(R.string.erp_todo_affair_today_order_deny_bespeak_success));
    }

    /**
     * 从服务端获取我的待办委托数据
     *
     * @param isShowProgressDialog 是否显示等待框
     */
    public void getTodoListFromServer(boolean isShowProgressDialog) {
        // Every call starts again at page 1; only the scroll listener moves to later pages.
        mIsOver = false;
        mIsLoading = false;
        mPageIndex = 1;
        mPresenter.getAffairOrder(mCurrentUserId, mPageSize, mPageIndex, isShowProgressDialog, mFilterType, 1);
    }

    private void initEvent() {
        mRecyclerView.addOnScrollListener(mScrollListener);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Ignores the pull while a next page is loading, so the clear below cannot race
                // that page's append.
                if (mIsLoading) {
                    return;
                }
                mDatas.clear();
                refresh(false);
            }
        });

        mSmartSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Positions 1 and 2 set mFilterOrder and clear the list at once; positions 0 and 3
                // clear both filter flags except mFilterProjectPool for 3. refresh(true) then
                // reloads under the new filter.
                mFilterType = position;
                if (position == 0 || position == 3) {
                    if (position == 3) {
                        mFilterProjectPool = true;
                        mFilterOrder = false;
                    } else {
                        mFilterOrder = false;
                        mFilterProjectPool = false;
                    }
                } else {
                    mFilterOrder = true;
                    mFilterProjectPool = false;
                    mDatas.clear();
                }
                refresh(true);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Debounce for refresh(). It is set on entry and cleared by message 10 about 100 ms later, so
     * calls that arrive inside that window are dropped.
     */
    private boolean lockRefresh = false;
    /**
     * Only message 10 is handled; it releases lockRefresh.
     */
    Handler myHandler = new Handler(){
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 10:
                    lockRefresh = false;// 解除刷新锁
                    break;
                default:
                    break;
            }
        }
    };
    private void refresh(final boolean isShowDialog) {
        if (lockRefresh) {
            return;
        }
        // Lock first, then schedule its release, so a second call within 100 ms returns at the
        // check above.
        lockRefresh = true;
        myHandler.sendEmptyMessageDelayed(10, 100);
        mDatas.clear();
        mAdapter.notifyDataSetChanged();
        mIsNeedRefresh = false;
        // The chain continues only when the user event emits true; false or an error leaves the
        // list empty.
        UcUserEvent.getInstance().register().subscribe(new Observer<Boolean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Log.e("todayOrder", String.valueOf(e.getMessage()));
            }

            @Override
            public void onNext(Boolean aBoolean) {
                if (aBoolean) {
                    // The binders receive the refreshed user id so their rows judge ownership
                    // against the same user as this fragment.
                    mCurrentUserId = UserIdHelper.getInstance().getUserId();
                    mOrderItemBinder.setChooseUserId(mCurrentUserId);
                    mProjectAffairItemBinder.setChooseUserId(mCurrentUserId);
                    mHashMore = false;
                    // Posts result 0 for the "today" red-dot key before the data is reloaded.
                    isOver();
                    if (mFilterOrder) {
                        if (mFilterType == 3) {
                            lockRefresh = false;
                            return;
                        }
                        mDatas.clear();
                        mAdapter.setItems(mDatas);
                        mAdapter.notifyDataSetChanged();
                        getTodoListFromServer(isShowDialog);
                    } else if (mFilterProjectPool) {
                        mDatas.clear();
                        mAdapter.setItems(mDatas);
                        mAdapter.notifyDataSetChanged();
                        mPresenter.getProjectAffair(mCurrentUserId);
                    } else {
                        mDatas.clear();
                        mAdapter.setItems(mDatas);
                        mAdapter.notifyDataSetChanged();
                        mIsScheduleRefresh = true;
                        // Converts the numeric uid to a user code for the busy/free schedule
                        // query. If the lookup fails, dealSchedule(null) still continues the chain
                        // with an empty schedule group.
                        Uid2PersonIdUtil.getUserCode(Long.parseLong(mCurrentUserId), new Observer<String>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                dealSchedule(null);
                            }

                            @Override
                            public void onNext(String userCode) {
                                mUserCode = userCode;
                                mScheduleAcceptBinder.setChooseUserCode(mUserCode);
                                mScheduleBinder.setChooseUserCode(mUserCode);
                                // The logged-in user's code and the listed user's code are both
                                // sent; the result arrives in dealSchedule.
                                mPresenter.loadAffairSchedule(UcUserInfoManager.getUserCode(), mUserCode, isShowDialog);
                            }
                        });
                    }
                }
            }
        });
    }


    @Override
    public void onAttentionClick(AffairOrderBean item) {
        // Toggles the concern flag: a concerned order sends 0 and others send 1. concernSuccess
        // receives the same type.
        if (item.getIsConcern()) {
            mPresenter.concern(mCurrentUserId, 0, item.getCode());
        } else {
            mPresenter.concern(mCurrentUserId, 1, item.getCode());
        }
    }

    @Override
    public void onRefresh(String message) {
        if (!TextUtils.isEmpty(message)) {
            showToastMessage(message);
        }
        refresh(false);
    }

    @Override
    public void onErrorMsg(String message) {
        showToastMessage(message);
    }

    RecyclerView.OnScrollListener mScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // The child count is the number of rows on screen. Despite its name, lastVisibleItem
            // is the first visible position. For example, with 25 items, 8 on screen and the first
            // at 17, 25 - 8 <= 17 is true, so the next page is requested.
            int totalItemCount = recyclerView.getChildCount();
            int lastVisibleItem = mLinearLayoutManager.findFirstVisibleItemPosition();
            if (mLinearLayoutManager.getItemCount() - totalItemCount <= lastVisibleItem) {
                if (mIsLoading) {
                    return;
                }
                if (!mHashMore) {
                    return;
                }
                // The page number is raised before the request and not lowered on error; the next
                // full reload resets it to 1.
                mIsLoading = true;
                mPageIndex++;
                mPresenter.getAffairOrder(mCurrentUserId, mPageSize, mPageIndex, false, mFilterType, 1);
            }

        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        }
    };
    //项目池事务的点击回调
    private OnProjectStatusCallback onStateListener = new OnProjectStatusCallback() {
        @Override
        public void onAttachClick(final int type, final int pos, final String detailUrl, final EnUploadResult attach, final List<String> download_url) {
            // The same storage permission gate as the order rows; dealAttach runs only after the
            // permission is granted.
            String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
            PermissionExternalUseUtils.requestPermission(getActivity(), perms, new OnPermissionSuccessCallBack() {

                @Override
                public void onSuccess() {
                    dealAttach(type, pos, detailUrl, attach, download_url);
                }
            });
        }

        @Override
        public void onItemClick(ProjectAffair item) {
            Intent intent = new Intent(mContext, TodoProjectPoolDetailActivity.class);
            intent.putExtra("taskId", item.getCode());
            intent.putExtra("chooseUserId", mCurrentUserId);
            startActivityForResult(intent, REQUEST_CODE_VIEW);
        }

        @Override
        public void onButtonClick(ButtonVo buttonVo, String taskCode) {
            // Buttons do nothing for a user that RbacRoleManager reports as dismissed.
            if (RbacRoleManager.getInstance().isDismission()) {
                return;
            }
            // "API" buttons go to the presenter. "LINK" buttons with a code either open execution
            // links (EXECUTE) or open a local action page whose type is mapped from the button
            // code.
            if (buttonVo.getType() != null && buttonVo.getType().equals("API")) {
                mPresenter.actionAPI(buttonVo);
            } else if (buttonVo.getType() != null && buttonVo.getType().equals("LINK") && buttonVo.getCode() != null) {
                if ("EXECUTE".equals(buttonVo.getCode())) {
                    List<ButtonLinksVO> links = buttonVo.getLinks();
                    // Removes links whose platform is blank or not listed in
                    // ButtonFilter.executeUsable; the removal acts on the list returned by
                    // getLinks.
                    for (Iterator<ButtonLinksVO> iterator = links.iterator(); iterator.hasNext(); ) {
                        ButtonLinksVO buttonLinksVO = iterator.next();
                        if (StringUtils.isBlank(buttonLinksVO.getPlatform())
                                || !CollectionUtils.arrayToList(ButtonFilter.executeUsable).contains(buttonLinksVO.getPlatform())) {
                            iterator.remove();
                        }
                    }
                    // With no usable link nothing happens. With exactly one, it opens directly
                    // after placeholder replacement. With two or more, the user picks one in
                    // showExecuteDialog.
                    if (links.size() == 0) {
                        return;
                    }
                    if (links.size() == 1) {
                        final String url = links.get(0).getWeb_url();
                        Log.i("onButtonClick", "----url :" + url);
                        if (StringUtils.isBlank(url)) {
                            return;
                        }
                        AppFactory.instance().goPage(mContext, replaceUcKey(url));
                    } else {
                        showExecuteDialog(links);
                    }
                } else {
                    // Results return under REQUEST_CODE_VIEW, so a successful action reloads the
                    // list.
                    int type = ButtonCodeUtil.getLocalCode(buttonVo.getCode());
                    PojectPoolActionPageUtils.startActWithTaskdetail(mFragment, type, taskCode, null, REQUEST_CODE_VIEW);
                }
            }
        }
    };

    @Override
    public void delay(AffairOrderBean item) {
        // Each action page receives the order wrapped as OrderWrapper and reports back under
        // REQUEST_CODE_APPLY_DELAY.
        Intent intent = new Intent(getActivity(), TodoActionApplyDelayActivity.class);
        intent.putExtra("OrderWrapper", ITodoActionView.OrderWrapper.build(item));
        startActivityForResult(intent, REQUEST_CODE_APPLY_DELAY);
    }

    @Override
    public void rejectdelay(AffairOrderBean item) {
        Intent intent = new Intent(getActivity(), TodoActionRefuseDelayActivity.class);
        intent.putExtra("OrderWrapper", ITodoActionView.OrderWrapper.build(item));
        startActivityForResult(intent, REQUEST_CODE_APPLY_DELAY);
    }

    @Override
    public void rejectTask(AffairOrderBean item) {
        Intent intent = new Intent(getActivity(), TodoActionRefuseActivity.class);
        intent.putExtra("OrderWrapper", ITodoActionView.OrderWrapper.build(item));
        startActivityForResult(intent, REQUEST_CODE_APPLY_DELAY);
    }

    @Override
    public void stopTask(AffairOrderBean item) {
        Intent intent = new Intent(getActivity(), TodoActionStopActivity.class);
        intent.putExtra("OrderWrapper", ITodoActionView.OrderWrapper.build(item));
        startActivityForResult(intent, REQUEST_CODE_APPLY_DELAY);
    }

    @Override
    public void reworkTask(AffairOrderBean item) {
        Intent intent = new Intent(getActivity(), TodoActionReworkActivity.class);
        intent.putExtra("OrderWrapper", ITodoActionView.OrderWrapper.build(item));
        startActivityForResult(intent, REQUEST_CODE_APPLY_DELAY);
    }

    @Override
    public void editTask(AffairOrderBean item) {
        // The edit page gets the full task when getTaskDetail returns one, and otherwise only the
        // order code.
        String id = item.getCode();
        EnTaskDetail detail = ApiWrapper.getTaskDetail(id);
        Intent intent = new Intent(mContext, TodoEditActivity.class);
        if(detail == null) {
            intent.putExtra("EnPeopleOrder_id", id);
        } else {
            intent.putExtra("EnPeopleOrder", detail.getTask());
        }
        startActivityForResult(intent, REQUEST_CODE_APPLY_DELAY);
    }

    @Override
    public void onAttachClick(final int type, final int pos, final String detailUrl, final EnUploadResult attach, final List<String> download_url) {
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        PermissionExternalUseUtils.requestPermission(getActivity(), perms, new OnPermissionSuccessCallBack() {

            @Override
            public void onSuccess() {
                dealAttach(type, pos, detailUrl, attach, download_url);
            }
        });
    }

    @Override
    public void onItemClick(AffairOrderBean item) {
        // States 0 and 1 open the native detail page. State 3 orders that allow mobile handling
        // open an external business page. Other states ignore the click.
        if (item.getState() == 0 || item.getState() == 1) {
            Intent intent = new Intent(mContext, TodoDetailActivity.class);
            intent.putExtra("EnPeopleOrder_id", item.getCode());
            startActivityForResult(intent, REQUEST_CODE_VIEW);
        } else if (item.getState() == 3 && (item.isMobileEnable() || item.isUseMobileFullLink())) {
            // External business pages open only when the listed user is the logged-in user; other
            // viewers get a toast.
            if (!mCurrentUserId.equals(UcUserInfoManager.getUcUid())) {
                ToastHelper.displayToastShort(mContext, mContext.getResources().getString(R.string.erp_todo_project_pool_order_esop_visitor));
                return;
            }
            jumpUrlByOrder(item);
        }
    }

    /**
     * 点击进行页面跳转
     */
    private void jumpUrlByOrder(AffairOrderBean item) {
        // The task code and the source marker are appended only to a non-empty link, so an empty
        // link stays empty and leads to the toast below.
        String link = cmpUrlMake(item, true);
        String url = TextUtils.isEmpty(link) ? link : link + "&taskCode=" + item.getCode() + "&_fromAppBusiness=affairPool";
        CloudLogger.i("ErpTodo", "跳转地址： " + url);
        if (TextUtils.isEmpty(url)) {
            ToastHelper.displayToastShort(mContext, mContext.getResources().getString(R.string.erp_todo_project_pool_order_esop_url_empty));
        } else {
            AppFactory.instance().goPage(mContext, url);
        }
    }

    private String cmpUrlMake(AffairOrderBean esop, boolean isMobile) {
        String url ;
        // With the full business link enabled, the mobile link is preferred and the plain link is
        // the fallback. Otherwise a cmp URL is built from page code, pkey and title, with isMobile
        // "1" when mobile is enabled and "3" when it is not. Each case sets mIsNeedRefresh when
        // reached from a click, because goPage returns no result.
        if (esop.isUseMobileFullLink()) { // 开启了业务链接
            mIsNeedRefresh = true;
            url = TextUtils.isEmpty(esop.getMobileFullLink()) ? esop.getLink() : esop.getMobileFullLink();
        } else {
            if (isMobile) {
                mIsNeedRefresh = true;
            }
            String mobileFlag = esop.isMobileEnable() ? "1" : "3";
            url =  "cmp://com.nd.erp.esop/erpOtherMsgJump?pageCode=" + esop.getPageCode() + "&pkey=" + esop.getPkey() + "&isMobile=" + mobileFlag + "&title=" +
                            esop.getTitle() + "&weburl=&ToUrl=";
        }
        return url;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A saved schedule posts result -1 for the "today" red-dot key and reloads with a dialog.
        // Detail and action pages reload without one. Any result other than RESULT_OK changes
        // nothing.
        if(REQUEST_CODE_SCHEDULE == requestCode) {
            if(resultCode == Activity.RESULT_OK) {
                EventSubject.getInstance().notifyObservers(EventConstants.EVENT_RED_KEY, "{\"code\":\"today\",\"result\":-1}");
                refresh(true);
            }
        } else if (REQUEST_CODE_VIEW == requestCode || REQUEST_CODE_APPLY_DELAY == requestCode) {
            if (resultCode == Activity.RESULT_OK) {
                refresh(false);
            }
        }
    }

    @Override
    public void onComplete(AttachmentManager.Attachment attachment) {
        // The percentage is forced to 100 in case the last progress callback reported less.
        attachment.setProgress(100);
        mDownLoadDialog.setProgress(100);
        File local = attachment.getLocalFile();
        // Falls back to the expected download location when the attachment carries no local file.
        if(local == null) {
            local = DownloadWrapper.INSTANCE.getDownloadFile(mContext, attachment);
        }
        mDownLoadDialog.dismiss();
        // The file opens only if the download was not cancelled; onCancelClick clears
        // mDownloading.
        if (mDownloading) {
            viewAttachment(mContext, local);
        }
    }

    @Override
    public void onProgress(AttachmentManager.Attachment attachment, long recvSize, long totalSize) {
        Log.i("onProgress", "----progress :" + recvSize + "  total:" + totalSize);
        // A zero total is skipped to avoid dividing by zero. For example, 512 of 2048 bytes gives
        // 512 * 100 / 2048 = 25.
        if (totalSize != 0) {
            int totalProgress = (int) (recvSize * 100 / totalSize);
            attachment.setProgress(totalProgress);
            mDownLoadDialog.setProgress(totalProgress);
        }
    }

    @Override
    public void onCancel(AttachmentManager.Attachment attachment) {
        attachment.setProgress(0);
    }

    @Override
    public void onError(AttachmentManager.Attachment attachment, int i) {
        Log.i("onProgress", "----code :" + i);
        // Clears the flag so a late onComplete would not open anything; the dialog is checked for
        // null before it is dismissed.
        mDownloading = false;
        if (mDownLoadDialog != null) {
            mDownLoadDialog.dismiss();
        }
        ToastUtils.showShortSafe(mContext, R.string.erp_todo_attachment_open_failure);
    }

    private void viewAttachment(final Context context, final File localFile) {
        // Clears the flag first, so an exit through the null check or the catch still leaves no
        // download pending.
        mDownloading = false;

        if (localFile == null) {
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The file is shared through a content URI with its MIME type taken from the file
            // extension. NEW_TASK is needed because the context may not be an Activity, and the
            // read grant lets the viewer app open the URI.
            intent.setDataAndType(
                    NdFileProvider.getProviderUriForFile(context, localFile),
                    TodoUtil.getMimeMap(TodoUtil.ext(localFile.getName()))
            );
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(intent);
        } catch (Exception e) {
            ToastUtils.showShortSafe(context, R.string.erp_todo_attachment_open_failure);
        }
    }

    /**
     * Posts result 0 for the "today" red-dot key; called on each reload.
     */
    private void isOver() {
        EventSubject.getInstance().notifyObservers(EventConstants.EVENT_RED_KEY, "{\"code\":\"today\",\"result\":0}");
    }

    @Override
    public void onCancelClick() {
        mDownloading = false;
    }

    @Override
    public void onItemClick(ScheduleBean item) {
        // Booked schedule entries open in editable mode, so a save comes back through
        // REQUEST_CODE_SCHEDULE and reloads the list.
        gotoEventDetail(item.getAffairCode(), item.getShareType(), true); //今日接单点击已约事务
    }

    private void dealListSchedule(List<ScheduleBean> data) {
        for(ScheduleBean item: data) {
            // Accept rows need both a type code in mAcceptTypes and getIsMemoAvailability() == 0.
            // For example, type "4" with availability 0 becomes an accept row, while type "4" with
            // availability 1 stays a plain schedule row.
            if(Arrays.asList(mAcceptTypes).contains(item.getTypeCode()) && item.getIsMemoAvailability() == 0) {
                mDatas.add(new ScheduleAcceptBean(item));
            } else {
                mDatas.add(item);
            }
        }
    }

    @Override
    public void onAccept(ScheduleAcceptBean accept) {
        // Accept and refuse send the same request shape with edit type 1 and differ only in the
        // presenter call. Success comes back through acceptBespeakSuccess or denyBespeakSuccess,
        // which show a toast and reload.
        AppointmentPost appoint = new AppointmentPost(accept.getAffairCode());
        appoint.setEditType(1);
        mPresenter.acceptBespeak(mCurrentUserId, appoint);
    }

    @Override
    public void onRefuse(ScheduleAcceptBean accept) {
        AppointmentPost appoint = new AppointmentPost(accept.getAffairCode());
        appoint.setEditType(1);
        mPresenter.denyBespeak(mCurrentUserId, appoint);
    }

    /**
     * Access to a schedule depends on the viewer. The own list always opens. For another user's
     * list, share type 0 is private and denied, 1 is public and opens, and any other value opens
     * only when the same-department check emits true.
     */
    public void gotoEventDetail(final int affairCode, final int shareType, boolean isModify) {
        if (mCurrentUserId.equals(UcUserInfoManager.getUcUid())) {
            goSchedule(affairCode , isModify);
        } else {
            //不是自己的日程,根据共享类型判断
            if (shareType == 0) {
                //私密事务
                showToastMessage(mContext.getResources().getString(R.string.erp_todo_tip_no_proi));
            } else if (shareType == 1){
                    //公开权限，直接进入
                goSchedule(affairCode , isModify);
            } else {
                //根据组织权限去判断
                OrgUtils.createSameDeptObservable(mCurrentUserId).subscribe(new Observer<Boolean>() {
                    @Override
                    public void onCompleted() {}

                    // A failed department check is silently ignored: nothing opens and no message
                    // is shown.
                    @Override
                    public void onError(Throwable e) {}

                    @Override
                    public void onNext(Boolean isSameDep) {
                        //相同部门下可以查看
                        if (isSameDep) {
                            goSchedule(affairCode , isModify);
                        } else {
                            showToastMessage(getString(R.string.erp_todo_tip_no_proi));
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onItemClick(ScheduleAcceptBean item) {
        gotoEventDetail(item.getAffairCode(), item.getShareType(), false); //今日接单点击预约事务
    }


    private void goSchedule(int affairCode, boolean isModify) {
        // The URL carries today's date and mUserCode, which is set only after the user-code lookup
        // in refresh() succeeds.
        String url = "cmp://com.nd.erp.timetable/detail?affairCode=" + affairCode + "&date=" + DateUtil.date2Str(new Date()) + "&userId=" + mUserCode;
        // View-only pages use goPage. Editable pages use goPageForResult with
        // REQUEST_CODE_SCHEDULE so that onActivityResult can reload after a save.
        if(!isModify) { //只查看，不需要刷新
            AppFactory.instance().goPage(mContext, url);
        } else { //需要返回结果后刷新
            PageUri pageUri = new PageUri(url);
            AppFactory.instance().goPageForResult(pageUri, new ICallBackListener() {
                @Override
                public Activity getActivityContext() {
                    return MainAffairTodayOrderFragment.this.getActivity();
                }
                @Override
                public int getRequestCode() {
                    return REQUEST_CODE_SCHEDULE;
                }
            });
        }
    }

    /**
     * 链接地址转换，将 #uckey#、#ucKey#、#UCKEY# 替换为鉴权头
     * @param replaceUrl
     * @return
     */
    private String replaceUcKey(String replaceUrl) {
        // If the auth header call throws, the URL is returned as far as it was replaced, and the
        // failure is only logged.
        String url = replaceUrl;
        try {
            if (replaceUrl.contains("#uckey#")) {
                // The auth header is computed for a GET over the URL as it was before any
                // placeholder was replaced.
                url = replaceUrl.replace("#uckey#", TodoUtil.getAuthHeader("GET", replaceUrl));
            }
            if (replaceUrl.contains("#ucKey#")) {
                url = replaceUrl.replace("#ucKey#", TodoUtil.getAuthHeader("GET", replaceUrl));
            }
            if (replaceUrl.contains("#UCKEY#")) {
                url = replaceUrl.replace("#UCKEY#", TodoUtil.getAuthHeader("GET", replaceUrl));
            }
            CloudLogger.i("ErpTodo", "转换地址： " + replaceUrl);
        } catch (Exception e) {
            CloudLogger.i("ErpTodo", "uckey转换失败： " + e.getMessage());
        }
        return url;
    }

    /**
     * One dialog item per link, with the list index as its order, so a click maps back to the same
     * index in links.
     */
    private void showExecuteDialog(final List<ButtonLinksVO> links) {
        List<MyBottomDialog.DialogItem> dialogItems = new ArrayList<>();
        if(links != null && links.size() > 0) {
            for(int i = 0;i < links.size();i++) {
                String name = links.get(i).getName();
                if(StringUtils.isBlank(name)) {
                    // A blank name falls back to a numbered label counted from 1; for example, the
                    // third link with no name shows as 执行3.
                    name = "执行" + (i+1);
                }
                dialogItems.add(new MyBottomDialog.DialogItem(name, i));
            }
        }
        MyBottomDialog dialog = new MyBottomDialog(mContext, new MyBottomDialog.OnBottomItemClickListener() {
            @Override
            public void onMenuItemClick(int order, MyBottomDialog.DialogItem item) {
                CloudLogger.i("ErpTodo", "order： " + order);
                // Out-of-range orders and blank URLs are ignored; a valid URL gets the same
                // placeholder replacement as a single link.
                if(order < links.size()) {
                    String url = links.get(order).getWeb_url();
                    if(StringUtils.isBlank(url)) {
                        return;
                    }
                    AppFactory.instance().goPage(mContext, replaceUcKey(url));
                }
            }
        });
        dialog.setTitle(getString(com.nd.erp.projectpool.R.string.erp_project_bottom_execute_title));
        dialog.add(dialogItems);
        dialog.show();

    }

    private void dealAttach(int type, int pos, String detailUrl, EnUploadResult attach, List<String> download_url) {
        // Type 1 opens image URLs in a full-screen gallery. Any other type downloads the file and
        // opens it in an external app.
        if (type == 1) {
            List<GalleryData> data = new ArrayList<>();
            // At most the first 9 URLs go into the gallery; pos is used as the start index.
            int max = 9;
            if(download_url != null) {
                for(String str : download_url) {
                    if(max > 0) {
                        data.add(GalleryImage.newImage(Uri.parse(str), Uri.parse(str)));
                        max--;
                    }
                }
            }
            Gallery.with(getActivity())
                    .data(data) //data: List<? extends GalleryData>
                    .position(pos)
                    .tapExit()
                    .start();
        } else {
            String filename = attach.getOldFilePath();
            String ext = TodoUtil.ext(filename);
            // zip and rar attachments are refused with a toast instead of being downloaded.
            if ("zip".equals(ext) || "rar".equals(ext)) {
                showToastMessage(getString(R.string.erp_todo_attachment_open_error));
            } else {
                // Set before the download starts so onComplete will open the file, unless a cancel
                // or an error clears it first.
                mDownloading = true;
                AttachmentManager.Attachment newAttachment = new AttachmentManager.Attachment();
                newAttachment.setUploadResult(attach);
                DownloadWrapper.INSTANCE.download(mContext, newAttachment, this);
                // The progress dialog is created after download() is called, and the progress and
                // complete callbacks use it through mDownLoadDialog.
                mDownLoadDialog = new DownLoadDialog(getActivity(), this);
                mDownLoadDialog.show();
            }
        }
    }
    @Override
    public Fragment getFragment() {
        return this;
    }
}
