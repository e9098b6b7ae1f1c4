/*
 * Shows the app center as a four-column grid of app categories, with local keyword search, badges,
 * an advert banner and an in-place refresh. Loading is started by requestAppData through
 * AppActivityController, which reports back through the IGetDataCallback methods: cached list
 * first, then the server list, then onLoadAppListFinish. mRefreshState, guarded by
 * synchronized(this), makes sure only one load runs at a time. AppboxPresenter fetches display
 * names and badge values and passes them back through IAppboxCallback. A local broadcast can also
 * replace the list, and the back key leaves search mode before it closes the screen.
 */
package com.nd.android.sdp.extend.appbox_ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.collection.ArrayMap;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nd.android.appbox.model.AppCategory;
import com.nd.android.appbox.model.AppCategoryItem;
import com.nd.android.appbox.model.AppList;
import com.nd.android.sdp.extend.appbox_ui.AppboxComponent;
import com.nd.android.sdp.extend.appbox_ui.AppboxConfig;
import com.nd.android.sdp.extend.appbox_ui.R;
import com.nd.android.sdp.extend.appbox_ui.activity.presenter.AppboxPresenter;
import com.nd.android.sdp.extend.appbox_ui.activity.viewInterface.IAppboxCallback;
import com.nd.android.sdp.extend.appbox_ui.adapter.AppListAdapter;
import com.nd.android.sdp.extend.appbox_ui.bean.BadgeIdsValues;
import com.nd.android.sdp.extend.appbox_ui.bean.BadgeValue;
import com.nd.android.sdp.extend.appbox_ui.business.AppActivityController;
import com.nd.android.sdp.extend.appbox_ui.business.IGetDataCallback;
import com.nd.android.sdp.extend.appbox_ui.impl.ExternalAppLaunch;
import com.nd.android.sdp.extend.appbox_ui.proxy.AppLaunchAgency;
import com.nd.android.sdp.extend.appbox_ui.utils.AppUtil;
import com.nd.android.social.advert.ui.AdvertView;
import com.nd.commonResource.activity.SocialBaseCompatActivity;
import com.nd.rj.common.incrementalupdates.UpgradeDialog;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.cq.commonres.user.UserAdapterHelper;
import com.nd.smartcan.commons.util.helper.Tools;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.social.rbac.aspect.annotation.RbacCheck;
import com.nd.social.rbac.aspect.annotation.RbacUpdate;
import com.nd.social3.org.UserInfo;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import utils.EventAspect;
import utils.ListenerUtils.ISocialLoginListener;
import utils.ListenerUtils.SocialLoginListenerUtils;
import utils.urlParam.UrlMacroparameterUtils;

/**
 * 应用中心-功能列表界面
 */
public class AppboxActivity extends SocialBaseCompatActivity implements AppListAdapter.OnItemClickLitener,
        View.OnClickListener, ISocialLoginListener,
        DialogInterface.OnDismissListener, ExternalAppLaunch.Callback, Toolbar.OnMenuItemClickListener, IGetDataCallback, IAppboxCallback {

    private final static String TAG = AppboxActivity.class.getSimpleName();

    /**
     * 广播通知 更新应用列表界面数据 Action
     */
    public static final String BROADCAST_ACTION_UPDATE_DATA = "BROADCAST_ACTION_UPDATE_DATA";

    /**
     * BROADCAST_ACTION_UPDATE_DATA 广播参数Key
     */
    public static final String PARAM_APPLIST = "PARAM_APPLIST";

    /**
     * BROADCAST_ACTION_UPDATE_DATA 广播参数Key
     * 需要显示应用code
     */
    public static final String PARAM_APPLIST_CODE = "code";

    /**
     * BROADCAST_ACTION_UPDATE_DATA 广播参数Key
     * 需要显示应用上下文id
     */
    public static final String PARAM_BIZ_CONTEXT_ID = "bizContextId";

    /**
     * 声明当前的显示模式Key
     */
    public static final String PARAM_SHOW_BACK_BUTTON = "show_back_button";

    /**
     * 跳转应用统计参数Key
     */
    public static final String PARAM_STATISTICS_APPLICATION_TITLE = "app_name";

    /**
     * Receives this activity as its callback, so getAppList results come back through
     * onGetCacheAppListFinish, onGetServerAppListFinish, onGetAppListFail and onLoadAppListFinish.
     */
    private final AppActivityController mController = new AppActivityController(this);

    /**
     * Built when the activity object is constructed, so it is bound to that thread's looper; the
     * controller gets it through getUiHandler.
     */
    private final Handler mInternalHandler = new Handler();

    /**
     * Gate for requestAppData. It moves NORMAL to LOADING_CACHE when a request starts, to
     * LOADING_NET when the cache callback arrives, and back to NORMAL in onLoadAppListFinish.
     * Nothing in this class assigns FINISH.
     */
    private enum RefreshState {
        NORMAL, // 标明目前未精力刷新的动作 (空闲态)
        LOADING_CACHE, // 正在加载缓存
        LOADING_NET, // 正在加载网络
        FINISH     // 加载网络已完成 (当前版本不使用此状态)
    }

    /**
     * 广告相关View
     */
    private AdvertView mAdvertView;

    private LinearLayout mNoDataLayout;
    private RecyclerView mLvApps;
    private RecyclerView mLvAppSearch;
    /**
     * While true, the back key leaves search instead of closing, badges go to the search adapter,
     * and app launches log an extra statistics event.
     */
    private boolean mInSearchMode;
    /**
     * Holds the launch intent's wish for a back button, so leaving search can hide the button
     * again only when the caller did not ask for it.
     */
    private boolean mNeedBackBtn = true;
    private AppListAdapter mAppsAdapter;
    private AppListAdapter mAppSearchAdapter;
    private Toolbar mToolbar;
    private boolean mNeedShowRefreshMenu;

    // 用于缓存请求默认数据结果
    private List<AppCategory> mApps;
    private UpgradeDialog mUpgradeDialog;
    /**
     * Written only inside synchronized(this) blocks; volatile lets unsynchronized reads see the
     * latest value.
     */
    private volatile RefreshState mRefreshState = RefreshState.NORMAL;

    // seach view
    private View mFlLoading;
    private View mSearchLayout;
    private EditText mSearchText;
    private Button mBtSearch;
    private TextView mTvToAddApp;
    private TextView mTipView;
    private ImageView mIvNoResult;

    private AppboxPresenter mPresenter;

    /**
     * Filled by the display-name callback with position 0 and read in onItemClick to attach a
     * display name to the launched item.
     */
    public UserInfo mCurUserInfo = null;

    /**
     * Replaces the main list only when the broadcast's code and bizContextId equal this activity's
     * own intent extras. This lets several app-box screens coexist, each taking only its own data.
     */
    private BroadcastReceiver mUpdateDataReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            AppList appList = (AppList) intent.getSerializableExtra(PARAM_APPLIST);
            String code = intent.getStringExtra(PARAM_APPLIST_CODE);
            String curCode = AppboxActivity.this.getIntent().getStringExtra(PARAM_APPLIST_CODE);
            String bizContextId = intent.getStringExtra(PARAM_BIZ_CONTEXT_ID);
            String curBizContextId = AppboxActivity.this.getIntent().getStringExtra(PARAM_BIZ_CONTEXT_ID);

            // TextUtils.equals treats two nulls as equal, so a broadcast without code matches a
            // screen opened without code. Unlike the controller callbacks, this path skips the
            // visibility check and the badge refresh.
            if (appList != null && TextUtils.equals(code, curCode) && TextUtils.equals(bizContextId, curBizContextId)) {
                mApps = appList.getCategoryList();
                mAppsAdapter.setDates(mApps, false);
                mAppsAdapter.notifyDataSetChanged();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clears the window background drawable, so only the inflated layout paints the screen.
        getWindow().setBackgroundDrawable(null);
        EventAspect.statisticsEvent(this, "social_appbox_appList", null);

        // Inflates through a context themed with CommonBase_Theme, so the layout resolves that
        // theme's attributes. The decor view is passed only for layout params, with attachToRoot
        // false, and setContentView then adds the view.
        setContentView(LayoutInflater
                .from(StyleUtils.getThemeContext(this, R.style.CommonBase_Theme))
                .inflate(R.layout.appbox_activity_app_list, (ViewGroup) getWindow().getDecorView(), false));

        mPresenter = new AppboxPresenter();
        // The presenter must be attached before initView, because initView calls getDisplayName,
        // which uses mPresenter.
        mPresenter.attach(this);
        initView();
        initEvent();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Advert playback starts here and is stopped in onPause, so it runs only while the screen
        // is in the foreground.
        mAdvertView.startPlayAdvert();
        EventAspect.beginSession(this);
        EventAspect.startPage(this, getClass().getName());
    }

    private void initView() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle(R.string.appbox_name);
        mToolbar.setNavigationOnClickListener(mNavigationOnClickListener);
        // Defaults to false when the extra is missing, which overrides the field's initial true.
        mNeedBackBtn = getIntent().getBooleanExtra(PARAM_SHOW_BACK_BUTTON, false);
        updateBackView(mNeedBackBtn);

        mAdvertView = (AdvertView) findViewById(R.id.appbox_advert_view);
        getDisplayName();

        mTipView = (TextView) findViewById(R.id.app_search_tip_view);
        mFlLoading = findViewById(R.id.flLoading);

        mLvApps = (RecyclerView) findViewById(R.id.app_list);
        mAppsAdapter = new AppListAdapter(this, this);
        // Four columns; the search grid below uses the same layout so results look like the main
        // list.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        mLvApps.setLayoutManager(gridLayoutManager);
        mLvApps.setAdapter(mAppsAdapter);

        //search
        mSearchLayout = findViewById(R.id.appbox_search_layout);
        mSearchText = (EditText) findViewById(R.id.appbox_search_edit);
        mBtSearch = (Button) findViewById(R.id.appbox_search_btn);
        mBtSearch.setOnClickListener(this);

        mLvAppSearch = (RecyclerView) findViewById(R.id.app_search_list);
        GridLayoutManager searchLayoutManager = new GridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        // The search adapter is not set here; requestAppSearch creates it on the first non-empty
        // result.
        mLvAppSearch.setLayoutManager(searchLayoutManager);

        mNoDataLayout = (LinearLayout) findViewById(R.id.layout_app_no_data);
        mTvToAddApp = (TextView) findViewById(R.id.app_add_app);
        mIvNoResult = (ImageView) findViewById(R.id.app_noresule_img);

        //仅在允许显示搜索栏时显示
        if (AppboxComponent.isShowSearchBar()) {
            mSearchLayout.setVisibility(View.VISIBLE);
        }
    }

    private void setRbacPost() {
        if (AppboxComponent.isShowSearchBar()) {
            getRbacAuthritys();
        }
    }

    @RbacUpdate(componentIds = "com.nd.social.appbox")
    private void getRbacAuthritys() {

    }

    private void updateBackView(boolean needBackBtn) {
        if (needBackBtn) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } else {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        }
    }

    private void initEvent() {
        // The key must match the one used in onDestroy's unregister call.
        SocialLoginListenerUtils.getInstance().register("appbox_login_listener", this);

        IntentFilter filter = new IntentFilter();
        filter.addAction(AppboxActivity.BROADCAST_ACTION_UPDATE_DATA);
        // The receiver is registered on the local manager, so only broadcasts from inside this app
        // reach it; onDestroy unregisters it.
        LocalBroadcastManager.getInstance(this).registerReceiver(mUpdateDataReceiver, filter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Menu.FIRST is the id that onMenuItemClick and updateRefreshMenu use to find this refresh
        // item.
        MenuItem menuRefresh = menu.add(Menu.NONE, Menu.FIRST, 100, R.string.appbox_menu_refresh);
        menuRefresh.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        setMenuIconFromSkin(menuRefresh, R.drawable.general_top_icon_refresh);
        mToolbar.setOnMenuItemClickListener(this);
        return true;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == Menu.FIRST) {
            EventAspect.statisticsEvent(this, "social_appbox_force_refresh", null);
            // Forced refresh passes isNeedNetWork false. With no network it shows a toast and
            // returns without touching state, but online it asks the controller to call the API.
            requestAppData(false, true);
            return true;
        }

        return false;
    }

    /**
     * 后退监听
     */
    private final View.OnClickListener mNavigationOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            performBackPressed();
        }
    };

    private void initData() {
        // Config is initialised before the first request. isNeedNetWork true means that even
        // offline the cached list still loads.
        AppboxConfig.initConfig(AppboxActivity.this.getApplicationContext());
        requestAppData(true, false);
    }

    /**
     * 请求应用
     */
    private void requestAppData(boolean isNeedNetWork, boolean isRequestApi) {

        // Check and transition happen under one lock, so two quick triggers cannot both start a
        // load. Example: the refresh button is tapped during the initial load, the state is
        // LOADING_CACHE or LOADING_NET, and only the "refreshing" toast appears. Offline with
        // isNeedNetWork true, a toast still shows but loading continues so the cache can be used.
        synchronized (this) {
            if (mRefreshState != RefreshState.NORMAL) {
                AppUtil.showToast(this, R.string.appbox_refreshing_text);
                return;
            }

            if (Tools.isNetworkAvailable(this)) {
                mRefreshState = RefreshState.LOADING_CACHE;
            } else {
                //显示
                AppUtil.showToast(this, R.string.appbox_network_error_to_set_network);
                if (!isNeedNetWork) {// 如果不需要网络时候，返回处理
                    return;
                }
                mRefreshState = RefreshState.LOADING_CACHE; // 从网络错误直接加载缓存
            }
        }

        // Runs outside the lock; everything below only changes views and starts asynchronous work.
        setRbacPost();
        mNoDataLayout.setVisibility(View.GONE);
        mFlLoading.setVisibility(View.VISIBLE);
        // Hides refresh while loading; onLoadAppListFinish shows it again.
        updateRefreshMenu(false);
        // Sends the same code and bizContextId extras that the broadcast receiver compares
        // against, so both paths load the same list.
        mController.getAppList(isRequestApi, getIntent().getStringExtra(PARAM_APPLIST_CODE), getIntent().getStringExtra(PARAM_BIZ_CONTEXT_ID));
        mAdvertView.refreshAsync("APPLIST", "applist");
        // Position 0 tags this result for mCurUserInfo in dealWithGetDislpayNameCallback.
        mPresenter.getDisplayNameAsync(UserAdapterHelper.getCurrentUserUid(), 0);
    }

    private void updateRefreshMenu(boolean needShowRefreshMenu) {
        mNeedShowRefreshMenu = needShowRefreshMenu;
        MenuItem item = mToolbar.getMenu().findItem(Menu.FIRST);
        // The menu may not exist yet when this first runs from requestAppData in onCreate, so a
        // missing item is skipped.
        if (item != null) {
            item.setVisible(mNeedShowRefreshMenu);
        }
    }

    @Override
    public void onItemClick(final AppCategoryItem item) {
        if (item != null) {
            // Attaches the current user's display name to the item before it is launched.
            item.setExtObj(AppUtil.getDisplayName(mCurUserInfo, UserAdapterHelper.getCurrentUserUid()));
        }

        Map<String, String> map = new ArrayMap<>(1);
        // Forwards this screen's business context id to the launched app.
        map.put(PARAM_BIZ_CONTEXT_ID, getIntent().getStringExtra(PARAM_BIZ_CONTEXT_ID));
        // 启动应用
        AppLaunchAgency.launchApp(this, item, map);

        // 统计
        Map<String, String> param = new ConcurrentHashMap<String, String>();
        param.put(PARAM_STATISTICS_APPLICATION_TITLE, item.getName());
        // Launches from search results log one extra event before the general launch event.
        if (mInSearchMode) {
            EventAspect.statisticsEvent(this, "application_app001001001001001", param);
        }
        EventAspect.statisticsEvent(this, "social_appbox_goto_application", param);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.appbox_search_btn) {
            starSearch();
        }
    }


    @RbacCheck(code = "com.nd.social.applist.search_bar", componentId = "com.nd.social.appbox")
    private void starSearch() {
        requestAppSearch(mSearchText.getText().toString().trim());
        Map<String, String> map = new ConcurrentHashMap<>();
        map.put("searchText", mSearchText.getText().toString());
        EventAspect.statisticsEvent(AppboxActivity.this, "social_appbox_search", map);
    }

    private void requestAppSearch(String keyWord) {

        // A blank or whitespace-only keyword shows a toast and leaves the screen and search mode
        // unchanged.
        if (TextUtils.isEmpty(keyWord)) {
            AppUtil.showToast(this, R.string.appbox_search_keyword_empty);
            return;
        }
        mInSearchMode = true;

        updateRefreshMenu(false);
        mLvApps.setVisibility(View.GONE);
        // Forces the back button on so the user can leave search even when the launch intent hid
        // it; performBackPressed restores it.
        updateBackView(true);
        mFlLoading.setVisibility(View.VISIBLE);
        // Filters the list already held in mApps; search makes no network request.
        List<AppCategory> result = AppUtil.searchFromLocal(mApps, keyWord);
        if (result.isEmpty()) {
            // The keyword is wrapped as space, quote, keyword, quote, space. Example: for mail,
            // the span runs from the first quote through the second, and lastPosition + 1 is
            // needed because the span end is exclusive.
            String srcStr = String.format(getString(R.string.appbox_search_noresult_tip1), " \"" + keyWord + "\" ");
            SpannableString ss = new SpannableString(srcStr);
            int startPosition = srcStr.indexOf("\"");
            int lastPosition = srcStr.lastIndexOf("\"");
            // Skips enlarging when the formatted text contains no quote.
            if (startPosition != -1 && lastPosition != -1) {
                ss.setSpan(new RelativeSizeSpan(1.5f), startPosition, lastPosition + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // 显示无结果提示一和引导视图
            showTipView(ss, R.drawable.general_not_icon_seach, getString(R.string.appbox_search_noresult_tip2));
        } else {
            mFlLoading.setVisibility(View.GONE);
            mNoDataLayout.setVisibility(View.GONE);
            mLvAppSearch.setVisibility(View.VISIBLE);

            // Created lazily and then reused for later searches.
            if (mAppSearchAdapter == null) {
                mAppSearchAdapter = new AppListAdapter(this, this);
                mLvAppSearch.setAdapter(mAppSearchAdapter);
            }

            mAppSearchAdapter.setDates(result, true);
            mAppSearchAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Shared by the no-search-result, load-error and empty-list cases. It hides both grids and the
     * loading view, so only the tip layout stays visible.
     */
    private void showTipView(CharSequence text, int resId, String guideText) {
        mNoDataLayout.setVisibility(View.VISIBLE);
        mTipView.setText(text);
        mIvNoResult.setImageResource(resId);
        mTvToAddApp.setText(guideText);
        mLvAppSearch.setVisibility(View.GONE);
        mLvApps.setVisibility(View.GONE);
        // loading 视图需要隐藏
        mFlLoading.setVisibility(View.GONE);
    }

    /**
     * 处理后退事件
     */
    private void performBackPressed() {
        EventAspect.statisticsEvent(AppboxActivity.this, "application_app001001001001002", null);
        // The first back press only leaves search mode, restoring the main grid and refresh item;
        // the back button is hidden again only when the launch intent did not ask for it.
        if (mInSearchMode) {
            mInSearchMode = false;
            mLvAppSearch.setVisibility(View.GONE);
            mNoDataLayout.setVisibility(View.GONE);
            mLvApps.setVisibility(View.VISIBLE);
            updateRefreshMenu(true);

            if (!mNeedBackBtn) {
                updateBackView(false);
            }
        } else {
            // Calls super directly because this class's onBackPressed routes back into this
            // method.
            super.onBackPressed();
        }
    }


    /**
     * 加载服务器获取应用列表完成
     */
    @Override
    public void onGetServerAppListFinish(AppList list) {
        // A null list is ignored. The list is replaced only when neither the tip layout nor search
        // results are showing, so a search in progress is not overwritten; in that case mApps also
        // keeps its older value.
        if (list != null) {
            // 只有无 "添加应用" && 无搜索结果 的时候才刷新列表
            if (mNoDataLayout.getVisibility() == View.GONE && mLvAppSearch.getVisibility() == View.GONE) {
                mLvApps.setVisibility(View.VISIBLE);
                mApps = list.getCategoryList();
                mAppsAdapter.setDates(mApps, false);
                mAppsAdapter.notifyDataSetChanged();
                badgeDoWidth();
            }
        }
    }

    /**
     * 加载缓存获取应用列表完成
     */
    @Override
    public void onGetCacheAppListFinish(AppList list) {
        // Same update as the server callback, but it also hides the loading view, since cache
        // results arrive first.
        if (list != null) {
            // 只有无 "添加应用" && 无搜索结果 的时候才刷新列表
            if (mNoDataLayout.getVisibility() == View.GONE && mLvAppSearch.getVisibility() == View.GONE) {
                mLvApps.setVisibility(View.VISIBLE);
                mApps = list.getCategoryList();
                mAppsAdapter.setDates(mApps, false);
                mAppsAdapter.notifyDataSetChanged();
                badgeDoWidth();
                mFlLoading.setVisibility(View.GONE);
            }
        }

        // Moves to LOADING_NET even for a null cache list, so new requests stay blocked until
        // onLoadAppListFinish.
        synchronized (this) {
            mRefreshState = RefreshState.LOADING_NET;
        }
    }

    /**
     * Collects badge ids from the current mApps and asks the presenter for their values, which
     * return through onGetBadgeValues or onChange.
     */
    private void badgeDoWidth() {
        if (null != mPresenter) {
            List<BadgeIdsValues> idsList = mPresenter.getBadgeIds(mApps);
            mPresenter.getBadeValueObervable(idsList);
        }
    }

    /**
     * 获取应用列表失败
     */
    @Override
    public void onGetAppListFail(Throwable t) {
        // Shows a toast only; the loading view and refresh state are reset by onLoadAppListFinish.
        AppUtil.showToast(AppboxActivity.this, AppUtil.getErrorMsg(this, t));
    }

    @Override
    public void onLoadAppListFinish() {
        mFlLoading.setVisibility(View.GONE);
        updateRefreshMenu(true);

        // mApps still holds any earlier list, so a failed refresh after a successful load keeps
        // the old grid, and only a screen that never got data shows the retry tip.
        if (mApps == null) { // 错误处理 提示用户重新加载
            mSearchLayout.setVisibility(View.GONE);
            showTipView(getString(R.string.appbox_get_err_retry), R.drawable.general_not_icon_social, "");
        } else if (mApps.isEmpty()) { // 列表为空则显示 "添加应用"
            mSearchLayout.setVisibility(View.GONE);
            showTipView(getString(R.string.appbox_get_no_result), R.drawable.general_not_icon_social, getString(R.string.appbox_add_app));
        } else {
            //仅在允许显示搜索栏时显示
            if (AppboxComponent.isShowSearchBar()) {
                mSearchLayout.setVisibility(View.VISIBLE);
            }
        }
        synchronized (this) {
            // Back to NORMAL, which lets requestAppData start the next load.
            mRefreshState = RefreshState.NORMAL;
        }
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        // 释放对已关闭升级对话框的引用
        if (dialog instanceof UpgradeDialog) {
            String tag = ((UpgradeDialog) dialog).getTag();
            if (tag.equals(mUpgradeDialog.getTag())) {
                mUpgradeDialog = null;
            }
        }
    }

    @Override
    public void onAsyncLoadVersionNote(final AppCategoryItem item, final UpgradeDialog dialog) {
        // Keeps the dialog so that the asynchronous onLoadVersionNoteFinish can fill it in.
        mUpgradeDialog = dialog;
        mController.getAppVersionNote(item);
    }

    @Override
    public void onLoadVersionNoteFinish(final AppCategoryItem item, String versionNote) {
        if (mUpgradeDialog != null) {
            String tag = mUpgradeDialog.getTag();
            // Only a note whose item id matches the dialog's tag is shown; a null note is shown as
            // an empty string.
            if (tag.equals(item.getId())) {
                versionNote = versionNote == null ? "" : versionNote;
                mUpgradeDialog.updateVersionHistory(versionNote);
            }
        }
    }


    @Override
    public Handler getUiHandler() {
        return mInternalHandler;
    }

    @Override
    public void notifyDataChanged(AppCategoryItem item) {
        // Redraws the whole main grid whatever the item; the search adapter is not refreshed.
        mAppsAdapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        performBackPressed();
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On touch-down, hides the keyboard when AppUtil judges the touch to be away from the
        // focused view, then dispatches normally. Other actions go to the window and then
        // onTouchEvent, which matches the default Activity order without onUserInteraction.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (AppUtil.isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // 先交由窗口分发，未处理时再交给 onTouchEvent
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    @Override
    public void onLoginCancel() {

    }

    @Override
    public void onLogin() {
        // After login, reloads the list and refreshes the advert's user parameters for the new
        // account.
        requestAppData(true, false);
        //获取登陆用户信息跟显示状态
        getDisplayName();
    }

    private void getDisplayName() {
        // Guests are skipped. Position 1 routes the result to the advert URL parameters.
        if (!UserAdapterHelper.isGuestMode()) {
            mPresenter.getDisplayNameAsync(UserAdapterHelper.getCurrentUserUid(), 1);
        }
    }

    @Override
    public void onGetDisplayName(UserInfo userInfo, int position) {
        dealWithGetDislpayNameCallback(userInfo, position);
    }

    private void dealWithGetDislpayNameCallback(UserInfo userInfo, int position) {
        // The position number tells the two callers apart: 0 from requestAppData stores the user
        // for app launches, and 1 from getDisplayName fills the advert's uid and display name.
        switch (position) {
            case 0:
                mCurUserInfo = userInfo;
                break;
            case 1:
                UrlMacroparameterUtils.UrlParamValue value = new UrlMacroparameterUtils.UrlParamValue();
                value.toUid = UserAdapterHelper.getCurrentUserUid();
                value.displayName = AppUtil.getDisplayName(userInfo, UserAdapterHelper.getCurrentUserUid());
                mAdvertView.setUrlParamValue(value);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onPause() {
        EventAspect.endSession(this);
        EventAspect.endPage(this, getClass().getName());
        mAdvertView.stopPlayAdvert();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Undoes the registrations from initEvent and releases the controller listener and
        // presenter before the activity goes away.
        SocialLoginListenerUtils.getInstance().unregister("appbox_login_listener", this);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mUpdateDataReceiver);
        mController.recycleGetAppsListener();
        mPresenter.detach();
        if (mPresenter != null) {
            mPresenter.onDestry();
        }
        super.onDestroy();
    }

    @Override
    public void onChange(List<BadgeValue> badageValueMap) {
        // Both badge callbacks go to the same handling.
        setBageDataToAdapterData(badageValueMap);
    }

    @Override
    public void onGetBadgeValues(List<BadgeValue> badageValueMap) {
        setBageDataToAdapterData(badageValueMap);
    }

    @Override
    public void onError(Throwable throwable) {
        // Logs only the exception message.
        Logger.e(TAG, throwable.getMessage());
    }

    public void setBageDataToAdapterData(List<BadgeValue> badgeList) {
        // Null or empty badge lists are ignored, so existing badges stay. Otherwise the target
        // adapter follows the current mode: badges that arrive while search results are shown go
        // to the search adapter.
        if (badgeList == null || badgeList.isEmpty()) {
            return;
        }

        if (null != mPresenter) {
            if (mInSearchMode) {
                mPresenter.setBadgeDataToAdapterData(mAppSearchAdapter, badgeList);
            } else {
                mPresenter.setBadgeDataToAdapterData(mAppsAdapter, badgeList);
            }
        }
    }
}
