/*
 * Shows one activity's detail screen, either loaded by id or previewed from a Note passed in the
 * intent, and runs apply, cancel, exit, sign-in/out, favorite, share and clock-in actions from it.
 * onCreate wires the views and observes ViewModel LiveData. Results then flow into onBind,
 * onBindApply and the response handlers, which rebuild the bottom buttons, toolbar menu and tab
 * pager. The single bottom button mApply is reused: its text, enabled state and click listener
 * change with the apply record status and the sign-in state. Location results arrive through
 * EventBus and feed doSign. On leaving, finishThisActivity puts the entity or id into the result
 * intent when an exit, cancel or un-favorite happened on this screen.
 */
package com.nd.sdp.social3.activitypro.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.Observer;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.nd.sdp.android.common.res.utils.CommonSkinUtils;
import com.nd.sdp.social3.activitypro.BasicActivity;
import com.nd.sdp.social3.activitypro.BasicViewModel;
import com.nd.sdp.social3.activitypro.R;
import com.nd.sdp.social3.activitypro.helper.ActUserUtil;
import com.nd.sdp.social3.activitypro.helper.CollectionHelper;
import com.nd.sdp.social3.activitypro.helper.CommonHelper;
import com.nd.sdp.social3.activitypro.helper.DialogHelper;
import com.nd.sdp.social3.activitypro.helper.LocationUtil;
import com.nd.sdp.social3.activitypro.helper.NavigationBarHelper;
import com.nd.sdp.social3.activitypro.helper.RBACHelper;
import com.nd.sdp.social3.activitypro.helper.ScreenUtil;
import com.nd.sdp.social3.activitypro.helper.ShareReportManager;
import com.nd.sdp.social3.activitypro.helper.StringUtil;
import com.nd.sdp.social3.activitypro.helper.TimeUtil;
import com.nd.sdp.social3.activitypro.helper.ToastUtil;
import com.nd.sdp.social3.activitypro.lbs.ActLocation;
import com.nd.sdp.social3.activitypro.lbs.IActLocation;
import com.nd.sdp.social3.activitypro.ui.adapter.TabsPagerAdapter;
import com.nd.sdp.social3.activitypro.view.ActDetailBasicView;
import com.nd.sdp.social3.activitypro.view.ActToolBar;
import com.nd.sdp.social3.activitypro.view.PosterView;
import com.nd.sdp.social3.activitypro.view.dialog.ProgressDialog;
import com.nd.sdp.social3.activitypro.viewmodel.ActivityDetailViewModel;
import com.nd.sdp.social3.activitypro.viewmodel.CenterConfigViewModel;
import com.nd.sdp.social3.activitypro.viewmodel.CollectionViewModel;
import com.nd.sdp.social3.activitypro.viewmodel.SharedViewModel;
import com.nd.sdp.social3.activitypro.viewmodel.SignUpMemberViewModel;
import com.nd.sdp.social3.conference.entity.ActConclusion;
import com.nd.sdp.social3.conference.entity.ActSign;
import com.nd.sdp.social3.conference.entity.ActivityEntity;
import com.nd.sdp.social3.conference.entity.Apply;
import com.nd.sdp.social3.conference.entity.ApplyRecord;
import com.nd.sdp.social3.conference.entity.Note;
import com.nd.sdp.social3.conference.entity.UserSignDetail;
import com.nd.sdp.social3.conference.entity.exhibits.Production;
import com.nd.sdp.social3.view.JudgeNestedScrollView;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.social3.utils.StatusBarUtils;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.List;

/**
 * 活动详情页面
 */
public class ActivityDetailActivity extends BasicActivity implements Toolbar.OnMenuItemClickListener {
    public static final String TAG = "ActivityDetailActivity";    //log
    /**
     * Result-intent key under which finishThisActivity returns the current activity entity to the
     * caller.
     */
    public static final String INTENT_KEY_ACTIVITY_ENTITY = "activity_entity";
    /**
     * Intent key for the activity id; finishThisActivity also uses it in the result intent when a
     * favorite was removed here.
     */
    public static final String KEY_ACTIVITY_ID = "activity_id";
    /**
     * Request code for ApplyActivity; onActivityResult handles only results carrying this code.
     */
    public static final int REQUEST_CODE_APPLY = 1;
    /**
     * Optional tab name; onCreate copies it into the view model and onBind selects that tab once,
     * then clears it.
     */
    public static final String KEY_TAB_INDEX_NAME = "index_name";
    /**
     * Fragment tag shared by the sign-in and sign-out loading dialogs, so both response handlers
     * can dismiss either dialog with the same call.
     */
    private static final String TAG_SIGN_ING_DIALOG = "signingDialogTag";

    /**
     * 预览Note对象
     */
    public static final String KEY_NOTE = "note";

    private ActDetailBasicView mBasicView;  //活动基本信息
    private PosterView mPosterView;    //海报
    private LinearLayout mBottomMenuContainer;
    private TabsPagerAdapter mPagerAdapter; //标签
    private TextView mTvGroupIm;  //群聊
    private TextView mTvExhibits;   //作品
    private TextView mApply;    //报名
    private TabLayout mTabLayoutNormal;
    /**
     * Pinned copy of the tab strip, shown while the in-content strip has scrolled under the
     * toolbar; both strips are set up with the same ViewPager, so their selection stays in sync.
     */
    private TabLayout mTabLayoutTop;
    /**
     * Screen y at which the in-content tab strip counts as pinned; onMeasureTabLayout sets it to
     * toolbar height plus status bar height, and onScrollChange compares against it.
     */
    private int mPositionStartTabLayout;
    private JudgeNestedScrollView mScrollView;
    private ViewPager mViewPager;

    private ActToolBar mToolbar;  //标题栏
    /**
     * These menu items stay null in preview mode, because onCreate inflates the toolbar menu only
     * when no Note is passed.
     */
    private MenuItem mMoreMenu;
    private MenuItem mShareMenu;
    private MenuItem mCollectionMenu;
    private MenuItem mExitMenu;
    private MenuItem mClockInMenu;    //打卡

    private ActivityDetailViewModel mActivityDetailVm;    //活动详情VM
    private SignUpMemberViewModel mSignUpMemberVm;
    private CollectionViewModel mCollectionVM;
    private CenterConfigViewModel mCenterConfigVm;
    private SharedViewModel mShareVm;
    private ImageView mIconActivityStatus;  //活动状态图标
    private SwipeRefreshLayout mSwipeRefreshLayout; //下拉刷新
    /**
     * Replaced on each showLoading call after the previous dialog is dismissed, so only one
     * loading dialog is tracked at a time.
     */
    private ProgressDialog mLoadingProgress;
    private ImageButton mActionButtonReward;
    private ImageView mIvReward;
    private TextView mActType;
    private TextView mTitle;  //标题

    /**
     * 打开活动详情页
     *
     * @param context 上下文
     * @param actId   活动Id
     */
    public static void startActivityDetail(Context context, String biz, String actId) {
        // No Note extra is added, so onCreate takes the load-by-id path.
        Intent intent = new Intent();
        intent.putExtra("bizContextId", biz);
        intent.putExtra(KEY_ACTIVITY_ID, actId);
        intent.setClass(context, ActivityDetailActivity.class);
        context.startActivity(intent);
    }

    /**
     * 带tab
     */
    public static void startActivityDetailForTab(Activity context, String biz, String actId,
                                                 String tabName) {
        Intent intent = new Intent();
        intent.putExtra("bizContextId", biz);
        intent.putExtra(KEY_ACTIVITY_ID, actId);
        // The tab name is selected once, after the first entity bind in onBind.
        intent.putExtra(KEY_TAB_INDEX_NAME, tabName);
        intent.setClass(context, ActivityDetailActivity.class);
        context.startActivity(intent);
    }

    /**
     * 打开活动详情页
     *
     * @param context 上下文
     * @param actId   活动Id
     */
    public static void startDetailActivityForResult(Activity context, String biz, String actId,
                                                    int requestCode) {
        Intent intent = new Intent();
        intent.putExtra("bizContextId", biz);
        intent.setClass(context, ActivityDetailActivity.class);
        intent.putExtra(KEY_ACTIVITY_ID, actId);
        // Launched for a result so the caller receives the intent built in finishThisActivity.
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * 预览活动、传入Note，表明预览模式
     */
    public static void startActivityPreview(Context context, Note note, String bizContextId) {
        Intent intent = new Intent();
        intent.setClass(context, ActivityDetailActivity.class);
        // Note is read back with getSerializableExtra; its presence switches onCreate into preview
        // mode, which skips loading and never inflates the toolbar menu.
        intent.putExtra(KEY_NOTE, note);
        intent.putExtra("bizContextId", bizContextId);
        context.startActivity(intent);
    }

    //活动详情返回结果
    private Observer<BasicViewModel.Response> mLoadDetailResponseObserver = response -> {
        // Ends both the pull-to-refresh spinner and the loading dialog on every response, success
        // or not. A toast appears only for a non-null failure. Refresh is enabled only here,
        // because onCreate keeps it disabled until the first load answers.
        mSwipeRefreshLayout.setRefreshing(false);
        dismissLoading();
        if (null != response && !response.isSuccess()) {
            ToastUtil.show(mContext, response.getMessage());
        }
        mSwipeRefreshLayout.setEnabled(true);
    };

    /**
     * 自动审批验证-结果
     */
    private Observer<BasicViewModel.Response> mAutoApplyLimitObserver = response -> {
        // Attached in autoApplyFail. A null or failed response shows the generic failure toast; on
        // success the response data is cast to boolean and picks between two messages, so it must
        // hold a non-null Boolean.
        if (null == response) {
            ToastUtil.show(ActivityDetailActivity.this, R.string.act_detail_auto_apply_fail);
            return;
        }
        if (response.isSuccess()) {
            if ((boolean) response.getData()) { //通过
                ToastUtil.show(this, R.string.act_detail_auto_apply_fail);
            } else {
                ToastUtil.show(this, R.string.act_detail_auto_apply_limit_fail);
            }
        } else {
            ToastUtil.show(this, R.string.act_detail_auto_apply_fail);
        }
    };

    /**
     * 节点验证
     */
    private Observer<BasicViewModel.Response> mValidateNodeLimitObserver = response -> {
        // Closes the loading dialog opened in validateNodeLimit. Data true continues to doApply,
        // false shows the node-limit dialog, and a failed response toasts the server message.
        dismissLoading();
        if (null == response) {
            return;
        }
        if (response.isSuccess()) {
            if (((boolean) response.getData())) {
                doApply();
            } else {
                //节点验证失败提示
                DialogHelper.showApplyNodeLimitValidateFailDialog(ActivityDetailActivity.this);
            }
        } else {
            ToastUtil.show(mContext, response.getMessage());
        }
    };

    //报名保存返回
    private Observer<BasicViewModel.Response> mApplySaveObserver = response -> {
        // Handles a direct apply made without a form template. On success it passes whatever
        // record mApplyRecordLiveData holds at that moment to afterApply. On failure it re-enables
        // mApply, which doApply disabled before the request.
        dismissLoading();
        if (null == response) {
            return;
        }
        if (response.isSuccess()) {
            ToastUtil.show(ActivityDetailActivity.this, R.string.act_detail_apply_success);
            //报名成功
            afterApply(mActivityDetailVm.mApplyRecordLiveData.getValue());
        } else {
            mApply.setEnabled(true);
            ToastUtil.show(mContext, response.getMessage());
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.d(TAG, "onCreate execute. ");
        setContentView(R.layout.act_activity_detail);
        // Registers only once; onDestroy unregisters, and onEventMainThread receives the location
        // messages.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mActivityDetailVm = getViewModel(ActivityDetailViewModel.class);
        mCollectionVM = getViewModel(CollectionViewModel.class);
        mSignUpMemberVm = getViewModel(SignUpMemberViewModel.class);
        mCenterConfigVm = getViewModel(CenterConfigViewModel.class);
        mShareVm = getViewModel(SharedViewModel.class);
        // Navigation clicks go through finishThisActivity, so the result intent is built the same
        // way as on back press.
        mToolbar = new ActToolBar(this)
                .setTitle(R.string.act_detail_toolbar_title)
                .setNavigationOnClickListener(v -> finishThisActivity());
        mTitle = findViewById(R.id.title);
        mIvReward = findViewById(R.id.iv_reward);
        mActionButtonReward = findViewById(R.id.fab_reward);
        mIconActivityStatus = findViewById(R.id.icon_activity_status);

        mActType = findViewById(R.id.act_type);

        mBasicView = findViewById(R.id.act_basic_info);
        mBasicView.setActivity(this, mBizContextId);
        mPosterView = findViewById(R.id.poster_view);

        mApply = findViewById(R.id.apply);
        mTvGroupIm = findViewById(R.id.tv_group_im);
        mTvExhibits = findViewById(R.id.tv_production);

        mBottomMenuContainer = findViewById(R.id.layout_menus);
        mSwipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        mSwipeRefreshLayout.setColorSchemeColors(CommonSkinUtils.getColor(ActivityDetailActivity.this, R.color.color3));
        // Pull-to-refresh stays off until mLoadDetailResponseObserver enables it; in preview mode
        // no load runs, so it stays off.
        mSwipeRefreshLayout.setEnabled(false);
        mScrollView = findViewById(R.id.scrollview);
        mTabLayoutNormal = findViewById(R.id.tabs_layout);
        mTabLayoutTop = findViewById(R.id.tabs_layout_title);
        mViewPager = findViewById(R.id.viewpager);
        initTabs();
        // The posted measurement inside needs the tab strip, pager and toolbar, so the views are
        // found and the tabs set up first.
        onMeasureTabLayout();
        // The cast picks the NestedScrollView listener type; every scroll re-checks which tab
        // strip should show.
        mScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener)
                (v, scrollX, scrollY, oldScrollX, oldScrollY) -> onScrollChange());
        mSwipeRefreshLayout.setOnRefreshListener(this::onRefresh);
        // Default apply click; onBindApply and showSignButton later replace this listener
        // depending on state.
        mApply.setOnClickListener(v -> validateNodeLimit());
        mTvGroupIm.setOnClickListener(v -> gotoGroupIm());

        // Observers are attached before the intent is read; LiveData delivers the preview Note set
        // below once the activity is started.
        mActivityDetailVm.getActivityEntityLiveData().observe(this, activityEntity -> onBind(activityEntity));
        mActivityDetailVm.conclusionLD.observe(this, this::bindConclusion);
        mActivityDetailVm.mLoadActivityResponseLiveData.observe(this, mLoadDetailResponseObserver);
        mActivityDetailVm.getNoteLiveData().observe(this, note -> onPreview(note));
        mActivityDetailVm.mApplyRecordLiveData.observe(this, applyRecord -> onBindApply(applyRecord));
        mCollectionVM.collectionIdLiveData.observe(this, id -> bindIsFavorite(id));
        mCollectionVM.collectionResponseLD.observe(this, response -> favoriteResponse(response));
        mCollectionVM.deleteCollectionResponseLD.observe(this, response -> deleteFavoriteResponse(response));
        mActivityDetailVm.mApplyExitResponseLiveData.observe(this, response -> onBindExitApplyResponse(response));

        //取消报名
        mActivityDetailVm.mApplyCancelResponseLiveData.observe(this, response -> bindCancelResponse(response));
        mActivityDetailVm.signInResponseLD.observe(this, response -> bindSignInResponse(response));
        mActivityDetailVm.signOutResponseLD.observe(this, response -> bindSignOutResponse(response));
        mShareVm.mGetWebUrlResponse.observe(this, response -> onGetCenterResponse(response));

        Intent intent = getIntent();
        // A Note extra means preview mode; without one the screen loads by id.
        Note note = (Note) intent.getSerializableExtra(KEY_NOTE);
        if (null != note) { //有此参数，则为预览模式
            mActivityDetailVm.getNoteLiveData().setValue(note);
        } else {
            // Center config is fetched only on the load-by-id path.
            mCenterConfigVm.getConfig(mBizContextId);
            String actId = intent.getStringExtra(KEY_ACTIVITY_ID);
            String tabName = intent.getStringExtra(KEY_TAB_INDEX_NAME);
            if (!StringUtil.isEmpty(tabName)) {
                // Kept in the view model so onBind can apply it after the entity arrives.
                mActivityDetailVm.mTabName = tabName;
            }
            // The loading dialog opens before loadDetail; if the id is empty, loadDetail toasts
            // and finishes instead.
            showLoading();
            loadDetail(actId);

            Toolbar toolbar = mToolbar.getToolbar();
            // The menu is inflated only here, which is why the menu fields are null in preview
            // mode.
            toolbar.inflateMenu(R.menu.act_detail_more_menu);
            toolbar.setOnMenuItemClickListener(this);
            mMoreMenu = toolbar.getMenu().findItem(R.id.action_more);
            setMenuIconFromSkin(mMoreMenu, R.drawable.general_top_icon_more);
            mShareMenu = toolbar.getMenu().findItem(R.id.menu_share);
            setMenuIconFromSkin(mShareMenu, R.drawable.general_top_icon_share);
            mCollectionMenu = toolbar.getMenu().findItem(R.id.menu_favorite);
            setMenuIconFromSkin(mCollectionMenu, R.drawable.act_top_icon_collection_normal);
            mExitMenu = toolbar.getMenu().findItem(R.id.menu_exit);
            setMenuIconFromSkin(mExitMenu, R.drawable.act_top_icon_exit_normal);
            mClockInMenu = toolbar.getMenu().findItem(R.id.menu_clockin);
            setMenuIconFromSkin(mClockInMenu, R.drawable.general_setup_icon_qrcode);

            // Each show*Menu call ends with showMoreMenu, which hides the overflow item when none
            // of its sub-items is visible.
            showCollectionMenu();
            showShareMenu();
        }
    }


    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // Returns false for every item; each branch only starts an action whose result returns
        // through LiveData or a page jump.
        int itemId = menuItem.getItemId();
        if (itemId == R.id.menu_share) {
            onShared();
        } else if (itemId == R.id.menu_favorite) {
            clickFavoriteMenu();
        } else if (itemId == R.id.menu_exit) {
            //退出
            DialogHelper.showExitActDialog(ActivityDetailActivity.this, () -> {
                mActivityDetailVm.exitApply(mBizContextId);
            });
        } else if (itemId == R.id.menu_clockin) {
            goQRCode();
        }
        return false;
    }

    /**
     * 分享
     */
    private void onShared() {
        // Nothing is shared until the entity has loaded.
        if (null == mActivityDetailVm.mActivityEntity.getValue()) {
            return;
        }
        mShareVm.doShare(ActivityDetailActivity.this, mBizContextId,
                mActivityDetailVm.mActivityEntity.getValue());
    }

    /**
     * 点击收藏项处理
     */
    private void clickFavoriteMenu() {
        // While no collection id has been set, for example when queryCollectionStatus was skipped
        // for lack of permission, the click does nothing.
        if (null == mCollectionVM.collectionIdLiveData.getValue()) {
            return;
        }
        long collectionId = mCollectionVM.collectionIdLiveData.getValue();
        // Id 0 means the activity is not a favorite, so it is added; any other value is the
        // existing favorite's id, which is passed to the delete call.
        if (collectionId == 0) { //未收藏，则执行收藏操作
            if (null == mActivityDetailVm.mActivityEntity) {
                return;
            }
            mCollectionVM.addCollection(mBizContextId, mActivityDetailVm.mActivityEntity.getValue());
        } else {
            mCollectionVM.deleteCollection(mBizContextId, collectionId);
        }
    }

    private void loadDetail(String actId) {
        // Also reached from pull-to-refresh; an empty id toasts and closes the screen.
        if (StringUtil.isEmpty(actId)) {
            ToastUtil.show(ActivityDetailActivity.this, R.string.act_detail_activity_id_empty);
            finish();
            return;
        }
        mActivityDetailVm.loadActivityDetail(mBizContextId, actId);
    }

    /**
     * 刷新，重新加载活动详情
     */
    private void onRefresh() {
        // Refresh reloads using the id the view model kept from the first load.
        loadDetail(mActivityDetailVm.mActivityId);
    }

    private void onShowQRCodeButton(ActivityEntity activityEntity) {
        // mClockInMenu is null in preview mode, so this check also covers the preview path.
        if (activityEntity == null || activityEntity.getActSign() == null || mClockInMenu == null) {
            return;
        }
        ActSign sign = activityEntity.getActSign();
        long currentId = UCManager.getInstance().getCurrentUserId();
        // The clock-in item is shown only when the activity's uid equals the current user id, sign
        // mode is 1 and sign-in is enabled; this method only ever makes it visible and never hides
        // it.
        if (activityEntity.getUid() != currentId) {
            return;
        }
        if (sign.getMode() == 1 && sign.isEnableSignIn()) {
            mClockInMenu.setVisible(true);
        }
    }

    private void goQRCode() {
        // Requires the publish permission; the clock id and bizContextId go into a cmp page URL
        // opened by the AppFactory page router.
        if (!RBACHelper.hasRbac(mBizContextId, "com.nd.social.activitypro.publishAct")) {
            ToastUtil.show(mContext, R.string.act_rbac_no_auth);
            return;
        }
        ActivityEntity entity = mActivityDetailVm.mActivityEntity.getValue();
        if (entity == null || entity.getActSign() == null) {
            return;
        }
        long clockId = entity.getActSign().getClockId();
        String url = "cmp://com.nd.sdp.component.signin/detail?clockId=" + clockId + "&bizContextId=" + mBizContextId;
        AppFactory.instance().getIApfPage().goPage(this, url);
    }

    private void onScrollChange() {
        // Example: status bar 60 px plus toolbar 140 px gives a threshold of 200. Once the
        // in-content strip's top y is at or above 200 on screen, it is hidden and the pinned copy
        // shown. INVISIBLE keeps its layout space, so the content below does not jump.
        // setNeedScroll tells JudgeNestedScrollView which of the two states it is in.
        int[] locationOnScreen = new int[2];
        mTabLayoutNormal.getLocationOnScreen(locationOnScreen);
        if (locationOnScreen[1] <= mPositionStartTabLayout) {
            mTabLayoutNormal.setVisibility(View.INVISIBLE);
            mTabLayoutTop.setVisibility(View.VISIBLE);
            mScrollView.setNeedScroll(false);
        } else {
            mTabLayoutNormal.setVisibility(View.VISIBLE);
            mTabLayoutTop.setVisibility(View.INVISIBLE);
            mScrollView.setNeedScroll(true);
        }
    }

    private void onMeasureTabLayout() {
        onMeasureTabLayout(true);
    }

    /***
     * TabLayout底部填充满屏幕
     */
    private void onMeasureTabLayout(final boolean isShowBottomMenu) {
        // Posted so the toolbar and tab heights are read after layout, when they are no longer 0.
        mToolbar.getToolbar().post(() -> {
            int screenHeight = ScreenUtil.getScreenHeight(getApplicationContext());
            int statusBarHeight = StatusBarUtils.getStatusBarHeight(
                    ActivityDetailActivity.this);
            int toolbarHeight = mToolbar.getToolbar().getHeight();
            int navigationBarHeight = NavigationBarHelper.getNavigationBarHeightIfRoom(ActivityDetailActivity.this);
            int tabHeight = mTabLayoutNormal.getHeight();
            // Also sets the pin threshold used by onScrollChange.
            mPositionStartTabLayout = toolbarHeight + statusBarHeight;
            // The pager gets the space left below the tab strip. Example: screen 2000, status bar
            // 60, toolbar 140, tabs 120, navigation bar 0, visible bottom menu 150 gives
            // 2000-60-140-120-0-150 = 1530 px. Both callers reach this through the no-arg
            // overload, so the bottom menu is subtracted whenever it is visible.
            int rest = screenHeight - statusBarHeight - toolbarHeight - tabHeight - navigationBarHeight - (mBottomMenuContainer.getVisibility() == View.VISIBLE && isShowBottomMenu ? mBottomMenuContainer.getHeight() : 0);
            ViewGroup.LayoutParams layoutParams = mViewPager.getLayoutParams();
            layoutParams.height = rest;
            mViewPager.setLayoutParams(layoutParams);
        });
    }

    private void initTabs() {
        mPagerAdapter = new TabsPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mPagerAdapter);
        // Keeps up to four pages on each side of the current one alive instead of recreating them.
        mViewPager.setOffscreenPageLimit(4);
        // Both strips share the same pager, so selecting a tab in either moves the pager and
        // updates the other.
        mTabLayoutNormal.setupWithViewPager(mViewPager);
        mTabLayoutTop.setupWithViewPager(mViewPager);
    }

    /**
     * 加载详情返回
     */
    private void onBind(ActivityEntity entity) {
        if (entity == null) {
            return;
        }
        onShowQRCodeButton(entity);
        if (mPagerAdapter != null) {
            // Pages are added from the entity flags for showing apply users and images; this runs
            // on every bind, refreshes included.
            mPagerAdapter.addFragment(this, mBizContextId, entity.isShowApplyUsers(), entity.isShowImage());
        }
        mTitle.setText(entity.getName());
        // The reward marker follows hasReward alone, while the floating button also needs a
        // non-empty reward detail, which it opens in ActWebViewActivity.
        mIvReward.setVisibility(entity.isHasReward() ? View.VISIBLE : View.GONE);
        if (entity.isHasReward() && !StringUtil.isEmpty(entity.getRewardDetail())) {
            mActionButtonReward.setVisibility(View.VISIBLE);
            mActionButtonReward.setOnClickListener(view -> ActWebViewActivity.start(entity.getRewardDetail(), getString(R.string.act_reward_title), "", this));
        } else {
            mActionButtonReward.setVisibility(View.GONE);
        }
        mPosterView.setPoster(entity.getPoster(), entity.getVideo());
        mBasicView.bindDetail(entity);
        //设置状态
        int status = entity.getActStatus();
        if (status == 1) {
            mIconActivityStatus.setImageResource(R.drawable.act_activity_status_have_in_hand);
        } else if (status == 0) {
            mIconActivityStatus.setImageResource(R.drawable.act_activity_status_not_begin);
        } else if (status == 2) {
            mIconActivityStatus.setImageResource(R.drawable.act_activity_status_end);
        }

        showTypeName(entity);
        // Favorite status is queried again on every bind, and only with the collection permission.
        queryCollectionStatus(entity.getId());

        // The requested tab is applied once and then cleared, so a later refresh does not move the
        // user back to it.
        if (null != mActivityDetailVm.mTabName) {
            setDefaultTab(mActivityDetailVm.mTabName);
            mActivityDetailVm.mTabName = null;
        }
    }

    private void queryCollectionStatus(String id) {
        if (RBACHelper.hasRbac(mBizContextId, "com.nd.social.activitypro.collection")) {
            mCollectionVM.queryCollectionStatus(mBizContextId, id);
        }
    }

    private void bindConclusion(ActConclusion conclusion) {
        if (mBasicView != null) {
            mBasicView.bindConclusion(conclusion);
        }
    }

    /**
     * 设置默认聚焦tab
     *
     * @param tabName tab名称
     */
    private void setDefaultTab(String tabName) {
        if (tabName != null) {
            // -1 means no tab has that name; any other value is an index selected in both strips.
            int resultCode = mPagerAdapter.findTabByName(tabName);
            if (resultCode != -1) {
                mTabLayoutNormal.getTabAt(resultCode).select();
                mTabLayoutTop.getTabAt(resultCode).select();
            }
        }
    }

    private void onBindApplyMemberCount(Long longValue) {
        mBasicView.bindApplyMemberCounter(longValue);
    }

    /**
     * 报名状态
     */
    private void onBindApply(ApplyRecord applyRecord) {
        // Nothing is drawn until the entity is available.
        if (null == mActivityDetailVm.mActivityEntity.getValue()) {
            return;
        }
        ActivityEntity activityEntity = mActivityDetailVm.mActivityEntity.getValue();
        // Only activities with audit status 1 get bottom actions; any other value hides the whole
        // container and skips the rest.
        if (activityEntity.getAuditStatus() != 1) {     //活动状态为正常时才显示底部操作菜单项
            mBottomMenuContainer.setVisibility(View.GONE);
            return;
        }

        // The exit item is hidden first; only status 2 on a not-yet-started activity can show it
        // again through showEditMenu.
        mExitMenu.setVisible(false);
        // With no record, or status 0, the button offers applying again, and showApplyButton
        // decides whether it is visible based on the apply window.
        if (null == applyRecord) {
            mApply.setText(R.string.act_detail_apply);
            mApply.setOnClickListener(v -> validateNodeLimit());
            showApplyButton(activityEntity);
        } else {
            int status = applyRecord.getStatus();
            //重新报名
            if (status == 0) {
                mApply.setText(R.string.act_detail_apply);
                mApply.setOnClickListener(v -> validateNodeLimit());
                showApplyButton(activityEntity);
            } else {
                // Every other status starts visible and disabled; only some branches below enable
                // it again.
                mApply.setEnabled(false);
                mApply.setVisibility(View.VISIBLE);
                // Awaiting approval: the button stays enabled and now cancels the application
                // instead of applying.
                if (status == 1) {  //待审批
                    mApply.setText(R.string.act_detail_apply_status_waiting_approve);
                    mApply.setEnabled(true);
                    mApply.setOnClickListener(v -> cancelApply());
                } else if (status == 2) {   //已报名
                    mApply.setText(R.string.act_detail_apply_status_passed);
                    if (activityEntity.getActStatus() == 0) {
                        showEditMenu(activityEntity.isShowQuit());
                    }
                    showSignButton(activityEntity);
                } else if (status == 3) { //已拒绝
                    Apply apply = activityEntity.getApply();
                    if (apply == null) {
                        mApply.setVisibility(View.GONE);
                    } else {
                        long nowTime = System.currentTimeMillis();
                        long applyEndTime = apply.getEndTime();
                        long endTime = activityEntity.getEndTime();
                        if (nowTime < applyEndTime) {
                            mApply.setText(R.string.act_detail_apply_status_rejected);
                            mApply.setEnabled(true);
                            mApply.setOnClickListener(v -> validateNodeLimit());
                        } else if (nowTime < endTime) {
                            mApply.setEnabled(false);
                            mApply.setText(getString(R.string.act_detail_apply_status_not));
                        } else {
                            mApply.setVisibility(View.GONE);
                        }
                    }
                } else if (status == 4) {   //已退出
                    mApply.setText(R.string.act_detail_apply_status_quit);
                }
            }
        }

        //判断背景颜色是红色或者蓝色
        if (mApply.getText().equals(getResources().getString(R.string.act_detail_apply_status_waiting_approve))) {
            mApply.setBackgroundResource(R.drawable.act_bg_red_selector);
        } else {
            mApply.setBackgroundResource(R.drawable.act_bg_blue_selector);
        }
        // Both helpers check mApply's visibility, so they must run after the apply button state is
        // final.
        showGroupImBtn(activityEntity, applyRecord);
        showExhibitsBtn(activityEntity, applyRecord);
        // The divider appears only when both the group chat and exhibits buttons show.
        if (mTvGroupIm.getVisibility() == View.VISIBLE && mTvExhibits.getVisibility() == View.VISIBLE) {
            findViewById(R.id.bottom_line).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.bottom_line).setVisibility(View.GONE);
        }
        // All three buttons gone hides the container. Otherwise the pager is measured again,
        // because the container's height changes the space left for it.
        if (mApply.getVisibility() == View.GONE && mTvGroupIm.getVisibility() == View.GONE && mTvExhibits.getVisibility() == View.GONE) {
            mBottomMenuContainer.setVisibility(View.GONE);
        } else {
            mBottomMenuContainer.setVisibility(View.VISIBLE);
            onMeasureTabLayout();
        }
    }

    /**
     * 设置菜单的退出功能项
     */
    private void showEditMenu(boolean isShowQuit) {
        // The exit item shows only with the quit permission and when the entity allows quitting.
        if (RBACHelper.hasRbac(mBizContextId, "com.nd.social.activitypro.quitAct")) {
            mExitMenu.setVisible(isShowQuit);
        } else {
            mExitMenu.setVisible(false);
        }
        showMoreMenu();
    }

    /**
     * 设置收藏菜单
     */
    private void showCollectionMenu() {
        if (RBACHelper.hasRbac(mBizContextId, "com.nd.social.activitypro.collection")) {
            // Needs both the collection permission and a registered collect component.
            mCollectionMenu.setVisible(CollectionHelper.isCollectComponentRegistered());
        } else {
            mCollectionMenu.setVisible(false);
        }
        showMoreMenu();
    }

    private void showShareMenu() {
        if (RBACHelper.hasRbac(mBizContextId, "com.nd.social.activitypro.share")) {
            mShareMenu.setVisible(true);
        } else {
            mShareMenu.setVisible(false);
        }
        showMoreMenu();
    }

    /**
     * 显示或隐藏菜单
     */
    private void showMoreMenu() {
        // The overflow item is hidden when its sub-menu has no visible entry, so it must be
        // re-checked after any sub-item's visibility changes.
        boolean visible = mMoreMenu.getSubMenu().hasVisibleItems();
        mMoreMenu.setVisible(visible);
    }

    /**
     * 报名按钮
     */
    private void showApplyButton(ActivityEntity activityEntity) {
        // Auto-apply activities with applyStatus 0 go to autoApplyFail, which hides the button,
        // and no further visibility logic runs here.
        if (activityEntity.isAutoApply() && activityEntity.getApplyStatus() == 0) {
            autoApplyFail(activityEntity);
            return;
        }
        Apply apply = activityEntity.getApply();    //报名限制
        if (apply == null) {
            mApply.setVisibility(View.GONE);
        } else {
            long applyStartTime = apply.getBeginTime();
            long applyEndTime = apply.getEndTime();
            long nowTime = System.currentTimeMillis();
            long endTime = activityEntity.getEndTime();
            // Example: apply 08:00–10:00, activity end 18:00. At 09:00 the button is visible with
            // the text the caller set. At 12:00 it is visible but disabled with the not-open text.
            // At 07:00 or 19:00 it is hidden.
            if (nowTime >= applyStartTime && nowTime <= endTime) {
                if (nowTime > applyEndTime && nowTime < endTime) {
                    mApply.setEnabled(false);
                    mApply.setText(getString(R.string.act_detail_apply_status_not));
                }
                mApply.setVisibility(View.VISIBLE);
            } else {
                mApply.setVisibility(View.GONE);
            }
        }
    }

    private void showExhibitsBtn(ActivityEntity activityEntity, ApplyRecord applyRecord) {
        // The exhibits button needs the permission, a record, a visible apply button and a
        // production with upload enabled. It shows dimmed and disabled unless the record status is
        // 2 and the activity has begun; the click listener is attached only in that case.
        if (RBACHelper.hasRbac(mBizContextId, "com.nd.social.activitypro.showProduction")) {
            if (applyRecord == null || activityEntity == null) {
                mTvExhibits.setVisibility(View.GONE);
            } else if (mApply.getVisibility() == View.GONE) {
                mTvExhibits.setVisibility(View.GONE);
            } else {
                Production production = activityEntity.getProduction();
                if (production != null && production.isEnableUpload()) {
                    mTvExhibits.setEnabled(false);
                    mTvExhibits.setAlpha(0.5f);
                    if (applyRecord.getStatus() == 2 && System.currentTimeMillis() > activityEntity.getBeginTime()) {
                        mTvExhibits.setEnabled(true);
                        mTvExhibits.setAlpha(1f);
                        mTvExhibits.setOnClickListener(view -> gotoProductionActivity(activityEntity));
                    }
                    mTvExhibits.setVisibility(View.VISIBLE);
                } else {
                    mTvExhibits.setVisibility(View.GONE);
                }
            }
        } else {
            mTvExhibits.setVisibility(View.GONE);
        }
    }

    private void gotoProductionActivity(ActivityEntity act) {
        ActExhibitsListActivity.start(this, mBizContextId, act);
    }

    /**
     * 自动审批验证
     */
    private void autoApplyFail(ActivityEntity activityEntity) {
        // Hides the apply button, then checks audit status, apply config, start time, end time and
        // capacity in that order; the first failing check toasts and stops.
        mApply.setVisibility(View.GONE);
        if (activityEntity.getAuditStatus() == 1) { //正常活动才验证
            Apply apply = activityEntity.getApply();
            if (apply == null) {
                ToastUtil.show(this, R.string.act_detail_auto_apply_fail);
                return;
            }
            long nowTime = System.currentTimeMillis();
            long applyStartTime = apply.getBeginTime();
            if (nowTime < applyStartTime) {
                ToastUtil.show(this, R.string.act_detail_auto_apply_not_begin);
                return;
            }

            long applyEndTime = apply.getEndTime();
            if (nowTime > applyEndTime) {
                ToastUtil.show(this, R.string.act_detail_auto_apply_had_end);
                return;
            }

            Integer limitCount = apply.getApplyLimit();
            // A null limit means no cap. Example: limit 50 with 50 applied gives the over-limit
            // toast.
            if (limitCount != null && limitCount <= activityEntity.getApplyNum()) {
                ToastUtil.show(this, R.string.act_detail_auto_apply_over_limit_count);
                return;
            }
            // Observing with the same observer and the same owner again is ignored by LiveData, so
            // repeated calls do not stack handlers.
            mActivityDetailVm.mAutoApplyLimitResponse.observe(this, mAutoApplyLimitObserver);
            mActivityDetailVm.validateAutoNodeLimit();
        }
    }


    /**
     * 群聊按钮
     */
    private void showGroupImBtn(ActivityEntity activityEntity, ApplyRecord applyRecord) {
        // The group chat button shows only with a record, a visible apply button and scope type
        // group or auto_group. It is fully enabled only for status 2; the click listener set in
        // onCreate stays the same.
        if (null == applyRecord) {
            mTvGroupIm.setVisibility(View.GONE);
        } else if (mApply.getVisibility() == View.GONE) {
            mTvGroupIm.setVisibility(View.GONE);
        } else {
            if (!"group".equals(activityEntity.getScopeType())
                    && !"auto_group".equals(activityEntity.getScopeType())) {
                mTvGroupIm.setVisibility(View.GONE);
            } else {
                mTvGroupIm.setVisibility(View.VISIBLE);
                if (applyRecord.getStatus() == 2) {
                    mTvGroupIm.setEnabled(true);
                    mTvGroupIm.setAlpha(1f);
                } else {
                    mTvGroupIm.setEnabled(false);
                    mTvGroupIm.setAlpha(0.5f);
                }
            }
        }
    }

    private void gotoGroupIm() {
        ActivityEntity activityEntity = mActivityDetailVm.mActivityEntity.getValue();
        if (null == activityEntity) {
            return;
        }
        // The scope id becomes the chat id in the IM page URL; an empty id does nothing.
        String scopeId = activityEntity.getScopeId();
        if (StringUtil.isEmpty(scopeId)) {
            return;
        }
        String url = "cmp://com.nd.social.im/chat?type=2&id=" + scopeId;
        CommonHelper.goPageWithBiz(ActivityDetailActivity.this, url, mBizContextId);
    }

    /**
     * 签到按钮
     */
    private void showSignButton(ActivityEntity activityEntity) {
        ActSign actSign = activityEntity.getActSign();
        if (actSign == null) {
            return;
        }

        // Three cases by sign detail: not signed in (null or inTime 0), signed out (outTime
        // non-zero), or signed in and not out.
        UserSignDetail signDetail = mActivityDetailVm.signDetailLD.getValue();
        if (signDetail == null || signDetail.getInTime() == 0) {
            // Minutes to milliseconds. Example: begin 14:00 with 30 minutes ahead opens sign-in
            // after 13:30 until the end time. This applies only when sign-in is enabled and the
            // mode is not 1; otherwise the button keeps the text onBindApply set.
            long aheadTime = (long) actSign.getAheadSignIn() * 60 * 1000;
            long aheadMills = activityEntity.getBeginTime() - aheadTime;
            long crtMills = System.currentTimeMillis();
            boolean tooEarly = crtMills <= aheadMills;
            boolean tooLate = crtMills >= activityEntity.getEndTime();
            if (!tooEarly && !tooLate && actSign.isEnableSignIn() && actSign.getMode() != 1) {
                mApply.setText(R.string.act_sign_in);
                mApply.setEnabled(true);
                mApply.setOnClickListener(v -> doSign());
            }
        } else if (signDetail.getOutTime() != 0) {
            mApply.setText(R.string.act_sign_out_already);
            mApply.setEnabled(false);
        } else {
            // Sign-out is offered strictly between the begin time and end plus delay. Example: end
            // 16:00 with delay 15 closes it at 16:15. Outside that window, or when sign-out is
            // disabled, the button shows already signed in and is disabled.
            boolean shouldShowOutBtn = true;
            if (!actSign.isEnableSignOut()) {
                //不支持签退，则显示已签到
                shouldShowOutBtn = false;
            } else {
                long delayTime = (long) actSign.getDelaySginOut() * 60 * 1000;
                long delayMills = activityEntity.getEndTime() + delayTime;
                long crtMills = System.currentTimeMillis();
                boolean tooLate = crtMills >= delayMills;
                boolean tooEarly = crtMills <= activityEntity.getBeginTime();
                if (tooLate || tooEarly) {
                    shouldShowOutBtn = false;
                }
            }
            if (shouldShowOutBtn) {
                mApply.setText(R.string.act_sign_out);
                mApply.setEnabled(true);
                mApply.setOnClickListener(v -> doSign());
            } else {
                mApply.setText(R.string.act_sign_in_already);
                mApply.setEnabled(false);
            }
        }
    }

    /**
     * Received through EventBus on the main thread. A null message or what 2005 signs without
     * coordinates; what 2006 must carry an ActLocation in obj. Other codes are ignored.
     */
    public void onEventMainThread(Message msg) {
        if (msg == null) {
            doSign(0, 0, "");
        } else if (msg.what == 2006) {
            IActLocation data = (ActLocation) msg.obj;
            doSign(data.getLongitude(), data.getLatitude(), data.getAddress());
        } else if (msg.what == 2005) {
            doSign(0, 0, "");
        }
    }

    private void doSign() {
        ActivityEntity activityEntity = mActivityDetailVm.mActivityEntity.getValue();
        if (activityEntity != null && activityEntity.getActSign() != null) {
            // Without a configured sign address, signing runs at once with zero coordinates.
            // Otherwise LocationUtil is started and its result returns through onEventMainThread.
            if (StringUtil.isEmpty(activityEntity.getActSign().getAddress())) {
                doSign(0, 0, "");
            } else {
                LocationUtil.getInstance().startDetailLocation(this);
            }
        }
    }

    private void doSign(double longitude, double latitude, String address) {
        final ActivityEntity activityEntity = mActivityDetailVm.mActivityEntity.getValue();
        if (activityEntity != null && activityEntity.getActSign() != null) {
            ActSign actSign = activityEntity.getActSign();
            UserSignDetail sgnDetail = mActivityDetailVm.signDetailLD.getValue();
            // Chooses sign-in or sign-out by the same sign-detail test as showSignButton; an
            // already signed-out user gets no action.
            if (sgnDetail == null || sgnDetail.getInTime() == 0) {
                if (actSign.isEnableSignIn()) {
                    DialogHelper.showLoadingDialog(ActivityDetailActivity.this, TAG_SIGN_ING_DIALOG, getString(R.string.act_sign_in_ing), true);
                    mActivityDetailVm.doSignIn(mBizContextId, activityEntity.getActSign(), longitude, latitude, address);
                }
            } else if (actSign.isEnableSignOut() && sgnDetail.getOutTime() == 0) {
                // Time since sign-in, shown in the confirm dialog. Example: in at 13:00 and now
                // 15:30 gives 9,000,000 ms. Sign-out is sent only after the user confirms.
                long duration = System.currentTimeMillis() - sgnDetail.getInTime();
                DialogHelper.showSignOutDialog(ActivityDetailActivity.this, TimeUtil.getTimeDuration(this, duration), () -> {
                    DialogHelper.showLoadingDialog(ActivityDetailActivity.this, TAG_SIGN_ING_DIALOG, getString(R.string.act_sign_out_ing), true);
                    mActivityDetailVm.doSignOut(mBizContextId, activityEntity.getActSign(), longitude, latitude, address);
                });
            }
        }
    }

    /**
     * 签到结果处理
     */
    private void bindSignInResponse(BasicViewModel.Response response) {
        // The shared loading dialog closes first, whatever the outcome; response must be non-null,
        // since it is dereferenced directly.
        DialogHelper.dismissLoadingDialog(this, TAG_SIGN_ING_DIALOG);
        if (response.isSuccess()) {
            // The new sign times come from the view model's sign detail; if that is null, no
            // dialog, button update or member update happens.
            UserSignDetail signDetail = mActivityDetailVm.signDetailLD.getValue();
            if (signDetail != null) {
                //签到成功，显示提示弹框
                DialogHelper.showSignInSuccessDialog(ActivityDetailActivity.this, TimeUtil.getDataTime(signDetail.getInTime(), "MM\u6708dd\u65e5 HH:mm"), signDetail.getInAddress());
                ActivityEntity activityEntity = mActivityDetailVm.mActivityEntity.getValue();
                if (activityEntity == null) {
                    return;
                }
                // Redraws the button, which can now offer sign-out, and updates the current user's
                // row in the member list with the same times.
                showSignButton(activityEntity);
                mSignUpMemberVm.updateMemberSignStatus(ActUserUtil.getUid(), mActivityDetailVm.mCurrentName, signDetail.getInTime(), signDetail.getOutTime());
            }
        } else {
            ToastUtil.show(ActivityDetailActivity.this, response.getMessage());
        }
    }

    private void bindSignOutResponse(BasicViewModel.Response response) {
        DialogHelper.dismissLoadingDialog(this, TAG_SIGN_ING_DIALOG);
        if (!response.isSuccess()) {
            ToastUtil.show(ActivityDetailActivity.this, response.getMessage());
        } else {
            // As with sign-in, the button and member row are refreshed from the view model's sign
            // detail. The dialog shows outTime minus inTime as the stay duration.
            UserSignDetail signDetail = mActivityDetailVm.signDetailLD.getValue();
            if (null == signDetail) {
                return;
            }
            ActivityEntity activityEntity = mActivityDetailVm.mActivityEntity.getValue();
            if (activityEntity == null) {
                return;
            }
            showSignButton(activityEntity);
            mSignUpMemberVm.updateMemberSignStatus(ActUserUtil.getUid(), mActivityDetailVm.mCurrentName, signDetail.getInTime(), signDetail.getOutTime());
            DialogHelper.showSignOutSuccessDialog(ActivityDetailActivity.this, TimeUtil.getDataTime(signDetail.getOutTime(), "MM\u6708dd\u65e5 HH:mm"),
                    TimeUtil.getTimeDuration(this, signDetail.getOutTime() - signDetail.getInTime()), signDetail.getOutAddress());
        }
    }

    /**
     * 退出报名结果
     */
    private void onBindExitApplyResponse(BasicViewModel.Response response) {
        // Success lowers the local apply count through afterCancelApply and marks the user's
        // member row with status 4.
        if (response.isSuccess()) {
            afterCancelApply(mActivityDetailVm.mApplyRecordLiveData.getValue());
            mSignUpMemberVm.updateMemberStatus(ActUserUtil.getUid(), mActivityDetailVm.mCurrentName, 4);
        } else {
            ToastUtil.show(ActivityDetailActivity.this, response.getMessage());
        }
    }

    /**
     * 是否已收藏
     *
     * @param collectionId 收藏id
     */
    private void bindIsFavorite(long collectionId) {
        // 0 shows the normal icon; any favorite id shows the pressed icon.
        if (collectionId == 0) {    //未收藏
            setMenuIconFromSkin(mCollectionMenu, R.drawable.act_top_icon_collection_normal);
        } else {
            setMenuIconFromSkin(mCollectionMenu, R.drawable.act_top_icon_collection_pressed);
        }
    }

    private void favoriteResponse(BasicViewModel.Response response) {
        if (response.isSuccess()) {
            if (mCollectionVM.collectionIdLiveData.getValue() == null) {
                return;
            }
            // Only a non-zero id after adding counts as a successful favorite and shows the toast.
            if (mCollectionVM.collectionIdLiveData.getValue() != 0) {   //执行收藏
                ToastUtil.show(ActivityDetailActivity.this, R.string.act_collection_success);
            }
        } else {
            ToastUtil.show(ActivityDetailActivity.this, response.getMessage());
        }
    }

    private void deleteFavoriteResponse(BasicViewModel.Response response) {
        if (response.isSuccess()) {
            ToastUtil.show(ActivityDetailActivity.this, R.string.act_collection_delete_success);
        } else {
            ToastUtil.show(ActivityDetailActivity.this, response.getMessage());
        }
    }

    /**
     * 分享中心响应结果
     */
    private void onGetCenterResponse(BasicViewModel.Response response) {
        // Only failures are reported; success needs no UI change here.
        if (!response.isSuccess()) {
            ToastUtil.show(ActivityDetailActivity.this, response.getMessage());
        }
    }

    /**
     * 预览
     */
    private void onPreview(Note note) {
        if (null != note) {
            // Preview has no real status, so the status icon is hidden; the Note is passed where
            // an ActivityEntity is expected.
            mIconActivityStatus.setVisibility(View.GONE);
            showTypeName(note);
            mTitle.setText(note.getName());
            mPosterView.setPoster(note.getPoster(), note.getVideo());
            mBasicView.bindDetailForPreview(note);
            if (mPagerAdapter != null) {
                // Preview pages are built with both apply users and images shown.
                mPagerAdapter.addFragment(ActivityDetailActivity.this, mBizContextId, true, true);
            }
        }
    }

    private void showTypeName(ActivityEntity entity) {
        // Type "-1" or empty hides the type label; otherwise the type name is shown.
        if ("-1".equals(entity.getType()) || StringUtil.isEmpty(entity.getType())) {
            mActType.setVisibility(View.GONE);
        } else {
            mActType.setVisibility(View.VISIBLE);
            mActType.setText(entity.getTypeName());
        }
    }

    /**
     * 显示加载等待
     */
    private void showLoading() {
        // Dismisses any earlier dialog first so the reference never loses track of a showing one.
        dismissLoading();
        mLoadingProgress = new ProgressDialog.Builder().setMessage(R.string.act_dialog_message).build(this);
        mLoadingProgress.show();
    }

    /**
     * 关闭加载等待
     */
    private void dismissLoading() {
        if (null != mLoadingProgress && mLoadingProgress.isShowing()) {
            mLoadingProgress.dismiss();
        }
    }

    /**
     * 节点验证
     */
    private void validateNodeLimit() {
        // Needs the apply permission and a loaded entity with apply config. With no node limits it
        // applies directly; otherwise the check runs remotely and mValidateNodeLimitObserver
        // continues.
        if (!RBACHelper.hasRbac(mBizContextId, "com.nd.social.activitypro.apply")) {
            ToastUtil.show(ActivityDetailActivity.this, R.string.act_rbac_no_auth);
            return;
        }
        ActivityEntity activityEntity = mActivityDetailVm.mActivityEntity.getValue();
        if (activityEntity == null || activityEntity.getApply() == null) {
            return;
        }
        List<String> nodes = activityEntity.getApply().getNodeLimit();
        if (nodes == null || nodes.size() == 0) {
            doApply();
            return;
        }
        showLoading();
        mActivityDetailVm.mValidateNodeLimitResponse.observe(ActivityDetailActivity.this, mValidateNodeLimitObserver);
        mActivityDetailVm.validateNodeLimit();
    }

    /**
     * 执行报名
     */
    private void doApply() {
        ActivityEntity activityEntity = mActivityDetailVm.mActivityEntity.getValue();
        if (activityEntity == null) {
            return;
        }

        // Local capacity check from the loaded counts. Example: limit 100 with 100 applied toasts
        // and stops; a null limit never blocks.
        if (null != activityEntity.getApply()) {
            Integer limitCount = activityEntity.getApply().getApplyLimit();
            long currentSize = activityEntity.getApplyNum();
            if (limitCount != null && limitCount <= currentSize) {
                ToastUtil.show(mContext, R.string.act_detail_apply_error_limit);
                return;
            }
        }
        ApplyRecord applyRecord = mActivityDetailVm.mApplyRecordLiveData.getValue();
        // Proceeds only with no record, status 0 or status 3 (rejected). A template opens the
        // ApplyActivity form, whose result returns to onActivityResult. Without one, the apply is
        // saved with no form data and the button is disabled until mApplySaveObserver answers.
        if (applyRecord == null || applyRecord.getStatus() == 0 || applyRecord.getStatus() == 3) {
            if (activityEntity.getApplyTemplate() != null) {
                ApplyActivity.start(ActivityDetailActivity.this, mBizContextId, REQUEST_CODE_APPLY, activityEntity);
            } else {
                showLoading();
                mApply.setEnabled(false);
                mActivityDetailVm.mApplySaveResponseLiveData.observe(ActivityDetailActivity.this, mApplySaveObserver);
                mActivityDetailVm.doApply(mBizContextId, null, "");
            }
        }
    }

    /**
     * 取消报名
     */
    private void cancelApply() {
        // The cancel request is sent only after the user confirms; the result arrives in
        // bindCancelResponse.
        DialogHelper.showCancelApplyDialog(ActivityDetailActivity.this, () -> mActivityDetailVm.cancelApply(mBizContextId));
    }

    /**
     * 取消报名响应
     */
    private void bindCancelResponse(BasicViewModel.Response response) {
        if (null == response) {
            return;
        }
        if (response.isSuccess()) {
            // Success lowers the local apply count using the record currently held.
            afterCancelApply(mActivityDetailVm.mApplyRecordLiveData.getValue());
            ToastUtil.show(mContext, R.string.act_detail_apply_has_cancel_apply);
        } else {
            ToastUtil.show(mContext, response.getMessage());
        }
    }

    /**
     * 报名成功后执行操作
     */
    private void afterApply(ApplyRecord record) {
        if (record == null) {
            return;
        }
        // Only status 2 marks the user as a member in the list. The count goes up for any non-null
        // record, e.g. 41 becomes 42, written back into the entity object and the basic view.
        if (record.getStatus() == 2) {
            mSignUpMemberVm.updateMemberStatus(ActUserUtil.getUid(), mActivityDetailVm.mCurrentName, 2);
        }
        ActivityEntity activityEntity = mActivityDetailVm.mActivityEntity.getValue();
        if (activityEntity == null) {
            return;
        }
        long value = activityEntity.getApplyNum();
        value++;
        activityEntity.setApplyNum(value);
        onBindApplyMemberCount(value);
    }

    private void afterCancelApply(ApplyRecord applyRecord) {
        if (applyRecord == null) {
            return;
        }
        ActivityEntity activityEntity = mActivityDetailVm.mActivityEntity.getValue();
        if (activityEntity == null) {
            return;
        }
        // Mirror of afterApply: the entity's count goes down by one, e.g. 42 becomes 41, and the
        // basic view shows it.
        long value = activityEntity.getApplyNum();
        value--;
        activityEntity.setApplyNum(value);
        onBindApplyMemberCount(value);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles only a successful ApplyActivity result with data. The apply_record extra must be
        // an ApplyRecord. The name is stored first so observers and afterApply see it; setting the
        // record also makes onBindApply redraw the buttons.
        if (RESULT_OK == resultCode && requestCode == REQUEST_CODE_APPLY && null != data) {
            Serializable serializable = data.getSerializableExtra("apply_record");
            if (serializable == null) {
                return;
            }
            String userName = data.getStringExtra("apply_name");
            mActivityDetailVm.mCurrentName = userName;
            mActivityDetailVm.mApplyRecordLiveData.setValue((ApplyRecord) serializable);
            afterApply((ApplyRecord) serializable);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        finishThisActivity();
    }

    private void finishThisActivity() {
        Intent intent = new Intent();
        ApplyRecord applyRecord = mActivityDetailVm.mApplyRecordLiveData.getValue();
        if (null != applyRecord) {
            // The entity goes back only when this screen changed the user's state: status 4 with
            // an exit response, or status 0 with a cancel response present.
            if (applyRecord.getStatus() == 4 && mActivityDetailVm.mApplyExitResponseLiveData.getValue() != null) {
                intent.putExtra(INTENT_KEY_ACTIVITY_ENTITY, mActivityDetailVm.mActivityEntity.getValue());
            } else if (applyRecord.getStatus() == 0 && mActivityDetailVm.mApplyCancelResponseLiveData.getValue() != null) {
                intent.putExtra(INTENT_KEY_ACTIVITY_ENTITY, mActivityDetailVm.mActivityEntity.getValue());
            }
        }

        // The id goes back when a delete-favorite response exists and the collection id is now 0,
        // so the caller can tell the favorite was removed.
        if (mCollectionVM.deleteCollectionResponseLD.getValue() != null && mCollectionVM.collectionIdLiveData.getValue() != null && mCollectionVM.collectionIdLiveData.getValue() == 0) {
            intent.putExtra(KEY_ACTIVITY_ID, mActivityDetailVm.mActivityId);
        }
        // RESULT_OK is set even when the intent carries no extras.
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // The dialog closes before the window goes away, so Android does not report a leaked
        // window.
        dismissLoading();
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // ShareReportManager's shared state is cleared when this screen is destroyed.
        ShareReportManager.get().clear();
    }
}
