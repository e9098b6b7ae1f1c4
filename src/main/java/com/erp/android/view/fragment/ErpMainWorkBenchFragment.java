/*
 * Builds a workbench screen with a row of dynamic tabs, a pager of component pages and a grid of
 * up to four common tools. The tab list comes from a disk-cached per-user setting, from settings
 * delivered through setTabConfig, or from a cloud-config menu string. showTab turns that list into
 * radio buttons, a parallel row of badge-anchor buttons and one pager page per tab. The tab order
 * is shared state: the radio button id, the pager position, the menus index and the mTypeIndexMap
 * value must all agree, so initTab must run before initFragment. Tab pages that implement
 * TabObserver are refreshed through mTabSubject by their page URI, and to-do counts are drawn as
 * badges on the task and ESOP tabs.
 */
package com.erp.android.view.fragment;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;

import com.erp.android.R;
import com.erp.android.common.CacheUtilHelper;
import com.erp.android.common.ComponentConstant;
import com.erp.android.common.TabEnum;
import com.erp.android.common.TabShowEnum;
import com.erp.android.entity.AppInfoData;
import com.erp.android.entity.ConfigModuleData;
import com.erp.android.entity.EnTaskNum;
import com.erp.android.entity.SettingSortData;
import com.erp.android.presenter.ErpMainWorkBenchPresenter;
import com.erp.android.utils.ButtonUtils;
import com.erp.android.utils.JsonUtil;
import com.erp.android.utils.PreferenceUtil;
import com.erp.android.utils.WorkBenchBizUtil;
import com.erp.android.view.activity.ErpMainSettingActivity;
import com.erp.android.view.activity.ErpToolActivity;
import com.erp.android.view.activity.inter.IErpMainWorkBenchView;
import com.erp.android.view.adapter.AppGridAdapter;
import com.erp.android.view.adapter.PageFragmentAdapter;
import com.erp.android.widget.BadgeView;
import com.erp.android.widget.CustomerGridView;
import com.erp.android.widget.ExpandableLayout;
import com.erp.android.widget.NoScrollViewPager;
import com.erp.service.cache.DiskLruCacheHelper;
import com.erp.service.userapi.UcUserEvent;
import com.erp.service.userapi.UcUserInfoManager;
import com.nd.brametra.common.sdk.tabRefresh.TabObserver;
import com.nd.brametra.common.sdk.tabRefresh.TabSubject;
import com.nd.brametra.library.config.environmentConfig.CloudConfigManager;
import com.nd.brametra.library.mvp.BaseMvpApfFragment;
import com.nd.brametra.library.rbac.RbacRoleManager;
import com.nd.brametra.library.rxbus.Events;
import com.nd.brametra.library.tabEvent.RxTab;
import com.nd.sdp.android.common.res.utils.CommonSkinUtils;
import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 新的工作平台，动态Tab
 */
public class ErpMainWorkBenchFragment extends BaseMvpApfFragment<ErpMainWorkBenchPresenter,IErpMainWorkBenchView> implements IErpMainWorkBenchView, View.OnClickListener{
    /**
     * Static, so it is shared by all instances in the process. onResume sets it false at the end
     * of every call, so only the first resume after the class loads skips the tab refresh and the
     * tool reload.
     */
    private static boolean isFirst = true;
    private PageFragmentAdapter adapter = null;
    private LinearLayout mBtnChannel;
    private NoScrollViewPager mViewPager;
    private CustomerGridView mAppGridView;
    private TextView mMoreApp;
    private RadioGroup mRgChannel;
    private RelativeLayout mCommonToollayout;
    private ExpandableLayout mExpandableLayout;
    private ArrayList<Fragment> fragmentArrayList;
    private ImageView mSetting;
    private ImageView mBack;
    private boolean mIsShowBack;
    private AppGridAdapter mToolAppAdapter;
    private List<AppInfoData> mToolAppDatas;
    private String[] menus;
    /**
     * Maps each shown tab's trimmed key to its position. initTab rebuilds it, and viewRemind and
     * viewZeon read it to find the badge anchor button.
     */
    private Map<String, Integer> mTypeIndexMap = new HashMap<>();
    private TabSubject mTabSubject;
    /**
     * While true, checked changes switch the page without notifying observers. onCheckedFirst
     * clears it after notifying tab 0, and event 1001 sets it again.
     */
    private boolean isTabFirst = true;
    /**
     * Position of the checked tab, notified again on each resume after the first.
     */
    private int mCurrentCheckIndex = 0;
    private DiskLruCacheHelper mLruCacheHelper;
    private List<SettingSortData> settingDatas;
    private NestedScrollView mNestedScrollView;
    /**
     * Touch tracking for the collapse gesture: the start Y of the current touch, with mDeltaY
     * holding half the distance moved since then.
     */
    private float startY;
    private float mDeltaY;
    private boolean mIsToolShow = true;

    public static ErpMainWorkBenchFragment newInstance(boolean isShowBack) {
        ErpMainWorkBenchFragment fragment = new ErpMainWorkBenchFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("back", isShowBack);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int onProvideLayoutResId() {
        return R.layout.erp_activity_workbench_new;
    }

    @Override
    protected void bindViews(View view) {
        Bundle bundle = getArguments();
        // The back-arrow flag stored by newInstance.
        mIsShowBack= bundle.getBoolean("back");
        mPresenter.init(mContext);
        // The subject must exist before tabConfig below, because initFragment clears it and
        // registers the tab pages on it.
        mTabSubject = new TabSubject();
        mBack = (ImageView) view.findViewById(R.id.back);
        mSetting= (ImageView) view.findViewById(R.id.seeting);
        mMoreApp= (TextView) view.findViewById(R.id.more_app);
        mAppGridView = (CustomerGridView) view.findViewById(R.id.gridview);
        mRgChannel=  (RadioGroup)view.findViewById(R.id.rgChannel);
        mBtnChannel=  (LinearLayout)view.findViewById(R.id.btnChannel);
        mViewPager=  (NoScrollViewPager)view.findViewById(R.id.vpNewsList);
        mCommonToollayout= (RelativeLayout) view.findViewById(R.id.workbench_bottom_view);
        mExpandableLayout= (ExpandableLayout) view.findViewById(R.id.expandable_layout_tool);
        mNestedScrollView= (NestedScrollView) view.findViewById(R.id.nestScrollView);
        // Cloud flags, each defaulting to true, decide whether the settings icon and the
        // common-tools area are shown.
        boolean isSetting = CloudConfigManager.getInstance().getComPropertyBool("com.nd.social.ERP","isSetting",true);
        if(isSetting){
            mSetting.setVisibility(View.VISIBLE);
        }else {
            mSetting.setVisibility(View.GONE);
        }
        if(mIsShowBack){
            mBack.setVisibility(View.VISIBLE);
        }else {
            mBack.setVisibility(View.GONE);
        }
        boolean isOpenMoreTool = CloudConfigManager.getInstance().getComPropertyBool("com.nd.social.ERP","isOpenMoreTool",true);
        if(isOpenMoreTool){
            mCommonToollayout.setVisibility(View.VISIBLE);
            mExpandableLayout.setVisibility(View.VISIBLE);
        }else {
            mCommonToollayout.setVisibility(View.GONE);
            mExpandableLayout.setVisibility(View.GONE);
        }
        // Builds an initial set of tabs from the cache or config at once; the login callback in
        // processLogic may rebuild them later.
        tabConfig();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skipped on the first resume in the process. After that the current tab is refreshed, and
        // for a logged-in user the tools and badge counts are reloaded too.
        if(!isFirst){
            //刷新当前
            notifyObserver(mCurrentCheckIndex);
            // With no user id only the tab refresh runs, because the tools and the badge counts
            // need a user.
            if( TextUtils.isEmpty( UcUserInfoManager.getUcUid()) ){
                return;
            }
            String toolKey = "app_common_tools_"+ComponentConstant.APPID;
            mPresenter.getCommonTool(toolKey);
            showRed();
        }
        isFirst=false;
    }

    @Override
    public void onPause() {
        super.onPause();
        mPresenter.setOnUnsubscribe();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops every registered tab observer, then closes the disk cache obtained in tabConfig; a
        // failure to close is only printed.
        mTabSubject.clear();
        if(mLruCacheHelper!=null){
            try {
                mLruCacheHelper.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void processLogic() {
        // resetTool returns at once while mToolAppDatas is null; the grid gets its real data later
        // through setCommonTool.
        resetTool();
        mToolAppAdapter = new AppGridAdapter(mContext,mToolAppDatas);
        mAppGridView.setAdapter(mToolAppAdapter);
        // Login events: true requests the server tab settings (or uses the cached or configured
        // tabs when settings are disabled) and the common tools; false falls back to the cached or
        // configured tabs.
        UcUserEvent.getInstance().register().subscribe(new Observer<Boolean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Boolean aBoolean) {
                if(aBoolean){
                    //需要拉取数据
                    boolean isSetting = CloudConfigManager.getInstance().getComPropertyBool("com.nd.social.ERP", "isSetting", true);
                    if (isSetting){
                        mPresenter.getConfig("app_work_main_"+ComponentConstant.APPID);
                    }else {
                        //走配置的顺序
                        tabConfig();
                    }
                    String toolKey = "app_common_tools_"+ComponentConstant.APPID;
                    mPresenter.getCommonTool(toolKey);
                }else {
                    //取到上一次
                    tabConfig();
                }
            }
        });
    }

    @Override
    protected void setListener() {
        tabEventRegiest();
        redEventRegiest();
        mRgChannel.setOnCheckedChangeListener(onCheckedChangeListener);
        mAppGridView.setOnItemClickListener(onItemClickListener);
        mBack.setOnClickListener(this);
        mSetting.setOnClickListener(this);
        mMoreApp.setOnClickListener(this);
        // A pull-down hides the tool area and any other completed touch shows it. Example: down at
        // y=300 and a move to y=400 give mDeltaY 50, so on release the grid and the expandable
        // layout are hidden; a release with no movement leaves mDeltaY 0 and shows them.
        mNestedScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        startY = event.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        mDeltaY = (event.getY()-startY)*0.5f;
                        break;
                    case MotionEvent.ACTION_UP:
                        // startY stays 0 when no ACTION_DOWN was recorded, so such a release
                        // changes nothing; a touch that really starts at y=0 is treated the same
                        // way.
                        if(startY!=0) {
                            if(mDeltaY>0){
                                if(mExpandableLayout.getVisibility()==View.VISIBLE){
                                    mAppGridView.setVisibility(View.GONE);
                                    mExpandableLayout.setVisibility(View.GONE);
                                }
                            }else {
                                if(mExpandableLayout.getVisibility()!=View.VISIBLE){
                                    mExpandableLayout.setVisibility(View.VISIBLE);
                                    mAppGridView.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                        // Cleared so that the next gesture starts from zero.
                        mDeltaY=0;
                        startY=0;
                        break;
                    default:
                        break;
                }
                // Returning false lets the scroll view still handle the scrolling itself.
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.seeting){
            Intent intent = new Intent(mContext,ErpMainSettingActivity.class);
            // settingDatas is set only by setTabConfig, so it is null if no server settings have
            // arrived.
            intent.putExtra("tab",(Serializable)settingDatas);
            startActivity(intent);
        }else if(v.getId()==R.id.more_app){
            Intent intent = new Intent(mContext,ErpToolActivity.class);
            if(mToolAppDatas!=null&&mToolAppDatas.size()>0) {
                // The tool list is passed only when it holds items.
                intent.putExtra("commonTool",(Serializable)mToolAppDatas);
            }
            startActivity(intent);
        }else if(v.getId() == R.id.back){
            getActivity().onBackPressed();
        }
    }

    @Override
    protected ErpMainWorkBenchPresenter createPresenter() {
        return new ErpMainWorkBenchPresenter();
    }

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        return null;
    }
    @Override
    public void setToDoListNums(EnTaskNum enTaskNum) {
        // Badges appear only when the cloud flag allows them. A zero count hides an existing badge
        // instead of showing 0.
        boolean config =  CloudConfigManager.getInstance().getComPropertyBool("com.nd.social.ERP","isDisplaySmallRedDot",true);
        if(!config){
            return;
        }
        if (enTaskNum== null) {
            return;
        }
        if (enTaskNum.getTaskTodayCount() != 0) {
            String num = enTaskNum.getTaskTodayCount() +"";
            this.viewRemind(TabEnum.TASK.getValue(),num);
        }else {
            this.viewZeon(TabEnum.TASK.getValue());
        }
        if (enTaskNum.getSopTodayCount()!= 0) {
            String num = enTaskNum.getSopTodayCount() +"";
            this.viewRemind(TabEnum.ESOP.getValue(),num);
        }else {
            this.viewZeon(TabEnum.ESOP.getValue());
        }
    }

    @Override
    public void setTabConfig(ConfigModuleData configModuleData) {
        // Falls back to the cached or configured tabs when the server returns nothing usable.
        // Otherwise the list is kept for the settings screen and turned into tabs.
        if(configModuleData==null){
            tabConfig();
            return;
        }
        settingDatas = configModuleData.getConfigData();
        if(settingDatas==null||settingDatas.size()==0){
            tabConfig();
            return;
        }
        dealTab(settingDatas);
    }

    @Override
    public void setCommonTool(List<AppInfoData> appInfoDatas) {
        // Badge counts are refreshed whenever tools arrive.
        showRed();
        if(appInfoDatas!=null&&appInfoDatas.size()>0){
            // Only the first four tools are shown, and the sublist is copied so that resetTool
            // removes entries from the copy. Example: six tools become the first four, then any
            // with an unusable URL are dropped, so fewer than four may show. A list of four or
            // fewer is used as given, and resetTool removes entries from that list itself.
            if(appInfoDatas.size()>4){
                mToolAppDatas = new ArrayList<>(appInfoDatas.subList(0,4));
            }else {
                mToolAppDatas=appInfoDatas;
            }
            resetTool();
            mToolAppAdapter.setData(mToolAppDatas);
        }else {
            // Null or empty input clears the grid.
            mToolAppDatas = new ArrayList<>();
            mToolAppAdapter.setData(mToolAppDatas);
        }
    }

    @Override
    public void setWhiteList(boolean status) {
        CurrentUser user = UCManager.getInstance().getCurrentUser();
        // Stores the flag as "1" or "0" under the user id plus "_pre_work" in preferences, and
        // also in the disk cache once tabConfig has obtained it.
        PreferenceUtil.putString(user.getUser().getUid()+"_pre_work",status?"1":"0");
        if(mLruCacheHelper!=null){
            mLruCacheHelper.put(user.getUser().getUid()+"_pre_work",status?"1":"0");
        }
    }

    /**
     * 从缓存的设置或配置中加载Tab
     */
    private void tabConfig(){
        // Cached per-user settings come first: a non-empty string that starts with "[" and is not
        // "[]" is parsed as a JSON list and filtered by dealTab. Anything else falls through to
        // the cloud menu string and then to the default tab set.
        mLruCacheHelper = CacheUtilHelper.getInstance().getDiskLruCacheHelper();
        if( mLruCacheHelper != null ){
            String cahce = mLruCacheHelper.getAsString(UcUserInfoManager.getUserCode()+"_setting");
            if(!TextUtils.isEmpty(cahce)){
                if(!cahce.equals("[]")&&cahce.startsWith("[")){
                    List<SettingSortData>  settingLists = JsonUtil.jsonToList(cahce, SettingSortData.class);
                    dealTab(settingLists);
                    return;
                }
            }
        }
        mMenu= CloudConfigManager.getInstance().getComProperty("com.nd.social.ERP","menu_title_bar","");
        if(TextUtils.isEmpty(mMenu)) {
            mMenu = TabShowEnum.ERP.getValue();
        }
        showTab();
    }
    /**
     * Comma-separated tab keys, which showTab splits into menus.
     */
    private String mMenu;
    /**
     * Joins the tags of settings that are marked shown and whose component is available, keeping
     * the settings' order. Example: A shown, B hidden and C shown give "A,C". A null or empty list
     * returns without a rebuild and leaves the current tabs as they are.
     */
    private void dealTab(List<SettingSortData> setting){
        if(setting==null||setting.size()<=0){
            return;
        }
        StringBuilder sb = new StringBuilder();
        for(SettingSortData settingSortData:setting){
            if(settingSortData.isShow()&& WorkBenchBizUtil.isComonentAdd(settingSortData.getTag())){
                if(sb.length()>0){
                    sb.append(",").append(settingSortData.getTag());
                }else {
                    sb.append(settingSortData.getTag());
                }
            }
        }
        mMenu = sb.toString();
        showTab();
    }

    /**
     * 展示Tab
     */
    private void showTab(){
        // The order matters. initTab filters menus and assigns the ids, initFragment then builds
        // one page per remaining entry, and only after that is the adapter created or given the
        // new list.
        menus= mMenu.split(",");
        initTab();
        initFragment();
        if(adapter == null){
            initViewPager();
        }else{
            resetViewPager();
        }
        onCheckedFirst();
    }

    private void onCheckedFirst(){
        // After a 100 ms timer, delivered on the main thread, tab 0 is notified and isTabFirst is
        // cleared. Until then, checked changes caused by the rebuild notify no page. Index 0
        // matches the button that initTab checks by default.
        Observable.timer(100, TimeUnit.MILLISECONDS).
                subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Long>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Long aLong) {
                        notifyObserver(0);
                        isTabFirst=false;
                    }
                });
    }
    private void initTab() {
        // A tab whose component is not available is dropped and gets no button, so the ids stay
        // consecutive. Example: "task,esop,x" with x unavailable gives buttons 0 and 1, the map
        // {task=0, esop=1} and a menus array of two entries.
        if (menus != null && menus.length > 0) {
            mRgChannel.removeAllViews();
            mBtnChannel.removeAllViews();
            mTypeIndexMap.clear();
            List<String> list = new ArrayList<>(Arrays.asList(menus));
            int i = 0;
            for (Iterator<String> iter = list.iterator(); iter.hasNext(); ) {
                String tab= iter.next().trim();
                if(WorkBenchBizUtil.isComonentAdd(tab)){
                    RadioButton rbChannel = (RadioButton) LayoutInflater.from(mContext).inflate(R.layout.erp_main_tab_rb, null);
                    // The button id doubles as the tab position: onCheckedChanged passes it
                    // straight to the pager and to notifyObserver as an index.
                    rbChannel.setId(i);
                    //默认选中第一个
                    if (i == 0) {
                        rbChannel.setChecked(true);
                    }
                    rbChannel.setTextColor(createTabTextColor());
                    rbChannel.setText(WorkBenchBizUtil.getTabName(tab));
                    RadioGroup.LayoutParams params_rb = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
                    mRgChannel.addView(rbChannel, params_rb);
                    // A parallel button at the same position in mBtnChannel serves as the anchor
                    // for this tab's badge.
                    Button btnView = (Button) LayoutInflater.from(mContext).inflate(R.layout.erp_main_tab_btn,null);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
                    mBtnChannel.addView(btnView, params);
                    mTypeIndexMap.put(tab,i);
                    i++;
                }else {
                    iter.remove();
                }

            }
            // menus keeps the untrimmed originals of the kept entries; initFragment trims them
            // again when it reads them.
            menus=list.toArray(new String[list.size()]);
        }
    }

    /**
     * Each recognised tab gets its component page when the component is installed. A tab with no
     * matching type, or whose page is absent or fails, gets a TabNotFragment placeholder.
     */
    private void initFragment() {
        if(fragmentArrayList == null){
            fragmentArrayList = new ArrayList<Fragment>();
        } else {
            fragmentArrayList.clear();
        }

        // Observers from a previous build are dropped before the new pages register.
        mTabSubject.clear();
        for (int i = 0; i < menus.length; i++) {
            String tab= menus[i].trim();
            // The size before this tab is handled. If no branch added a page, the placeholder
            // below is added, so the pager keeps exactly one page per tab.
            int count = fragmentArrayList.size();
            if(tab.equals(TabEnum.SCHEDULE.getValue())){
                // The new timetable component is chosen when both timetable components are
                // installed.
                if (AppFactory.instance().getComponent("com.nd.brametra.new-timetable") != null) {
                    addFragment("cmp://com.nd.brametra.new-timetable/eventList");
                }else  if (AppFactory.instance().getComponent("com.nd.erp.timetable") != null) {
                    addFragment("cmp://com.nd.erp.timetable/eventList");
                }
            }else if (tab.equals(TabEnum.ESOP.getValue()) || tab.equals(TabEnum.CLOUDESOP.getValue())){
                // The isBrameTra flag picks which ESOP component is used, with no fallback to the
                // other one.
                if(CloudConfigManager.getInstance().getComPropertyBool("com.nd.social.ERP","isBrameTra",false)){
                    if (AppFactory.instance().getComponent("com.nd.brametra.brametra-esop") != null) {
                        addFragment("cmp://com.nd.brametra.brametra-esop/cloudEsopFragment");
                    }
                }else {
                    if (AppFactory.instance().getComponent("com.nd.erp.esop") != null) {
                        addFragment("cmp://com.nd.erp.esop/AffairEsopFragment");
                    }
                }

            }else if(tab.equals(TabEnum.TASK.getValue()) && AppFactory.instance().getComponent("com.nd.erp.todo") != null){
                addFragment("cmp://com.nd.erp.todo/MainTodoFragment");
            }else if(tab.equals(TabEnum.AFFAIR.getValue()) && AppFactory.instance().getComponent("com.nd.sdp.component.transaction-flow") != null){
                addFragment("cmp://com.nd.sdp.component.transaction-flow/MainTransFragment");
            }
            if (fragmentArrayList.size() == count) {
                fragmentArrayList.add(TabNotFragment.newInstance());
            }
        }
    }

    private void initViewPager(){
        adapter = new PageFragmentAdapter(getChildFragmentManager(), fragmentArrayList);
        mViewPager.setAdapter(adapter);
        // Keeps up to four pages on each side of the current page alive.
        mViewPager.setOffscreenPageLimit(4);
    }

    private void resetViewPager(){
        // Later rebuilds reuse the adapter and only swap its page list.
        adapter.setData(fragmentArrayList);
    }

    private void notifyObserver(int index){
         // index has to lie within menus; it comes from a radio button id or from
         // mCurrentCheckIndex.
         if(menus==null||menus.length==0){
             return;
         }
        String uri = menus[index];
        // The task tab also reloads the badge counts, except during the first notification after a
        // tab build.
        if(TabEnum.TASK.getValue().equals(uri)){
            if(!isTabFirst) {
                showRed();
            }
            mTabSubject.notifyObservers("cmp://com.nd.erp.todo/MainTodoFragment");
        }else if(TabEnum.SCHEDULE.getValue().equals(uri)){
            // Both timetable URIs are notified because initFragment registers whichever of the two
            // components was installed; the same holds for the two ESOP URIs below.
            mTabSubject.notifyObservers("cmp://com.nd.erp.timetable/eventList");
            mTabSubject.notifyObservers("cmp://com.nd.brametra.new-timetable/eventList");
        }else if(TabEnum.ESOP.getValue().equals(uri)||TabEnum.CLOUDESOP.getValue().equals(uri)){
            mTabSubject.notifyObservers("cmp://com.nd.erp.esop/AffairEsopFragment");
            mTabSubject.notifyObservers("cmp://com.nd.brametra.brametra-esop/cloudEsopFragment");
        }else if(TabEnum.AFFAIR.getValue().equals(uri)) {
            mTabSubject.notifyObservers("cmp://com.nd.sdp.component.transaction-flow/MainTransFragment");
        }
    }

    private void showRed(){
        // To-do counts are requested only when neither the isBrameTra flag nor the isEducational
        // flag is set.
        if(!CloudConfigManager.getInstance().getComPropertyBool("com.nd.social.ERP","isBrameTra",false)&&
                !CloudConfigManager.getInstance().getComPropertyBool("com.nd.social.ERP","isEducational",false)){
            mPresenter.getToDoCount(UcUserInfoManager.getUserCode());
        }
    }

    private RadioGroup.OnCheckedChangeListener onCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Records the position and switches page without animation. While isTabFirst is set,
            // the notification is left to onCheckedFirst.
            mCurrentCheckIndex = checkedId;
            mViewPager.setCurrentItem(checkedId,false);
            if(isTabFirst) {
                return;
            }
            notifyObserver(checkedId);
        }
    };

    private void addFragment(String uri){
        PageUri pageUri = new PageUri(uri);
        // The page class is created by reflection with its no-argument constructor. A page that
        // implements TabObserver is registered under the same URI string that notifyObserver
        // sends.
        PageWrapper pw = AppFactory.instance().getPage(mContext, pageUri );
        if(pw!=null){
            Fragment fragment = null;
            try {
                fragment = (Fragment)Class.forName(pw.getClassName()).newInstance();
                if(fragment instanceof TabObserver){
                    TabObserver tabObserver = (TabObserver)fragment;
                    mTabSubject.registerObserver(uri,tabObserver);
                }
                fragmentArrayList.add(fragment);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else{
            fragmentArrayList.add(TabNotFragment.newInstance());
        }
    }

    private void resetTool(){
        // Keeps tools whose URL starts with "http" (which also covers "https") or is a valid page
        // URL; all other tools are removed from the list in place.
        if(mToolAppDatas==null)return;
        for(Iterator<AppInfoData> iter=mToolAppDatas.iterator();iter.hasNext();){
            String uri= iter.next().getUrl();
            if(uri.startsWith("http")||uri.startsWith("https")||AppFactory.instance().getIApfPage().isValidPageUrl(uri)){

            }else {
                iter.remove();
            }
        }
    }

    /**
     * tab 切换并刷新
     */
    private void tabEventRegiest(){
        // Event 1001 requests the tab settings again. isTabFirst is set first, so the checked
        // changes of a rebuild do not notify pages before onCheckedFirst does.
        regiestEvent(1001, new Action1<Events<?>>() {
            @Override
            public void call(Events<?> events) {
                isTabFirst=true;
                mPresenter.getConfig("app_work_main_"+ComponentConstant.APPID);
            }
        });
    }

    private void redEventRegiest() {
        // Every RxTab event reloads the badge counts.
        RxTab.init().onNext(new Action1() {
            @Override
            public void call(Object o) {
                    showRed();
            }
        }).create(this);
    }

    private CustomerGridView.OnItemClickListener onItemClickListener = new CustomerGridView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
            // Fast repeated taps on the grid are ignored. position indexes mToolAppDatas, which is
            // the same list the adapter was given.
            if (!ButtonUtils.isFastDoubleClick(R.id.gridview)) {
                String uri = mToolAppDatas.get(position).getUrl();
                gotoCmp(uri);
            }
        }
    };

    private void gotoCmp(String uri){
        // A user flagged as dismissed may open only the pages listed in DIMISSION_CMP; any other
        // page shows a toast instead.
        boolean dimission = RbacRoleManager.getInstance().isDismission(false);
        if(!dimission){
            AppFactory.instance().goPage(mContext, uri);
        }else{
            if(ComponentConstant.DIMISSION_CMP.contains(uri)){
                AppFactory.instance().goPage(mContext, uri);
            }else {
                showToastMessage(getResources().getString(R.string.erp_main_tool_toast_no_view));
            }
        }
    }

    /**
     * 显示红点
     */
    private void viewRemind(String type, String num){
        // Only tabs in mTypeIndexMap get a badge, so a count for a tab that is not shown is
        // ignored. When the slot at the tab's index is a FrameLayout whose second child is a
        // BadgeView, that badge is reused and shown; otherwise remind attaches a new badge to the
        // slot.
        if(mTypeIndexMap.keySet().contains(type)){
            int index = mTypeIndexMap.get(type);
            View parentView = mBtnChannel.getChildAt(index);
            if(parentView !=null){
                if(parentView instanceof FrameLayout) {
                    FrameLayout parent = (FrameLayout) parentView;
                    if (parent.getChildCount() > 1) {
                        View view = parent.getChildAt(1);
                        if(view instanceof BadgeView){
                            BadgeView badgeView = (BadgeView) view;
                            badgeView.setText(num+"");
                            badgeView.show();
                        }
                    }else {
                        remind(num,parentView);
                    }

                }else {
                    remind(num,parentView);
                }
            }
        }
    }

    /**
     * 移除红点
     */
    private void viewZeon(String type){
        // Hides a badge only when one is found in that layout; a tab that has no badge yet is left
        // alone.
        if(mTypeIndexMap.keySet().contains(type)){
            int index = mTypeIndexMap.get(type);
            View parentView = mBtnChannel.getChildAt(index);
            if(parentView !=null){
                if(parentView instanceof FrameLayout) {
                    FrameLayout parent = (FrameLayout) parentView;
                    if (parent.getChildCount() > 1) {
                        View view = parent.getChildAt(1);
                        if(view instanceof BadgeView){
                            BadgeView badgeView = (BadgeView) view;
                            badgeView.hide();
                        }
                    }
                }
            }
        }
    }

    private void remind(String num, View view){
        // Attaches a new badge to the given view with fixed styling: white text on red, text size
        // 12 and margins of 10 and 15.
        BadgeView badgeView = new BadgeView(mContext,view);
        badgeView.setText(num);
        badgeView.setBadgePosition(6);
        badgeView.setTextColor(Color.WHITE);
        badgeView.setBadgeBackgroundColor(Color.RED);
        badgeView.setTextSize(12);
        badgeView.setBadgeMargin(10,15);
        badgeView.show();
    }
    /**
     * ColorStateList uses the first state set that matches. Checked and pressed therefore both get
     * the selected color, and the empty set, which matches anything, must stay last as the normal
     * color.
     */
    private ColorStateList createTabTextColor() {
        int colorSelected = CommonSkinUtils.getColor(getActivity(),R.color.navigation_title_second_pressed_color);
        int colorPress = colorSelected;
        int colorNormal = CommonSkinUtils.getColor(getActivity(),R.color.navigation_title_second_color);
        int[] colors = {colorPress, colorSelected, colorNormal};

        int[][] states = new int[3][];
        states[0] = new int[]{android.R.attr.state_checked};
        states[1] = new int[]{android.R.attr.state_pressed};
        states[2] = new int[]{};

        ColorStateList colorStateList = new ColorStateList(states, colors);
        return colorStateList;
    }
}
