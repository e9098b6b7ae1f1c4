/*
 * Shows a paged, pull-to-refresh list of the user's study tasks, filtered by a status derived from
 * the restored task type. afterCreate wires the views, list, scroll listener and footer, then
 * shows the shimmer loading state, and onReadyResume issues the first request. requestNetWork is
 * the single fetch path. A refresh or read-status event resets offset to 0 and replaces the list,
 * while scrolling to the end sets offset to the current list size and appends the next page. The
 * fields offset, isLoadingMore, mUserTaskList and mTotalCount are shared by these paths, and every
 * accepted response posts the total count on the event bus.
 */
package nd.sdp.elearning.studytasks.view.tasknew;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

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

import java.util.List;

import nd.sdp.elearning.studytasks.R;
import nd.sdp.elearning.studytasks.module.PagerResultUserTaskVo;
import nd.sdp.elearning.studytasks.module.TaskStatusCount;
import nd.sdp.elearning.studytasks.module.UserTaskVo;
import nd.sdp.elearning.studytasks.request.exception.BizException;
import nd.sdp.elearning.studytasks.store.PagerResultUserTaskVoStore;
import nd.sdp.elearning.studytasks.view.base.BaseFragment;
import nd.sdp.elearning.studytasks.widget.custom.RecyclerViewHeaderFooterAdapter;
import nd.sdp.elearning.studytasks.widget.custom.TaskListLoadingStateView;

import retrofit.RetrofitError;

import rx.functions.Action1;

public class BaseTaskFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    private static final String TAG = "BaseTaskFragment";
    /**
     * Filled from the "task_page_type" argument written by newInstance; initStatus switches on it,
     * so it must be restored before afterCreate runs.
     */
    @Restore("task_page_type")
    private ETaskType eTaskType;

    private LinearLayoutManager mLayoutManager;
    private EuiSwipeRefreshLayout mSwipeRefresh;
    private RecyclerView mRvTaskList;
    protected TaskListIntermediary mIntermediary;
    protected RecyclerViewHeaderFooterAdapter mTaskListAdapter;
    private List<UserTaskVo> mUserTaskList;

    /**
     * Index of the first item of the next request; 0 means the response replaces the list instead
     * of being appended, and the callback also compares against it to discard stale pages.
     */
    private int offset = 0;
    private int limit = 20;

    private int taskStatus;   //任务状态

    protected View mFooterView;
    protected TextView mTvFooter;
    protected ProgressBar mPbFooter;
    protected RelativeLayout mRlFooter;
    /**
     * Stops the scroll listener from starting a second load-more while one is pending; both the
     * success and the error callbacks clear it.
     */
    protected boolean isLoadingMore = false;

    private StateViewManager stateViewManager;
    private ShimmerLayout mShimerLayout;
    private TaskListLoadingStateView mLoadingView;
    /**
     * Server total from the last accepted response; load-more fires only while the held list is
     * smaller than this.
     */
    private int mTotalCount;

    @Override
    protected int getLayoutId() {
        return R.layout.el_task_new_task_list_frg;
    }
    @Override
    protected View createView(LayoutInflater inflater, ViewGroup root, Bundle savedInstanceState) {
        // The content is wrapped by StateViewManager and its container is returned instead, so the
        // loading, empty and failure views can be swapped over the list.
        View contentView = inflater.inflate(getLayoutId(), root, false);
        mRootView=contentView;
        // loading view
        mLoadingView = new TaskListLoadingStateView(getContext());
        mShimerLayout = (ShimmerLayout) (mLoadingView.getView()).findViewById(R.id.shimmer);
        // The shimmer starts at once because afterCreate ends by showing this loading view.
        mShimerLayout.startShimmerAnimation();
        stateViewManager = StateViewManager.with(contentView)
                .retry(new RetryListener() {
                    @Override
                    public void onRetry() {
                        // Retry refetches with the current offset, showing the full-page loader
                        // meanwhile.
                        showLoading();
                        requestNetWork();
                    }
                }).loading(mLoadingView).build();
        return stateViewManager.getContainer();
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Order matters: taskStatus must be set before any request, and initList must create
        // mTaskListAdapter before setListener and initFootView use it.
        initStatus();
        initView();
        initList();
        setListener();
        initFootView();
        showLoading();
    }

    @Override
    protected void onReadyResume() {
        super.onReadyResume();
        // Fetches on every ready-resume using whatever offset is current.
        requestNetWork();
    }

    private void setListener() {
        mSwipeRefresh.setOnRefreshListener(this);
        mRvTaskList.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                int lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
                int itemsCount = mTaskListAdapter.getIntermediaryItemCount() + mTaskListAdapter.getHeaderCount();
                // The end check counts header plus data rows and ignores the footer. For example,
                // with no header and 20 items itemsCount is 20, so an idle scroll with last
                // visible position 19 loads more if the total exceeds 20.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && lastVisibleItem >= itemsCount - 1
                        && !isLoadingMore && mUserTaskList != null
                        && mTotalCount > mUserTaskList.size()) {
                    // Set before loadMore so scroll events arriving during the request cannot
                    // start a duplicate.
                    isLoadingMore = true;
                    loadMore();
                } else if (mUserTaskList != null && mTotalCount == mUserTaskList.size()) {
                    showNoMoreView();
                }
            }
        });
    }

    protected void showNoMoreView() {
        if( mRlFooter != null){
            // INVISIBLE rather than GONE keeps the footer's space when the list does not fill the
            // screen but hides its text.
            if(isContentOverScreen()){
                mRlFooter.setVisibility(View.VISIBLE);
            }else {
                mRlFooter.setVisibility(View.INVISIBLE);
            }
            mPbFooter.setVisibility(View.GONE);
            mTvFooter.setText(R.string.el_task_no_more_data);
        }
    }

    protected void loadMore() {
        if (mUserTaskList != null) {
            // The next page starts after the held items; with 20 held, offset becomes 20 and the
            // request covers items 20 to 39 at limit 20.
            offset = mUserTaskList.size();
        }
        showFooterLoading();
        requestNetWork();
    }

    protected void showFooterLoading() {
        if(mTvFooter != null){
            if(isContentOverScreen()){
                mRlFooter.setVisibility(View.VISIBLE);
            }else {
                mRlFooter.setVisibility(View.INVISIBLE);
            }
            mTvFooter.setText(R.string.el_task_loading);
            mPbFooter.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 内容是否占满屏幕
     */
    private boolean isContentOverScreen(){
        if(mLayoutManager != null){
            // visible item count Not equal total item count
            return mLayoutManager.findLastVisibleItemPosition()
                    - mLayoutManager.findFirstCompletelyVisibleItemPosition() + 1
                    != mTotalCount + mTaskListAdapter.getHeaderCount() + mTaskListAdapter.getFooterCount();
        }
        return false;
    }

    private void initList() {
        mLayoutManager = new LinearLayoutManager(getContext());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        mIntermediary = new TaskListIntermediary(getActivity());
        mIntermediary.seteTaskType(eTaskType);
        // The adapter wraps the intermediary and places header and footer rows around its items.
        mTaskListAdapter = new RecyclerViewHeaderFooterAdapter(mLayoutManager, mIntermediary);

        mRvTaskList.setLayoutManager(mLayoutManager);
        mRvTaskList.setAdapter(mTaskListAdapter);
    }

    private void requestNetWork() {
        // Captured so the callback can tell whether a refresh reset offset while this request was
        // in flight.
        final int requestOffset = offset;
        PagerResultUserTaskVoStore.get().getPagerResultUserTaskVo(taskStatus, requestOffset, limit)
                .compose(this.<PagerResultUserTaskVo>applySchedulers())
                .subscribe(new Action1<PagerResultUserTaskVo>() {
                    @Override
                    public void call(PagerResultUserTaskVo pagerResultUserTaskVo) {
                        // A page requested before a later reload to offset 0 is out of date.
                        if (requestOffset != offset) {
                            // The flag is still cleared so later scrolling can trigger load-more
                            // again.
                            isLoadingMore = false;
                            return;
                        }
                        hideSwipeRefresh();
                        // The total is updated and broadcast before the items are merged.
                        mTotalCount = pagerResultUserTaskVo.getTotalCount();
                        sendTaskStatusCount(mTotalCount);

                        if (requestOffset == 0) {
                            // A first page replaces the list outright, which may leave it null if
                            // the response has no items.
                            mUserTaskList = pagerResultUserTaskVo.getItems();
                        } else {
                            if (pagerResultUserTaskVo.getItems() != null) {
                                mUserTaskList.addAll(pagerResultUserTaskVo.getItems());
                            }
                        }
                        // An empty list shows the empty state, while a null list falls through to
                        // completeRefresh and shows the content view.
                        if (mUserTaskList != null && mUserTaskList.size() == 0) {
                            showEmptyView();
                        } else {
                            completeRefresh();
                        }
                        isLoadingMore = false;
                        notifyData();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Logs the failure, resets the footer to its retry text and shows the
                        // message; the full-page error appears only when nothing is displayed.
                        Ln.e(throwable.getMessage());
                        hideSwipeRefresh();
                        isLoadingMore = false;
                        showErrFooterLoading();
                        showMessage(throwable.getMessage());
                        if (mUserTaskList == null || mUserTaskList.isEmpty()) {
                            // The network-failure page is chosen only for a BizException of kind
                            // NETWORK; every other error shows the generic load failure.
                            showErr(throwable instanceof BizException
                                    && ((BizException) throwable).getErrorKind() == RetrofitError.Kind.NETWORK);
                        }
                    }
                });
    }

    protected void showErrFooterLoading() {
        if(getActivity() != null){
            if (mRlFooter != null) {
                mTvFooter.setText(R.string.el_task_more);
                mPbFooter.setVisibility(View.GONE);
            }
        }
    }

    public void initFootView() {
        // Inflated without a parent, added as the adapter's footer and kept invisible until a load
        // or end state is shown.
        mFooterView = LayoutInflater.from(getActivity()).inflate(R.layout.el_task_include_footer_view, null);
        mTvFooter = (TextView) mFooterView.findViewById(R.id.tv_foot_message);
        mPbFooter = (ProgressBar) mFooterView.findViewById(R.id.pb_foot_loader);
        mRlFooter = (RelativeLayout) mFooterView.findViewById(R.id.footer_view);
        mTaskListAdapter.addFooter(mFooterView);
        mFooterView.setVisibility(View.INVISIBLE);
    }

    /**
     * 根据传入的type确定具体做什么样的逻辑
     */
    private void initStatus() {
        // UNDERWAY maps to 0 and COMPLETED to 1; ALL and any other value fall to 0, so ALL
        // requests the same status as UNDERWAY.
        switch (eTaskType) {
            case UNDERWAY:
                taskStatus = 0;
                break;
            case COMPLETED:
                taskStatus = 1;
                break;
            default:
                taskStatus = 0;
                break;
        }
    }

    public void showLoading() {
        stateViewManager.showLoading();
    }

    public void hideLoading() {
        // Callbacks can arrive after the fragment is detached, in which case nothing is changed.
        if (getActivity() == null) {
            return;
        }
        mSwipeRefresh.setEnabled(true);
        stateViewManager.showContent();
    }

    public void showEmptyView() {
        if (getActivity() == null) {
            return;
        }
        mSwipeRefresh.setEnabled(true);
        stateViewManager.showEmpty();
    }

    public void showErr(boolean isNetworkErr) {
        if (getActivity() == null || stateViewManager == null) {
            return;
        }
        if (isNetworkErr) {
            stateViewManager.showNetWorkFail();
        } else {
            stateViewManager.showLoadFail();
        }
    }

    private void initView() {
        mRvTaskList = (RecyclerView) findViewCall(R.id.rv_task_list);
        mSwipeRefresh = (EuiSwipeRefreshLayout) findViewCall(R.id.swipe_refresh);
        mSwipeRefresh.setColorSchemeResources(R.color.color14);
    }

    public static BaseTaskFragment newInstance(ETaskType eTaskType) {
        BaseTaskFragment baseTaskFragment = new BaseTaskFragment();
        Bundle bundle = new Bundle();
        // Key must match the @Restore name on eTaskType for the type to be read back.
        bundle.putSerializable("task_page_type", eTaskType);
        baseTaskFragment.setArguments(bundle);
        return baseTaskFragment;
    }

    @Override
    public int getSubPageTitle() {
        return super.getSubPageTitle();
    }

    private void sendTaskStatusCount(int totalCount) {
        TaskStatusCount taskStatusCount = new TaskStatusCount();
        taskStatusCount.setCount(totalCount);
        taskStatusCount.setStatus(taskStatus);
        // Subscribers to this event name receive this page's status code together with its total
        // task count.
        EventBus.postEvent("ELE_TASK_EVENT_SEND_TASK_STATUS_COUNT", taskStatusCount);
    }

    public synchronized void notifyData() {
        // Hands the intermediary the same list reference and rebinds every row.
        mIntermediary.setData(mUserTaskList);
        mTaskListAdapter.notifyDataSetChanged();
    }

    protected void hideSwipeRefresh() {
        if (getActivity() == null || mSwipeRefresh == null) {
            return;
        }
        mSwipeRefresh.setRefreshing(false);
    }

    protected void completeRefresh() {
        if (getActivity() == null || mSwipeRefresh == null) {
            return;
        }
        // Besides stopping the spinner, switches the state view back to the content.
        mSwipeRefresh.setRefreshing(false);
        hideLoading();
    }

    @Override
    public void onRefresh() {
        // Resetting offset makes the response replace the list, and any load-more page still in
        // flight is then discarded as stale.
        offset = 0;
        requestNetWork();
    }

    @ReceiveEvents(name = {"ELE_TASK_EVENT_SET_READ_STATUS_SUCCESS"})
    private void onSetReadStatusSuccess() {
        offset = 0;
        // Clears the sticky copy of the event before reloading from the first page.
        EventBus.clearStickyEvents("ELE_TASK_EVENT_SET_READ_STATUS_SUCCESS");
        requestNetWork();
    }

    @ReceiveEvents(name = {"ELE_TASK_EVENT_TASK_ENDED"})
    private void onReceiveTaskEnd() {
        // Only a message is shown; the list is not reloaded.
        showMessage(getActivity().getResources().getString(R.string.el_task_ended_status_tip));
    }
}
