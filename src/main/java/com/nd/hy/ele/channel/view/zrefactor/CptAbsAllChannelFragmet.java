/*
 * Hosts a tab strip bound to a ViewPager of channel pages, and takes its tab list from
 * CptAllChannelPresenter through refreshPageState and showErr. afterCreate builds the views and
 * the state view, then asks the presenter to load. updateTab sorts each new list and keeps the
 * previously selected channel selected. It rebuilds the pager only when the list differs, and
 * restores the current tab in a posted message. Event-bus handlers refresh data, switch tabs by
 * channel id or cmp string, and apply tab-setting results. pageIndex is shared by all of these as
 * the last selected position; subclasses supply the state view and the tab styling.
 */
package com.nd.hy.ele.channel.view.zrefactor;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.EventReceiver;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.frame.EleAppFactory;
import com.nd.hy.ele.channel.R;
import com.nd.hy.ele.channel.constant.Constant;
import com.nd.hy.ele.channel.module.ChannelItemVo;
import com.nd.hy.ele.channel.util.CloudAtlasUtils;
import com.nd.hy.ele.channel.util.IdentityUtils;
import com.nd.hy.ele.channel.util.StringUtil;
import com.nd.hy.ele.channel.view.base.MvpBaseFragment;
import com.nd.hy.ele.channel.view.zrefactor.page.CptChannelUtil;
import com.nd.hy.ele.channel.view.zrefactor.persenter.CptAllChannelPresenter;
import com.nd.hy.ele.channel.view.zrefactor.persenter.IcptAllChannelView;
import com.nd.hy.ele.channel.view.zrefactor.plateview.RefactorCommUtils;
import com.nd.sdp.android.ele.state.view.StateViewManager;
import com.nd.sdp.channel.views.plate.fragment.PlateListFragment;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;
import java.util.Map;

public abstract class CptAbsAllChannelFragmet extends MvpBaseFragment<IcptAllChannelView, CptAllChannelPresenter> implements IcptAllChannelView {
    private static final String TAG = CptAbsAllChannelFragmet.class.getSimpleName();
    TabLayout mTabApp;
    ViewPager mVpApp;
    LinearLayout ll_all;
    List<ChannelItemVo> mList;
    /**
     * Starts true only when no selected_channel_id was passed. updateTab sets it true when the
     * preselected channel resolves to index 0, and again once the posted tab restore runs.
     */
    boolean isTabSelected;
    /**
     * Becomes true at the first onResume; channelSwitchTab ignores switch requests until then.
     */
    boolean isInitShow = false;
    @Restore("role_tag")
    protected String mRole;
    @Restore("ui_type")
    protected String mUiType;
    @Restore("sdp_org_id")
    protected String sdpOrgId;//机构id
    @Restore("site_code")
    protected String siteCode;//站点code
    PagerAdapter mPagerAdapter;
    StateViewManager mStateViewManager;
    @Restore("selected_channel_id")
    protected String selectChannelId;
    /**
     * Position of the last selected page. onPageSelected assigns it only after handling the new
     * page, so inside that handler it still holds the previous tab, which is the tab third-party
     * channels jump back to.
     */
    int pageIndex = 0;

    CompositeDisposable mRxDisposer = new CompositeDisposable();
    /**********EventReceiver*********/
    private boolean eventRefresh;
    private EventReceiver<Map> mEventReceiver = (eventName, data) -> {
        // A refresh event reloads at once only if the user can see the page, otherwise it is
        // deferred to the next onResume.
        if ("event_bus_el_channel_refresh".equals(eventName)) {
            if (isVisibleToUser()) {
                mPresenter.showChannelData();
            } else {
                eventRefresh = true;
            }
        }
    };

    /**
     * Handed to every PlateListFragment built by the adapter so a child page can switch the outer
     * tab by channel id; returns true only when the id matches a loaded tab and the pager was
     * moved.
     */
    IswitchTabChannel mIswitchTabChannel = new IswitchTabChannel() {

        @Override
        public boolean isSwitchTab(String tabId) {
            // isFragmentAttached returns true when the fragment has no context or activity or is
            // not added, so a true result means nothing is switched.
            if (isFragmentAttached()) {
                return false;
            }
            if (!StringUtil.isBlank(tabId)) {
                if (mList != null && mList.size() != 0 && mVpApp != null) {
                    for (int i = 0; i < mList.size(); i++) {
                        if (tabId.equals(mList.get(i).getId())) {
                            mVpApp.setCurrentItem(i, false);
                            return true;
                        }
                    }
                    return false;
                } else {
                    return false;
                }
            } else {
                return false;
            }
        }
    };
    /**
     * True between onPause and onResume; part of the isVisibleToUser check.
     */
    private boolean pagePaused;

    public static Fragment newInstance(String mRole, String mUiType) {
        return newInstance(mRole, mUiType, null, null, null);
    }

    public static Fragment newInstance(String mRole, String mUiType, String sdpOrgId, String siteCode, String selectedChannelId) {
        Fragment newInstance;
        Bundle bundle = new Bundle();
        if ("xstudy".equals(mUiType)) {
            newInstance = new CptAllChannelFragmetx();
        } else {
            newInstance = new CptAllChannelFragmet();
        }
        bundle.putSerializable("role_tag", mRole);
        bundle.putSerializable("ui_type", mUiType);
        bundle.putSerializable("sdp_org_id", sdpOrgId);
        bundle.putSerializable("site_code", siteCode);
        bundle.putSerializable("selected_channel_id", selectedChannelId);
        newInstance.setArguments(bundle);
        return newInstance;

    }

    @Override
    protected int getLayoutId() {
        return R.layout.el_channel_zrefacter_tab_channel;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {

        EventBus.registerReceiver(mEventReceiver, "event_bus_el_channel_refresh");
        // An empty or null preselected channel means no selection has to be applied later.
        isTabSelected = TextUtils.isEmpty(selectChannelId);
        // initView must run before initStateView because subclasses build the state view on
        // ll_all, which initView assigns.
        initView();
        initStateView();
        mPresenter.loadDataMayInitModel();
    }

    @Override
    protected CptAllChannelPresenter createPresenter() {
        return new CptAllChannelPresenter(mRole, mUiType, sdpOrgId, null);
    }

    @Override
    public void refreshPageState(List<ChannelItemVo> list, boolean isCancle) {

        updateTab(list, isCancle);
    }


    @Override
    public void showErr(Throwable e) {
        // The error view replaces content only when no tabs are shown yet; a failed reload keeps
        // existing tabs on screen.
        if (mList == null || mList.size() == 0) {
            boolean isNetWorkErr = StateViewUtil.isNetWorkErr(e);
            showErr(isNetWorkErr);
        }
    }

    private void initView() {

        mTabApp = (TabLayout) this.findViewCall(R.id.tab_app);
        mVpApp = (ViewPager) this.findViewCall(R.id.vp_app);
        // Keeps one page on each side of the current one alive.
        mVpApp.setOffscreenPageLimit(1);
        ll_all = (LinearLayout) this.findViewCall(R.id.ll_all);
        // The adapter starts with a null list, so getCount is 0 until updateTab supplies data.
        mPagerAdapter = new PagerAdapter(getChildFragmentManager(), null);
        mVpApp.setAdapter(mPagerAdapter);
        mTabApp.setupWithViewPager(mVpApp);
        mTabApp.setTabMode(TabLayout.MODE_SCROLLABLE);
        mTabApp.setTabGravity(TabLayout.GRAVITY_FILL);
        intTablayoutBySpecial();
        addOnPageChangeListener();
    }

    private void addOnPageChangeListener() {

        mVpApp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // The bounds check guards against a selection event arriving for a position past
                // the current list.
                if (mList != null && mList.size() > position) {
                    ChannelItemVo channelItemVo = mList.get(position);
                    //三方频道在外部打开时，跳转后回到之前的tab
                    if (channelItemVo != null && channelItemVo.getSourceType() == Constant.SOURCE_TYPE_THIRD_PARTY) {
                        if (channelItemVo.getUrlRedirectMode() == Constant.REDIRECT_MODE_INNER) {
                            if (channelItemVo.getMobileUrl() != null && channelItemVo.getMobileUrl().startsWith("cmp://")) {
                                PageUri pageUri = new PageUri(channelItemVo.getMobileUrl());
                                Fragment fragment = null;
                                try {
                                    fragment = AppFactory.instance().getIApfPage().getFragment(getContext(), pageUri);
                                } catch (Exception e) {
                                    Ln.d(e.getMessage());
                                }
                                if (fragment == null) {
                                    String cmpString = RefactorCommUtils.getCmpString(channelItemVo.getMobileUrl());
                                    EleAppFactory.getInstance().goPage(getContext(), cmpString);
                                    // Opening the page externally leaves this pager on the
                                    // third-party tab, so after 500 ms it returns to the previous
                                    // position held in pageIndex.
                                    setCurrentItemDelayed(pageIndex);
                                }
                            }

                        } else {
                            // Any non-inner redirect mode always opens the channel externally and
                            // then returns to the previous tab.
                            String cmpString = RefactorCommUtils.getCmpString(channelItemVo.getMobileUrl());
                            EleAppFactory.getInstance().goPage(getContext(), cmpString);
                            setCurrentItemDelayed(pageIndex);
                        }
                    }
                    if (channelItemVo != null) {
                        // The switch is reported to CloudAtlasUtils for every selected channel,
                        // third-party or not.
                        CloudAtlasUtils.tabSwitch(channelItemVo.getId(), channelItemVo.getTitle());
                    }
                }
                pageIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    abstract public void createStateView();


    abstract public void intTablayoutBySpecial();

    abstract public void setTabLayoutItemView();


    /**
     * createStateView must assign mStateViewManager, because the loading view is shown right after
     * it.
     */
    public void initStateView() {
        createStateView();
        mStateViewManager.showLoading();
    }

    private void setCurrentItemDelayed(final int index) {

        // The Handler is bound to the calling thread's looper, which here is the main thread from
        // the page listener.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                // The pager is not touched if the fragment has left its activity during the 500 ms
                // delay.
                if (isFragmentAttached()) {
                    return;
                }
                if (mVpApp != null) {
                    mVpApp.setCurrentItem(index, false);
                }
            }
        }, 500);
    }

    /**
     * Shows the load-failure view whatever the flag; subclasses may override to use it.
     */
    public void showErr(boolean isNetWorkErr) {
        mStateViewManager.showLoadFail();
    }

    private void updateTab(List<ChannelItemVo> list1, boolean isCancle) {
        // Forwards the caller's flag as isInitSelect; isCancle and finalSetCurrent are passed as
        // false.
        updateTab(list1, false, false, isCancle);
    }

    /**
     * isCancle skips the list comparison so the list is always applied. finalSetCurrent lets an
     * unchanged list still re-select a tab. isInitSelect stops selectChannelId from overriding the
     * computed tab.
     */
    private void updateTab(List<ChannelItemVo> list1, boolean isCancle, boolean finalSetCurrent, boolean isInitSelect) {
        boolean isTheSameList = false;
        int finalIndexNew = 0;

        // An empty or null list shows the empty view and leaves mList and the pager as they were.
        if (list1 == null || list1.size() == 0) {
            mStateViewManager.showEmpty();
            return;
        }
        mStateViewManager.showContent();
        List<ChannelItemVo> sortChannel = IdentityUtils.sortChannel(list1);
        if (mList != null) {
            if (!isCancle) {
                // When CheckDiffList reports true and no tab re-selection was asked for, the
                // update is dropped and the pager keeps its pages.
                isTheSameList = RefactorCommUtils.CheckDiffList(mList, sortChannel);
                if (isTheSameList && !finalSetCurrent) {
                    return;
                }
            }

            // Finds where the previously selected channel sits in the new order; if pageIndex is
            // past the old list, the old last tab is used. For example, with 3 old tabs and
            // pageIndex 5, the channel at index 2 is looked up.
            ChannelItemVo channelItemVo = mList.size() > pageIndex ? mList.get(pageIndex) : mList.get(mList.size() - 1);
            if (channelItemVo != null) {
                finalIndexNew = RefactorCommUtils.findCurrentIndex(sortChannel, channelItemVo.getId());
            }
        }
        mList = sortChannel;

        setTabMode(sortChannel);

        // A preselected channel id takes precedence over the remembered tab, unless the caller is
        // reapplying settings.
        if (StringUtil.isNotBlank(selectChannelId) && !isInitSelect) {
            finalIndexNew = RefactorCommUtils.findCurrentIndex(sortChannel, selectChannelId);
            if (finalIndexNew == 0) {
                isTabSelected = true;
            }
        }

        // Pages are rebuilt only for a changed list, because setData clears every child fragment.
        if (!isTheSameList) {
            mPagerAdapter.setData(sortChannel);
        }

        setTabLayoutItemView();
        int recoverIndex = finalIndexNew;

        final List<ChannelItemVo> finalSortChannel = sortChannel;
        // Posting the restore lets the adapter and tab strip finish rebuilding from setData before
        // the position is set.
        new Handler().postDelayed(() -> {
            isTabSelected = true;
            updateCurrentItem(finalSortChannel, recoverIndex);
        }, 0L);

    }

    private void updateCurrentItem(List<ChannelItemVo> list, int currentItem) {

        if (list != null) {
            // Out-of-range positions clamp to the last tab; for example, a 3-item list with
            // currentItem 4 selects index 2.
            if (list.size() > currentItem) {
                mTabApp.setScrollPosition(currentItem, 0, false);
                mVpApp.setCurrentItem(currentItem, false);
            } else {
                mTabApp.setScrollPosition(list.size() - 1, 0, false);
                mVpApp.setCurrentItem(list.size() - 1, false);
            }
        }
    }

    public void setTabMode(List<ChannelItemVo> sortChannel) {

        // A null or single-item list hides the strip. Two to four items use fixed tabs and more
        // use scrollable tabs; an empty list also lands in the fixed, visible branch.
        if (sortChannel != null && sortChannel.size() != 1) {
            if (sortChannel.size() <= 4) {
                mTabApp.setVisibility(View.VISIBLE);
                mTabApp.setTabMode(TabLayout.MODE_FIXED);
            } else {
                mTabApp.setVisibility(View.VISIBLE);
                mTabApp.setTabMode(TabLayout.MODE_SCROLLABLE);
            }
        } else {
            mTabApp.setVisibility(View.GONE);
            mTabApp.setTabMode(TabLayout.MODE_FIXED);
        }
    }

    @ReceiveEvents(name = "event_refresh_tab")
    private void EVENT_REFRESH_TAB(String object) {
        // Reloads channel data with the flag set to true; the retry path in the subclass passes
        // false.
        mPresenter.refreshChannelData(true);
    }

    /**
     * Returns true when the fragment is NOT usable (no context, not added or no activity), so
     * callers bail out on true.
     */
    private boolean isFragmentAttached() {
        if (getContext() == null || !isAdded() || getActivity() == null) {
            Ln.e("isFragmentAttached:false");
            return true;
        }
        return false;
    }

    @ReceiveEvents(name = "EL_CHANNEL_SWITCH_TAB")
    private void channelSwitchTab(String object, MapScriptable mapScriptable) {
        // The sticky event is cleared before any checks, so a rejected request is not replayed
        // later.
        EventBus.clearStickyEvents("EL_CHANNEL_SWITCH_TAB");
        if (getContext() == null || !isAdded() || getActivity() == null || !isInitShow) {
            Ln.e("isFragmentAttached:false");
            return;
        }
        // Either a channel id or an inner cmp string is enough to look up a tab; offset defaults
        // to 0 when absent or not an Integer.
        if (mapScriptable != null && (mapScriptable.get("channel_id") != null || mapScriptable.get("inner_cmp") != null)) {
            String channelId = (String) mapScriptable.get("channel_id");
            String inner_cmp = (String) mapScriptable.get("inner_cmp");//支持内嵌页以cmp方式切换频道
            Object offset_obj = mapScriptable.get("offset");
            int offset = 0;
            if (offset_obj instanceof Integer) {
                offset = (int) offset_obj;
            }
            Boolean visible = (Boolean) mapScriptable.get("visible");
            // A missing "visible" counts as true, which means the request is dropped while this
            // fragment is hidden. Sending visible=false lets a hidden fragment switch too.
            visible = visible != null ? visible : true;
            if (!isVisible() && visible) {
                Ln.d("isVisible():" + isVisible() + "--:visible" + ":" + visible);
                return;
            }
            switchTagByEvent(channelId, inner_cmp, offset);

        }
    }

    protected void switchTagByEvent(String channelId, String inner_cmp, int offset) {
        // Zero or one tab leaves nothing to switch, so the request is ignored.
        if (mList == null || mList.size() == 0 || mList.size() == 1) {
            return;
        }
        int tabIndexbyChannelIdOrCmp = CptChannelUtil.getTabIndexbyChannelIdOrCmp(mList, channelId, inner_cmp);
        if (tabIndexbyChannelIdOrCmp == -1) {
            return;
        }
        // The offset is applied relative to the matched tab and clamped to the list. For example,
        // a match at 2 with offset -5 gives 0, and a match at 2 with offset 10 among 4 tabs gives
        // 3.
        int index = tabIndexbyChannelIdOrCmp + offset;
        if (index < 0) {
            index = 0;
        } else if (index > mList.size() - 1) {
            index = mList.size() - 1;
        }
        if (mVpApp != null) {
            mVpApp.setCurrentItem(index, false);
        }

    }


    @ReceiveEvents(name = "event_el_channel_tab_setting_callback")
    private void channelSettingCallback(String eventName, MapScriptable mapScriptable) {
        Log.d(TAG, "Constant.CHANNEL_TAB_SORT = " + mapScriptable.get("tab_sort"));
        Log.d(TAG, "Constant.CHANNEL_SELECTED_TAB = " + mapScriptable.get("selected_tab"));
        Log.d(TAG, "Constant.CHANNEL_SELECTED_TAB_URL = " + mapScriptable.get("selected_tab_url"));
        Log.d(TAG, "Constant.CHANNEL_TAB_SORT_CHANGED = " + mapScriptable.get("tab_sort_changed"));

        Boolean channelTabSortChanged = (Boolean) mapScriptable.get("tab_sort_changed");
        String channelSelectedTab = (String) mapScriptable.get("selected_tab");
        String channelSelectedTabUrl = (String) mapScriptable.get("selected_tab_url");
        boolean isSetCurrent = false;
        int pageSelect = 0;
        // pageIndex can exceed the list after a shrink, so the last tab stands in for it.
        if (pageIndex >= mList.size()) {
            pageSelect = mList.size() - 1;
        } else {
            pageSelect = pageIndex;
        }
        ChannelItemVo currentItem = mList.get(pageSelect);
        // Nothing to do when the sort is unchanged and the current tab already has the chosen id
        // and url; a missing sort flag does not take this exit.
        if (Boolean.FALSE == channelTabSortChanged && currentItem.getId().equals(channelSelectedTab) && currentItem.getMobileUrl().equals(channelSelectedTabUrl)) {
            return;
        }
        boolean isSortChanged = channelTabSortChanged;
        // A chosen tab found in the list becomes the new pageIndex, and isSetCurrent asks
        // updateTab to re-select it even if the list compares as unchanged.
        if (!TextUtils.isEmpty(channelSelectedTab)) {
            int tempIndex = RefactorCommUtils.findCurrentIndex(mList, channelSelectedTab);
            if (tempIndex != -1) {
                if (pageIndex != tempIndex) {
                    pageIndex = tempIndex;
                    isSetCurrent = true;
                }

                if (!TextUtils.isEmpty(channelSelectedTabUrl)) {
                    mList.get(tempIndex).setMobileUrl(channelSelectedTabUrl);
                    // With an unchanged sort only that one page is rebuilt through updateItem; a
                    // changed sort rebuilds all pages in updateTab.
                    if (!isSortChanged) {
                        mPagerAdapter.updateItem(tempIndex);
                    }

                }
            }
        }
        // isCancle carries the sort-changed flag so a resorted list skips the comparison and is
        // fully rebuilt. isInitSelect is true so selectChannelId does not move the selection.
        updateTab(mList, isSortChanged, isSetCurrent, true);
    }


    @Override
    public int getVersion() {
        return 0;
    }

    @Override
    public void onStageResult(int stage, Object result) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // From here on, tab-switch events are honoured.
        isInitShow = true;
        pagePaused = false;
        // Applies a refresh that arrived while the page was hidden, once only.
        if (eventRefresh) {
            eventRefresh = false;
            mPresenter.showChannelData();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        pagePaused = true;
    }

    private boolean isVisibleToUser() {
        // Visible only when resumed, with the user-visible hint set, and with the view shown.
        return !pagePaused && getUserVisibleHint() && isVisible();
    }

    @Override
    public void onDestroy() {
        // Unregisters the receiver registered in afterCreate before the fragment goes away, and
        // disposes pending Rx work.
        EventBus.unregisterReceiver(mEventReceiver);
        mRxDisposer.dispose();
        super.onDestroy();

    }

    public interface IswitchTabChannel {

        boolean isSwitchTab(String tabId);
    }

    /**
     * Pages are never removed from the fragment manager on scroll-off. destroyItem hides them and
     * instantiateItem shows them again, and getItemPosition forces every page to be
     * re-instantiated on each data change.
     */
    private class PagerAdapter extends FragmentPagerAdapter {
        private List<ChannelItemVo> mChannelItemVos;
        private final FragmentManager fm;
        private boolean isUpdate;
        private int updatePosition = -1;

        public PagerAdapter(FragmentManager fm, List<ChannelItemVo> mChannelItemVos) {
            super(fm);
            this.fm = fm;
            this.mChannelItemVos = mChannelItemVos;
        }

        /**
         * The manager cleared is the child fragment manager also passed in as fm, so all old pages
         * are dropped before the new list is shown.
         */
        public void setData(List<ChannelItemVo> mChannelItemVos) {
            this.mChannelItemVos = mChannelItemVos;
            RefactorCommUtils.clearFragment(getChildFragmentManager());
            notifyDataSetChanged();

        }

        @Override

        public Fragment getItem(int position) {
            return PlateListFragment.newInstance(mChannelItemVos.get(position).getId(), mChannelItemVos.get(position), mIswitchTabChannel, mUiType, sdpOrgId, siteCode);


        }


        /**
         * Hides rather than detaches, so the page fragment and its view state stay in the manager.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (object != null) {
                FragmentTransaction transaction = fm.beginTransaction();
                transaction.hide((Fragment) object);
                transaction.commitAllowingStateLoss();
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            if (fragment != null) {
                if (!fragment.isStateSaved()) {
                    // A page marked by updateItem is swapped for a freshly built fragment under
                    // the same tag; the flags are then reset so only one instantiation is
                    // replaced.
                    if (isUpdate && position == updatePosition) {
                        Log.w(TAG, "update new fragment position = " + updatePosition);

                        String tag = fragment.getTag();
                        FragmentTransaction transaction = fm.beginTransaction();
                        transaction.remove(fragment);
                        fragment = getItem(position);
                        if (fragment != null) {
                            transaction.add(container.getId(), fragment, tag);
                            transaction.attach(fragment);
                            transaction.commitAllowingStateLoss();
                        }

                        isUpdate = false;
                        updatePosition = -1;

                    } else if (fragment.isAdded() && fragment.getActivity() != null) {
                        FragmentTransaction transaction = fm.beginTransaction();
                        transaction.show(fragment);
                        transaction.commitAllowingStateLoss();
                    }
                }
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // A null or empty list gives 0 pages.
            return mChannelItemVos != null && mChannelItemVos.size() != 0 ? mChannelItemVos.size() : 0;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mChannelItemVos.get(position).getTitle();
        }

        /**
         * Marks one position for replacement; notifyDataSetChanged then re-instantiates pages and
         * instantiateItem rebuilds that one.
         */
        public void updateItem(int index) {
            isUpdate = true;
            updatePosition = index;
            notifyDataSetChanged();
        }


        /**
         * POSITION_NONE makes the pager treat every page as changed, so both setData and
         * updateItem take effect.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }

}
