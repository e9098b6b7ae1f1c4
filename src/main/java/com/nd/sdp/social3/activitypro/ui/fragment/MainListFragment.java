/*
 * Builds a tabbed activity list: a filter bar and tab strip above a ViewPager whose pages are
 * ActListFragment instances, one per tab. When the view is first created it observes
 * CenterConfigViewModel and requests the config. Each config emission sets the filter bar's
 * visibility, but only the first one builds the tab list and the pager adapter. mCurrentFragment
 * tracks the selected page. The filter bar is rebound to that page's filter view models when the
 * page is selected and when it reports that it has rendered.
 */
package com.nd.sdp.social3.activitypro.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.nd.sdp.social3.activitypro.BasicFragment;
import com.nd.sdp.social3.activitypro.R;
import com.nd.sdp.social3.activitypro.helper.CommonHelper;
import com.nd.sdp.social3.activitypro.model.ExtActTab;
import com.nd.sdp.social3.activitypro.ui.adapter.MainGroupPagerAdapter;
import com.nd.sdp.social3.activitypro.view.ActFilterBar;
import com.nd.sdp.social3.activitypro.viewmodel.CenterConfigViewModel;
import com.nd.sdp.social3.activitypro.viewmodel.filter.FilterBarViewModel;
import com.nd.sdp.social3.activitypro.viewmodel.filter.FilterWindowViewModel;
import com.nd.sdp.social3.conference.entity.ActCenterConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 主活动列表页
 */
public class MainListFragment extends BasicFragment {

  private ViewPager mViewPager;

  private TabLayout mGroupTabsLayout;

  private ActFilterBar mActFilterBar;

  private CenterConfigViewModel mCenterConfigVm;

  private MainGroupPagerAdapter mPagerAdapter;

  /**
   * The page currently shown; it starts at position 0 when the adapter is built and then follows
   * onPageSelected. Only this page's render callback may update the filter bar.
   */
  private ActListFragment mCurrentFragment;

  /**
   * Taken from the "scopes" argument and passed to initTabData when the tabs are built.
   */
  private String mScopes;

  public static MainListFragment newInstance(String bizContextId, String codes) {
    MainListFragment fragment = new MainListFragment();
    Bundle bundle = new Bundle();
    bundle.putString("bizContextId", bizContextId);
    bundle.putString("scopes", codes);
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  public void setArguments(@Nullable Bundle args) {
    // Caches scopes as soon as arguments are set, so the value is ready when the first config
    // builds the tabs; a null bundle leaves mScopes unchanged.
    super.setArguments(args);
    if (args != null) {
      mScopes = args.getString("scopes");
    }
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    // The root view is inflated only once and reused on later calls, so the page listener and the
    // config observer are registered a single time.
    if (mRootView == null) {
      mRootView = inflater.inflate(R.layout.act_fragment_main_list, container, false);
      mActFilterBar = mRootView.findViewById(R.id.main_list_filter_bar);
      mGroupTabsLayout = mRootView.findViewById(R.id.main_list_tab);
      mViewPager = mRootView.findViewById(R.id.view_pager_act);

      mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
          // Keeps mCurrentFragment and the filter bar in step with the page swiped to.
          setViewModelCurrentIndex(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
      });

      // Runs after the views are looked up, because the config observer writes to mActFilterBar
      // and mViewPager.
      initViewModel();
    }
    return mRootView;
  }

  /** Whether the list's view has been made (the tabs refresh only those that have). */
  public boolean hasCreateView() {
    return mRootView != null;
  }

  private void initViewModel() {
    mCenterConfigVm = getFragmentViewModel(CenterConfigViewModel.class);
    // Every config emission goes through bindCenterConfig; only the first builds the tab list and
    // pager adapter.
    mCenterConfigVm.centerConfigLD.observe(this, (v) -> bindCenterConfig());
    // 请求服务端获取配置
    mCenterConfigVm.getConfig(mBizContextId);
  }

  /**
   * 手动刷新数据
   */
  public void refreshData() {
    // Before the first config arrives there is no adapter, so a refresh does nothing; afterwards
    // every page reloads its first list page.
    if (mPagerAdapter != null) {
      List<ActListFragment> fragmentList = mPagerAdapter.getFragmentList();
      if (fragmentList != null) {
        for (ActListFragment fragment : fragmentList) {
          fragment.loadFirstActList(false);
        }
      }
    }
  }

  private void initPagerAdapter(ActCenterConfig centerConfig) {
    if (centerConfig == null) {
      return;
    }
    // The pager keeps its first adapter, so later configs must not replace the adapter it shows.
    if (mViewPager.getAdapter() != null) {
      return;
    }

    // 产生TabList
    mCenterConfigVm.initTabData(mScopes, null, centerConfig, mBizContextId);
    ArrayList<ExtActTab> tabList = mCenterConfigVm.mTabList;

    mPagerAdapter = new MainGroupPagerAdapter(getChildFragmentManager(),
        tabList, (fragment) -> {
      // Pages report when they finish rendering. Only the selected one refreshes the bar, so a
      // page rendered off screen cannot overwrite the bar with its own filters.
      if (fragment.equals(mCurrentFragment)) {
        //如果当前选中的Fragment渲染完毕，则刷新筛选条
        FilterWindowViewModel mFilterVM = fragment.getFragmentViewModel(FilterWindowViewModel.class);
        FilterBarViewModel mBarVM = fragment.getFragmentViewModel(FilterBarViewModel.class);
        mActFilterBar.updateView(mBarVM, mFilterVM);
      }
    });
    // No page has been selected yet, so the current fragment is set explicitly to the first page.
    mCurrentFragment = mPagerAdapter.getCurrentFragment(0);
    setUpViewPagerAdapter();
  }

  private void bindCenterConfig() {
    ActCenterConfig mConfig = mCenterConfigVm.centerConfigLD.getValue();
    // A missing config value falls back to a new ActCenterConfig, so the bar visibility is still
    // set and the tabs are still built.
    if (mConfig == null) {
      mConfig = new ActCenterConfig();
    }

    int barVisibility = mConfig.isShowSortFilter() ? View.VISIBLE : View.GONE;
    mActFilterBar.setVisibility(barVisibility);
    initPagerAdapter(mConfig);
  }

  private void setUpViewPagerAdapter() {
    if (mViewPager.getAdapter() == null) {
      mViewPager.setAdapter(mPagerAdapter);
      // Linking the tabs after the adapter is set lets the tab strip take its tabs from the
      // adapter.
      mGroupTabsLayout.setupWithViewPager(mViewPager);

      // The tab strip's visibility depends on the tab list that was just built.
      if (CommonHelper.isHideGroupTab(mCenterConfigVm.mTabList)) {
        mGroupTabsLayout.setVisibility(View.GONE);
      } else {
        mGroupTabsLayout.setVisibility(View.VISIBLE);
      }
    }
  }

  public ArrayList<ExtActTab> getTabList() {
    // Valid only after onCreateView has run, since mCenterConfigVm is assigned in initViewModel;
    // the list holds tabs once the first config has been bound.
    return mCenterConfigVm.mTabList;
  }

  /**
   * 切换到当前选中的index
   */
  private void setViewModelCurrentIndex(int position) {
    mCurrentFragment = mPagerAdapter.getCurrentFragment(position);

    // 如果当前的分组fragment已分离，则不更新Bar
    if (mCurrentFragment.isDetached()) {
      return;
    }

    FilterBarViewModel actFilterBarViewModel =
        mCurrentFragment.getFragmentViewModel(FilterBarViewModel.class);
    FilterWindowViewModel actFilterWindowViewModel = mCurrentFragment
        .getFragmentViewModel(FilterWindowViewModel.class);

    mActFilterBar.updateView(actFilterBarViewModel, actFilterWindowViewModel);
  }
}
