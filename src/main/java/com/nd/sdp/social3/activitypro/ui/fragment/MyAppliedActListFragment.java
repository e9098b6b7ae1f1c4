/*
 * Shows a paged list of the activities the user has applied to, filtered by the tab's status,
 * inside a swipe-refresh layout and nested scroll view. Rows live in MyAppliedListViewModel's
 * mRecyclerListLiveData list: ActivityEntity items followed by one ListLoadingMore footer, and the
 * adapter is given that same list. Each loaded page arrives through mMyAppliedListLiveData into
 * bindActList, which appends it; failures arrive through mLoadListResponseLiveData.
 * mRecycleViewStatus gates paging: 0 is the first load, 1 is loading more, 2 is the end reached
 * and 3 means more is available, and scrolling to the bottom loads only in state 3. Exit and
 * cancel actions ask for confirmation and then call the other view model.
 */
package com.nd.sdp.social3.activitypro.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.nd.sdp.social3.activitypro.listener.NestScrollViewScrollListener;
import com.nd.sdp.social3.activitypro.ui.activity.ActivityDetailActivity;
import com.nd.sdp.social3.activitypro.ui.adapter.ListLoadingMore;
import com.nd.sdp.social3.activitypro.ui.adapter.ListLoadingMoreViewBinder;
import com.nd.sdp.social3.activitypro.ui.adapter.MyAppliedActItemViewBinder;
import com.nd.sdp.social3.activitypro.viewmodel.MyAppliedActivityViewModel;
import com.nd.sdp.social3.activitypro.viewmodel.MyAppliedListViewModel;
import com.nd.sdp.social3.conference.entity.ActivityEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the click listener of every row binder it registers, receiving exit, cancel and detail
 * actions.
 */
public class MyAppliedActListFragment extends BasicFragment implements MyAppliedActItemViewBinder.MyAppliedItemClickListener {

  /**
   * 在自定义dialog中添加自定义的tag，用来移除对应的dialog
   */
  public static final String EXITING_DIA_TAG = "exitingDialogTag";
  public static final String CANCELING_DIA_TAG = "cancelingDialogTag";

  /**
   * The single footer row; it is found and removed by identity, and its title switches between
   * loading text and empty.
   */
  private ListLoadingMore mLoadingMore;

  private MyAppliedListViewModel mFragmentVM;

  /**
   * Read from "status", so a missing key gives 0. It seeds the status LiveData and decides which
   * exit callbacks apply, with -2 accepting every status.
   */
  private int mTabStatus;

  /**
   * Obtained with getViewModel, unlike mFragmentVM from getFragmentViewModel; it receives the exit
   * and cancel requests.
   */
  private MyAppliedActivityViewModel mActivityVM;

  private MultiTypeAdapter mActListAdapter;

  private View mRootView;

  private SwipeRefreshLayout mSwipeRefreshLayout;

  private NDEmptyView mNDEmptyView;

  /**
   * 0 = first load, 1 = loading more, 2 = no more data, 3 = more data available.
   */
  private int mRecycleViewStatus;

  public static MyAppliedActListFragment newInstance(String bizId, int status, String scopes) {
    MyAppliedActListFragment fragment = new MyAppliedActListFragment();
    Bundle bundle = new Bundle();
    bundle.putInt("status", status);
    bundle.putString("bizContextId", bizId);
    bundle.putString("scopes", scopes);
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  public void setArguments(@Nullable Bundle args) {
    super.setArguments(args);
    if (args != null) {
      mTabStatus = args.getInt("status");
    }
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    // Built only once, so observers, binders and the first load are set up a single time.
    if (mRootView == null) {
      mRootView = inflater.inflate(R.layout.act_fragment_swipe_act_list, container, false);
      RecyclerView recycleView = mRootView.findViewById(R.id.rv_my_list);
      recycleView.setLayoutManager(new LinearLayoutManager(getActivity()));

      mSwipeRefreshLayout = mRootView.findViewById(R.id.srl_my_list);
      mSwipeRefreshLayout.setColorSchemeColors(CommonSkinUtils.getColor(getActivity(),
          R.color.color3));
      // Pull-to-refresh reloads the first page without the progress view.
      mSwipeRefreshLayout.setOnRefreshListener(this::refreshingActList);

      NestedScrollView nestedScrollView = mRootView.findViewById(R.id.nsv_my_list);
      // The listener only reports reaching the bottom; whether a load actually starts is decided
      // in loadMoreActList.
      nestedScrollView.setOnScrollChangeListener(new NestScrollViewScrollListener(recycleView) {
        @Override
        public void loadMore() {
          loadMoreActList();
        }
      });

      mNDEmptyView = mRootView.findViewById(R.id.empty_view_my_list);

      // 初始化ViewModel
      mActivityVM = getViewModel(MyAppliedActivityViewModel.class);
      mFragmentVM = getFragmentViewModel(MyAppliedListViewModel.class);

      if (getArguments() != null) {
        // Scopes are kept on the view model and sent with every page request.
        mFragmentVM.scopes = getArguments().getString("scopes");
      }

      mActListAdapter = new MultiTypeAdapter();
      MyAppliedActItemViewBinder myAppliedActItemViewBinder = new MyAppliedActItemViewBinder();
      myAppliedActItemViewBinder.setActBtnClickListener(this);
      // Two row types are registered: activity rows and the loading footer.
      mActListAdapter.register(ActivityEntity.class,
          myAppliedActItemViewBinder);
      mActListAdapter.register(ListLoadingMore.class, new ListLoadingMoreViewBinder());
      mLoadingMore = new ListLoadingMore(getString(R.string.act_loading));

      recycleView.setAdapter(mActListAdapter);

      // Observers are attached before the first request so its result is delivered.
      initLiveDataObserver();
      loadFirstActList(true);
    }

    return mRootView;
  }

  @Override
  public void onExitApplied(ActivityEntity entity) {
    // Exiting needs the quitAct permission; without it only a toast is shown. Cancelling has no
    // such check.
    if (RBACHelper.hasRbac(mBizContextId, "com.nd.social.activitypro.quitAct")) {
      //展示 退出该活动 dialog
      DialogHelper.showExitActDialog(getActivity(), () -> {
        // 加载弹窗
        DialogHelper.showLoadingDialog(getActivity(), EXITING_DIA_TAG, getString(R.string.act_dialog_message_exiting), false);
        mActivityVM.exitApply(mBizContextId, entity);
      });
    } else {
      ToastUtil.show(getActivity(), R.string.act_rbac_no_auth);
    }
  }

  @Override
  public void onCancelApplied(ActivityEntity entity) {
    //展示 取消活动 dialog
    DialogHelper.showCancelApplyDialog(getActivity(), () -> {
      // 加载弹窗
      DialogHelper.showLoadingDialog(getActivity(), CANCELING_DIA_TAG, getString(R.string.act_dialog_message_exiting), false);
      mActivityVM.cancelApply(mBizContextId, entity);
    });
  }

  @Override
  public void onDetailActivity(String id) {
    // Opens the detail screen for a result with request code 1.
    ActivityDetailActivity.startDetailActivityForResult(getActivity(), mBizContextId, id, 1);
  }

  public void refreshingActList(){
    loadFirstActList(false);
  }

  public void loadFirstActList(boolean showProgress) {
    if (showProgress) {
      mNDEmptyView.showProgress();
    }

    // 开始新任务的时候初始化View Model
    if (mFragmentVM.mStatusLiveData.getValue() == null) {
      mFragmentVM.mStatusLiveData.setValue(mTabStatus);
    }
    if (mFragmentVM.mRecyclerListLiveData.getValue() != null) {
      // Clears the shared list in place, so the adapter holding the same list is emptied too.
      mFragmentVM.mRecyclerListLiveData.getValue().clear();
      mActListAdapter.notifyDataSetChanged();
    }
    // State 0 makes scroll-triggered loads wait until the first page has been bound.
    mRecycleViewStatus = 0;
    // An offset of 0 requests the first page.
    mFragmentVM.loadMyAppliedList(mBizContextId, 0,mFragmentVM.scopes);
  }

  private void loadMoreActList() {
    // 3：还有更多数据
    if (mRecycleViewStatus != 3) {
      return;
    }

    // The offset leaves out the footer; for example 20 activities plus the footer give size 21, so
    // the request starts at 20 and the footer at index 20 shows loading text.
    List<Object> items = mFragmentVM.mRecyclerListLiveData.getValue();
    if (items != null) {
      // 如果拉到底了切换状态，1：加载更多中
      mRecycleViewStatus = 1;
      // 改 唯一的footerView 为 加载中 状态
      mLoadingMore.setTitle(getString(R.string.act_loading));
      mActListAdapter.notifyItemChanged(items.size() - 1);
      // 拉取更多数据
      mFragmentVM.loadMyAppliedList(mBizContextId, items.size() - 1,mFragmentVM.scopes);
    }
  }

  private void initLiveDataObserver() {
    // With no host activity, no observers are attached and results go unobserved.
    if (getActivity() == null) {
      return;
    }

    mFragmentVM.mMyAppliedListLiveData.observe(this, this::bindActList);
    mFragmentVM.mLoadListResponseLiveData.observe(this, this::errorInfoObserver);
  }

  private void errorInfoObserver(BasicViewModel.Response response) {
    // Any response, success or failure, stops the refresh spinner.
    mSwipeRefreshLayout.setRefreshing(false);
    if (!response.isSuccess()) {
      ToastUtil.show(getActivity(), response.getMessage());
      // A failed first load shows the empty view. A failed page load returns to state 3 so the
      // next scroll retries, and it blanks the footer.
      if (mActListAdapter.getItemCount() == 0) {
        mNDEmptyView.showEmpty();
      } else if (mRecycleViewStatus == 1) {
        mRecycleViewStatus = 3;
        mLoadingMore.setTitle("");
        mActListAdapter.notifyItemChanged(mActListAdapter.getItemCount() - 1);
      }
    }
  }

  /**
   * 退出活动后的回调
   *
   * @param exitEntity 退出的活动实体
   */
  public void onExitAppliedActCallback(ActivityEntity exitEntity) {
    // -2：全部活动列表
    if (exitEntity == null || (mTabStatus != -2 && mTabStatus != exitEntity.getActStatus())
        || StringUtil.isEmpty(exitEntity.getId())) {
      return;
    }

    if (mFragmentVM == null || mFragmentVM.mRecyclerListLiveData == null) {
      return;
    }
    List<Object> dataList = mFragmentVM.mRecyclerListLiveData.getValue();
    if (dataList == null || dataList.isEmpty()) {
      return;
    }

    // Removes the first row whose id matches, then stops.
    for (int index = 0; index < dataList.size(); index++) {
      Object data = dataList.get(index);
      if (data instanceof ActivityEntity) {
        if (((ActivityEntity) data).getId().equals(exitEntity.getId())) {
          dataList.remove(index);
          mActListAdapter.notifyItemRemoved(index);

          // A size of 1 means only the footer is left, so the empty view is shown.
          if (dataList.size() == 1) {
            mNDEmptyView.showEmpty();
          }
          break;
        }
      }
    }
  }

  private void bindActList(List<ActivityEntity> entityList) {
    mSwipeRefreshLayout.setRefreshing(false);
    // A null result shows the empty view only when nothing is displayed yet.
    if (entityList == null) {
      if (mActListAdapter.getItemCount() == 0) {
        mNDEmptyView.showEmpty();
      }
      return;
    }

    List<Object> dataList = null;
    if (mFragmentVM.mRecyclerListLiveData != null) {
      dataList = mFragmentVM.mRecyclerListLiveData.getValue();
    }
    // A fresh list is used when the LiveData holds none yet.
    if (dataList == null) {
      dataList = new ArrayList<>();
    }

    // An empty result with nothing displayed stores the empty list and shows the empty view.
    if (entityList.isEmpty() && mActListAdapter.getItemCount() == 0) {
      //没有更多数据 且 没有数据
      mFragmentVM.mRecyclerListLiveData.setValue(dataList);
      mNDEmptyView.showEmpty();
    } else {
      // 加载到了数据设置状态
      mNDEmptyView.showContent();

      // 移除原始FooterView
      if (dataList.contains(mLoadingMore)) {
        // After removal, dataList.size() equals the old footer index, so that is the position
        // reported.
        dataList.remove(mLoadingMore);
        mActListAdapter.notifyItemRemoved(dataList.size());
      }

      // 加入新增数据。将新增的数据添加到RecyclerView后面
      dataList.addAll(entityList);
      mLoadingMore.setTitle("");
      // The footer is always re-added as the last row, after the new entries.
      dataList.add(mLoadingMore);

      // On the first batch the adapter and the LiveData receive the same list object, so later
      // appends to it show up in the adapter.
      if (mActListAdapter.getItemCount() == 0) {
        // 替换原始数据
        mActListAdapter.setItems(dataList);
        mFragmentVM.mRecyclerListLiveData.setValue(dataList);
        mActListAdapter.notifyDataSetChanged();
      } else {
        mActListAdapter.notifyDataSetChanged();
      }

      // 如果拉去到的数据条目个数小于一页则表示已经拉到底了
      if (entityList.size() < 20) {
        // 标记为到底了，2：已加载完
        mRecycleViewStatus = 2;
        mLoadingMore.setTitle("");
        mActListAdapter.notifyItemChanged(dataList.size() - 1);
      } else {
        // 占位，表示还有更多
        mRecycleViewStatus = 3;
      }
    }
  }
}
