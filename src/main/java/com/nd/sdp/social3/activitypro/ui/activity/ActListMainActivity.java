/*
 * Runs the activity-list home screen: a toolbar with an area button and a "more" menu, an optional
 * row of header tabs, and for each tab a pair of a top fragment and a list fragment under a
 * pull-to-refresh layout. onCreate builds the views, observes four view models and requests the
 * center config, and bindCenterConfig then either starts locating or falls back to the default
 * area. Location results come back through EventBus into locationLiveData and bindLocationData,
 * and both paths end in initHeaderTitleRadioBtn, which creates the tabs and fragment pairs. Area
 * picks from SelectAreaActivity update the shared location params and refresh the list fragments.
 * mBizContextId follows the selected tab and scopes the menus and message counts.
 */
package com.nd.sdp.social3.activitypro.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.nd.ent.dialog.GeneralDialogFragment;
import com.nd.sdp.android.common.res.utils.CommonSkinUtils;
import com.nd.sdp.android.common.ui.badge.IBadgeData;
import com.nd.sdp.android.common.ui.badge.NdBadgeData;
import com.nd.sdp.android.common.ui.dropMenu.MenuDataItem;
import com.nd.sdp.social3.activitypro.BasicActivity;
import com.nd.sdp.social3.activitypro.R;
import com.nd.sdp.social3.activitypro.binding.ViewBinder;
import com.nd.sdp.social3.activitypro.helper.ActUserUtil;
import com.nd.sdp.social3.activitypro.helper.CommonHelper;
import com.nd.sdp.social3.activitypro.helper.DialogHelper;
import com.nd.sdp.social3.activitypro.helper.LBSUtil;
import com.nd.sdp.social3.activitypro.helper.LocationUtil;
import com.nd.sdp.social3.activitypro.helper.RBACHelper;
import com.nd.sdp.social3.activitypro.helper.StringUtil;
import com.nd.sdp.social3.activitypro.lbs.ActLocation;
import com.nd.sdp.social3.activitypro.lbs.IActLocation;
import com.nd.sdp.social3.activitypro.lbs.entity.Area;
import com.nd.sdp.social3.activitypro.model.AreaCodeEntity;
import com.nd.sdp.social3.activitypro.model.ExtActTab;
import com.nd.sdp.social3.activitypro.ui.fragment.MainListFragment;
import com.nd.sdp.social3.activitypro.ui.fragment.MainTopFragment;
import com.nd.sdp.social3.activitypro.view.ActDropListMenu;
import com.nd.sdp.social3.activitypro.view.ActDropListMenuAdapter;
import com.nd.sdp.social3.activitypro.view.ActMsgActionProvider;
import com.nd.sdp.social3.activitypro.view.ActToolBar;
import com.nd.sdp.social3.activitypro.viewmodel.CenterConfigViewModel;
import com.nd.sdp.social3.activitypro.viewmodel.ListRefreshViewModel;
import com.nd.sdp.social3.activitypro.viewmodel.LocationViewModel;
import com.nd.sdp.social3.activitypro.viewmodel.MineViewModel;
import com.nd.sdp.social3.conference.entity.ActCenterConfig;
import com.nd.sdp.social3.conference.entity.ActMsgCount;
import com.nd.sdp.social3.conference.entity.AreaTreeNode;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import utils.ListenerUtils.ISocialLoginListener;
import utils.ListenerUtils.SocialLoginListenerUtils;

/**
 * 活动列表首页，Tab点击切换逻辑
 */
public class ActListMainActivity extends BasicActivity implements ISocialLoginListener {
    /**
     * Log tag, used when an area selection result is logged in onActivityResult.
     */
    public static final String TAG = "MainListActivity";

    /**
     * Fragment tag for the location-failure confirm dialog, so hideUnknownAreaDialog can find and
     * hide the same dialog it showed.
     */
    private static final String TAG_LOCATION_ERROR_DIALOG = "location_error_dialog";
    /**
     * Request code for SelectAreaActivity; onActivityResult uses it to tell area results from
     * results of the mine page.
     */
    private static final int REQUEST_CODE_SELECT_AREA = 1;
    /**
     * 打开我的页面的请求码
     */
    private static final int REQUEST_CODE_MINE = 2;

    /**
     * App bar state worked out from the vertical offset in onOffsetChanged.
     */
    private enum CollapsingToolbarLayoutState {
        EXPANDED,
        COLLAPSED,
        INTERMEDIATE
    }

    private ActToolBar mActToolBar;

    private CollapsingToolbarLayoutState mState;
    private AppBarLayout mAppBarLayout;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private TextView mLocationTip;

    private ListRefreshViewModel mRefreshViewModel;
    private MineViewModel mMineVM;
    private LocationViewModel mLocationViewModel;
    private CenterConfigViewModel mCenterConfigVm;

    /**
     * Kept index-aligned with mMainFragmentList: initAllFragment appends one top and one list
     * fragment per call, so entry i of both lists belongs to tab i and to the radio button whose
     * id is i.
     */
    private List<MainTopFragment> mTopFragmentList = new ArrayList<>();
    /**
     * Fragment currently shown in the top container; switchTopFragment hides it before showing or
     * adding the next one.
     */
    private MainTopFragment mCurrentTopFragment;
    private List<MainListFragment> mMainFragmentList = new ArrayList<>();
    private MainListFragment mCurrentMainFragment;
    private ActMsgActionProvider mMoreActionProvider;
    /**
     * Badge given to the "mine" menu item when the more menu is built; null when no message count
     * is known.
     */
    private IBadgeData mMsgBadgeData;

    /**
     * Recreated each time the more menu opens, so items never pile up across openings.
     */
    private ActDropListMenuAdapter<MenuDataItem> mMenuAdapter;


    /**
     * Starts the screen with only a context id; with no "tabs" extra the header shows the default
     * title and a single fragment pair.
     */
    public static void startMainActivity(Context context, String bizContextId) {
        Intent intent = new Intent();
        intent.putExtra("bizContextId", bizContextId);
        intent.setClass(context, ActListMainActivity.class);
        context.startActivity(intent);
    }

    /**
     * Tabs and scopes are put only when non-empty, so getTabsParam and getStringExtra("scopes")
     * return null when they are missing; needChooseGroup is always put and is read later by the
     * publish action.
     */
    public static void startMainActivity(Context context, String hostBizContextId, ArrayList<ExtActTab> tabs, String scopes, boolean needChooseGroup) {
        Intent intent = new Intent();
        intent.putExtra("bizContextId", hostBizContextId);
        if(tabs != null && !tabs.isEmpty()){
            intent.putExtra("tabs", tabs);
        }
        if(!StringUtil.isEmpty(scopes)){
            intent.putExtra("scopes", scopes);
        }
        intent.putExtra("needChooseGroup", needChooseGroup);
        intent.setClass(context, ActListMainActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: restored fragments are cleared first, views are built before the
        // observers that touch them, and the config request comes last because its result starts
        // the chain that builds the tabs.
        super.onCreate(savedInstanceState);
        // After recreation the fragment manager brings back fragments that the new, empty fragment
        // lists do not reference; removing them keeps stale tabs from staying in the containers
        // next to the ones built again.
        if(savedInstanceState != null){
            //fragment恢复了，需清除掉，因为之前可能有其他Tab的fragment，没有动态移除
            List<Fragment> fragments = getSupportFragmentManager().getFragments();
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            for (Fragment fragment : fragments) {
                fragmentTransaction.remove(fragment);
                fragment.onDestroy();
            }
            fragmentTransaction.commitAllowingStateLoss();
        }
        // Registration is needed for onEventMainThread to receive location messages; the check
        // avoids registering twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        setContentView(R.layout.act_activity_main_list);

        initToolbar();
        initView();

        SocialLoginListenerUtils.getInstance().register("act_pro_login_logout_broadcast", this);

        ActListMainActivity ctx = this;
        mMineVM = getViewModel(MineViewModel.class);
        // Message count changes update the toolbar counter and the badge for the next menu
        // opening.
        mMineVM.msgCountLD.observe(ctx, msgCount -> ctx.bindMsgCount(msgCount));

        mRefreshViewModel = getViewModel(ListRefreshViewModel.class);
        mRefreshViewModel.swipeLayoutRefreshingLD.observe(ctx, refreshing -> ctx.setSwipeLayoutRefreshing(refreshing));
        mLocationViewModel = getViewModel(LocationViewModel.class);
        mLocationViewModel.locationLiveData.observe(this, location -> ctx.bindLocationData(location));
        // Seeds a default area code before any location or area result arrives.
        mLocationViewModel.areaCodeLD.setValue(LocationUtil.getInstance().getDefaultAreaCode());

        //配置项
        mCenterConfigVm = getViewModel(CenterConfigViewModel.class);
        mCenterConfigVm.centerConfigLD.observe(ctx, config -> ctx.bindCenterConfig());
        // The config result triggers bindCenterConfig, so no tabs or fragments exist until this
        // request answers.
        mCenterConfigVm.getConfig(getIntent().getStringExtra("bizContextId"));
    }

    private void initView() {
        mLocationTip = (TextView) findViewById(R.id.tv_snack_bar);
        mLocationTip.setVisibility(View.GONE);

        mSwipeRefreshLayout = (SwipeRefreshLayout)findViewById(R.id.refresh_layout_act_list);
        mSwipeRefreshLayout.setColorSchemeColors(CommonSkinUtils.getColor(this, R.color.color3));
        mSwipeRefreshLayout.setOnRefreshListener(() -> refreshData());
        mAppBarLayout = (AppBarLayout) findViewById(R.id.appbar);
        // Offset 0 means fully expanded, and an offset whose magnitude reaches the total scroll
        // range means collapsed. For example, with a range of 300, an offset of -300 is collapsed
        // and -120 is intermediate.
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (verticalOffset == 0) {
                    if (mState != CollapsingToolbarLayoutState.EXPANDED) {
                        mState = CollapsingToolbarLayoutState.EXPANDED;//修改状态标记为展开
                    }
                } else if (Math.abs(verticalOffset) >= mAppBarLayout.getTotalScrollRange()) {
                    if (mState != CollapsingToolbarLayoutState.COLLAPSED) {
                        mState = CollapsingToolbarLayoutState.COLLAPSED;//修改状态标记为折叠
                    }
                } else {
                    if (mState != CollapsingToolbarLayoutState.INTERMEDIATE) {
                        mState = CollapsingToolbarLayoutState.INTERMEDIATE;//修改状态标记为中间
                    }
                }
                // Pull-to-refresh is enabled only while the app bar is fully expanded, so a
                // downward drag on a partly collapsed bar scrolls it instead of starting a
                // refresh.
                if (verticalOffset >= 0) {
                    mSwipeRefreshLayout.setEnabled(true);
                } else {
                    mSwipeRefreshLayout.setEnabled(false);
                }
            }
        });
    }

    /**
     * The navigation button closes the screen. The menu is inflated before initHeaderMenu so its
     * items exist when they are looked up, and the location item opens the area picker.
     */
    private void initToolbar(){
        mActToolBar = new ActToolBar(this).setNavigationOnClickListener(v -> {
            finish();
        });
        mActToolBar.getToolbar().inflateMenu(R.menu.act_main_list_toolbar_menu);
        initHeaderMenu(mActToolBar.getToolbar().getMenu());
        mActToolBar.getToolbar().setOnMenuItemClickListener(item -> {
            if (item.getItemId() == R.id.act_menu_location) {
                gotoSelectAreaActivity();
            }
            // Returning false reports the click as not consumed; the area picker has already been
            // started at this point.
            return false;
        });
    }

    private void initHeaderMenu(Menu menu) {
        //地理位置菜单选项
        MenuItem menuItem = menu.findItem(R.id.act_menu_location);
        setMenuIconFromSkin(menuItem, R.drawable.act_toolbar_location);

        MenuItem moreItem =  menu.findItem(R.id.action_list_more);
        // The cast relies on the menu resource declaring ActMsgActionProvider for this item; the
        // provider shows the message counter and opens the drop-down menu.
        mMoreActionProvider = (ActMsgActionProvider) MenuItemCompat.getActionProvider(moreItem);
        mMoreActionProvider.setOnClickListener(view -> showMoreListMenu());
    }

    /**
     * Builds the drop-down only after refreshing permissions for the current mBizContextId. Search
     * and publish appear only when their permission is granted, and "mine" is always added last
     * with the current badge, giving the order search, publish, mine.
     */
    private void showMoreListMenu() {
        ActDropListMenu dropListMenu = new ActDropListMenu(this);
        mMenuAdapter = new ActDropListMenuAdapter<>(dropListMenu);
        RBACHelper.updateRbac(mBizContextId, () -> {
            if(RBACHelper.hasRbac(mBizContextId, "com.nd.social.activitypro.searchAct")) {
                MenuDataItem item = new MenuDataItem<>(getString(R.string.act_toolbar_menu_search), R.drawable.general_top_icon_search_android);
                mMenuAdapter.addItem(item);
            }
            if(RBACHelper.hasRbac(mBizContextId, "com.nd.social.activitypro.publishAct")) {
                MenuDataItem item = new MenuDataItem<>(getString(R.string.act_toolbar_menu_publish), R.drawable.general_top_icon_publish);
                mMenuAdapter.addItem(item);
            }
            MenuDataItem item = new MenuDataItem<>(getString(R.string.act_toolbar_menu_mine), R.drawable.general_top_icon_man);
            item.setBadgeData(mMsgBadgeData);
            mMenuAdapter.addItem(item);
            dropListMenu.setAdapter(mMenuAdapter);
            // Selection is handed on by display text, so menuOption has to compare against the
            // same string resources used for the labels here.
            dropListMenu.addListener((item1, position) -> menuOption(item1.getText()));
            dropListMenu.showAtLocation(getWindow().getDecorView(), Gravity.TOP | Gravity.RIGHT, 0, 0);
        });
    }

    /**
     * Dispatches by the label text. Publish sends guests to login and otherwise opens the editor,
     * with needChooseGroup defaulting to true when the extra is absent. Mine opens for a result,
     * passing the current count so a changed count can come back. Search joins the scopes of the
     * current tab list with commas: tabs with scopes "a" and "b" give "a,b", and no list fragment
     * or no tabs gives an empty string.
     */
    private void menuOption(String menuName) {
        if (getString(R.string.act_toolbar_menu_publish).equals(menuName)) {
            if(ActUserUtil.isGuest()){
                ActUserUtil.goToLogin(ActListMainActivity.this);
            }else{
                boolean needChooseGroup = getIntent().getBooleanExtra("needChooseGroup", true);
                ActPublishActivity.startEditActivity(ActListMainActivity.this, mBizContextId, needChooseGroup);
            }
        } else if (getString(R.string.act_toolbar_menu_mine).equals(menuName)) {
            String scopes = getIntent().getStringExtra("scopes");
            MineActivity.startForResult(this, mBizContextId, mMineVM.msgCountLD.getValue(), scopes, REQUEST_CODE_MINE);
        } else if (getString(R.string.act_toolbar_menu_search).equals(menuName)) {
            List<ExtActTab> tabs = mCurrentMainFragment == null ? null : mCurrentMainFragment.getTabList();
            StringBuilder scopes = new StringBuilder();
            if (tabs != null) {
                for (int i = 0; i < tabs.size(); i++) {
                    scopes.append(tabs.get(i).getScopes());
                    if (i < tabs.size() - 1)
                        scopes.append(",");
                }
            }
            SearchActivity.start(ActListMainActivity.this, scopes.toString(), mBizContextId);
        }
    }

    /**
     * 初始标题的顶部RadioButton，如果传入的tabs只定义了一个，则仅显示标题
     */
    private void initHeaderTitleRadioBtn(){
        // With zero or one tab the radio group is hidden. The title is then the default string or
        // the single tab's label, and a single tab also replaces mBizContextId with its own id.
        // With two or more tabs, one radio button is inflated per tab: its id is the index and its
        // tag is the tab's context id, so the change listener can map checkedId straight to the
        // list index and to the context id.
        String scopes = getIntent().getStringExtra("scopes");
        ArrayList<ExtActTab> tabList = getTabsParam();
        RadioGroup rbGroup = (RadioGroup)findViewById(R.id.rg_header);
        Toolbar toolbar = mActToolBar.getToolbar();
        if(tabList == null || tabList.isEmpty() || tabList.size() == 1 ){
            rbGroup.setVisibility(View.GONE);
            String curBizContextId;
            if(tabList == null || tabList.isEmpty()){
                toolbar.setTitle(R.string.act_common_activity_title);
            }else{
                curBizContextId = tabList.get(0).getBizContextId();
                mBizContextId = curBizContextId;
                toolbar.setTitle(tabList.get(0).getShow());
            }
            initAllFragment(mBizContextId, scopes);
            // With no tabs the single fragment pair uses whatever mBizContextId already holds.
            switchAllFragment(mBizContextId, mTopFragmentList.get(0), mMainFragmentList.get(0));
            return;
        }else{
            rbGroup.setVisibility(View.VISIBLE);
            toolbar.setTitle("");
        }
        LayoutInflater inflater = LayoutInflater.from(ActListMainActivity.this);
        String curBizContextId = null;
        for(int i = 0; i < tabList.size(); i++){
            ExtActTab tab = tabList.get(i);
            RadioButton rb = (RadioButton) inflater.inflate(R.layout.act_view_header_radio_button, null);
            // Using the index as the view id is what lets mTopFragmentList.get(checkedId) find the
            // matching fragment.
            rb.setId(i);
            rb.setText(tab.getShow());
            rb.setTag(tab.getBizContextId());
            // Background by position: the first tab gets the left shape, the last the right, and
            // any others the middle one; three tabs give left, middle, right, and two give left,
            // right.
            if(i == 0){
                rb.setChecked(true);
                CommonHelper.setHeaderRadioBtnFromSkin(rb, R.drawable.general_rb_header_selector_left);
                curBizContextId = tab.getBizContextId();
            }else{
                rb.setChecked(false);
                if(i == (tabList.size() - 1)){
                    CommonHelper.setHeaderRadioBtnFromSkin(rb, R.drawable.general_rb_header_selector_right);
                }else {
                    CommonHelper.setHeaderRadioBtnFromSkin(rb, R.drawable.general_rb_header_selector_middle);
                }
            }
            rbGroup.addView(rb, i, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // One fragment pair per tab in tab order, keeping both lists aligned with the radio
            // ids.
            initAllFragment(tab.getBizContextId(), scopes);
        }
        //默认显示第一个Tab
        switchAllFragment(curBizContextId, mTopFragmentList.get(0), mMainFragmentList.get(0));
        rbGroup.setOnCheckedChangeListener((group, checkedId) -> switchAllFragment((String) ((RadioButton)group.findViewById(checkedId)).getTag(),
                mTopFragmentList.get(checkedId), mMainFragmentList.get(checkedId)));
    }

    /**
     * Creates one top/list fragment pair for a context id. A type click on the top fragment opens
     * the all-types list when the type is null, and otherwise that type's list. Both get the
     * current location params, mBizContextId and the visible list fragment's tabs.
     */
    private void initAllFragment(String curBizContextId, String scopes){
        MainTopFragment topFragment = MainTopFragment.newInstance(curBizContextId);
        topFragment.setTypeClickListener(actType -> {
            HashMap<String, String> locationMap = ViewBinder.getLocationParam(mLocationViewModel.locationParamsLD);
            ArrayList<ExtActTab> tabs = mCurrentMainFragment == null? null :mCurrentMainFragment.getTabList();
            if(actType == null){
                ActTypeListActivity.start(this, locationMap, mBizContextId, tabs);
            }else{
                TypeActListActivity.start(this, actType.getId(), actType.getName(), locationMap, mBizContextId, tabs);
            }
        });
        mTopFragmentList.add(topFragment);
        MainListFragment mainFragment = MainListFragment.newInstance(curBizContextId, scopes);
        mMainFragmentList.add(mainFragment);
    }

    /**
     * The context id is set before switching, so the message-count load and any later menu action
     * use the newly selected tab.
     */
    private void switchAllFragment(String curBizContextId, MainTopFragment topFragment, MainListFragment mainlistFragment){
        mBizContextId = curBizContextId;
        switchTopFragment(topFragment);
        switchMainFragment(mainlistFragment);
        mMineVM.loadMsgCount(mBizContextId);
    }

    /**
     * The first visit to a fragment adds it to the container and hides the previous one; later
     * visits only hide and show. Tabs therefore keep their fragments and state instead of being
     * recreated.
     */
    private void switchTopFragment(MainTopFragment toFragment){
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (!toFragment.isAdded()) {    // 先判断是否被add过
            if(mCurrentTopFragment != null){
                ft.hide(mCurrentTopFragment); // 隐藏当前的fragment
            }
            ft.add(R.id.ll_top_container, toFragment, toFragment.getClass().getName()); // 添加到fragment中
        } else {
            ft.hide(mCurrentTopFragment); // 隐藏当前的fragment
            ft.show(toFragment); // 把对应的fragment显示出来
        }

        // Recorded before the commit, which runs later, so the next switch already hides this
        // fragment.
        mCurrentTopFragment = toFragment;
        // Allowing state loss avoids an exception when a switch happens after the activity state
        // was saved, at the cost of the change possibly not being kept.
        ft.commitAllowingStateLoss();
    }

    /**
     * Same add-or-show scheme as switchTopFragment, applied to the list container.
     */
    private void switchMainFragment(MainListFragment toFragment){
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (!toFragment.isAdded()) {    // 先判断是否被add过
            if(mCurrentMainFragment != null){
                ft.hide(mCurrentMainFragment); // 隐藏当前的fragment
            }
            ft.add(R.id.ll_list_fragment, toFragment, toFragment.getClass().getName()); // 添加到fragment中
        } else {
            ft.hide(mCurrentMainFragment); // 隐藏当前的fragment
            ft.show(toFragment); // 把对应的fragment显示出来
        }

        mCurrentMainFragment = toFragment;
        ft.commitAllowingStateLoss();
    }

    /**
     * 刷新消息数及当前顶部、列表页面数据
     */
    private void refreshData() {
        // Triggered by pull-to-refresh: it reloads the message count and refreshes only the
        // visible top and list fragments; hidden tabs are not refreshed.
        mMineVM.loadMsgCount(mBizContextId);
        if(mCurrentTopFragment != null){
            mCurrentTopFragment.refreshData();//刷新顶部
        }
        if(mCurrentMainFragment != null){
            mCurrentMainFragment.refreshData();//刷新列表
        }
    }

    /**
     * EventBus delivers posted Message objects here on the main thread. A null message and the
     * code marked as failure both become a null location, which bindLocationData treats as a
     * failed location; any other code is ignored.
     */
    public void onEventMainThread(Message msg) {
        if (null == msg)
            setLocationLiveData(null);
        else if (msg.what == 2008) // 定位成功
            setLocationLiveData((ActLocation) msg.obj);
        else if (msg.what == 2007) // 定位失败
            setLocationLiveData(null);
    }

    /**
     * LiveData.setValue must run on the main thread, so callers off the main thread cannot use
     * this directly.
     */
    public void setLocationLiveData(IActLocation location){
        mLocationViewModel.locationLiveData.setValue(location);
    }

    /**
     * A null location shows "unknown" and a confirm dialog. Its negative button drops the location
     * params, restores the default area, builds the tabs and shows the tip; its positive button
     * opens the area picker, and then onActivityResult builds the tabs. A real location with more
     * than one region takes its name from the last region and its native code from the first:
     * regions [A(id 86), B, C] give the name C and the code 86. With one region or none, only the
     * geo location is stored before the tabs are built.
     */
    private void bindLocationData(IActLocation location) {
        String locationName;
        if (location == null) {
            locationName = getString(R.string.act_location_unknown);
            mLocationViewModel.currentLocationLD.setValue(locationName);

            GeneralDialogFragment.
                    OnNegativeButtonClickListener onNegListener = () -> {
                        hideUnknownAreaDialog();
                        ViewBinder.removeLocationAreaId(mLocationViewModel.locationParamsLD);
                        ViewBinder.removeGeoLocation(mLocationViewModel.locationParamsLD);
                        mLocationViewModel.areaCodeLD.setValue(LocationUtil.getInstance().getDefaultAreaCode());
                        initHeaderTitleRadioBtn();

                        showLocationToast(locationName);
                    };

            GeneralDialogFragment.
                    OnPositiveButtonClickListener onPosListener = () -> {
                        hideUnknownAreaDialog();
                        gotoSelectAreaActivity();
                    };

            DialogHelper.showConfirmDialog(this, TAG_LOCATION_ERROR_DIALOG, "",
                    getString(R.string.act_location_fail),
                    getString(R.string.act_dialog_button_negative_1),
                    getString(R.string.act_dialog_button_positive_1),
                    onNegListener, onPosListener);
        } else {
            Area[] areaNames = location.getCurrentAdministrativeRegions();
            if (areaNames.length > 1) {
                locationName = areaNames[areaNames.length - 1].getAreaName();
                showLocationToast(locationName);
                mLocationViewModel.currentLocationLD.setValue(locationName);
                AreaCodeEntity entity = mLocationViewModel.areaCodeLD.getValue();
                if (entity == null) {
                    entity = LocationUtil.getInstance().getDefaultAreaCode();
                }
                entity.mNativeCode = (int) areaNames[0].getAreaId();
                mLocationViewModel.areaCodeLD.setValue(entity);
            }
            ViewBinder.setGeoLocation(mLocationViewModel.locationParamsLD, location);
            initHeaderTitleRadioBtn();
        }
    }

    /**
     * A missing config is replaced by a default-constructed one. Locating starts only when the
     * config asks for it and the location component is registered, and then the tabs are built
     * later in bindLocationData. Otherwise the area is reset to the default, location params are
     * cleared, "no limit" is shown and the tabs are built at once.
     */
    private void bindCenterConfig(){
        ActCenterConfig config = mCenterConfigVm.centerConfigLD.getValue();
        if(config == null) {
            config = new ActCenterConfig();
        }
        if(config.isAutoLocation() && LBSUtil.isLbsComponentRegistered()){
            startLocate();
        }else{
            mLocationViewModel.areaCodeLD.setValue(LocationUtil.getInstance().getDefaultAreaCode());
            ViewBinder.removeGeoLocation(mLocationViewModel.locationParamsLD);
            ViewBinder.removeLocationAreaId(mLocationViewModel.locationParamsLD);
            String locationName = getString(R.string.act_area_no_limit);
            showLocationToast(locationName);
            mLocationViewModel.currentLocationLD.setValue(locationName);
            initHeaderTitleRadioBtn();
        }
    }

    /**
     * 开始定位
     */
    private void startLocate() {
        LocationUtil.getInstance().startMainLocation(this);
    }

    /**
     * 显示定位信息
     */
    private void showLocationToast(String showLocation) {
        if(StringUtil.isEmpty(showLocation)) {
            showLocation = getString(R.string.act_area_no_limit);
        }
        mLocationTip.setVisibility(View.VISIBLE);
        mLocationTip.setText(getString(R.string.act_area_current_location, showLocation));
        mLocationTip.postDelayed(() -> mLocationTip.setVisibility(View.GONE), 3000);
    }

    /**
     * 隐藏获取定位为空的dialog
     */
    private void hideUnknownAreaDialog() {
        DialogHelper.hideConfirmDialog(this, TAG_LOCATION_ERROR_DIALOG);
    }

    private void setSwipeLayoutRefreshing(boolean refreshing){
        mSwipeRefreshLayout.setRefreshing(refreshing);
    }

    /**
     * A null count clears the counter to 0 and removes the badge. Otherwise the comment, remind
     * and notify numbers are added, for example 2 + 1 + 0 = 3. The badge is only read when the
     * more menu is next built, so a menu already open keeps its old badge.
     */
    private void bindMsgCount(ActMsgCount displayCount) {
        if (null == displayCount) {
            mMoreActionProvider.setMsgCount(0);
            mMsgBadgeData = null;
            return;
        }
        int msgCount = displayCount.getCommentNum() + displayCount.getRemindNum() + displayCount.getNotifyNum();
        mMoreActionProvider.setMsgCount(msgCount);
        NdBadgeData badgeData = new NdBadgeData();
        badgeData.setNumber(msgCount);
        mMsgBadgeData = badgeData;
    }

    /**
     * Returns null when there is no intent or no "tabs" extra; otherwise copies the extra into a
     * new list, so the caller's changes do not touch the intent's object.
     */
    private ArrayList<ExtActTab> getTabsParam(){
        if(getIntent() == null)
            return null;

        Serializable serializable = getIntent().getSerializableExtra("tabs");
        if(serializable == null)
            return null;

        ArrayList<ExtActTab> tabs = new ArrayList<>();
        // Unchecked raw copy; the elements are assumed to be ExtActTab, as startMainActivity puts
        // them.
        tabs.addAll((ArrayList)serializable);
        return tabs;
    }

    /**********************************************以下是地区相关**************************************************/
    public void gotoSelectAreaActivity() {
        // Falls back to the default area code when none has been set, so the picker always gets a
        // starting area.
        AreaCodeEntity areaCode = mLocationViewModel.areaCodeLD.getValue() == null ? LocationUtil.getInstance().getDefaultAreaCode() : mLocationViewModel.areaCodeLD.getValue();
        SelectAreaActivity.startForResult(ActListMainActivity.this, mBizContextId,
                areaCode, mLocationViewModel.currentLocationLD.getValue(), REQUEST_CODE_SELECT_AREA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A returned count replaces the current one only when the extra is an ActMsgCount; any
        // other result keeps the existing count.
        if(requestCode == REQUEST_CODE_MINE){
            if(data != null){
                Serializable serializable = data.getSerializableExtra("msg_count");
                if(serializable instanceof ActMsgCount){
                mMineVM.msgCountLD.setValue((ActMsgCount)serializable);
                }
            }
        }else if (requestCode == REQUEST_CODE_SELECT_AREA) {
            if (resultCode == RESULT_OK) {
                // Both extras default to 0 when absent, so a result without a nation id writes 0
                // as the native code.
                int nationAreaId = data.getIntExtra("key_nation_area_id", 0);
                int level = data.getIntExtra("key_area_level", 0);
                Log.d(TAG, "select nation id = " + nationAreaId + ", lever = " + level);
                AreaCodeEntity entity = mLocationViewModel.areaCodeLD.getValue();
                if (entity == null) {
                    entity = LocationUtil.getInstance().getDefaultAreaCode();
                }
                entity.mNativeCode = nationAreaId;
                mLocationViewModel.areaCodeLD.setValue(entity);
                AreaTreeNode chosenNode = data.getParcelableExtra("key_chosen_area_node");
                // Old location filters are cleared before the new ones are set, so a previous geo
                // point or area id does not stay combined with the new choice.
                ViewBinder.removeGeoLocation(mLocationViewModel.locationParamsLD);
                ViewBinder.removeLocationAreaId(mLocationViewModel.locationParamsLD);

                ViewBinder.setLocationAreaId(mLocationViewModel.locationParamsLD, 0, entity.mNativeCode);
                // A chosen node adds its id at the returned level and shows its name; with no node
                // the display becomes "no limit".
                if (chosenNode != null) {
                    mLocationViewModel.currentLocationLD.setValue(chosenNode.getAreaName());
                    ViewBinder.setLocationAreaId(mLocationViewModel.locationParamsLD, level, chosenNode.getAreaId());
                } else {// 未选中具体地区时显示不限
                    mLocationViewModel.currentLocationLD.setValue(getString(R.string.act_area_no_limit));
                    ViewBinder.removeLocationAreaId(mLocationViewModel.locationParamsLD);
                }
                // An empty list means the area was picked from the failure dialog before any tabs
                // existed, so the tabs are built now rather than refreshed.
                if (mMainFragmentList == null || mMainFragmentList.isEmpty()) {
                    initHeaderTitleRadioBtn();
                    return;
                }
                for (MainListFragment fragment : mMainFragmentList) {
                    // Only list fragments whose view already exists are refreshed, on every tab,
                    // not just the visible one.
                    if (fragment.hasCreateView()) {
                        fragment.refreshData();
                    }
                }
            } else if (resultCode == RESULT_CANCELED) {
                if(mLocationViewModel.areaCodeLD.getValue() == null){
                    mLocationViewModel.areaCodeLD.setValue(LocationUtil.getInstance().getDefaultAreaCode());
                }
                //重置为全球
                ViewBinder.removeLocationAreaId(mLocationViewModel.locationParamsLD);
                if (mMainFragmentList == null || mMainFragmentList.isEmpty()) {
                    initHeaderTitleRadioBtn();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Both registrations made in onCreate are undone, and the current fragments are removed
        // before super.onDestroy runs.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        SocialLoginListenerUtils.getInstance().unregister("act_pro_login_logout_broadcast", this);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if(mCurrentTopFragment != null){
            fragmentTransaction.remove(mCurrentTopFragment);
        }
        if(mCurrentMainFragment != null){
            fragmentTransaction.remove(mCurrentMainFragment);
        }
        fragmentTransaction.commitAllowingStateLoss();
        super.onDestroy();
    }

    /**
     * Login and login-cancel events reach this screen through the listener registered in onCreate
     * but change nothing here.
     */
    @Override
    public void onLogin() {

    }

    @Override
    public void onLoginCancel() {

    }
}
