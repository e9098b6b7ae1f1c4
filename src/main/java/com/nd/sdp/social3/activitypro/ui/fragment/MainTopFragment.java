/*
 * Shows the header of the activity list: a banner carousel and a horizontal row of activity types.
 * On first view creation it gets two view models and observes each one's list LiveData and
 * response LiveData, then starts both loads with false; refreshData reloads both with true. Data
 * observers fill a section or hide it when the list is null or empty. Error observers show a toast
 * and hide the section. Clicks on a type item go to the listener given through
 * setTypeClickListener, which each new type adapter picks up when it is bound.
 */
package com.nd.sdp.social3.activitypro.ui.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nd.sdp.android.common.ui.banner.NdBannerLayout;
import com.nd.sdp.social3.activitypro.BasicFragment;
import com.nd.sdp.social3.activitypro.BasicViewModel;
import com.nd.sdp.social3.activitypro.R;
import com.nd.sdp.social3.activitypro.helper.CommonHelper;
import com.nd.sdp.social3.activitypro.helper.StringUtil;
import com.nd.sdp.social3.activitypro.helper.ToastUtil;
import com.nd.sdp.social3.activitypro.ui.activity.ActivityDetailActivity;
import com.nd.sdp.social3.activitypro.ui.adapter.ListActTypeAdapter;
import com.nd.sdp.social3.activitypro.view.ActListBannerItemCreator;
import com.nd.sdp.social3.activitypro.viewmodel.ActTypeViewModel;
import com.nd.sdp.social3.activitypro.viewmodel.ListBannerViewModel;
import com.nd.sdp.social3.conference.entity.ActType;
import com.nd.sdp.social3.conference.entity.BannerEntity;

import java.util.List;

/**
 * 活动列表页面头部
 */
public class MainTopFragment extends BasicFragment {

  private static final String TAG = "MainTopFragment";

  private NdBannerLayout mNdBannerLayout;

  private NestedScrollView mActTypeScrollView;

  private RecyclerView mActTypeRecyclerView;

  private ListBannerViewModel mBannerViewModel;
  private ActTypeViewModel mActTypeViewModel;

  /**
   * Captured into each ListActTypeAdapter when type data binds; setting it later affects only the
   * next bind.
   */
  private ListActTypeAdapter.TypeItemClickListener mTypeClickListener;

  public static MainTopFragment newInstance(String bizContextId) {
    MainTopFragment fragment = new MainTopFragment();
    Bundle bundle = new Bundle();
    bundle.putString("bizContextId", bizContextId);
    fragment.setArguments(bundle);
    return fragment;
  }

  @Nullable
  @Override
  public View onCreateView(
      @NonNull LayoutInflater inflater,
      @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    // Inflated only once, so the observers and initial loads run a single time for this fragment.
    if (mRootView == null) {
      mRootView = inflater.inflate(R.layout.act_fragment_main_top, container, false);
      mNdBannerLayout = mRootView.findViewById(R.id.main_list_banner);
      mActTypeScrollView = mRootView.findViewById(R.id.sv_main_list_act_type);
      mActTypeRecyclerView = mRootView.findViewById(R.id.ll_main_list_act_type);

      // 初始化活动类型列表的布局管理器
      LinearLayoutManager manager = new LinearLayoutManager(getActivity());
      // 横向
      manager.setOrientation(LinearLayoutManager.HORIZONTAL);
      mActTypeRecyclerView.setLayoutManager(manager);
      // Runs after the views are found, since every observer writes to them.
      initViewModel();
    }
    return mRootView;
  }

  public void setTypeClickListener(ListActTypeAdapter.TypeItemClickListener listener) {
    mTypeClickListener = listener;
  }

  private void initViewModel() {
    mBannerViewModel = getFragmentViewModel(ListBannerViewModel.class);
    // Each view model has two observers: one for the list and one for the request outcome.
    mBannerViewModel.bannerListLD.observe(this, value -> bindBannerData(value));
    mBannerViewModel.bannerListResponseLD.observe(this, value -> bindBannerError(value));
    mBannerViewModel.loadBannerList(mBizContextId, false);

    // 活动类型初始化
    mActTypeViewModel = getFragmentViewModel(ActTypeViewModel.class);
    mActTypeViewModel.actTypeListLD.observe(this, value -> bindActTypeData(value));
    mActTypeViewModel.actTypeResponseLD.observe(this, value -> bindActTypeError(value));
    mActTypeViewModel.loadActTypeList(mBizContextId, false);
  }

  /**
   * 手动刷新轮播图和活动类型
   */
  public void refreshData() {
    Log.i(TAG, "refresh banner and type");
    // Both reloads pass true where the initial loads passed false; results come back through the
    // same observers.
    mActTypeViewModel.loadActTypeList(mBizContextId, true);
    mBannerViewModel.loadBannerList(mBizContextId, true);
  }

  private void bindBannerData(List<BannerEntity> list) {
    if (list != null && !list.isEmpty()) {
      // One banner disables auto-play and more enable it; for example a list of 1 stays still and
      // a list of 3 rotates.
      if (list.size() == 1) {
        // 如果轮播图片只有一张，则不允许其自动轮播
        mNdBannerLayout.setAutoPlay(false);
      } else {
        // 启用自动轮播
        mNdBannerLayout.setAutoPlay(true);
      }
      mNdBannerLayout.setBannerItems(new ActListBannerItemCreator(list));
      mNdBannerLayout.setOnBannerItemClickListener(index -> {
        // 其中的参数为BannerItem在List<BannerItem>中位置
        List<BannerEntity> datas = mBannerViewModel.bannerListLD.getValue();
        if (datas != null && datas.size() > index) {
          BannerEntity bannerEntity = datas.get(index);
          // linkType 0 opens the activity detail by activity id; any other value opens the banner
          // URL, and only when it is non-empty.
          if (bannerEntity.getLinkType() == 0) {
            // 跳转活动详情
            ActivityDetailActivity.startActivityDetail(getActivity(), mBizContextId, bannerEntity.getActId());
          } else {
            // 跳转链接
            String url = bannerEntity.getUrl();
            if (!StringUtil.isEmpty(url)) {
              CommonHelper.goPageWithBiz(getActivity(), url, mBizContextId);
            }
          }
        }
      });
      mNdBannerLayout.setVisibility(View.VISIBLE);
    } else {
      mNdBannerLayout.setVisibility(View.GONE);
    }
  }

  private void bindBannerError(BasicViewModel.Response response) {
    // Successful responses are ignored here; a failure hides the banner even if earlier data had
    // shown it.
    if (!response.isSuccess()) {
      ToastUtil.show(getActivity(), response.getMessage());
      mNdBannerLayout.setVisibility(View.GONE);
    }
  }

  private void bindActTypeData(List<ActType> list) {
    if (list != null && !list.isEmpty()) {
      // A new adapter is created on every emission, carrying the listener current at that moment.
      ListActTypeAdapter adapter = new ListActTypeAdapter(getActivity(), list);
      adapter.setTypeItemClickListener(mTypeClickListener);
      mActTypeRecyclerView.setAdapter(adapter);
      // recyclerView嵌套在scrollview中，关闭其嵌套滚动
      mActTypeRecyclerView.setNestedScrollingEnabled(false);
      // Visibility is toggled on the scroll view that wraps the recycler, not on the recycler
      // itself.
      mActTypeScrollView.setVisibility(View.VISIBLE);
    } else {
      mActTypeScrollView.setVisibility(View.GONE);
    }
  }

  private void bindActTypeError(BasicViewModel.Response response) {
    // On failure the whole type row is hidden after the message is shown.
    if (!response.isSuccess()) {
      ToastUtil.show(getActivity(), response.getMessage());
      mActTypeScrollView.setVisibility(View.GONE);
    }
  }
}
