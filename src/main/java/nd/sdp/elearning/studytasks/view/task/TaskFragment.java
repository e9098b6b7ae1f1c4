/*
 * Shows one status-filtered list of learning tasks, fetched page by page, with pull-down to reload
 * and pull-up to load more. afterCreate builds the views, then creates a TaskPresenter, which
 * hands itself back through setPresenter, and requests page 0. Each response arrives in
 * onTaskListsLoaded, which merges it into mStudyTaskInfoItemList, the list that TaskIntermediary
 * draws through the header/footer adapter. pageIndex is shared state. A top pull, onResume, a
 * retry and the "ele_task_data_change_refresh" event all reset it to 0, a bottom pull raises it,
 * and an empty later page lowers it again.
 */
package nd.sdp.elearning.studytasks.view.task;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nd.android.commons.bus.EventBus;
import com.nd.android.commons.bus.ann.ReceiveEvents;
import com.nd.sdp.android.ele.state.view.RetryListener;
import com.nd.sdp.android.ele.state.view.StateViewManager;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import nd.sdp.elearning.studytasks.R;
import nd.sdp.elearning.studytasks.module.UserLearningTaskEntity;
import nd.sdp.elearning.studytasks.module.UserLearningTaskVo;
import nd.sdp.elearning.studytasks.utils.FastClickUtils;
import nd.sdp.elearning.studytasks.view.base.BaseFragment;
import nd.sdp.elearning.studytasks.view.desc.TaskDetailActivity;
import nd.sdp.elearning.studytasks.widget.custom.RecyclerViewHeaderFooterAdapter;

import rx.Observable;

/**
 * 每周任务 Fragment
 */
public class TaskFragment extends BaseFragment implements View.OnClickListener, TaskContract.View,
    SwipyRefreshLayout.OnRefreshListener, RetryListener {
  public static final String TAG = "TaskFragment";
  private static final String EXTRA_TASK_STATUS = "task_status";

  /**
   * Number of items requested per page on every loadTaskRemoteData call.
   */
  private static final int PAGE_SIZE = 20;
  private RelativeLayout mRlFooter;

  private RecyclerView mRvTaskList;

  private SwipyRefreshLayout mSwipeRefresh;

  private TaskPresenter mPresenter;

  /**
   * The same list instance is handed to TaskIntermediary, which reads it when rows are bound. It
   * is only changed in onTaskListsLoaded, which then notifies the adapter.
   */
  private final List<UserLearningTaskVo> mStudyTaskInfoItemList =
      Collections.synchronizedList(new ArrayList<UserLearningTaskVo>());

  private RecyclerViewHeaderFooterAdapter mTaskListAdapter;
  private LinearLayoutManager mLayoutManager;
  private View mFooterView;
  private int taskStatus;
  /**
   * Index of the page last requested. It starts at 0, so the first request asks for the first
   * page.
   */
  private int pageIndex;
  private StateViewManager mStateViewManager;

  /**
   * The status goes into the arguments bundle, and initArgs reads it back in afterCreate.
   */
  public static final TaskFragment newInstance(final int taskStatus) {
    Bundle args = new Bundle();
    args.putInt(EXTRA_TASK_STATUS, taskStatus);
    TaskFragment fragment = new TaskFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void setPresenter(final TaskContract.Presenter presenter) {
    // The cast means that only a TaskPresenter can be set here; any other implementation throws
    // ClassCastException.
    mPresenter = (TaskPresenter) presenter;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.el_task_frg_list;
  }

  @Override
  protected void afterCreate(final Bundle savedInstanceState) {
    // The order matters. initView must run before showLoading because it builds mStateViewManager,
    // and before bindListener because it finds mSwipeRefresh. initPresenter runs last, so the
    // first response finds the adapter ready.
    EventBus.registerAnnotatedReceiver(this);
    initArgs();
    initView();
    showLoading();
    bindListener();
    initPresenter();

  }

  private void initFooter(View view) {

    mRlFooter = (RelativeLayout) view.findViewById(R.id.footer_view);

    mRlFooter.setVisibility(View.INVISIBLE);
  }

  private void initArgs() {
    final Bundle bundle = getArguments();
    if (bundle != null) {
      taskStatus = bundle.getInt(EXTRA_TASK_STATUS);
    }

  }

  private void initView() {
    mRvTaskList = (RecyclerView) findViewCall(R.id.rv_task_list);
    mSwipeRefresh = (SwipyRefreshLayout) findViewCall(R.id.swipe_refresh);
    // The footer is inflated without a parent and starts invisible. onRefresh shows it during a
    // load-more and completeRefresh hides it again.
    mFooterView = mInflater.inflate(R.layout.el_task_include_footer_view, null);
    initFooter(mFooterView);
    // RecyclerView tasks list and adapt
    mLayoutManager = new LinearLayoutManager(getContext());
    mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    mTaskListAdapter = new RecyclerViewHeaderFooterAdapter(mLayoutManager,
        new TaskIntermediary(getActivity(), this, mStudyTaskInfoItemList));
    if (mRvTaskList != null) {
      mRvTaskList.setAdapter(mTaskListAdapter);
      mRvTaskList.setLayoutManager(mLayoutManager);
    }
    mTaskListAdapter.addFooter(mFooterView);
    // The loading, empty and error states are shown over the swipe layout, and the retry button
    // calls onRetry.
    mStateViewManager = StateViewManager.with(mSwipeRefresh).retry(this).build();
  }

  /**
   * 添加监听
   */
  private void bindListener() {
    mSwipeRefresh.setOnRefreshListener(this);
  }

  /**
   * 设置 presenter begin load data
   */
  private void initPresenter() {
    // The TaskPresenter constructor calls setPresenter(this), so mPresenter is already assigned
    // when the next lines use it.
    final TaskPresenter taskPresenter = new TaskPresenter(this);
    taskPresenter.subscribe();
    mPresenter.loadTaskRemoteData(taskStatus, pageIndex, PAGE_SIZE);
  }

  @Override
  public void onRefresh(final SwipyRefreshLayoutDirection direction) {
    if (mPresenter != null) {
      switch (direction) {
        case TOP:
          // A top pull restarts from page 0, so onTaskListsLoaded replaces the list instead of
          // appending to it.
          pageIndex = 0;
          mPresenter.loadTaskRemoteData(taskStatus, pageIndex, PAGE_SIZE);
          EventBus.postEvent("ele_task_refresh");
          break;
        case BOTTOM:
          if (mSwipeRefresh != null) {
            // The spinner stops at once and the footer shows progress instead. The request is sent
            // 150 ms later.
            mSwipeRefresh.setRefreshing(false);
          }
          new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
              // Example: with pageIndex 2 this requests page 3. If page 3 comes back empty,
              // onTaskListsLoaded sets pageIndex back to 2.
              pageIndex = pageIndex + 1;
              if (mRlFooter != null) {
                mRlFooter.setVisibility(View.VISIBLE);
              }
              mPresenter.loadTaskRemoteData(taskStatus, pageIndex, PAGE_SIZE);
            }
          }, 150);
          break;
        default:
          break;
      }
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    if (getActivity() != null) {
      // Every resume reloads from page 0 and posts "ele_task_refresh", so returning from the
      // detail screen shows fresh data.
      onRefresh(SwipyRefreshLayoutDirection.TOP);
    }
  }

  @Override
  public void onClick(final View v) {
    // Repeated fast taps are ignored. The tag holds the item that TaskIntermediary set when it
    // bound the row.
    if (!FastClickUtils.isFastDoubleClick()) {
      if (R.id.ll_root == v.getId()) {
        UserLearningTaskVo taskInfoItem = (UserLearningTaskVo) v.getTag();
        if (null != taskInfoItem) {
          final Bundle bundle = new Bundle();
          // The detail screen gets the whole item, serialized under "task_detail".
          bundle.putSerializable("task_detail", taskInfoItem);
          final Intent intent = new Intent(getActivity(), TaskDetailActivity.class);
          intent.putExtras(bundle);
          startActivity(intent);
        }
      }
    }
  }

  @Override
  public void hideSwipeRefresh() {
    // The getActivity check skips view updates once the fragment has no activity.
    if (mSwipeRefresh != null && getActivity() != null) {
      mSwipeRefresh.setRefreshing(false);
    }
  }

  @Override
  public void completeRefresh() {
    if (getActivity() != null) {
      if (mSwipeRefresh != null) {
        mSwipeRefresh.setRefreshing(false);
      }

      if (null != mRlFooter) {
        mRlFooter.setVisibility(View.INVISIBLE);
      }
    }
  }

  @Override
  public void showLoading() {
    if (getActivity() != null) {
      mStateViewManager.showLoading();
    }
  }

  @Override
  public void hideLoading() {
    if (getActivity() != null) {
      mStateViewManager.showContent();
    }
  }

  @Override
  public void showEmptyView() {
    if (getActivity() != null) {
      mStateViewManager.showEmpty();
    }
  }

  @Override
  public <T> Observable<T> ObserbindLife(Observable<T> observable) {
    return observable.compose(this.<T>applySchedulers());
  }

  @Override
  public <T> Observable<T> ObserDbbindLife(Observable<T> observable) {
    return super.bindDBLifecycle(observable);
  }

  @Override
  public void showErr(boolean isNetwork) {
    if (getActivity() != null) {
      if (isNetwork) {
        mStateViewManager.showNetWorkFail();
      } else {
        mStateViewManager.showLoadFail();
      }
    }
  }

  @Override
  public void onTaskListsLoaded(UserLearningTaskEntity problem) {
    // A first-page response replaces the whole list. A later page is appended to it, so load-more
    // builds a growing list.
    if (problem != null) {
      final List<UserLearningTaskVo> taskInfoList = problem.getItems();
      if (taskInfoList != null) {
        // Example: a request for page 3 returns no items, so pageIndex goes back to 2 and the list
        // stays as it was, and the next bottom pull asks for page 3 again. A null items list
        // changes neither the list nor the index.
        if ((pageIndex > 0 && taskInfoList.size() == 0)) {
          pageIndex--;
        } else {
          if (pageIndex == 0) {
            mStudyTaskInfoItemList.clear();
          }
          mStudyTaskInfoItemList.addAll(taskInfoList);
        }
      }
    }
    // With no items only a top pull is allowed, since there is nothing to extend. Otherwise pulls
    // from both ends are enabled.
    if (mStudyTaskInfoItemList.size() == 0) {
      showEmptyView();
      mSwipeRefresh.setDirection(SwipyRefreshLayoutDirection.TOP);
    } else {
      mSwipeRefresh.setDirection(SwipyRefreshLayoutDirection.BOTH);
    }
    mTaskListAdapter.notifyDataSetChanged();
  }

  @ReceiveEvents(name = "ele_task_data_change_refresh")
  private void refreshData() {
    // The sticky event is cleared first so that it is not delivered again to a later receiver.
    EventBus.clearStickyEvents("ele_task_data_change_refresh");
    if (getActivity() != null) {
        if (mPresenter != null) {
            pageIndex = 0;
            mPresenter.loadTaskRemoteData(taskStatus, pageIndex, PAGE_SIZE);
        }
    }
  }

  @Override
  public void onRetry() {
    // A retry restarts from page 0 behind the loading view and also posts "ele_task_refresh", just
    // like a top pull.
    showLoading();
    pageIndex = 0;
    mPresenter.loadTaskRemoteData(taskStatus, pageIndex, PAGE_SIZE);
    EventBus.postEvent("ele_task_refresh");
  }

}
