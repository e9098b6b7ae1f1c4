/*
 * Hosts the affairs workbench: a header, a sliding tab strip and a pager whose tab pages are
 * loaded from other app components, with per-tab counts and overdue dots. Arguments from
 * newInstance are read in bindViews. processLogic resolves the viewed user's code, possibly
 * asynchronously, before processDeal builds tabs and fragments and requests counts. The presenter
 * returns counts through setScheduleCount and setAffairCount, and setTabCount paints them once
 * both have arrived. Tab and page changes tell registered child pages to refresh through the
 * TabSubject, and events on the order event key trigger reloads or direct schedule counts.
 */
package com.erp.android.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.brametra.person.UcInfoManager;
import com.brametra.smarttablayout.SmartSlidingTabLayout;
import com.brametra.smarttablayout.listener.OnTabSelectListener;
import com.erp.android.R;
import com.erp.android.common.TabEnum;
import com.erp.android.entity.AffairCount;
import com.erp.android.entity.EventBean;
import com.erp.android.entity.RedBean;
import com.erp.android.entity.TabInfo;
import com.erp.android.presenter.AffairWorkBeanchPresenter;
import com.erp.android.utils.JsonUtil;
import com.erp.android.utils.PreferenceUtil;
import com.erp.android.view.activity.ErpToolActivity;
import com.erp.android.view.fragment.inter.IAffairWorkBeanchView;
import com.erp.service.common.CloudConfigManager;
import com.erp.service.userapi.UcUserEvent;
import com.erp.service.userapi.UcUserInfoManager;
import com.nd.brametra.common.sdk.cloudatlas.BrameTraAspectEvent;
import com.nd.brametra.common.sdk.events.EventObserver;
import com.nd.brametra.common.sdk.events.EventSubject;
import com.nd.brametra.common.sdk.tabRefresh.TabObserver;
import com.nd.brametra.common.sdk.tabRefresh.TabSubject;
import com.nd.brametra.common.sdk.utils.ThrowableLogUtils;
import com.nd.brametra.library.mvp.BaseMvpApfFragment;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 事务工作台
 */
public class AffairTransactionToolFragment extends BaseMvpApfFragment<AffairWorkBeanchPresenter, IAffairWorkBeanchView>
        implements IAffairWorkBeanchView,
        OnTabSelectListener,
        ViewPager.OnPageChangeListener, View.OnClickListener, EventObserver {

    /**
     * Key observed on the shared EventSubject. onEvent parses its payload as an EventBean whose
     * code picks the tab and whose result of -1 asks for a reload.
     */
    private static final String EVENT_TODAY_ORDER = "com.nd.erp.affair.order";

    //Data
    private List<TabInfo> mDatas = new LinkedList<>();
    /**
     * Kept index-aligned with mDatas and mTitles: initFragment adds exactly one fragment per
     * TabInfo on every branch, so a tab position from getPosition also indexes this list.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * Tab codes read from a string-array resource in processDeal; their order fixes the tab order.
     */
    private String[] mTabCodes;
    private String[] mTitles;
    /**
     * Child pages that implement TabObserver are registered here by their page URL and are
     * notified when their tab becomes selected.
     */
    private TabSubject mTabSubject;
    /**
     * Starts at -1 so that the first selection, even of position 0, passes the repeat check in
     * notifyObserver.
     */
    private int mCurrentCheckedIndex = -1;

    //View
    private SmartSlidingTabLayout mTabLayout;
    private ViewPager mViewPager;
    private ImageView mTool;
    private TextView mTitle;
    private ImageView mBack;
    private ImageView mCreate;

    //是否显示返回按钮
    private boolean mIsShowBack;
    //是否隐藏工具
    private boolean mIsHideTool;
    //被查看员工id
    private String mCurrentUserId;
    /**
     * Needed by the presenter's count requests. It is set in bindViews for the logged-in user, or
     * asynchronously in processLogic for another user.
     */
    private String mCurrentUserCode;
    //今日事务数量
    private int mTodayCount = 0;
    //全部数量
    private int mAllCount = 0;
    //是否有逾期的事务
    private boolean mIsOverdue;
    //日程数量
    private int mScheduleCount = 0;
    //时间表数据是否已回调
    private boolean mScheduleCountSuccess;
    //接单数量是否已回调
    private boolean mOrderCountSuccess;
    //是否显示日程提示信息
    private boolean mIsShowScheduleCount;

    /**
     * The three values are stored under the keys read back in bindViews. An empty or null userId,
     * or the logged-in user's own id, means the workbench of the logged-in user.
     */
    public static AffairTransactionToolFragment newInstance(boolean isShowBack, boolean isHideTool, String userId) {
        AffairTransactionToolFragment fragment = new AffairTransactionToolFragment();
        Bundle args = new Bundle();
        args.putBoolean("back", isShowBack);
        args.putBoolean("tool", isHideTool);
        args.putString("uid", userId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    @Override
    protected AffairWorkBeanchPresenter createPresenter() {
        return new AffairWorkBeanchPresenter(this);
    }

    @Override
    public int onProvideLayoutResId() {
        return R.layout.erp_main_affair_transaction_tool_fragment;
    }

    @Override
    protected void bindViews(View view) {
        // Arguments are read here, so newInstance must have been used to create this fragment;
        // getArguments() would otherwise be null.
        mIsHideTool = getArguments().getBoolean("tool", false);
        mIsShowBack = getArguments().getBoolean("back");
        mCurrentUserId = getArguments().getString("uid", "");
        mTabSubject = new TabSubject();
        mTabLayout = (SmartSlidingTabLayout) view.findViewById(R.id.tab_layout);
        mViewPager = (ViewPager) view.findViewById(R.id.viewPager);
        mTool = (ImageView) view.findViewById(R.id.tools);
        mCreate = (ImageView) view.findViewById(R.id.create);
        mTitle = (TextView) view.findViewById(R.id.header_text_title);
        mBack = (ImageView) view.findViewById(R.id.back);
        if (mIsShowBack) {
            mBack.setVisibility(View.VISIBLE);
        } else {
            mBack.setVisibility(View.GONE);
        }

        // When no user was passed, or the passed id is the logged-in user, both id and code come
        // from the logged-in user. This means later checks can compare mCurrentUserId with the own
        // uid to detect another user.
        if (TextUtils.isEmpty(mCurrentUserId) || mCurrentUserId.equals(UcUserInfoManager.getUcUid())) {
            mCurrentUserCode = UcUserInfoManager.getUserCode();
            mCurrentUserId = UcUserInfoManager.getUcUid();
        }

        if (mIsHideTool) {
            mTool.setVisibility(View.GONE);
        } else {
            mTool.setVisibility(View.VISIBLE);
        }

        // Subscribes for the title as soon as views exist, independently of the tab setup in
        // processLogic.
        initUserName();
    }

    @Override
    protected void processLogic() {
        //页面创建，获取红点、接单数量
        final boolean isShow = CloudConfigManager.getInstance().getComPropertyBool("com.nd.social.ERP", "showCreateAffairEnter", true);
        final boolean isOpen = AppFactory.instance().getComponent("com.nd.erp.todo") != null;
        mCreate.setVisibility(mIsHideTool || !isShow || !isOpen ? View.GONE : View.VISIBLE);
        // Viewing another user: the user code is unknown, so it is fetched first and processDeal
        // runs from onNext. If that call fails, only the error is logged and no tabs are built.
        if (!mCurrentUserId.equals(UcUserInfoManager.getUcUid()) && !TextUtils.isEmpty(mCurrentUserId)) {
            UcInfoManager.getInstance().getUserCode(Long.parseLong(mCurrentUserId), new Subscriber<String>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    ThrowableLogUtils.exception("ERPCOM", e);
                }

                @Override
                public void onNext(String s) {
                    mCurrentUserCode = s;
                    processDeal();
                }
            });
        } else {
            processDeal();
        }
    }

    /**
     * 获取数量并初始化标签与Fragment
     */
    private void processDeal() {
        // Allows setTabCount to paint the schedule tab count until an event supplies the count
        // directly.
        mIsShowScheduleCount = true;
        // Requests run asynchronously, so this can precede tab construction. getPosition simply
        // returns -1 for tabs not yet built.
        getRedAndCount(false, true, true);
        mTabCodes = getResources().getStringArray(R.array.erp_main_affair_tool_code);
        initTabCode();
        initFragment();
        // Titles, fragments and the pager are handed over together. They rely on the index
        // alignment set up by initTabCode and initFragment.
        mTabLayout.setViewPager(mViewPager, mTitles, this, mFragments);
        mViewPager.setOffscreenPageLimit(3);
    }

    @Override
    protected void setListener() {
        mTabLayout.setOnTabSelectListener(this);
        mViewPager.setOnPageChangeListener(this);

        mBack.setOnClickListener(this);
        mTool.setOnClickListener(this);
        mCreate.setOnClickListener(this);
        // Paired with the unregister in onDestroy.
        EventSubject.getInstance().registerObserver(EVENT_TODAY_ORDER, this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventSubject.getInstance().unregisterObserver(EVENT_TODAY_ORDER);
        // Drops the child page observers so notifyObserver no longer reaches destroyed pages.
        mTabSubject.clear();
    }

    @Override
    public void onTabSelect(int position) {
        // Tab clicks and page swipes both go through notifyObserver, whose repeat check keeps one
        // position change from notifying twice.
        notifyObserver(position);
    }

    @Override
    public void onTabReselect(int position) {

    }

    @Override
    public void onPageSelected(int position) {
        notifyObserver(position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this request code is forwarded, and only to the fragment at the today tab's
        // position. It is skipped when that tab is absent.
        if (1005 == requestCode) {
            int position = getPosition(TabEnum.TODAY.getValue());
            if (position != -1) {
                Fragment fragment = mFragments.get(position);
                if (fragment != null) {
                    fragment.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tools) {
            //进入erp工具界面
            BrameTraAspectEvent.getInstance().atlasEvent("erp_com_top_page_click_tool", "erp工作台-首页-点击工具按钮");
            startActivity(new Intent(mContext, ErpToolActivity.class));
        } else if (v.getId() == R.id.back) {
            // Back only makes sense when the back button was made visible via the "back" argument.
            getActivity().onBackPressed();
        } else if (v.getId() == R.id.create) {
            BrameTraAspectEvent.getInstance().atlasEvent("erp_com_top_page_click_create", "erp工作台-首页-点击创建事务按钮");
            AppFactory.instance().goPage(mContext, "cmp://com.nd.erp.todo/createAffair");
        }
    }

    /**
     * 初始化用户姓名
     */
    private void initUserName() {
        // The user event is subscribed on the IO scheduler but observed on the main thread,
        // because onNext touches mTitle.
        UcUserEvent.getInstance().register().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ThrowableLogUtils.exception("ERPCOM", e);
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (aBoolean) {
                            setTitleName();
                        } else {
                            // A false result still formats the title, with an empty name in place
                            // of the user's name.
                            mTitle.setText(String.format(getString(R.string.erp_main_affair_beanch_title), ""));
                        }
                    }
                });

    }

    /**
     * 设置标题名字
     */
    private void setTitleName() {
        // Another user's name must be fetched asynchronously by numeric id. The own name is
        // available synchronously.
        if (!mCurrentUserId.equals(UcUserInfoManager.getUcUid()) && !TextUtils.isEmpty(mCurrentUserId)) {
            UcInfoManager.getInstance().getUserName(Long.parseLong(mCurrentUserId), new Observer<String>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    ThrowableLogUtils.exception("ERPCOM", e);
                }

                @Override
                public void onNext(String result) {
                    mTitle.setText(String.format(getString(R.string.erp_main_affair_beanch_title), result));
                }
            });
        } else {
            mTitle.setText(String.format(getString(R.string.erp_main_affair_beanch_title), UcUserInfoManager.getUserName()));
        }
    }


    /**
     * 初始化标签code
     */
    private void initTabCode() {
        // Fills mDatas and mTitles in the same order as mTabCodes. An unknown code gets an empty
        // name from getTabName but still produces a tab.
        int index = 0;
        mTitles = new String[mTabCodes.length];
        for (String sTabCode : mTabCodes) {
            mDatas.add(new TabInfo(getTabName(sTabCode), sTabCode));
            mTitles[index] = getTabName(sTabCode);
            index++;
        }
    }

    /**
     * 初始化Fragment；生成对应的Fragment
     */
    private void initFragment() {
        for (TabInfo tabInfo : mDatas) {
            if (TabEnum.TODAY.getValue().equals(tabInfo.getTabCode())
                    && AppFactory.instance().getComponent("com.nd.erp.todo") != null) {
                String url = "cmp://com.nd.erp.todo/MainAffairOrderBackLogFragment?uid=" + mCurrentUserId;
                addFragment(url, tabInfo);
            } else if (TabEnum.ALL.getValue().equals(tabInfo.getTabCode())
                    && AppFactory.instance().getComponent("com.nd.erp.todo") != null) {
                String url = "cmp://com.nd.erp.todo/MainAffairOrderFragment?uid=" + mCurrentUserId;
                addFragment(url, tabInfo);
            } else if (TabEnum.SCHEDULE.getValue().equals(tabInfo.getTabCode())) {
                if (AppFactory.instance().getComponent("com.nd.brametra.new-timetable") != null) {
                    String url = "cmp://com.nd.brametra.new-timetable/eventList?uid=" + mCurrentUserId;
                    addFragment(url, tabInfo);
                } else if (AppFactory.instance().getComponent("com.nd.erp.timetable") != null) {
                    String url = "cmp://com.nd.erp.timetable/affairList?uid=" + mCurrentUserId;
                    addFragment(url, tabInfo);
                } else {
                    mFragments.add(SimpleCardFragment.getInstance(tabInfo.getTabName()));
                }
            } else {
                mFragments.add(SimpleCardFragment.getInstance(tabInfo.getTabName()));
            }
        }
    }

    /**
     * 添加fragment
     */
    private void addFragment(String url, TabInfo tabInfo) {
        // Resolves the component page URL to a page description. The class named there is
        // instantiated by reflection, so it needs a public no-argument constructor.
        PageUri nowComUri = new PageUri(url);
        PageWrapper critter = AppFactory.instance().getPage(mContext, nowComUri);
        if (critter != null) {
            try {
                Fragment fragment = (Fragment) Class.forName(critter.getClassName()).newInstance();
                if (fragment instanceof TabObserver) {
                    TabObserver tabObserver = (TabObserver) fragment;
                    // Registered under the full URL, including the uid query.
                    mTabSubject.registerObserver(url, tabObserver);
                }
                mFragments.add(fragment);
            } catch (Exception e) {
                e.printStackTrace();
                // Any reflection or cast failure still adds a placeholder, so the
                // one-fragment-per-tab alignment holds.
                mFragments.add(SimpleCardFragment.getInstance(tabInfo.getTabName()));
            }
        } else {
            mFragments.add(SimpleCardFragment.getInstance(tabInfo.getTabName()));
        }
    }

    /**
     * 通知组件刷新数据
     */
    private void notifyObserver(int position) {
        // Ignores calls before tabs exist and repeated reports of the already selected position.
        if (mDatas == null || mDatas.size() == 0) return;
        if (mCurrentCheckedIndex == position) return;
        mCurrentCheckedIndex = position;
        TabInfo vo = mDatas.get(position);
        if (TabEnum.SCHEDULE.getValue().equals(vo.getTabCode())) {
            BrameTraAspectEvent.getInstance().atlasEvent("erp_com_tab_to_schedule", "erp工作台-tab页面-切换到时间表");
            // Both timetable variants are notified, because either may supply the schedule page.
            mTabSubject.notifyObservers("cmp://com.nd.erp.timetable/affairList");
            mTabSubject.notifyObservers("cmp://com.nd.brametra.new-timetable/eventList");
        } else if (TabEnum.TODAY.getValue().equals(vo.getTabCode())) {
            BrameTraAspectEvent.getInstance().atlasEvent("erp_com_tab_to_today", "erp工作台-tab页面-切换到今日事务");
            mTabSubject.notifyObservers("cmp://com.nd.erp.todo/MainAffairOrderBackLogFragment");
        } else if (TabEnum.ALL.getValue().equals(vo.getTabCode())) {
            BrameTraAspectEvent.getInstance().atlasEvent("erp_com_tab_to_all", "erp工作台-tab页面-切换到全部事务");
            mTabSubject.notifyObservers("cmp://com.nd.erp.todo/MainAffairOrderFragment");
        }
    }

    /**
     * Maps a tab code to its localized title; codes outside TODAY, ALL and SCHEDULE yield "".
     */
    private String getTabName(String tabCode) {
        String tabName = "";
        if (TabEnum.TODAY.getValue().equals(tabCode)) {
            tabName = getString(R.string.erp_main_affair_beanch_tab_today);
        } else if (TabEnum.ALL.getValue().equals(tabCode)) {
            tabName = getString(R.string.erp_main_affair_beanch_tab_all);
        } else if (TabEnum.SCHEDULE.getValue().equals(tabCode)) {
            tabName = getString(R.string.erp_main_affair_beanch_tab_schedule);
        }
        return tabName;
    }

    @Override
    public void onEvent(String s, Object o) {
        // The cast below assumes the payload for this key is a JSON string.
        Log.i("regiestRefreshEvent", "key : " + s + " obj :" + o);
        if (s.equals(EVENT_TODAY_ORDER)) {
            EventBean eventBean = JsonUtil.getObject((String) o, EventBean.class);
            if (eventBean != null) {
                if (TabEnum.TODAY.getValue().equals(eventBean.getCode())) {
                    // For the today tab a result of -1 reloads both schedule and order counts. Any
                    // other value reloads only the order count, since mScheduleCountSuccess is
                    // still true from the last load and setAffairCount can repaint at once.
                    if (eventBean.getResult() == -1) {
                        getRedAndCount(false, true, true);
                    } else {
                        getRedAndCount(false, false, true);
                    }
                } else if (TabEnum.SCHEDULE.getValue().equals(eventBean.getCode())) {
                    // For the schedule tab a result of -1 reloads everything and lets setTabCount
                    // show the schedule count again. Any other value is shown directly as the
                    // count, e.g. result 4 puts 4 on the schedule tab. The flag is turned off so a
                    // later setTabCount does not overwrite it.
                    if (eventBean.getResult() == -1) {
                        mIsShowScheduleCount = true;
                        getRedAndCount(false, true, true);
                    } else {
                        mIsShowScheduleCount = false;
                        int position = getPosition(eventBean.getCode());
                        if (position != -1) {
                            mTabLayout.showCount(position, mDatas.get(position).getTabName(), eventBean.getResult());
                        }
                    }

                }
            }
        }
    }

    /**
     * Waits for the user event before calling the presenter, and re-attaches this view if the
     * presenter has lost it. Each requested count first resets its success flag, so setTabCount
     * waits for fresh results of every requested count. The first parameter is not read.
     */
    private void getRedAndCount(boolean isSamsung, boolean isSchedule, boolean isOrder) {
        UcUserEvent.getInstance().register().subscribe(new Observer<Boolean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Boolean aBoolean) {
                if (aBoolean) {
                    if (mPresenter.getView() == null) {
                        mPresenter.setView(AffairTransactionToolFragment.this);
                    }
                    if (isSchedule) {
                        mScheduleCountSuccess = false;
                        mPresenter.loadAffairSchedule(mCurrentUserCode);
                    }
                    if (isOrder) {
                        mOrderCountSuccess = false;
                        //获取接单事务数量
                        mPresenter.getAffairCount(mCurrentUserCode);
                    }

                }
            }
        });
    }

    /**
     * 处理红点显示隐藏
     */
    private void dealRed(RedBean tab) {
        // Bounds-checked against mDatas because the code may belong to a tab that is not present.
        int position = getPosition(tab.getCode());
        if (position > -1 && position < mDatas.size()) {
            if (tab.isResult()) {
                mTabLayout.showDot(position);
            } else {
                mTabLayout.hideMsg(position);
            }
        }
    }

    /**
     * 清除红点，隐藏所有tab的红点
     */
    private void clearRed() {
        for (int i = 0; i < mDatas.size(); i++) {
            mTabLayout.hideMsg(i);
        }
    }

    /**
     * The schedule and order callbacks can arrive in either order. Whichever arrives second, with
     * the other flag already true, calls setTabCount.
     */
    @Override
    public void setScheduleCount(int count) {
        mScheduleCountSuccess = true;
        mScheduleCount = count;
        if (mOrderCountSuccess) {
            setTabCount();
        }

    }

    @Override
    public void setAffairCount(AffairCount count) {
        mOrderCountSuccess = true;
        // A null count clears every dot but keeps the previous numbers, which are repainted once
        // the schedule count is in.
        if (count == null) {
            clearRed();
        } else {
            mTodayCount = count.getTodayCount();
            mAllCount = count.getAllCount();
            mIsOverdue = count.isOverdue();
        }
        if (mScheduleCountSuccess) {
            setTabCount();
        }
    }

    @Override
    public void setWhiteList(boolean isWhiteList) {
        // Stores "1" or "0" in preferences under the logged-in user's uid plus a suffix, not under
        // the viewed user.
        PreferenceUtil.putString(UCManager.getInstance().getCurrentUser().getUser().getUid() + "_pre_work", isWhiteList ? "1" : "0");
    }

    private void setTabCount() {
        int todayPosition = getPosition(TabEnum.TODAY.getValue());
        int allPosition = getPosition(TabEnum.ALL.getValue());
        int schedulePosition = getPosition(TabEnum.SCHEDULE.getValue());
        if (todayPosition != -1) {
            // The today tab shows today's orders plus the schedule count, e.g. 3 orders and 2
            // schedule items show 5.
            mTabLayout.showCount(todayPosition, mDatas.get(todayPosition).getTabName(), mTodayCount + mScheduleCount);
        }
        if (allPosition != -1) {
            mTabLayout.showCount(allPosition, mDatas.get(allPosition).getTabName(), mAllCount);
        }
        if (mIsShowScheduleCount && schedulePosition != -1) {
            mTabLayout.showCount(schedulePosition, mDatas.get(schedulePosition).getTabName(), mScheduleCount);
        }
        // The overdue flag drives the dot on both the all and the today tabs together.
        if (mIsOverdue) {
            dealRed(new RedBean(TabEnum.ALL.getValue(), true));
            dealRed(new RedBean(TabEnum.TODAY.getValue(), true));
        } else {
            dealRed(new RedBean(TabEnum.ALL.getValue(), false));
            dealRed(new RedBean(TabEnum.TODAY.getValue(), false));
        }
    }

    /**
     * Linear search over mDatas returning the first tab whose code matches, or -1 when none does
     * or the tabs are not built yet.
     */
    private int getPosition(String code) {
        int index = 0;
        for (TabInfo tabInfo : mDatas) {
            if (tabInfo.getTabCode().equals(code)) {
                return index;
            } else {
                index++;
            }
        }

        return -1;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only records an analytics event; paired with the leave event in onPause.
        BrameTraAspectEvent.getInstance().atlasEvent("erp_com_enter_affair_page", "erp工作台-进入事务池页面");
    }

    @Override
    public void onPause() {
        super.onPause();
        BrameTraAspectEvent.getInstance().atlasEvent("erp_com_leave_affair_page", "erp工作台-离开事务池页面");
    }
}
