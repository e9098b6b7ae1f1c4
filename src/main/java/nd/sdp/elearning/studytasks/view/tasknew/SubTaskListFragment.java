/*
 * Loads a task's sub-tasks and shows them in a RecyclerView, keeping only the ones that match the
 * page type restored from the fragment arguments. afterCreate sets up the status, views and
 * adapter, shows the loading state, then requests data. Each result is cleared, filtered into
 * mUserSubTaskList and pushed to the intermediary and adapter by notifyData. StateViewManager
 * switches between loading, empty, error and content. A click stores the sub-task ids and sets
 * hasStudy, so the next resume reloads the list, and later close-page events log analytics with
 * those stored ids.
 */
package nd.sdp.elearning.studytasks.view.tasknew;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.util.Ln;
import com.nd.sdp.android.ele.common.ui.view.EuiSwipeRefreshLayout;
import com.nd.sdp.android.ele.state.view.RetryListener;
import com.nd.sdp.android.ele.state.view.ShimmerLayout;
import com.nd.sdp.android.ele.state.view.StateViewManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import nd.sdp.elearning.studytasks.R;
import nd.sdp.elearning.studytasks.module.UserSubTaskVo;
import nd.sdp.elearning.studytasks.request.exception.BizException;
import nd.sdp.elearning.studytasks.store.GetUserSubTaskVoStore;
import nd.sdp.elearning.studytasks.utils.DataCollectUtil;
import nd.sdp.elearning.studytasks.utils.UnionGoPageUtil;
import nd.sdp.elearning.studytasks.view.base.BaseFragment;
import nd.sdp.elearning.studytasks.widget.custom.RecyclerViewHeaderFooterAdapter;
import nd.sdp.elearning.studytasks.widget.custom.SubTaskListLoadingStateView;

import retrofit.RetrofitError;

import rx.functions.Action1;

/**
 * 子任务列表页
 */

public class SubTaskListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, SubTaskListIntermediary.IonSubTaskItemClick {

    private static final String TAG = "SubTaskListFragment";
    private RecyclerView mRvTaskList;
    private EuiSwipeRefreshLayout mSwipeRefresh;
    private NestedScrollView mNsvCommon;
    /**
     * Restored from the "task_page_type" argument that newInstance writes; initStatus switches on
     * it, so a missing argument would make that switch throw a NullPointerException.
     */
    @Restore("task_page_type")
    ETaskType eTaskType;
    @Restore("task_id")
    private String taskId;
    private StateViewManager mStateViewManager;
    private ShimmerLayout mShimerLayout;
    private SubTaskListLoadingStateView mLoadingView;

    /**
     * Holds only the filtered subset of the last successful response; notifyData hands this same
     * list reference to the intermediary.
     */
    private List<UserSubTaskVo> mUserSubTaskList = new ArrayList();

    protected RecyclerViewHeaderFooterAdapter mTaskListAdapter;
    protected SubTaskListIntermediary mIntermediary;
    /**
     * -1 shows all sub-tasks, 0 only those not ended, 1 only ended ones; set once in initStatus
     * and also passed to the intermediary.
     */
    private int taskStatus;
    private LinearLayoutManager mLayoutManager;
    private View mTopTipView;
    /**
     * When false, a sub-task click also records two analytics events before navigating.
     */
    @Restore("key_order_required")
    private boolean orderRequired;
    /**
     * These four ids are filled by the last sub-task click and read by receiveCloseTask; they stay
     * null until a click with a non-empty resType happens.
     */
    private String mTaskId;
    private String mChildTaskId;
    private String mStatus;
    private String mChildStatus;
    /**
     * Set by a sub-task click and consumed by onReadyResume, so only the first resume after a
     * click triggers a reload.
     */
    private boolean hasStudy = false;

    @Override
    protected int getLayoutId() {
        return R.layout.el_task_sub_task_list_fragment;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Order matters: taskStatus must exist before initList gives it to the intermediary,
        // initView must create the views and mStateViewManager before initList and showLoading use
        // them, and the tip view must be inflated before it can be added as a header.
        initStatus();
        initView();
        initTopTipView();
        initList();
        showOrHiddenTipView();
        setListener();
        showLoading();
        requestNetWork();
    }

    private void initTopTipView() {
        // Inflated with no parent; its only use is as the adapter header on the "all" page.
        mTopTipView = mInflater.inflate(R.layout.el_task_order_sub_task_tip, null);
    }

    private void showOrHiddenTipView() {
        // Only the ALL page (-1) gets the order tip header; filtered pages show the list alone.
        if (taskStatus == -1) {
            mTaskListAdapter.addHeader(mTopTipView);
        }
    }

    private void setListener() {
        mSwipeRefresh.setOnRefreshListener(this);
    }

    @Override
    protected void onReadyResume() {
        super.onReadyResume();
        // Clearing the flag before the delayed request keeps later resumes from reloading again
        // until another click.
        if (hasStudy) {
            hasStudy = false;
            // The reload waits 1000 ms after resume, while the event below is posted at once.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    requestNetWork();
                }
            }, 1000);
            //通知页面，重新请求数据
            EventBus.postEvent("ELE_TASK_EVENT_TASK_STUDY_BACK");
        }
    }

    /**
     * The intermediary gets the list reference, then the adapter redraws; a header added earlier
     * stays in place.
     */
    public synchronized void notifyData() {
        mIntermediary.setData(mUserSubTaskList);
        mTaskListAdapter.notifyDataSetChanged();
    }

    private void requestNetWork() {
        GetUserSubTaskVoStore.get().getUserSubTaskVo(taskId, true)
                .compose(applySchedulers())
                .subscribe(new Action1<List<UserSubTaskVo>>() {
                    @Override
                    public void call(List<UserSubTaskVo> userSubTaskVos) {
                        hideSwipeRefresh();
                        // Clearing first makes each refresh replace the list instead of adding to
                        // it.
                        mUserSubTaskList.clear();
                        filterDataByStatus(userSubTaskVos);
                        // The check runs after filtering, so the ongoing page shows the empty view
                        // even when the server returned items, if all of them have ended.
                        if (mUserSubTaskList != null && mUserSubTaskList.size() == 0) {
                            showEmptyView();
                        } else {
                            completeRefresh();
                        }
                        notifyData();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Ln.e(throwable.getMessage());
                        hideSwipeRefresh();
                        showMessage(throwable.getMessage());
                        // An error view replaces the screen only when nothing is loaded; with data
                        // already shown, the user gets just the message and keeps the old list.
                        if (mUserSubTaskList == null || mUserSubTaskList.size() == 0) {
                            boolean isNetWorkErr = false;
                            // Only a BizException whose kind is NETWORK counts as a network
                            // failure; any other error shows the generic load-failure view.
                            if (throwable instanceof BizException) {
                                if (((BizException) throwable).getErrorKind() == RetrofitError.Kind.NETWORK) {
                                    isNetWorkErr = true;
                                }
                            }
                            showErr(isNetWorkErr);
                        }
                    }
                });
    }

    /**
     * 根据状态过滤数据
     */
    private void filterDataByStatus(List<UserSubTaskVo> list) {
        // With a null or empty response the list stays empty after the caller cleared it, so the
        // caller shows the empty view.
        if (list == null || list.size() == 0) {
            return;
        }
        // Example: three sub-tasks, one ended; page -1 keeps 3, page 0 keeps 2, page 1 keeps 1.
        if (taskStatus == -1) {
            mUserSubTaskList.addAll(list);
        } else if (taskStatus == 0) {
            for (UserSubTaskVo userSubTaskVo : list) {
                if (!userSubTaskVo.isEnded()) {
                    mUserSubTaskList.add(userSubTaskVo);
                }
            }
        } else if (taskStatus == 1) {
            for (UserSubTaskVo userSubTaskVo : list) {
                if (userSubTaskVo.isEnded()) {
                    mUserSubTaskList.add(userSubTaskVo);
                }
            }
        }
    }

    public void showErr(boolean isNetWorkErr) {
        if (this.getActivity() != null) {
            if (mStateViewManager != null) {
                if (isNetWorkErr) {
                    mStateViewManager.showNetWorkFail();
                } else {
                    mStateViewManager.showLoadFail();
                }
            }
        }
        // The scroll container is made visible even if the activity is gone, so it matches the
        // empty view's layout.
        mNsvCommon.setVisibility(View.VISIBLE);
    }

    protected void hideSwipeRefresh() {
        if (this.getActivity() != null) {
            if (mSwipeRefresh != null) {
                mSwipeRefresh.setRefreshing(false);
            }
        }
    }

    /**
     * 停止刷新动画
     */
    protected void completeRefresh() {
        // Unlike hideSwipeRefresh, this also switches the state view to content; it runs only on a
        // non-empty result.
        if (this.getActivity() != null) {
            if (mSwipeRefresh != null) {
                mSwipeRefresh.setRefreshing(false);
                hideLoading();
            }
        }
    }

    public void showLoading() {
        mStateViewManager.showLoading();
    }

    private void initView() {
        mRvTaskList = (RecyclerView) findViewCall(R.id.rv_task_list);
        mSwipeRefresh = (EuiSwipeRefreshLayout) findViewCall(R.id.swipe_refresh);
        mNsvCommon = (NestedScrollView) findViewCall(R.id.nsv_common);
        mSwipeRefresh.setColorSchemeResources(R.color.color14);
        mLoadingView = new SubTaskListLoadingStateView(getContext());
        // The shimmer is started here, once, and runs inside the loading view that
        // StateViewManager shows.
        mShimerLayout = (ShimmerLayout) (mLoadingView.getView()).findViewById(R.id.shimmer);
        mShimerLayout.startShimmerAnimation();
        // The state manager wraps the swipe layout; retry shows loading again and repeats the same
        // request.
        mStateViewManager = StateViewManager.with(mSwipeRefresh)
                .retry(new RetryListener() {
                    @Override
                    public void onRetry() {
                        showLoading();
                        requestNetWork();
                    }
                }).loading(mLoadingView).build();
    }

    public static SubTaskListFragment newInstance(ETaskType pageType, String taskId, boolean orderRequired) {
        SubTaskListFragment fragment = new SubTaskListFragment();
        Bundle args = new Bundle();
        args.putSerializable("task_page_type", pageType);
        // The key matches the @Restore name on taskId, so the id comes back after recreation.
        args.putSerializable("task_id", taskId);
        args.putBoolean("key_order_required", orderRequired);
        fragment.setArguments(args);
        return fragment;
    }

    private void initStatus() {
        // Any type other than COMPLETED or ALL falls back to the ongoing filter (0).
        switch (eTaskType) {
            case UNDERWAY://进行中
                taskStatus = 0;
                break;
            case COMPLETED://已结束
                taskStatus = 1;
                break;
            case ALL:
                taskStatus = -1;
                break;
            default:
                taskStatus = 0;
                break;
        }
    }

    private void initList() {
        mLayoutManager = new LinearLayoutManager(getContext());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mIntermediary = new SubTaskListIntermediary(getActivity());
        mIntermediary.setSubTaskStatus(taskStatus);
        mIntermediary.setIonSubTaskItemClick(this);
        mTaskListAdapter = new RecyclerViewHeaderFooterAdapter(mLayoutManager, mIntermediary);
        mRvTaskList.setLayoutManager(mLayoutManager);
        mRvTaskList.setAdapter(mTaskListAdapter);
    }

    public void hideLoading() {
        if (getActivity() == null) {
            return;
        }
        // Swipe-to-refresh is turned back on whenever content or the empty view is shown.
        mSwipeRefresh.setEnabled(true);

        mStateViewManager.showContent();
        // The scroll container is hidden for content and shown for the empty and error states.
        mNsvCommon.setVisibility(View.GONE);
    }

    /**
     * 显示默认无任务页面
     */
    public void showEmptyView() {
        if (getActivity() == null) {
            return;
        }
        mSwipeRefresh.setEnabled(true);
        mNsvCommon.setVisibility(View.VISIBLE);
        mStateViewManager.showEmpty();
    }

    @Override
    public void onRefresh() {
        requestNetWork();
    }


    @ReceiveEvents(name = "ELE_TASK_EVENT_SUB_TASK_LOCKED")
    private void receiveSubTaskLocked() {
        // The text comes from the activity's resources, so this handler reads getActivity() with
        // no null check.
        showMessage(getActivity().getResources().getString(R.string.el_task_sub_locked_tip));
    }

    @ReceiveEvents(name = "ELE_TASK_EVENT_SUB_TASK_ENDED")
    private void receiveSubTaskEnd() {
        showMessage(getActivity().getResources().getString(R.string.el_task_sub_ended_tip));
    }

    @Override
    public void onSubTaskItemClick(String resType, String taskId, String childTaskId, String status, String childStatus, String activityId) {
        // A click with an empty resType is ignored entirely: no stored ids, no reload on resume,
        // no navigation.
        if (!TextUtils.isEmpty(resType)) {
            hasStudy = true;
            mTaskId = taskId;
            mChildTaskId = childTaskId;
            mStatus = status;
            mChildStatus = childStatus;
            // Analytics are sent only for tasks without a required order; navigation below happens
            // either way.
            if (!orderRequired) {
                HashMap<String, String> extensions = new HashMap<>();
                extensions.put("task_id", mTaskId);
                extensions.put("child_taskId", mChildTaskId);
                extensions.put("status", mStatus);
                extensions.put("child_status", mChildStatus);
                extensions.put("component_id", "com.nd.sdp.component.ele-compulsory-learning-business");
                DataCollectUtil.dataCollect(getActivity(), "edu_mobileleatask_resourcesplay_entering_load", extensions, "1");

                HashMap<String, String> extensions1 = new HashMap<>();
                extensions1.put("activity_id", activityId);
                DataCollectUtil.dataCollect(getActivity(), "edu_mobileleatask_noordtaskdetails_learn_click", extensions1, "1");
            }
            // Navigation is left to UnionGoPageUtil, which picks the target from resType; hasStudy
            // set above makes the return refresh the list.
            UnionGoPageUtil.goPage(getActivity(), resType);
        }
    }

    //子任务关闭页面打点
    @ReceiveEvents(name = "eltk_leave_activity")
    public void receiveCloseTask(HashMap data) {
        // resType "2" is split by is_collocate, "0" or "1", into two event names; any other
        // is_collocate value logs nothing. resType "1" logs a return event.
        String resType = (String) data.get("resType");
        if ("2".equals(resType)) {
            if ("0".equals(data.get("is_collocate"))) {
                HashMap<String, String> extensions = new HashMap<>();
                extensions.put("task_id", mTaskId);
                extensions.put("child_taskId", mChildTaskId);
                extensions.put("status", mStatus);
                extensions.put("child_status", mChildStatus);
                extensions.put("begin_time", (String) data.get("begin_time"));
                DataCollectUtil.dataCollect(getActivity(), "edu_mobileleatask_nofeecusactivity_entering_load", extensions, "1");
                DataCollectUtil.dataCollect(getActivity(), "edu_mobileleatask_nofeecusactivity_return_click", null, "1");
            } else if ("1".equals(data.get("is_collocate"))) {
                HashMap<String, String> extensions = new HashMap<>();
                extensions.put("task_id", mTaskId);
                extensions.put("child_taskId", mChildTaskId);
                extensions.put("status", mStatus);
                extensions.put("child_status", mChildStatus);
                extensions.put("begin_time", (String) data.get("begin_time"));
                DataCollectUtil.dataCollect(getActivity(), "edu_mobileleatask_needfeecusactivity_entering_load", extensions, "1");
                DataCollectUtil.dataCollect(getActivity(), "edu_mobileleatask_needfeecusactivity_return_click", null, "1");
            }
        } else if ("1".equals(resType)) {
            // Leaving a resource from the ended page (1) logs nothing; the "all" and ongoing pages
            // log the return click with its begin_time.
            if (taskStatus != 1) {
                HashMap<String, String> extensions = new HashMap<>();
                extensions.put("begin_time", (String) data.get("begin_time"));
                DataCollectUtil.dataCollect(getActivity(), "edu_mobileleatask_resourcesplay_return_click", extensions, "1");
            }
        }
    }
}
