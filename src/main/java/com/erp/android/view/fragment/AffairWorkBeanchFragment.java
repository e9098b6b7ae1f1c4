/*
 * Shows a work-bench screen whose tabs each host a page from an installed component, or a
 * placeholder card when that component is absent. The tab order comes from a per-user JSON list in
 * the disk cache, falling back to a resource array, and is kept in mDatas. mFragments, the tab
 * titles and the tab indexes all follow that same order. A grid panel lets the user long-press and
 * drag tabs; saving writes the order back to the cache and rebuilds every page. Tab changes notify
 * any hosted page registered as a TabObserver, and fetched counts can show or hide a dot on each
 * tab.
 */
package com.erp.android.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.brametra.smarttablayout.SmartSlidingTabLayout;
import com.brametra.smarttablayout.listener.OnTabSelectListener;
import com.erp.android.R;
import com.erp.android.common.CacheUtilHelper;
import com.erp.android.common.TabEnum;
import com.erp.android.entity.AffairCount;
import com.erp.android.entity.RedBean;
import com.erp.android.entity.TabInfo;
import com.erp.android.presenter.AffairWorkBeanchPresenter;
import com.erp.android.utils.JsonUtil;
import com.erp.android.utils.PreferenceUtil;
import com.erp.android.view.activity.ErpToolActivity;
import com.erp.android.view.adapter.CategoryAdapter;
import com.erp.android.view.fragment.inter.IAffairWorkBeanchView;
import com.erp.service.cache.DiskLruCacheHelper;
import com.erp.service.common.CloudPersonInfoBz;
import com.erp.service.userapi.UcUserInfoManager;
import com.nd.brametra.common.sdk.events.EventObserver;
import com.nd.brametra.common.sdk.events.EventSubject;
import com.nd.brametra.common.sdk.tabRefresh.TabObserver;
import com.nd.brametra.common.sdk.tabRefresh.TabSubject;
import com.nd.brametra.library.mvp.BaseMvpApfFragment;
import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * Acts as its own view for the presenter and as the listener for tab, pager, click and event
 * callbacks, so all of them share the fields below.
 */
public class AffairWorkBeanchFragment extends BaseMvpApfFragment<AffairWorkBeanchPresenter, IAffairWorkBeanchView>
        implements
        IAffairWorkBeanchView
        , OnTabSelectListener
        , ViewPager.OnPageChangeListener
        , View.OnClickListener
        , EventObserver{

    /**
     * Ordered tab list. Index i here matches index i in mFragments and mTitles, and the drag
     * callback reorders it in place.
     */
    private List<TabInfo>                   mDatas                  = new LinkedList<>();
    /**
     * Holds one fragment per mDatas entry, in the same order, because initFragment adds exactly
     * one fragment for every entry on every branch.
     */
    private ArrayList<Fragment>             mFragments              = new ArrayList<>();
    /**
     * Maps each page URI to the hosted page registered under it, so a selected tab can be told it
     * became visible.
     */
    private TabSubject                      mTabSubject;
    /**
     * Position last passed to the observers. -1 means none yet, so the next selection always gets
     * through the guard in notifyObserver.
     */
    private int                             mCurrentCheckedIndex    = -1;
    private ImageView                       mCategoryAdd;
    private ImageView                       mTool;
    private TextView                        mTitle;
    private RelativeLayout                  mTabEdit;
    private RecyclerView                    mCategoryView;
    private RelativeLayout                  mRelativeLayout;
    private TextView                        mSave;
    private String[]                        mTabCodes;
    private CategoryAdapter                 mCategoryAdapter;
    /**
     * True while the sort panel is shown in place of the tab strip and pager.
     */
    private boolean                         mIsOpen;
    /**
     * True when the save button shows the save label. The next press on it then applies the new
     * order instead of entering edit mode.
     */
    private boolean                         mIsEdit;
    private SmartSlidingTabLayout           mTabLayout;
    private ViewPager                       mViewPager;
    private String[]                        mTitles;
    private DiskLruCacheHelper              mLruCacheHelper;


    public static AffairWorkBeanchFragment newInstance(){
        return new AffairWorkBeanchFragment();
    }

    @Override
    protected AffairWorkBeanchPresenter createPresenter() {
        return new AffairWorkBeanchPresenter(this);
    }



    @Override
    public int onProvideLayoutResId() {
        return R.layout.erp_main_affair_main_work_beanch_fragment;
    }

    @Override
    protected void bindViews(View rootView) {
        // The cache may be null; every use below checks for that and falls back to the default tab
        // order or skips the write.
        mLruCacheHelper = CacheUtilHelper.getInstance().getDiskLruCacheHelper();
        mTabSubject = new TabSubject();
        mTabLayout = rootView.findViewById(R.id.tab_layout);
        mViewPager = rootView.findViewById(R.id.viewPager);
        mCategoryAdd = rootView.findViewById(R.id.add);
        mTool = rootView.findViewById(R.id.tools);
        mSave = rootView.findViewById(R.id.save);
        mTitle = rootView.findViewById(R.id.header_text_title);
        mTabEdit = rootView.findViewById(R.id.tab_edit);
        mCategoryView = rootView.findViewById(R.id.category_view);
        mRelativeLayout = rootView.findViewById(R.id.sort_view);

        // Keeps four pages on each side of the current one alive, so switching between nearby tabs
        // does not recreate the hosted pages.
        mViewPager.setOffscreenPageLimit(4);

        initUserName();

    }

    @Override
    protected void processLogic() {
        // Counts can only be fetched once the user IDs are known, so the request waits for this
        // callback and is skipped when the lookup fails.
        CloudPersonInfoBz.initUserInfo(mContext, new CloudPersonInfoBz.OnUserExternalInfoGetListener() {
            @Override
            public void onUserExternalInfoGetted(boolean isGetted) {
            }

            @Override
            public void onUidAndOidGetted(boolean isGetted) {
                if (isGetted) {
                    mPresenter.getAffairCount(UcUserInfoManager.getUserCode());
                }
            }
        });
        mTabCodes = getResources().getStringArray(R.array.erp_main_affair_code);
        if (mLruCacheHelper != null) {
            // The key is the user code plus "_tabinfo", so each user keeps their own order;
            // resetTab writes the same key.
            String tabJson = mLruCacheHelper.getAsString(UcUserInfoManager.getUserCode() + "_tabinfo");
            // An empty value or an empty JSON array counts as nothing saved, so the default order
            // from the resource array is used.
            if(TextUtils.isEmpty(tabJson) || tabJson.equals("[]")){
                initTabCode();
            }else {
                mDatas = JsonUtil.jsonToList(tabJson,TabInfo.class);
            }
        }else {
            initTabCode();
        }
        // Rebuilds the default order whenever the saved list size differs from the resource array.
        // For example, six resource codes against five cached tabs gives a cleared list rebuilt in
        // resource order. The clear is needed because initTabCode only appends.
        if(mTabCodes.length != mDatas.size()) {
            mDatas.clear();
            initTabCode();
        }
        // Fragments and titles are built only after mDatas is final, so tab i, title i and page i
        // all describe the same TabInfo.
        initFragment();
        mTitles = getTabNames();
        mTabLayout.setViewPager(mViewPager, mTitles,this,  mFragments);

        mCategoryView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        mCategoryAdapter = new CategoryAdapter(getActivity(),mDatas);
        mCategoryView.setAdapter(mCategoryAdapter);
        // The drag helper is created with the fragment object and is attached only here, once the
        // grid has its adapter.
        helper.attachToRecyclerView(mCategoryView);
    }

    @Override
    protected void setListener() {
        mTabLayout.setOnTabSelectListener(this);
        mViewPager.setOnPageChangeListener(this);
        mCategoryAdd.setOnClickListener(this);
        mSave.setOnClickListener(this);
        mTool.setOnClickListener(this);
        // Refresh events under this key re-fetch the counts in onEvent. onDestroy removes the
        // registration under the same key.
        EventSubject.getInstance().registerObserver("com.nd.erp.affair.order", this);

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the registered hosted pages so the subject no longer references fragments that are
        // being destroyed.
        mTabSubject.clear();
        EventSubject.getInstance().unregisterObserver("com.nd.erp.affair.order");
        if(mLruCacheHelper != null){
            try {
                mLruCacheHelper.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void setAffairCount(AffairCount affairCount) {
        // A null result hides the dot on every tab. Any other value leaves the tabs as they are.
        if (affairCount == null) {
           clearRed();
        }
    }

    @Override
    public void setScheduleCount(int countWork) {

    }

    @Override
    public void onTabSelect(int position) {
        // Both a tab click and a page swipe end here. If a click also fires onPageSelected, the
        // duplicate guard in notifyObserver stops the second call.
        notifyObserver(position);
    }

    @Override
    public void onTabReselect(int position) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        notifyObserver(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.add){
            // Closing the panel leaves edit mode and restores the edit label without rebuilding
            // the tabs. Any order already dragged into mDatas stays in memory, but only the save
            // path writes it to the cache and rebuilds the pages.
            if (mIsOpen){
                mIsEdit = false;
                mSave.setText(getString(R.string.erp_setting_edit));
                mIsOpen = false;
                mTabLayout.setVisibility(View.VISIBLE);
                mViewPager.setVisibility(View.VISIBLE);
                mTabEdit.setVisibility(View.GONE);
                mRelativeLayout.setVisibility(View.GONE);
            }else {
                mIsOpen = true;
                mTabLayout.setVisibility(View.GONE);
                mViewPager.setVisibility(View.GONE);
                mTabEdit.setVisibility(View.VISIBLE);
                mRelativeLayout.setVisibility(View.VISIBLE);
            }
        }else if(v.getId()==R.id.save){
            // The first press only arms saving by switching the label; the second press hides the
            // panel and applies the order. A drag also arms saving through onSelectedChanged.
            if (mIsEdit){
                mIsEdit = false;
                mTabLayout.setVisibility(View.VISIBLE);
                mViewPager.setVisibility(View.VISIBLE);
                mTabEdit.setVisibility(View.GONE);
                mRelativeLayout.setVisibility(View.GONE);
                resetTab();
            } else {
                mSave.setText(getString(R.string.erp_setting_save));
                mIsEdit = true;
            }

        }else if (v.getId() == R.id.tools){
            Intent intent = new Intent(mContext, ErpToolActivity.class);
            startActivity(intent);
        }
    }

    private void initUserName(){
        CurrentUser currentUser = UCManager.getInstance().getCurrentUser();
        // Prefers the organisation's real_name entry and falls back to the nickname when that
        // entry is empty or missing. The chosen name is then formatted into the header title.
        String realName = (String) currentUser.getUser().getOrgExInfo().get("real_name");
        if (TextUtils.isEmpty(realName)) {
            realName = currentUser.getUser().getNickName();
        }

        mTitle.setText(String.format(getString(R.string.erp_main_affair_beanch_title), realName));

    }

    /**
     * Appends one TabInfo per resource code in resource order, so callers clear mDatas first when
     * it may already hold tabs.
     */
    private void initTabCode(){

        for (String code : mTabCodes ){
            mDatas.add(new TabInfo(getTabName(code),code));
        }
    }


    private void resetTab(){
        // Re-requests the counts because the old dots were drawn against the previous tab indexes
        // and are cleared just below.
        mPresenter.getAffairCount(UcUserInfoManager.getUserCode());
        String tabJson = JsonUtil.listToJson(mDatas);
        if (mLruCacheHelper != null) {
            mLruCacheHelper.put(UcUserInfoManager.getUserCode() + "_tabinfo",tabJson);
        }
        clearRed();
        mTitles = getTabNames();
        // Old observer registrations and fragments are discarded before rebuilding, so stale pages
        // receive no notifications and the new lists start aligned with the new order.
        mTabSubject.clear();
        mFragments.clear();
        initFragment();

        mTabLayout.setViewPager(mViewPager,mTitles,this,  mFragments);
        // Resetting to -1 lets any selection callback for tab 0 pass the duplicate guard, even
        // when 0 was also the last notified position before the rebuild.
        mCurrentCheckedIndex = -1;
        mTabLayout.setCurrentTab(0);
    }


    private void initFragment() {
        // Each code uses its component page only when that component is installed, otherwise a
        // placeholder card titled with the tab name. The schedule tab tries the newer timetable
        // component first, then the older one.
        for (TabInfo code : mDatas){
            if (TabEnum.SCHEDULE.getValue().equals(code.getTabCode())) {

                if (AppFactory.instance().getComponent("com.nd.brametra.new-timetable") != null) {

                    addFragment("cmp://com.nd.brametra.new-timetable/eventList", code);

                } else if (AppFactory.instance().getComponent("com.nd.erp.timetable") != null) {

                    addFragment("cmp://com.nd.erp.timetable/eventList", code);

                } else {
                    mFragments.add(SimpleCardFragment.getInstance(code.getTabName()));
                }
            } else if (TabEnum.ESOP.getValue().equals(code.getTabCode())) {

                if (AppFactory.instance().getComponent("com.nd.erp.esop") != null) {

                    addFragment("cmp://com.nd.erp.esop/AffairEsopFragment", code);

                } else {
                    mFragments.add(SimpleCardFragment.getInstance(code.getTabName()));
                }
            } else if (TabEnum.TASK.getValue().equals(code.getTabCode())
                    && AppFactory.instance().getComponent("com.nd.erp.todo") != null) {

                addFragment("cmp://com.nd.erp.todo/MainAffairOrderFragment", code);

            } else if (TabEnum.POSITION.getValue().equals(code.getTabCode())
                    && AppFactory.instance().getComponent("com.nd.erp.todo") != null) {

                addFragment("cmp://com.nd.erp.todo/MainTransFragment", code);

            } else if (TabEnum.TODOLIST.getValue().equals(code.getTabCode())
                    && AppFactory.instance().getComponent("com.nd.erp.todo") != null) {

                addFragment("cmp://com.nd.erp.todo/MainAffairOrderBackLogFragment", code);

            } else if (TabEnum.NOTE.getValue().equals(code.getTabCode())
                    && AppFactory.instance().getComponent("com.nd.sdp.component.transaction-list") != null) {

                addFragment("cmp://com.nd.sdp.component.transaction-list/transaction_main_page", code);

            } else {
                mFragments.add(SimpleCardFragment.getInstance(code.getTabName()));
            }
        }

    }

    /**
     * Always adds exactly one fragment: the component page, or a placeholder when the page lookup
     * returns null or instantiation throws. This keeps mFragments in step with mDatas.
     */
    private void addFragment(String uriString, TabInfo tabInfo){
        PageUri pageUri = new PageUri(uriString);
        PageWrapper pageWrapper = AppFactory.instance().getPage(mContext, pageUri);

        if (pageWrapper != null) {

            try {
                // The page class is created by reflection through its no-argument constructor. On
                // failure the tab gets a placeholder card.
                Fragment f1 = (Fragment) Class.forName(pageWrapper.getClassName()).newInstance();

                if (f1 instanceof TabObserver) {
                    TabObserver obser = (TabObserver) f1;
                    // Registers under the same URI string that notifyObserver later sends, so the
                    // two string sets must stay identical.
                    mTabSubject.registerObserver(uriString, obser);
                }

                mFragments.add(f1);

            } catch (Exception e) {
                e.printStackTrace();
                mFragments.add(SimpleCardFragment.getInstance(tabInfo.getTabName()));
            }
        } else {
            mFragments.add(SimpleCardFragment.getInstance(tabInfo.getTabName()));
        }
    }

    private void notifyObserver(int position) {
        // Nothing to notify before any tab exists, and mDatas.get would fail on an empty list.
        if (mDatas == null || mDatas.size() == 0) {
            return;
        }
        // Repeated calls for the same position are ignored. For example, clicking tab 2 fires
        // onTabSelect(2) and then onPageSelected(2), but only the first reaches the observers.
        if (mCurrentCheckedIndex == position) {
            return;
        }
        mCurrentCheckedIndex = position;

        TabInfo tabInfo = mDatas.get(position);

        // Both timetable URIs are notified because either one may have been registered, depending
        // on which component initFragment found.
        if (TabEnum.SCHEDULE.getValue().equals(tabInfo.getTabCode())) {
            mTabSubject.notifyObservers("cmp://com.nd.erp.timetable/eventList");
            mTabSubject.notifyObservers("cmp://com.nd.brametra.new-timetable/eventList");
        } else if (TabEnum.ESOP.getValue().equals(tabInfo.getTabCode())) {
            mTabSubject.notifyObservers("cmp://com.nd.erp.esop/AffairEsopFragment");
        } else if (TabEnum.TASK.getValue().equals(tabInfo.getTabCode())) {
            mTabSubject.notifyObservers("cmp://com.nd.erp.todo/MainAffairOrderFragment");
        } else if (TabEnum.NOTE.getValue().equals(tabInfo.getTabCode())) {
            mTabSubject.notifyObservers("cmp://com.nd.sdp.component.transaction-list/transaction_main_page");
        } else if (TabEnum.POSITION.getValue().equals(tabInfo.getTabCode())) {
            mTabSubject.notifyObservers("cmp://com.nd.erp.todo/MainTransFragment");
        }else if (TabEnum.TODOLIST.getValue().equals(tabInfo.getTabCode())) {
            mTabSubject.notifyObservers("cmp://com.nd.erp.todo/MainAffairOrderBackLogFragment");
        }
    }

    /**
     * Maps a tab code to its localized label. A code matching no known value gets an empty label.
     */
    private String getTabName(String tabCode){
        if (TabEnum.TASK.getValue().equals(tabCode)){
           return getString(R.string.erp_main_affair_beanch_tab_order);
        }
        if (TabEnum.POSITION.getValue().equals(tabCode)){
           return getString(R.string.erp_main_affair_beanch_tab_position);
        }
        if (TabEnum.TODOLIST.getValue().equals(tabCode)){
           return getString(R.string.erp_main_affair_beanch_tab_todolist);
        }
        if (TabEnum.SCHEDULE.getValue().equals(tabCode)){
           return getString(R.string.erp_main_affair_beanch_tab_schedule);
        }
        if (TabEnum.ESOP.getValue().equals(tabCode)){
           return  getString(R.string.erp_main_affair_beanch_tab_esop);
        }
        if (TabEnum.NOTE.getValue().equals(tabCode)){
           return getString(R.string.erp_main_affair_beanch_tab_note);
        }
        return "";
    }

    private String[] getTabNames(){
        // Builds the titles in mDatas order so index i names the page at mFragments index i.
        String[] tabNames = new String[mDatas.size()];
        int i = 0;
        for (TabInfo code : mDatas) {
            tabNames[i] = code.getTabName();
            i++;
        }

        return tabNames;
    }



    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup viewGroup) {
        return null;
    }

    @Override
    public void onEvent(String key, Object obj) {
        // The key and payload are only logged; every event triggers the same user lookup and count
        // fetch as processLogic.
        Log.i("regiestRefreshEvent", "key : " + key + " obj :" + obj);
        CloudPersonInfoBz.initUserInfo(mContext,new CloudPersonInfoBz.OnUserExternalInfoGetListener() {
            @Override
            public void onUserExternalInfoGetted(boolean isGetted) {

            }

            @Override
            public void onUidAndOidGetted(boolean isGetted) {
                if (isGetted) {
                    mPresenter.getAffairCount(UcUserInfoManager.getUserCode());
                }
            }
        });
    }


    private void dealRed(RedBean redBean){
        // Converts the code in the result into a tab index. The range check then skips codes that
        // match no current tab, which getPosition reports as -1.
        int index = getPosition(redBean.getCode());
        Log.i("---------","----index  : " + index);
        if (index > -1 && index < mDatas.size()){
            if (redBean.isResult()){
                mTabLayout.showDot(index);
            } else {
                mTabLayout.hideMsg(index);
            }
        }

    }

    /**
     * Linear search that returns the index of the first tab with a matching code, or -1 when none
     * matches.
     */
    private int getPosition(String tabCode){
        int index = 0;
        for (TabInfo tabInfo : mDatas){
            if (tabInfo.getTabCode().equals(tabCode)){
                return index;
            }
            index ++;
        }
        return -1;
    }

    private void clearRed(){
        // Covers every index from 0 to size-1, so every tab loses its dot or message badge.
        for (int i= 0;i<mDatas.size();i++){
            mTabLayout.hideMsg(i);
        }
    }

    @Override
    public void setWhiteList(boolean isSuccess) {
        CurrentUser currentUser = UCManager.getInstance().getCurrentUser();

        // Stores the flag as "1" or "0" under the user's uid plus "_pre_work", both in preferences
        // and, when present, in the disk cache.
        String str = currentUser.getUser().getUid() + "_pre_work";
        PreferenceUtil.putString(str,isSuccess?"1":"0");
        if(mLruCacheHelper != null){
            mLruCacheHelper.put(currentUser.getUser().getUid() + "_pre_work",isSuccess?"1":"0");
        }
    }



    /**
     * Drives long-press reordering in the category grid. Moves are applied to mDatas immediately,
     * and nothing is persisted until save triggers resetTab.
     */
    ItemTouchHelper helper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            // Swiping stays disabled (zero swipe flags), so dragging is the only gesture.
            int dragFlags = 0;
            int swipeFlags = 0;

            // GridLayoutManager extends LinearLayoutManager, so it must be checked first
            if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                dragFlags =ItemTouchHelper.LEFT | ItemTouchHelper.UP| ItemTouchHelper.RIGHT | ItemTouchHelper.DOWN;
            } else if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            }
            return makeMovementFlags(dragFlags, swipeFlags);
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {

            // Moves the item by swapping neighbours one step at a time. For example, from 0 to 3
            // swaps (0,1), (1,2), (2,3): the dragged tab ends at 3 and the tabs that were at 1 to
            // 3 shift down by one.
            int fromPosition = viewHolder.getAdapterPosition();
            int toPosition = target.getAdapterPosition();
            if (fromPosition < toPosition) {
                for (int i = fromPosition; i < toPosition; i++) {
                    Collections.swap(mDatas, i, i + 1);
                }
            } else {
                for (int i = fromPosition; i > toPosition; i--) {
                    Collections.swap(mDatas, i, i - 1);
                }
            }

            // Returning true tells the helper the move was accepted, so the drag continues from
            // the new position.
            mCategoryAdapter.notifyItemMoved(fromPosition, toPosition);
            return true;

        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

        }

        @Override
        public boolean isLongPressDragEnabled() {
            return true;
        }

        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {

            // Any drag start switches the save button into save mode, so the next press applies
            // the order. It also tints the lifted cell and vibrates for 70 ms as feedback.
            if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                mSave.setText(getString(R.string.erp_setting_save));
                mIsEdit = true;
                viewHolder.itemView.setBackgroundColor(Color.parseColor("#e5e5e5"));
                Vibrator vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
                vibrator.vibrate(70);
            }
            super.onSelectedChanged(viewHolder, actionState);
        }

        @Override
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            super.clearView(recyclerView, viewHolder);
            // Transparent clears the drag tint. The full rebind redraws every cell in its final
            // position.
            viewHolder.itemView.setBackgroundColor(Color.TRANSPARENT);
            mCategoryAdapter.notifyDataSetChanged();
        }
    });

}
