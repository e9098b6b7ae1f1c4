/*
 * Shows activity lists for one activity type, split into tab pages in a ViewPager under a shared
 * filter bar. onCreate builds the views, registers LiveData observers and then requests the center
 * configuration. When that configuration arrives, initPagerAdapter builds the tabs and the pager
 * adapter. Every fragment's FilterWindowViewModel gets a fixed "type_id in <id>" entry in
 * filterNotChangeParams, so each list query keeps the type filter. Switching pages rebinds the
 * filter bar to the new page's view models. Swipe-to-refresh reloads the current fragment, while
 * the spinner state is driven by ListRefreshViewModel.
 */
package com.nd.sdp.social3.activitypro.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.nd.sdp.android.common.res.utils.CommonSkinUtils;
import com.nd.sdp.social3.activitypro.BasicActivity;
import com.nd.sdp.social3.activitypro.R;
import com.nd.sdp.social3.activitypro.helper.CommonHelper;
import com.nd.sdp.social3.activitypro.model.ExtActTab;
import com.nd.sdp.social3.activitypro.ui.adapter.MainGroupPagerAdapter;
import com.nd.sdp.social3.activitypro.ui.fragment.ActListFragment;
import com.nd.sdp.social3.activitypro.view.ActFilterBar;
import com.nd.sdp.social3.activitypro.view.ActToolBar;
import com.nd.sdp.social3.activitypro.viewmodel.CenterConfigViewModel;
import com.nd.sdp.social3.activitypro.viewmodel.ListRefreshViewModel;
import com.nd.sdp.social3.activitypro.viewmodel.LocationViewModel;
import com.nd.sdp.social3.activitypro.viewmodel.filter.FilterBarViewModel;
import com.nd.sdp.social3.activitypro.viewmodel.filter.FilterWindowViewModel;
import com.nd.sdp.social3.conference.entity.ActCenterConfig;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class TypeActListActivity extends BasicActivity {

    private static final String INTENT_KEY_ACT_TYPE_ID = "key_act_type_id";
    private static final String INTENT_KEY_ACT_TYPE_TITLE = "key_act_type_title";
    private static final String INTENT_PARAM_LOCATION_PARAM = "key_location_param";

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private CenterConfigViewModel mCenterConfigVm;
    private ListRefreshViewModel mRefreshVM;

    private LocationViewModel mLocationVM;
    /**
     * Null until initPagerAdapter runs; refreshData checks for this before reloading.
     */
    private ActListFragment mCurrentFragment;
    private MainGroupPagerAdapter mPagerAdapter;
    private ActFilterBar mActFilterBar;
    private TabLayout mGroupTabsLayout;
    private ViewPager mViewPager;

    /**
     * locationParam travels as a Serializable HashMap. The tabs extra is only added when the list
     * is non-empty, so getTabsParam returns null for a null or empty list.
     */
    public static void start(Context context, String actTypeId, String actTypsTitle, HashMap<String, String> locationParam, String bizContextId, ArrayList<ExtActTab> tabList) {
        Intent intent = new Intent();
        intent.putExtra(INTENT_PARAM_LOCATION_PARAM, locationParam);
        intent.putExtra(INTENT_KEY_ACT_TYPE_ID, actTypeId);
        intent.putExtra(INTENT_KEY_ACT_TYPE_TITLE, actTypsTitle);
        intent.putExtra("bizContextId", bizContextId);
        //类型列表没设置barText分组时，不传tabList也无妨
        if (tabList != null && !tabList.isEmpty()) {
            intent.putExtra("tabs", tabList);
        }
        intent.setClass(context, TypeActListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_activity_type_act_list);

        initView();
        // Must run before getConfig, because mCenterConfigVm is assigned here and the config
        // observer must exist to receive the result.
        initViewModel();
        //请求中心化配置接口，接口回调成功后初始化pager adapter
        mCenterConfigVm.getConfig(mBizContextId);
    }

    private void initView() {
        String actTypeTitle = getIntent().getStringExtra(INTENT_KEY_ACT_TYPE_TITLE);
        new ActToolBar(this)
                .setTitle(actTypeTitle)
                .setNavigationOnClickListener(v -> finish());

        mSwipeRefreshLayout = findViewById(R.id.refresh_layout_act_list);
        mSwipeRefreshLayout.setColorSchemeColors(CommonSkinUtils.getColor(this, R.color.color3));
        mSwipeRefreshLayout.setOnRefreshListener(this::refreshData);
        mActFilterBar = findViewById(R.id.type_act_filter_bar);

        mGroupTabsLayout = findViewById(R.id.type_list_tab);
        mViewPager = (ViewPager) findViewById(R.id.view_pager_act);
        // Only onPageSelected matters: it fires on user switches and rebinds the filter bar to the
        // selected page.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setViewModelCurrentIndex(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Reached only after the adapter is set, because page changes need an adapter. The type
     * parameter is reapplied to the newly selected page's filter view model.
     */
    private void setViewModelCurrentIndex(int position){

        mCurrentFragment = mPagerAdapter.getCurrentFragment(position);
        FilterBarViewModel filterBarViewModel = mCurrentFragment.getFragmentViewModel(FilterBarViewModel.class);
        FilterWindowViewModel filterWindowViewModel = mCurrentFragment.getFragmentViewModel(FilterWindowViewModel.class);
        mActFilterBar.updateView(filterBarViewModel, filterWindowViewModel);
        initTypeParam(filterWindowViewModel); //切换页面时，处理一次 type_id in参数
    }


    private void initViewModel() {
        mCenterConfigVm = getViewModel(CenterConfigViewModel.class);
        mCenterConfigVm.centerConfigLD.observe(this, this::initPagerAdapter);

        mLocationVM = getViewModel(LocationViewModel.class);

        mRefreshVM = getViewModel(ListRefreshViewModel.class);
        mRefreshVM.swipeLayoutRefreshingLD.observe(this, this::setSwipeLayoutRefreshing);
    }

    /**
     * Each call also pushes the location extra into LocationViewModel when it is a HashMap, and
     * leaves the LiveData untouched otherwise. Example: a type id extra of "12" stores "type_id"
     * -> "type_id in 12".
     */
    private void initTypeParam(FilterWindowViewModel filterWindowVM){
        Serializable locationParamExtra = getIntent().getSerializableExtra(INTENT_PARAM_LOCATION_PARAM);
        if (locationParamExtra instanceof HashMap) {
            HashMap<String, String> locationParamMap = (HashMap<String, String>) locationParamExtra;
            mLocationVM.locationParamsLD.setValue(locationParamMap);
        }

        // Reuses the existing map so other fixed parameters survive; only the "type_id" key is
        // overwritten. setValue then notifies the map's observers.
        Map<String, String> notChangeParams = filterWindowVM.filterNotChangeParams.getValue();
        if(notChangeParams == null){
            notChangeParams = new HashMap<>();
        }
        //处理未操作时，类型参数，一直带在notChangeParams里面
        String filterTypeId = getIntent().getStringExtra(INTENT_KEY_ACT_TYPE_ID);
        String value = "type_id in " + filterTypeId;
        notChangeParams.put("type_id", value);
        filterWindowVM.filterNotChangeParams.setValue(notChangeParams);
    }

    private void setSwipeLayoutRefreshing(boolean refreshing) {
        mSwipeRefreshLayout.setRefreshing(refreshing);
    }

    private void refreshData() {
        if (mCurrentFragment != null) {
            mCurrentFragment.loadFirstActList(false);
        }
    }

    /**
     * Runs on every emission of centerConfigLD and rebuilds the adapter each time. initTabData is
     * given the intent tabs, and its result is read back from mTabList. The callback applies the
     * type parameter to every fragment the adapter hands back, but it only updates the filter bar
     * for the fragment that is currently shown.
     */
    private void initPagerAdapter(ActCenterConfig centerConfig) {
            //根据指定参数，初始化tab数据
        mCenterConfigVm.initTabData(null, getTabsParam(), centerConfig, mBizContextId);
        ArrayList<ExtActTab> tabList = mCenterConfigVm.mTabList;
        mPagerAdapter = new MainGroupPagerAdapter(getSupportFragmentManager(), tabList, fragment -> {
            FilterWindowViewModel filterWindowViewModel = fragment.getFragmentViewModel(FilterWindowViewModel.class);
            FilterBarViewModel filterBarViewModel = fragment.getFragmentViewModel(FilterBarViewModel.class);
            initTypeParam(filterWindowViewModel);
            if(fragment.equals(mCurrentFragment)){
                mActFilterBar.updateView(filterBarViewModel, filterWindowViewModel);
            }
        });
        // Set explicitly because the pager starts on page 0 and the page-change listener only
        // reports later switches; refreshData and the adapter callback rely on this value.
        mCurrentFragment = mPagerAdapter.getCurrentFragment(0);
        mViewPager.setAdapter(mPagerAdapter);
        mGroupTabsLayout.setupWithViewPager(mViewPager);
        // CommonHelper decides whether the tab strip is hidden for this tab list; otherwise it is
        // made visible again, since the adapter may be rebuilt.
        if (CommonHelper.isHideGroupTab(tabList)) {
            mGroupTabsLayout.setVisibility(View.GONE);
        } else {
            mGroupTabsLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns a new list copied from the "tabs" extra, or null when there is no intent or no
     * extra.
     */
    private ArrayList<ExtActTab> getTabsParam() {
        if (getIntent() == null) {
            return null;
        }
        Serializable serializableBarList = getIntent().getSerializableExtra("tabs");
        if (serializableBarList == null) {
            return null;
        }
        ArrayList<ExtActTab> barList = new ArrayList<>();
        barList.addAll((ArrayList<ExtActTab>) serializableBarList);
        return barList;
    }
}
